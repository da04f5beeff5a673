package com.fentetro.nastarecipe.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fentetro.nastarecipe.AppTestCase;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.DetailsActivity;
import com.fentetro.nastarecipe.activity.FavoriteListActivity;
import com.fentetro.nastarecipe.activity.MainActivity;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import stubserver.RecipeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipeListsTest extends AppTestCase {

    /**
     * Set by the first page() call and reused by search() and by the started-activity checks.
     */
    private MainActivity mActivity;

    /**
     * Switches the pager without animation and runs the main looper, so the page's fragment is
     * attached before the lookup. The match is on the exact class, so a subclass is not found. If
     * no fragment matches, an AssertionError naming the class fails the test.
     */
    private <T extends Fragment> T page(int position, Class<T> type) {
        if (mActivity == null) {
            mActivity = launchMain();
        }
        ((ViewPager) mActivity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        idle();
        for (Fragment fragment : mActivity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Only setting the query is needed to filter the list, because the query is not submitted
     * (false).
     */
    private void search(String text) {
        ((SearchView) mActivity.getToolbar().getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
    }

    /**
     * Calls the SwipeRefreshLayout's private listener through reflection, just as a pull gesture
     * would, and then runs the looper until the refresh is done. getDeclaredField throws
     * NoSuchFieldException if the support library has no field named mListener.
     */
    private static void pull(NewRecipeFragment fragment) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.mSwipeRefreshLayout)).onRefresh();
        idle();
    }

    @Test
    public void refreshStoresTheNewRecordsListsThemAndMovesTheMarker() throws Exception {
        store(3, "Quark Dumplings", 0);
        NewRecipeFragment fragment = page(0, NewRecipeFragment.class);
        pull(fragment);

        // After the refresh the stored marker is expected to be 3. The New tab shows only the
        // fetched records, while the All tab also lists the recipe stored before, in name order.
        assertEquals(3, PreferenceHelper.getInstance(app).getIntValue("last_update_time", 0));
        assertEquals(Arrays.asList("Bean Stew", "Eierschecke"), names(fragment.rvRecipeList));
        assertEquals(Arrays.asList("Bean Stew", "Eierschecke", "Quark Dumplings"), names(page(1, AllRecipeFragment.class).rvRecipeList));
    }

    @Test
    public void refreshWithoutNetworkShowsTheToastAndStoresNothing() throws Exception {
        // A null active network stands for no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewRecipeFragment fragment = page(0, NewRecipeFragment.class);
        pull(fragment);

        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TableRecipe.getInstance(app).getRecipeList().size());
        assertEquals(app.getString(R.string.no_new_recipe_found), fragment.tvNoData.getText().toString());
    }

    @Test
    public void statusTwoAsksForAnUpdate() throws Exception {
        File data = File.createTempFile("status2", ".json");
        Files.write(data.toPath(), "{\"status\": \"2\", \"data\": []}".getBytes());
        // Port 0 lets the system pick a free port. The finally block stops the server even when
        // the pull fails.
        RecipeServer server = RecipeServer.start(0, data);
        useServer(server);
        try {
            pull(page(0, NewRecipeFragment.class));
        } finally {
            server.stop();
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please Update the App.", message.getText().toString());
    }

    @Test
    public void listsStopListeningWhenTheirViewsGo() throws Exception {
        // After setup and destroy, listeners() must be empty, so each list must stop listening
        // when its view goes.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(listeners().isEmpty());
    }

    @Test
    public void newTabScrollsSearchesTogglesTheFavoriteAndOpensDetails() {
        store(1, "Apple Cake", 0);
        store(2, "Bean Stew", 0);
        NewRecipeFragment fragment = page(0, NewRecipeFragment.class);
        // A touch at y 0 gives position (int)(0 / height × 2) = 0 in the fast scroller, so its
        // text becomes the section title of Apple Cake, "A".
        fragment.fastScroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("A", fragment.fastScroller.getText().toString());

        // "bean" finds "Bean Stew", so the search ignores case.
        search("bean");
        assertEquals(Collections.singletonList("Bean Stew"), names(fragment.rvRecipeList));
        card(fragment.rvRecipeList, 0, R.id.fabLike).performClick();
        assertEquals(1, TableRecipe.getInstance(app).getRecipeFavoriteList().size());

        // The card tap opens details with the tapped recipe in the RECIPE_DATA extra.
        card(fragment.rvRecipeList, 0, R.id.cardView).performClick();
        Intent details = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(new ComponentName(app, DetailsActivity.class), details.getComponent());
        assertEquals("Bean Stew", details.<ModelRecipe>getParcelableExtra("RECIPE_DATA").getName());
    }

    @Test
    public void allTabListsByNameSearchesAndItsHeartShowsOnTheFavoriteTab() {
        store(1, "Potato Soup", 0);
        store(2, "Apple Cake", 0);
        store(3, "Apple Pie", 0);
        AllRecipeFragment all = page(1, AllRecipeFragment.class);
        // Ids 1 to 3 are stored in another order, yet the All tab lists them by name.
        assertEquals(Arrays.asList("Apple Cake", "Apple Pie", "Potato Soup"), names(all.rvRecipeList));
        // Pull-to-refresh is switched off on the All tab.
        assertFalse(all.mSwipeRefreshLayout.isEnabled());

        search("PIE");
        assertEquals(Collections.singletonList("Apple Pie"), names(all.rvRecipeList));
        card(all.rvRecipeList, 0, R.id.fabLike).performClick();
        // The heart on the All tab makes the recipe a favorite, and it shows when the Favorite tab
        // is built.
        assertEquals(Collections.singletonList("Apple Pie"), names(page(2, FavoriteRecipeFragment.class).rvRecipeList));
    }

    @Test
    public void favoriteTabHeartTakesTheCardOff() {
        store(1, "Apple Cake", 1);
        store(2, "Bean Stew", 1);
        FavoriteRecipeFragment favorite = page(2, FavoriteRecipeFragment.class);
        // On the Favorite tab the heart removes the recipe: its card goes and the stored aimer is
        // 0.
        card(favorite.rvRecipeList, 0, R.id.fabLike).performClick();

        assertEquals(Collections.singletonList("Bean Stew"), names(favorite.rvRecipeList));
        assertEquals(0, TableRecipe.getInstance(app).getRecipeList("Apple Cake").get(0).getAimer());
    }

    @Test
    public void moreTabSwitchesNotificationsAndOpensTheFavoritesGrid() {
        MoreFragment more = page(3, MoreFragment.class);
        // Notifications start switched on, and each switch tap writes the new state to the
        // preference.
        assertTrue(more.switchNotification.isChecked());
        more.switchNotification.performClick();
        assertFalse(PreferenceHelper.getInstance(app).getBooleanValue("enable_notification", true));
        more.switchNotification.performClick();
        assertTrue(PreferenceHelper.getInstance(app).getBooleanValue("enable_notification", false));

        more.tvFavorite.performClick();
        Intent grid = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(new ComponentName(app, FavoriteListActivity.class), grid.getComponent());
        // The favorite is stored only after the grid was opened, so it can show on the Favorite
        // tab only if RESULT_OK makes the tab reload.
        store(1, "Apple Cake", 1);
        shadowOf(mActivity).receiveResult(grid, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("Apple Cake"), names(page(2, FavoriteRecipeFragment.class).rvRecipeList));
    }
}
