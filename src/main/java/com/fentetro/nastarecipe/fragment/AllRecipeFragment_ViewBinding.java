/*
 * Copies the five views AllRecipeFragment uses from its inflated view into its fields, and nulls
 * them on unbind. BaseFragment creates it through ButterKnife.bind and calls unbind from
 * onDestroyView.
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

public class AllRecipeFragment_ViewBinding implements Unbinder {
  private AllRecipeFragment target;

  @UiThread
  public AllRecipeFragment_ViewBinding(AllRecipeFragment target, View source) {
    this.target = target;

    target.rvRecipeList = Utils.findRequiredViewAsType(source, R.id.rvRecipeList, "field 'rvRecipeList'", RecyclerView.class);
    // Field names need not match ids: fastScroller comes from fastscroll, and mSwipeRefreshLayout
    // from swiperefresh.
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroll, "field 'fastScroller'", FastScroller.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllRecipeFragment target = this.target;
    // Throws on a second unbind, which would mean onDestroyView ran twice for one onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecipeList = null;
    target.fastScroller = null;
    target.llNoData = null;
    target.tvNoData = null;
    target.mSwipeRefreshLayout = null;
  }
}
