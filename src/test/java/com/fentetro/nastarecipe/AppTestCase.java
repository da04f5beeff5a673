/*
 * Base for Robolectric tests that drive the real app. setUpApp resets shared state before every
 * test, and the helpers store recipes, launch MainActivity and read the cards a list shows. Work
 * posted to the main looper runs only when idle is called, so the helpers that read views call
 * idle first. The recipe server is started once and reused.
 */
package com.fentetro.nastarecipe;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentetro.nastarecipe.activity.MainActivity;
import com.fentetro.nastarecipe.ad.AdHelper;
import com.fentetro.nastarecipe.api.response.ModelRecipe;
import com.fentetro.nastarecipe.database.TableRecipe;
import com.fentetro.nastarecipe.listener.UpdateDataHelper;
import com.fentetro.nastarecipe.utils.NotificationCenter;
import com.fentetro.nastarecipe.utils.PreferenceHelper;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.RecipeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh app: the app's singletons are cleared, server calls run on the calling
 * thread, and the app reaches the stand-in server through the proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so setUpApp starts the server only while this field is still null.
     */
    private static RecipeServer sServer;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each class must keep its singleton in a static field named instance; nulling it makes
        // the next getInstance build a new one on this test's Application.
        for (Class<?> singleton : new Class<?>[]{AdHelper.class, PreferenceHelper.class, NotificationCenter.class}) {
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Drops listeners left by the fragments of earlier tests, which would otherwise receive
        // this test's notifyData calls.
        listeners().clear();
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                // Trampoline runs subscribeOn(Schedulers.io()) work on the calling thread, so
                // calls finish at once; results sent to the main thread still wait for idle.
                return Schedulers.trampoline();
            }
        });
        if (sServer == null) {
            // The JSON file path is relative to the working directory of the test run.
            sServer = RecipeServer.start(0, new File("stubs/server/recipes.json"));
        }
        useServer(sServer);
    }

    protected static List<?> listeners() throws Exception {
        Field listeners = UpdateDataHelper.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(null);
    }

    protected static void useServer(RecipeServer server) {
        // Clients that honour the standard JVM proxy properties then send plain HTTP requests to
        // this local server, whatever host the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    protected ModelRecipe store(int id, String name, int aimer) {
        ModelRecipe recipe = new ModelRecipe();
        recipe.setId(id);
        recipe.setName(name);
        recipe.setIngredients("");
        recipe.setPreparation("");
        recipe.setTime("");
        recipe.setCost("");
        recipe.setDifficulty("");
        recipe.setImage("");
        recipe.setAuthor("");
        recipe.setAimer(aimer);
        // Stores the recipe with timeStamp 1 and empty text fields; for example, store(3, "Soup",
        // 1) adds a favorite named Soup.
        TableRecipe.getInstance(app).insert(recipe, 1L);
        return recipe;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The names on the list's cards, top to bottom.
     */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) card(list, i, R.id.tvName)).getText().toString());
        }
        return names;
    }

    protected static View card(RecyclerView list, int position, int viewId) {
        idle();
        // Lays the list out at a fixed 480 by 4000 pixels. Only positions placed inside that
        // height get a holder, and any other position returns null below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    protected MainActivity launchMain() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create through resume and makes the activity visible before the looper is
        // idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }
}
