/*
 * Switches a toolbar between back-arrow and drawer-menu modes, keeping the current mode in the
 * toolbar's tag ("Inner" or "Outer"). setInnerToolbar locks the drawer closed and installs the
 * click listener; setToolbar only retags and unlocks, leaving that listener in place.
 */
package com.fentetro.nastarecipe.utils;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.fentetro.nastarecipe.R;

public class ToolbarUtils {

    public static void setInnerToolbar(final AppCompatActivity activity, final Toolbar toolbar, final DrawerLayout drawer, String title) {

        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The listener reads this tag when clicked, so a later setToolbar call that retags it
        // "Outer" makes the same listener open the drawer.
        toolbar.setTag("Inner");
        toolbar.invalidate();
        toolbar.setTitleTextColor(Color.WHITE);
        activity.getSupportActionBar().setTitle("");
        // Stops the drawer being swiped open while the back arrow shows.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toolbar.getTag().equals("Inner")){
                    activity.onBackPressed();
                } else {
                    // Reached once setToolbar has retagged the toolbar "Outer".
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                    drawer.openDrawer(Gravity.START);
                    toolbar.setNavigationIcon(R.drawable.ic_menu);
                }
            }
        });
    }

    public static void setToolbar(final AppCompatActivity activity, final Toolbar toolbar, final DrawerLayout drawer, String title) {

        // With no action bar, the tag, icon and drawer lock mode stay unchanged.
        if (activity.getSupportActionBar() != null){
            activity.getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            toolbar.setTag("Outer");
            toolbar.invalidate();
            toolbar.setTitle("");
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }
    }
}
