/*
 * Copies FavoriteListActivity's recycler list and toolbar from its layout into its fields, and
 * unbind nulls them again. Each instance binds one activity and can be unbound only once.
 */
package com.fentetro.nastarecipe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentetro.nastarecipe.R;

public class FavoriteListActivity_ViewBinding implements Unbinder {
  private FavoriteListActivity target;

  @UiThread
  public FavoriteListActivity_ViewBinding(FavoriteListActivity target) {
    // Searches the whole window from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteListActivity_ViewBinding(FavoriteListActivity target, View source) {
    this.target = target;

    target.rvFavoriteRecipe = Utils.findRequiredViewAsType(source, R.id.rvFavoriteRecipe, "field 'rvFavoriteRecipe'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteListActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavoriteRecipe = null;
    target.toolbar = null;
  }
}
