/*
 * Stand-in for the mobile ads SDK's InterstitialAd (the ad service can't be had here): loading
 * reports the ad loaded and show() reports it opened. Nothing reaches a network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void show() {
        if (mAdListener != null) {
            mAdListener.onAdOpened();
        }
    }
}
