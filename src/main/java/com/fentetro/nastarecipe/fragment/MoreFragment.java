/*
 * Shows a switch whose state is read from and written to PreferenceHelper under
 * KEY_ENABLE_NOTIFICATION, and a row that opens FavoriteListActivity for a result. Changes made in
 * that activity reach the recipe lists through the notifyData call in onActivityResult.
 */
package com.fentetro.nastarecipe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.FavoriteListActivity;
import com.fentetro.nastarecipe.base.BaseFragment;
import com.fentetro.nastarecipe.constant.Constants;
import com.fentetro.nastarecipe.listener.UpdateDataHelper;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

/**
 * The recipe notification switch and the entry to the favorites grid.
 */
public class MoreFragment extends BaseFragment {

    /**
     * Identifies the FavoriteListActivity return in onActivityResult.
     */
    private static final int REQUEST_CODE_FAVORITE_LIST = 124;

    @BindView(R.id.switchNotification)
    SwitchCompat switchNotification;

    @BindView(R.id.tvFavorite)
    TextView tvFavorite;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Defaults to off when the key was never written. It is set before the listener is
        // attached, so this first value is not written back.
        switchNotification.setChecked(PreferenceHelper.getInstance(getContext()).getBooleanValue(Constants.KEY_ENABLE_NOTIFICATION, false));
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved right away; apply writes it to disk in the background.
                PreferenceHelper.getInstance(getContext()).setValue(Constants.KEY_ENABLE_NOTIFICATION, isChecked);
            }
        });
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(FavoriteListActivity.getIntent(getContext()), REQUEST_CODE_FAVORITE_LIST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Taps in the grid change favorites without telling the lists.
        if (requestCode == REQUEST_CODE_FAVORITE_LIST) {
            // Runs for any result code, so every return from the grid refreshes the lists.
            UpdateDataHelper.getInstance().notifyData();
        }
    }
}
