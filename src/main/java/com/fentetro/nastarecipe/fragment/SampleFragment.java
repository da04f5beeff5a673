/*
 * Minimal fragment that inflates R.layout.sample_fragment and, once its view exists, runs
 * initToolbar. That method goes on only when the host is MainActivity, and it gets a typed
 * reference to it.
 */
package com.fentetro.nastarecipe.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.MainActivity;
import com.fentetro.nastarecipe.base.BaseFragment;

public class SampleFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = SampleFragment.class.getSimpleName();

    /**
     * No arguments are passed, so every instance is the same.
     */
    public static SampleFragment newInstance() {
        return new SampleFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sample_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        // Returns early when detached or hosted elsewhere, so the cast below cannot throw
        // ClassCastException.
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = ((MainActivity) getActivity());
    }
}
