/*
 * Connects the fragment's five view fields to views in an inflated layout and releases them again.
 * The constructor finds each view by id and checks its type, failing with the quoted field name if
 * a view is missing or has the wrong type. unbind sets the same fields back to null and clears its
 * own target, so it can run only once.
 */
package com.fentetro.nastarecipe.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.fentetro.nastarecipe.R;

public class NewRecipeFragment_ViewBinding implements Unbinder {
  private NewRecipeFragment target;

  @UiThread
  public NewRecipeFragment_ViewBinding(NewRecipeFragment target, View source) {
    this.target = target;

    target.rvRecipeList = Utils.findRequiredViewAsType(source, R.id.rvRecipeList, "field 'rvRecipeList'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroll, "field 'fastScroller'", FastScroller.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRecipeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecipeList = null;
    target.fastScroller = null;
    target.llNoData = null;
    target.tvNoData = null;
    target.mSwipeRefreshLayout = null;
  }
}
