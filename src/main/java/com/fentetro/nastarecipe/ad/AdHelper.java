/*
 * Decides whether to show banner and interstitial ads and loads them through Google Mobile Ads.
 * Both show paths first call canShowAd, which reads a JSON click record and its timestamp from
 * preferences, clears the record when the timestamp falls on a different calendar day, and refuses
 * ads once the stored count reaches 3. Listeners on each ad call
 * AdClickUpdateService.UpdateAdClicked so clicks are counted outside this class. One shared
 * instance is reached through getInstance.
 */
package com.fentetro.nastarecipe.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.fentetro.nastarecipe.BuildConfig;
import com.fentetro.nastarecipe.service.AdClickUpdateService;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdHelper {

    private static final String TAG = AdHelper.class.getSimpleName();

    /**
     * Created lazily by getInstance and reused for the life of the process.
     */
    private static AdHelper instance;

    private static final String KEY_BANNER_AD_NO = "KEY_BANNER_AD_NO";
    private static final String KEY_INTERSTITIAL_AD_NO = "KEY_INTERSTITIAL_AD_NO";
    public static final String DO_NOT_SHOW_AD_NOTIFICATION = "DO_NOT_SHOW_AD_NOTIFICATION";
    private Context mAppContext;
    private PreferenceHelper mPreferenceHelper;
    private InterstitialAd interstitialAdGoogle;

    // if ad opened in boolean value will be true
    private boolean isAdOpen;

    public AdHelper(Context context) {

        this.mAppContext = context;
        this.mPreferenceHelper = PreferenceHelper.getInstance(mAppContext);

        // The interstitial object is created once and reused; each showInterstitialAd call
        // replaces its listener and requests a new ad.
        interstitialAdGoogle = new InterstitialAd(mAppContext);
        interstitialAdGoogle.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


    }

    public static AdHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold an Activity.
            instance = new AdHelper(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * Does nothing unless the SHOW_AD build flag is set and canShowAd allows it. The ad appears
     * later, when loading finishes, and the preference value is written right after the request,
     * whether or not the load succeeds.
     */
    public void showInterstitialAd() {
        if (BuildConfig.SHOW_AD) {
            if (canShowAd()) {
                showGoogleInterstitialAd();
                mPreferenceHelper.setValue(KEY_INTERSTITIAL_AD_NO, 1);
            }
        }
    }


    private void showGoogleInterstitialAd() {

        Log.e(TAG, "showGoogleInterstitialAd");

        interstitialAdGoogle.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing from onAdLoaded means the ad appears as soon as it arrives, whichever
                // screen is open at that moment.
                interstitialAdGoogle.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                isAdOpen = true;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // A click is counted only when this ad was opened and the user then left the app.
                if (isAdOpen) {
                    // increase ad click count if user click ads
                    AdClickUpdateService.UpdateAdClicked(mAppContext);
                    isAdOpen = false;
                }
            }
        });

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        interstitialAdGoogle.loadAd(adRequestBuilder.build());

    }

    /**
     * check weither ad can show our not on basis of total ad clicks
     * made by user today
     *
     * @return false once the stored click count reaches 3
     */

    private boolean canShowAd() {

        // fetching ads click preferencess

        String jsonPreference = mPreferenceHelper.getStringValue("KEY_AD_CLICK_PREFERENCE", "");
        // A timestamp of 0 means no click time was stored, so the day check is skipped and the
        // JSON is used as stored.
        long timestamp = mPreferenceHelper.getLongValue("KEY_AD_CLICK_TIME_PREFERENCE", 0);

        if (timestamp > 0) {
            // Dates are compared as day strings in the device's time zone, so a timestamp from the
            // previous evening formats differently from now and clears the count.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
            String datePreference = simpleDateFormat.format(timestamp);

            String currentDate = simpleDateFormat.format(System.currentTimeMillis());

            if (!datePreference.equals(currentDate)) {
                jsonPreference = "";
                // Writing the empty string back stops the stale count being read again; the
                // timestamp itself is left unchanged.
                mPreferenceHelper.setValue("KEY_AD_CLICK_PREFERENCE", jsonPreference);
            }
        }

        // An empty record means no clicks today, so ads are allowed.
        if (!TextUtils.isEmpty(jsonPreference)) {
            Gson gson = new Gson();
            AdClickPreferenceObj adClickPreferenceObj = gson.fromJson(jsonPreference, AdClickPreferenceObj.class);
            Log.e(TAG, "canShowAd: " + adClickPreferenceObj.getCount());
            // A count of 2 still allows ads; 3 or more blocks them.
            if (adClickPreferenceObj.getCount() >= 3)
                return false;
        }

        return true;


    }


    /**
     * hide banner ad view
     *
     * @param adView
     */
    public void hideBannerAd(AdView adView) {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * show banner ad if ads are enabled and the click limit is not reached
     *
     * @param adView
     */

    public void showBannerAd(AdView adView) {
        // A null view is ignored; otherwise the view ends either visible with a new load or GONE.
        if (adView != null) {
            if (BuildConfig.SHOW_AD) {
                if (canShowAd()) {
                    adView.setVisibility(View.VISIBLE);
                    showGoogleBannerAd(mAppContext, adView);

                } else {
                    adView.setVisibility(View.GONE);
                }

            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }


    private void showGoogleBannerAd(final Context appContext, AdView adViewGoogle) {

        Log.e(TAG, "showGoogleBannerAd");

        adViewGoogle.setVisibility(View.VISIBLE);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The banner counts a click on every opening, unlike the interstitial, which also needs
        // the user to leave the app.
        adViewGoogle.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // update ad pressed count
                AdClickUpdateService.UpdateAdClicked(appContext);
            }
        });

        adViewGoogle.loadAd(adRequestBuilder.build());
        // Set to 1 after each load request; this class never reads it.
        mPreferenceHelper.setValue(KEY_BANNER_AD_NO, 1);


    }

}
