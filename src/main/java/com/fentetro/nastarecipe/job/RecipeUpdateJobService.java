/*
 * Background job that fetches recipes newer than the locally stored ones and saves them.
 * onStartJob keeps the job params and starts the fetch. When the device is online, the table's
 * last id goes to the recipe API. The returned records are written to the recipe table with the
 * current time, and a notification with their count is shown if the user enabled it. The success,
 * failure and offline paths each end with jobFinished, without asking for a reschedule.
 */
package com.fentetro.nastarecipe.job;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fentetro.nastarecipe.R;
import com.fentetro.nastarecipe.activity.MainActivity;
import com.fentetro.nastarecipe.api.ApiFactory;
import com.fentetro.nastarecipe.api.RxApiCallHelper;
import com.fentetro.nastarecipe.api.RxApiCallback;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.api.response.RecipeResponse;
import com.fentetro.nastarecipe.api.service.RecipeService;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.utils.NetworkUtils;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import java.util.ArrayList;

import me.tatarka.support.job.JobParameters;
import me.tatarka.support.job.JobService;

public class RecipeUpdateJobService extends JobService {
    private static final String TAG = RecipeUpdateJobService.class.getSimpleName();
    /**
     * Params of the running job, kept so the asynchronous callbacks can hand them to jobFinished.
     */
    private JobParameters mParams;

    @Override
    public boolean onStartJob(JobParameters params) {
        mParams = params;
        callGetNastaApi();
        // Returning true tells the scheduler work continues after this method returns, since the
        // API call completes asynchronously; jobFinished marks the job done when the call ends.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to run the job again if it is stopped before
        // jobFinished is called.
        return true;
    }

    private void callGetNastaApi() {
        if (NetworkUtils.isInternetAvailable(this)) {
            RecipeService recipeService = ApiFactory.newInstance(this).providesService(RecipeService.class);
            // The table's last id is sent as a string, after a fixed first parameter.
            RxApiCallHelper.call(recipeService.getRecipe("german_saxon", String.valueOf(TableRecipe.getInstance(this).getLastId()))
                    , new RxApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject jsonObject) {
                            // Gson maps the raw JSON onto RecipeResponse; only status "1" leads to
                            // saving data.
                            RecipeResponse recipeResponse = new Gson().fromJson(jsonObject, RecipeResponse.class);
                            if (recipeResponse != null && recipeResponse.getStatus().equals("1")) {
                                // Read before the update below, so it holds the last id from
                                // before the new records are inserted.
                                int id = TableRecipe.getInstance(RecipeUpdateJobService.this).getLastId();
                                ArrayList<ModelRecipe> recipeArrayList = new ArrayList<>(recipeResponse.getData());
                                // The server answers only the records after the id sent, so every
                                // returned record is new; none returned shows nothing.
                                int newRecipeCount = recipeArrayList.size();
                                // The preference defaults to false, so nothing is shown until the
                                // user turns it on; for example, 4 records with the setting on
                                // show "4 new recipe available.".
                                if (newRecipeCount > 0 && PreferenceHelper.getInstance(getApplicationContext()).getBooleanValue("enable_notification", false))
                                    showNotification(newRecipeCount);
                                long time = System.currentTimeMillis();
                                // All returned records go to the table in one call, stamped with a
                                // single time taken for the whole batch.
                                TableRecipe.getInstance(getApplicationContext()).update(recipeArrayList, time);
                                PreferenceHelper.getInstance(getApplicationContext()).setValue("last_update_time", id);
                            } else if (recipeResponse != null && recipeResponse.getStatus().equals("2")) {

                            }
                            // The false argument means no reschedule; the job counts as done
                            // whatever status came back.
                            jobFinished(mParams, false);
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // A failed call also ends the job, with no retry requested.
                            jobFinished(mParams, false);
                        }
                    });
        } else {
            // Offline: the job ends at once and no API call is made.
            jobFinished(mParams, false);
        }
    }

    /**
     * Builds a notification that opens MainActivity when tapped.
     */
    private void showNotification(int newRecipeCount) {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentText(newRecipeCount + " new recipe available.");
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        builder.setLargeIcon(icon);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity and
        // updates its intent on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id makes a newer notification replace the previous one instead of adding a
        // second.
        int notificationId = 100;
        notificationManager.notify(notificationId, builder.build());
    }
}
