package com.fentetro.nastarecipe.model;

import android.support.v4.app.Fragment;

/**
 * A pager page: the tab title and the fragment shown under it.
 */
public class ModelFragment {

    private String title;
    private Fragment fragment;

    public ModelFragment(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
