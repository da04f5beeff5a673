/*
 * Wires the annotated view fields of DetailsActivity to the views in its layout, and clears them
 * again. The constructors look up each id under the source view and cast it to the field's type.
 * unbind nulls every field and may run only once.
 */
package com.fentetro.nastarecipe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.fentetro.nastarecipe.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all ten views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.tvIngredients, "field 'tvIngredients'", TextView.class);
    target.tvPreparation = Utils.findRequiredViewAsType(source, R.id.tvPreparation, "field 'tvPreparation'", TextView.class);
    target.fabFavorite = Utils.findRequiredViewAsType(source, R.id.fabFavorite, "field 'fabFavorite'", FloatingActionButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDifficulty = Utils.findRequiredViewAsType(source, R.id.tvDifficulty, "field 'tvDifficulty'", TextView.class);
    target.ivRecipeImage = Utils.findRequiredViewAsType(source, R.id.toolbarImage, "field 'ivRecipeImage'", ImageView.class);
    target.mAdView1 = Utils.findRequiredViewAsType(source, R.id.adView1, "field 'mAdView1'", AdView.class);
    target.mAdView2 = Utils.findRequiredViewAsType(source, R.id.adView2, "field 'mAdView2'", AdView.class);
    target.mAdView3 = Utils.findRequiredViewAsType(source, R.id.adView3, "field 'mAdView3'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the activity.
    this.target = null;

    target.toolbar = null;
    target.tvIngredients = null;
    target.tvPreparation = null;
    target.fabFavorite = null;
    target.tvTime = null;
    target.tvDifficulty = null;
    target.ivRecipeImage = null;
    target.mAdView1 = null;
    target.mAdView2 = null;
    target.mAdView3 = null;
  }
}
