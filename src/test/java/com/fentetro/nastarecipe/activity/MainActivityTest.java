/*
 * Launches the main screen and checks its four titled tabs, the visible banner, the single pending
 * update job with id 111 and the notification preference switched on. It then checks that choosing
 * the last tab hides an open soft keyboard.
 */
package com.fentetro.nastarecipe.activity;

import android.app.job.JobScheduler;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fentetro.nastarecipe.AppTestCase;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsFourTabsBannerAndSchedulesTheUpdateJobOnce() {
        MainActivity activity = launchMain();
        // The second launch gives the one-job check below its point: starting main again must not
        // leave a second pending job.
        launchMain();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"New Recipes", "All Recipes", "Favorite", "More"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertEquals(111, scheduler.getAllPendingJobs().get(0).getId());
        assertTrue(PreferenceHelper.getInstance(app).getBooleanValue("enable_notification", false));

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the shown keyboard are set up by hand so that selecting tab 3 has an open
        // keyboard to close.
        shadowOf(activity).setCurrentFocus(tabs);
        imm.showSoftInput(tabs, 0);
        tabs.getTabAt(3).select();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
