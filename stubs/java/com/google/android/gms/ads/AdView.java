/*
 * Stand-in for the mobile ads SDK's banner AdView (the ad service can't be had here): a plain view
 * that keeps its AdListener; loading an ad reports it loaded, and a tap on the banner opens the ad.
 * Nothing reaches a network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    @Override
    public boolean performClick() {
        if (mAdListener != null) {
            mAdListener.onAdOpened();
        }
        return super.performClick();
    }
}
