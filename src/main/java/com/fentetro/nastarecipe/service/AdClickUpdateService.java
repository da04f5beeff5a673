/*
 * Started service that counts ad clicks per day and reports each click to an ad API. Every
 * AD_CLICKED intent raises the click count stored as JSON in preferences and queues one token. A
 * task posted to a Handler then drains the queue, making one API call per token. The shared state
 * is mQueue, isAdClickUpdating and mAdClickUpdateTask. After a successful call, canShowAd checks
 * the day's count and, at 3 or more, posts DO_NOT_SHOW_AD_NOTIFICATION. onDestroy disposes pending
 * calls and clears the queue.
 */
package com.fentetro.nastarecipe.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.ad.AdClickPreferenceObj;
import com.fentetro.nastarecipe.api.ApiFactory;
import com.fentetro.nastarecipe.api.RxApiCallHelper;
import com.fentetro.nastarecipe.api.RxApiCallback;
import com.fentetro.nastarecipe.api.request.UpdateAdMobRequest;
import com.fentetro.nastarecipe.api.service.AdApiServices;
import com.fentetro.nastarecipe.utils.NetworkUtils;
import com.fentetro.nastarecipe.utils.NotificationCenter;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AdClickUpdateService extends Service {

    public static final String AD_CLICKED = "AD_CLICKED";
    public static final String KEY_AD_CLICK_PREFERENCE = "KEY_AD_CLICK_PREFERENCE";
    public static final String KEY_AD_CLICK_TIME_PREFERENCE = "KEY_AD_CLICK_TIME_PREFERENCE";
    private static final String TAG = AdClickUpdateService.class.getSimpleName();
    /**
     * Holds one token per pending API call, with room for 100; add throws IllegalStateException
     * when the queue is full.
     */
    private BlockingQueue<String> mQueue = new ArrayBlockingQueue<String>(100);
    /**
     * Created while the service is constructed on the main thread, so posted tasks run on the main
     * looper.
     */
    private Handler mAdClickUpdateHandler = new Handler();
    /**
     * True while a task chain is posted or running; it keeps startExecution from posting a second
     * chain.
     */
    private boolean isAdClickUpdating;
    private CompositeDisposable mDisposable;

    /**
     * Static entry point that starts the service with the AD_CLICKED action; each call counts as
     * one click.
     */
    public static void UpdateAdClicked(Context context) {
        Log.e(TAG, "UpdateAdClicked");
        Intent intent = new Intent(context, AdClickUpdateService.class);
        intent.setAction(AD_CLICKED);
        context.startService(intent);
    }

    public void onCreate() {
        super.onCreate();
        mDisposable = new CompositeDisposable();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Null intents, empty actions and any action other than AD_CLICKED are ignored.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Log.e(TAG, "onStartCommand: " + action);
                switch (action) {
                    case AD_CLICKED:
                        // The token's content is never read; only the number of queued tokens
                        // matters.
                        mQueue.add("");
                        startExecution();
                        // The posted task runs only after this method returns, so the click count
                        // is already stored by the time the API reply is checked.
                        updateAdClick();
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Raises the stored count by one; for example, a stored count of 2 becomes 3. If the stored
     * JSON parses to null, nothing is written.
     */
    private void updateAdClick() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getApplicationContext());
        String clickPref = preferenceHelper.getStringValue(KEY_AD_CLICK_PREFERENCE, "");
        String clickPrefValue;
        if (!TextUtils.isEmpty(clickPref)) {
            AdClickPreferenceObj preferenceObj = new Gson().fromJson(clickPref, AdClickPreferenceObj.class);
            if (preferenceObj != null) {
                preferenceObj.setCount(preferenceObj.getCount() + 1);
                clickPrefValue = new Gson().toJson(preferenceObj);
                preferenceHelper.setValue(KEY_AD_CLICK_PREFERENCE, clickPrefValue);
            }
        } else {
            // The first click of a period counts 1, so the stored count is the day's clicks.
            AdClickPreferenceObj preferenceObj = new AdClickPreferenceObj().withIp(getIpAddress()).withCount(1);
            clickPrefValue = new Gson().toJson(preferenceObj);
            preferenceHelper.setValue(KEY_AD_CLICK_PREFERENCE, clickPrefValue);
            // The time is written only when a new record starts, so it marks the day's first
            // click, which canShowAd compares with today.
            preferenceHelper.setValue(KEY_AD_CLICK_TIME_PREFERENCE, System.currentTimeMillis());
        }
    }


    /**
     * Formats the Wi-Fi connection's IP as dotted text, or returns an empty string when no
     * WifiManager is available.
     */
    public String getIpAddress() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        } else {
            return "";
        }
    }


    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels API subscriptions still in flight, so their callbacks do not run after
        // the service is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        cancelAdClickUpdate();
    }

    /**
     * Drops queued tokens and any posted task, then resets the flag and the task so a later
     * startExecution begins a fresh chain.
     */
    private void cancelAdClickUpdate() {
        mQueue.clear();
        if (mAdClickUpdateTask != null) {
            mAdClickUpdateHandler.removeCallbacks(mAdClickUpdateTask);
            isAdClickUpdating = false;
            mAdClickUpdateTask = null;
        }
    }


    private void startExecution() {
        if (mAdClickUpdateTask == null) {
            mAdClickUpdateTask = new AdClickUpdateTask();
        }

        // A chain is posted only when none is active; clicks that arrive during an active chain
        // are picked up by its reposting.
        if (!isAdClickUpdating) {
            isAdClickUpdating = true;
            mAdClickUpdateHandler.post(mAdClickUpdateTask);
        }
    }

    private AdClickUpdateTask mAdClickUpdateTask;

    class AdClickUpdateTask implements Runnable {
        @Override
        public void run() {
            // An empty queue ends the chain, and clearing the flag lets the next click post a new
            // one.
            if (mQueue.isEmpty()) {
                isAdClickUpdating = false;
            } else {
                try {
                    // This does not wait: the queue was just seen non-empty and only this task
                    // takes from it.
                    mQueue.take();
                    callApiAdClickUpdate();
                    // Reposting handles the next token; for example, three queued clicks give
                    // three calls, and a fourth run finds the queue empty and stops.
                    mAdClickUpdateHandler.post(this);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Without network no call is made, and the token already taken is not requeued.
     */
    private void callApiAdClickUpdate() {
        if (NetworkUtils.isInternetAvailable(getApplicationContext())) {

            UpdateAdMobRequest request = new UpdateAdMobRequest()
                    .withAppname(getString(R.string.app_name))
                    .withBundle("com.bestrecipe.saxon");

            Observable<JsonElement> observable = ApiFactory
                    .newInstance(getApplicationContext())
                    .providesServiceAd(AdApiServices.class)
                    .updateAdMob(request);

            // The subscription is added to mDisposable so onDestroy can cancel it.
            mDisposable.add(RxApiCallHelper.call(observable, new RxApiCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement jsonElement) {
                    if (jsonElement != null) {
                        Log.e(TAG, "onSuccess: " + jsonElement.toString());
                        // The reply body is only logged; the decision comes from the local click
                        // count.
                        boolean canShowAd = canShowAd();
                        if (!canShowAd)
                            NotificationCenter.getInstance().postNotification("DO_NOT_SHOW_AD_NOTIFICATION", null);
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (throwable != null) {
                        Log.e(TAG, "onFailed: " + throwable.getMessage());
                    }
                }
            }));
        }

    }


    /**
     * Returns false once today's stored click count reaches 3. Days are compared as ddMMyyyy text
     * in the default time zone, and a record from an earlier day is cleared first. For example, a
     * count of 3 stored yesterday gives true today. When no time is stored, no reset happens.
     */
    public boolean canShowAd() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getApplicationContext());
        String clickPref = preferenceHelper.getStringValue(KEY_AD_CLICK_PREFERENCE, "");
        long timePref = preferenceHelper.getLongValue(KEY_AD_CLICK_TIME_PREFERENCE, 0);
        if (timePref > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
            String storedDate = sdf.format(timePref);
            String currentDate = sdf.format(System.currentTimeMillis());
            if (!storedDate.equals(currentDate)) {
                // Only the click record is cleared; the stored time stays until the next click
                // starts a new record and writes a new time.
                clickPref = "";
                preferenceHelper.setValue(KEY_AD_CLICK_PREFERENCE, clickPref);
            }
        }
        if (!TextUtils.isEmpty(clickPref)) {
            AdClickPreferenceObj preferenceObj = new Gson().fromJson(clickPref, AdClickPreferenceObj.class);
            Log.e(TAG, "canShowAd: " + preferenceObj.getCount());
            // Ads stop once the stored count reaches 3, the third click of the day.
            if (preferenceObj != null && preferenceObj.getCount() >= 3) {
                return false;
            }
        }
        return true;
    }
}
