/*
 * Drives the details screen, the favorites grid, both toolbar modes of ToolbarUtils and
 * SampleFragment through Robolectric. Recipes are put in the table with the base case's store
 * helper. A stored aimer of 1 makes a favorite in these tests, and the table is read back to see
 * what each tap changed.
 */
package com.fentetro.nastarecipe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fentetro.nastarecipe.AppTestCase;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.fragment.SampleFragment;
import com.fentetro.nastarecipe.utils.ToolbarUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestCase {

    @Test
    public void detailsShowsTheRecipeAndItsHeartFlipsTheStoredFavorite() {
        // The recipe is changed after it is stored, so the texts checked below can only come from
        // the recipe carried in the intent.
        ModelRecipe recipe = store(7, "Apple Cake", 0);
        recipe.setIngredients("3 apples");
        recipe.setPreparation("Bake it.");
        recipe.setDifficulty("easy");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, DetailsActivity.getIntent(app, recipe)).setup().get();

        assertEquals("Apple Cake", details.toolbar.getTitle().toString());
        assertEquals("3 apples", details.tvIngredients.getText().toString());
        assertEquals("Bake it.", details.tvPreparation.getText().toString());
        // No time was set on the recipe, so the screen shows a dash in its place.
        assertEquals("Time: -", details.tvTime.getText().toString());
        assertEquals("Difficulty: easy", details.tvDifficulty.getText().toString());
        // The heart toggles the stored favorite: the first tap adds it (1 favorite) and the second
        // removes it again (0).
        details.fabFavorite.performClick();
        assertEquals(1, TableRecipe.getInstance(app).getRecipeFavoriteList().size());
        details.fabFavorite.performClick();
        assertEquals(0, TableRecipe.getInstance(app).getRecipeFavoriteList().size());

        // Leaving the screen must hand RESULT_OK back, so a caller waiting for a result can reload
        // its lists.
        details.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void detailsWithoutARecipeKeepsTheLayoutAndStoresNothing() {
        // The intent carries no recipe, yet setup must not fail and every field shows its dash.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent(app, DetailsActivity.class)).setup().get();
        assertEquals("Difficulty: -", details.tvDifficulty.getText().toString());
        details.fabFavorite.performClick();
        // A heart tap with no recipe must not create a row in the table.
        assertEquals(0, TableRecipe.getInstance(app).getRecipeList().size());
    }

    @Test
    public void favoritesGridListsTheFavoritesAndATapTakesOneOff() {
        store(1, "Bean Stew", 1);
        store(2, "Apple Cake", 1);
        store(3, "Potato Soup", 0);
        FavoriteListActivity grid = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        // Stored as Bean Stew then Apple Cake, the grid shows them by name, and Potato Soup, with
        // aimer 0, is left out.
        assertEquals(Arrays.asList("Apple Cake", "Bean Stew"), names(grid.rvFavoriteRecipe));

        // Tapping a card takes that recipe off the favorites: the card leaves the grid and its
        // stored aimer drops to 0.
        card(grid.rvFavoriteRecipe, 0, R.id.cardView).performClick();
        assertEquals(Collections.singletonList("Bean Stew"), names(grid.rvFavoriteRecipe));
        assertEquals(0, TableRecipe.getInstance(app).getRecipeList("Apple Cake").get(0).getAimer());
        grid.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
    }

    @Test
    public void toolbarOuterModeUnlocksTheDrawerAndInnerModeLocksItAndGoesBack() {
        // A bare activity with a drawer around a toolbar lets both ToolbarUtils modes be checked
        // without an app screen.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        drawer.addView(toolbar);
        activity.setContentView(drawer);
        activity.setSupportActionBar(toolbar);

        // Outer mode sets a navigation icon and leaves the start drawer free to open.
        ToolbarUtils.setToolbar(activity, toolbar, drawer, "");
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));

        ToolbarUtils.setInnerToolbar(activity, toolbar, drawer, "");
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        // The navigation button is the toolbar's ImageButton child; clicking it in inner mode must
        // finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sampleFragmentShowsItsLayoutWhenHosted() {
        MainActivity activity = launchMain();
        Fragment sample = SampleFragment.newInstance();
        // commitNow attaches the fragment at once, so its view exists for the check on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sample).commitNow();
        assertEquals(app.getString(R.string.app_name), ((TextView) sample.getView()).getText().toString());
    }
}
