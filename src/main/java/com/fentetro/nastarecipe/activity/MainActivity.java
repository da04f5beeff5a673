/*
 * Hosts the home screen: a ViewPager of four fragments tied to a TabLayout, plus a banner and an
 * interstitial ad. onCreate starts crash reporting, schedules the periodic recipe update job and
 * builds the tabs. It then sets the notification preference default before ads are requested. As
 * in the details screen, an observer on the do-not-show-ad notification hides the banner, and
 * onDestroy removes it.
 */
package com.fentetro.nastarecipe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.ad.AdHelper;
import com.fentetro.nastarecipe.base.BaseAppCompatActivity;
import com.fentetro.nastarecipe.fragment.AllRecipeFragment;
import com.fentetro.nastarecipe.fragment.FavoriteRecipeFragment;
import com.fentetro.nastarecipe.fragment.MoreFragment;
import com.fentetro.nastarecipe.fragment.NewRecipeFragment;
import com.fentetro.nastarecipe.job.RecipeUpdateJobService;
import com.fentetro.nastarecipe.model.ModelFragment;
import com.fentetro.nastarecipe.utils.NotificationCenter;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import me.tatarka.support.job.JobInfo;
import me.tatarka.support.job.JobScheduler;

public class MainActivity extends BaseAppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private AdView mAdView;
    private Observer mAdNotificationObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before any other setup in onCreate.
        Fabric.with(this, new Crashlytics());
        setSupportActionBar(mToolbar);
        scheduleJob();
        initViews();

        // Writes true only when the key is absent, so a value the user already stored, including
        // false, is left alone.
        if (!PreferenceHelper.getInstance(this).isContain("enable_notification"))
            PreferenceHelper.getInstance(this).setValue("enable_notification", true);

        AdHelper.getInstance(this).showInterstitialAd();
        // Looked up by hand because the field has no BindView annotation; it must be set before
        // showBannerAd and the observer use it.
        mAdView = findViewById(R.id.adView);
        AdHelper.getInstance(this).showBannerAd(mAdView);

        registerObserver();
    }

    private void registerObserver() {
        if (mAdNotificationObserver == null) {
            mAdNotificationObserver = new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    // Only the single home banner is hidden; the interstitial is not touched here.
                    AdHelper.getInstance(MainActivity.this).hideBannerAd(mAdView);
                }
            };

            NotificationCenter.getInstance().addObserver("DO_NOT_SHOW_AD_NOTIFICATION", mAdNotificationObserver);
        }
    }

    private void unregisterObserver() {
        if (mAdNotificationObserver != null) {
            NotificationCenter.getInstance().removeObserver("DO_NOT_SHOW_AD_NOTIFICATION", mAdNotificationObserver);
            mAdNotificationObserver = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    private void initViews() {
        // Tab order follows insertion order, because the list index is the page position the pager
        // adapter uses.
        ArrayList<ModelFragment> fragmentArrayList = new ArrayList();
        fragmentArrayList.add(new ModelFragment("New Recipes", NewRecipeFragment.newInstance()));
        fragmentArrayList.add(new ModelFragment("All Recipes", AllRecipeFragment.newInstance()));
        fragmentArrayList.add(new ModelFragment("Favorite", FavoriteRecipeFragment.newInstance()));

        fragmentArrayList.add(new ModelFragment("More", MoreFragment.newInstance()));
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentArrayList));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Closes the soft keyboard on a tab switch if a view has focus; with no focused
                // view there is nothing to hide.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void scheduleJob() {

        JobScheduler jobScheduler = JobScheduler.getInstance(this);
        // Job id 111 identifies this job, which repeats every 12 hours, only when some network is
        // available and only while charging.
        JobInfo jobInfo = new JobInfo.Builder(111, new ComponentName(this, RecipeUpdateJobService.class))
                .setPeriodic(TimeUnit.HOURS.toMillis(12L))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(true)
                .build();
        // Schedules only when the pending jobs do not already contain an equal JobInfo, to avoid a
        // new request on every launch.
        if (!jobScheduler.getAllPendingJobs().contains(jobInfo)) {
            jobScheduler.schedule(jobInfo);
        }
    }

    /**
     * Keeps the fragments that were created up front in the list; getItem hands back those same
     * instances rather than making new ones.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * This initial empty list is always replaced by the constructor argument.
         */
        private ArrayList<ModelFragment> fragmentArrayList = new ArrayList();

        public MyPagerAdapter(FragmentManager fm, ArrayList<ModelFragment> fragmentArrayList) {
            super(fm);
            this.fragmentArrayList = fragmentArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        /**
         * Titles come from the same ModelFragment entries, so tab labels match the page order.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentArrayList.get(position).getTitle();
        }
    }
}
