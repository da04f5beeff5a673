/*
 * Each onCreateView creates a new Unbinder that the next onDestroyView consumes, so the two must
 * stay paired. The dialog object, once built, is reused for the fragment's life.
 */
package com.fentetro.nastarecipe.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutResource and binds the annotated views; the bindings are cleared with the
 * view. Also shows toasts and one progress dialog at a time.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    protected abstract int getLayoutResource();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing, so it does not outlive the view it was shown
        // over.
        hideDialog();
        mUnbinder.unbind();
    }

    protected void showToast(String message) {
        // getContext is null once the fragment is detached, and then the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showDialog() {
        if (mProgressDialog == null) {
            // Built with the context of the first call; later calls show the same dialog again.
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    protected void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
