/*
 * Counts taps on the home banner through AdClickUpdateService. From the third tap on the same day,
 * the banner is hidden and the details screen shows no ads, neither interstitial nor banner. The
 * stored click count and its time are kept in preferences, and a count from a day earlier is
 * ignored.
 */
package com.fentetro.nastarecipe.service;

import android.view.View;

import com.fentetro.nastarecipe.AppTestCase;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.DetailsActivity;
import com.fentetro.nastarecipe.utils.PreferenceHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdClickLimitTest extends AppTestCase {

    /**
     * Each tap makes the app start AdClickUpdateService. The test takes that intent and runs it on
     * its own service, with start id i, then idles so the reply is handled before the next tap.
     */
    private AdView clickHomeBanner(int times) {
        AdView banner = launchMain().findViewById(R.id.adView);
        ServiceController<AdClickUpdateService> service = Robolectric.buildService(AdClickUpdateService.class).create();
        for (int i = 1; i <= times; i++) {
            banner.performClick();
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, i);
            idle();
        }
        return banner;
    }

    /**
     * Counts the interstitial shows logged so far under the AdHelper tag.
     */
    private static int interstitials() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdHelper")) {
            count += item.msg.equals("showGoogleInterstitialAd") ? 1 : 0;
        }
        return count;
    }

    private void assertDetailsShowAds(boolean shown) {
        int interstitials = interstitials();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        // Opening details adds one interstitial show when ads are on and none when they are off.
        // Its three banners must be visible or gone to match.
        assertEquals(interstitials + (shown ? 1 : 0), interstitials());
        for (int id : new int[]{R.id.adView1, R.id.adView2, R.id.adView3}) {
            assertEquals(shown ? View.VISIBLE : View.GONE, details.findViewById(id).getVisibility());
        }
    }

    @Test
    public void thirdAdClickHidesTheBannerAndStopsTheAds() {
        assertEquals(View.GONE, clickHomeBanner(3).getVisibility());
        assertDetailsShowAds(false);
    }

    @Test
    public void twoAdClicksKeepTheAds() {
        assertEquals(View.VISIBLE, clickHomeBanner(2).getVisibility());
        assertDetailsShowAds(true);
    }

    @Test
    public void clicksOfAnotherDayCountNoMore() {
        // Three clicks, the limit, stored 24 hours back: they no longer count, so the banner stays
        // visible.
        PreferenceHelper.getInstance(app).setValue("KEY_AD_CLICK_PREFERENCE", "{\"count\":3}");
        PreferenceHelper.getInstance(app).setValue("KEY_AD_CLICK_TIME_PREFERENCE", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(View.VISIBLE, launchMain().findViewById(R.id.adView).getVisibility());
    }
}
