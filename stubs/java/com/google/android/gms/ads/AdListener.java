/*
 * Stand-in for the mobile ads SDK's AdListener (the ad service can't be had here): the callbacks
 * that the app overrides, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
