/*
 * Shows one recipe and lets the user toggle whether it is a favorite. The static getIntent helper
 * passes the recipe in as a Parcelable extra. onCreate fills the toolbar, texts, image and
 * favorite button from that recipe. Each toggle is written straight to TableRecipe, and a data
 * change is then broadcast through UpdateDataHelper. Ads are requested on create, and an observer
 * on NotificationCenter hides all three banners when the do-not-show-ad notification fires;
 * onDestroy removes that observer.
 */
package com.fentetro.nastarecipe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.ad.AdHelper;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.base.BaseAppCompatActivity;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.listener.UpdateDataHelper;
import com.fentetro.nastarecipe.utils.NotificationCenter;
import com.squareup.picasso.Picasso;

import java.util.Observable;
import java.util.Observer;

public class DetailsActivity extends BaseAppCompatActivity {

    /**
     * Extra key shared by getIntent and onCreate; both must use it for the recipe to arrive.
     */
    private static final String RECIPE_DATA = "RECIPE_DATA";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvIngredients)
    TextView tvIngredients;

    @BindView(R.id.tvPreparation)
    TextView tvPreparation;

    @BindView(R.id.fabFavorite)
    FloatingActionButton fabFavorite;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDifficulty)
    TextView tvDifficulty;
    @BindView(R.id.toolbarImage)
    ImageView ivRecipeImage;

    private ModelRecipe mNastaRecipe;
    private Observer mAdNotificationObserver;

    @BindView(R.id.adView1)
    AdView mAdView1;

    @BindView(R.id.adView2)
    AdView mAdView2;

    @BindView(R.id.adView3)
    AdView mAdView3;

    public static Intent getIntent(Context context, ModelRecipe nastaRecipe) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(RECIPE_DATA, nastaRecipe);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the activity is started without the extra, and every later use of the
        // recipe checks for that.
        mNastaRecipe = getIntent().getParcelableExtra(RECIPE_DATA);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // Routes the toolbar's up arrow through onBackPressed, so the OK result is also set on
        // that path.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no recipe the views keep their layout defaults, and the favorite button has no
        // recipe to change.
        if (mNastaRecipe != null) {
            toolbar.setTitle(mNastaRecipe.getName());
            tvIngredients.setText(mNastaRecipe.getIngredients());
            tvPreparation.setText(mNastaRecipe.getPreparation());

            // Time and difficulty are formatted only when non-empty, so an empty value leaves the
            // layout text rather than a label with a blank.
            if (!TextUtils.isEmpty(mNastaRecipe.getTime()))
                tvTime.setText(getString(R.string.time_s, mNastaRecipe.getTime()));

            if (!TextUtils.isEmpty(mNastaRecipe.getDifficulty()))
                tvDifficulty.setText(getString(R.string.difficulty_s, mNastaRecipe.getDifficulty()));

            // Only the value 1 counts as favorite and shows the red icon; 0 or any other value
            // shows green.
            if (mNastaRecipe.getAimer() == 1) {
                fabFavorite.setImageResource(R.drawable.ic_like_red);
            } else {
                fabFavorite.setImageResource(R.drawable.ic_like_green);
            }

            // The same drawable serves as the placeholder while loading and as the fallback on
            // error.
            if (!TextUtils.isEmpty(mNastaRecipe.getImage()))
                Picasso.with(this).load(mNastaRecipe.getImage()).error(R.drawable.ic_bajri_methi_dhebra).placeholder(R.drawable.ic_bajri_methi_dhebra).into(ivRecipeImage);
        }
        fabFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNastaRecipe != null) {

                    // Flips the flag: 1 becomes 0, while 0 or any other value becomes 1, so a
                    // stored 2 turns into a favorite.
                    mNastaRecipe.setAimer(mNastaRecipe.getAimer() == 1 ? 0 : 1);

                    // Persists the change at once, passing the recipe's own timestamp back rather
                    // than a new one.
                    TableRecipe.getInstance(DetailsActivity.this).insert(mNastaRecipe, mNastaRecipe.getTimeStamp());
                    if (mNastaRecipe.getAimer() == 1) {
                        fabFavorite.setImageResource(R.drawable.ic_like_red);
                    } else {
                        fabFavorite.setImageResource(R.drawable.ic_like_green);
                    }
                }
                // This runs even when there is no recipe, so listeners are notified on every tap.
                UpdateDataHelper.getInstance().notifyData();
            }
        });
        AdHelper.getInstance(this).showInterstitialAd();
        AdHelper.getInstance(this).showBannerAd(mAdView1);
        AdHelper.getInstance(this).showBannerAd(mAdView2);
        AdHelper.getInstance(this).showBannerAd(mAdView3);
        registerObserver();
    }

    private void registerObserver() {
        // The null check keeps a second call from adding another observer; unregisterObserver
        // resets the field so it can be registered again.
        if (mAdNotificationObserver == null) {
            mAdNotificationObserver = new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    // Hides every banner started in onCreate, so any banner added there must also
                    // be listed here.
                    AdHelper.getInstance(DetailsActivity.this).hideBannerAd(mAdView1);
                    AdHelper.getInstance(DetailsActivity.this).hideBannerAd(mAdView2);
                    AdHelper.getInstance(DetailsActivity.this).hideBannerAd(mAdView3);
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
        return R.layout.activity_details;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finishing, otherwise it is not delivered.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
