package com.fentetro.nastarecipe.job;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fentetro.nastarecipe.AppTestCase;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecipeUpdateJobServiceTest extends AppTestCase {

    /**
     * Stores ids 1 to 3 first, so the job adds only the newer records. It ends with 5 rows, marker
     * 3 and the notification with id 100, or null when none was posted.
     */
    private Notification runJob(boolean notificationsOn) {
        for (int id = 1; id <= 3; id++) {
            store(id, "Recipe " + id, 0);
        }
        PreferenceHelper.getInstance(app).setValue("enable_notification", notificationsOn);
        RecipeUpdateJobService service = Robolectric.setupService(RecipeUpdateJobService.class);
        // The cast picks the framework overload, since a bare null would be ambiguous with the
        // back-port's JobParameters. True means the work goes on after the call, and idle() lets
        // it finish.
        assertTrue(service.onStartJob((android.app.job.JobParameters) null));
        idle();

        assertTrue(shadowOf(service).getIsJobFinished());
        assertEquals(5, TableRecipe.getInstance(app).getCount());
        assertEquals(3, PreferenceHelper.getInstance(app).getIntValue("last_update_time", 0));
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    @Test
    public void jobStoresTheNewRecipesAndTellsHowMany() {
        // Five rows less the three stored before gives the 2 in the text.
        assertEquals("2 new recipe available.", runJob(true).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void jobTellsNothingWithNotificationsOff() {
        assertNull(runJob(false));
    }

    @Test
    public void jobWithoutNetworkFinishes() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecipeUpdateJobService service = Robolectric.setupService(RecipeUpdateJobService.class);
        // Without network the job must still finish.
        service.onStartJob((android.app.job.JobParameters) null);

        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void updateKeepsTheStoredFavorite() {
        ModelRecipe recipe = store(1, "Apple Cake", 1);
        recipe.setName("Apple Pie");
        recipe.setAimer(0);
        // The object passed in has aimer 0, but after the update the stored row keeps its 1 while
        // taking the new name.
        TableRecipe.getInstance(app).update(new ArrayList<>(Collections.singletonList(recipe)), 2L);

        ModelRecipe stored = TableRecipe.getInstance(app).getRecipeList().get(0);
        assertEquals("Apple Pie", stored.getName());
        assertEquals(1, stored.getAimer());
    }
}
