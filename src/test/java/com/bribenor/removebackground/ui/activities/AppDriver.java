package com.bribenor.removebackground.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Environment;

import com.bribenor.removebackground.db.DatabaseManager;
import com.bribenor.removebackground.db.PathModel;
import com.bribenor.removebackground.utils.ImageHelper;
import com.bribenor.removebackground.utils.InterstitialAdManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's part in tests: grants storage, starts the launcher activity as the app
 * declares it, follows the intents it sends, and waits for work on other threads.
 */
public class AppDriver {
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    static ActivityController<MainActivity> mainController;

    /** From the launcher, with storage granted, to the main screen. */
    @SuppressWarnings("unchecked")
    public static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        mainController = (ActivityController<MainActivity>) follow(splash);
        settle();
        return mainController.get();
    }

    /** Starts the activity that from last asked for, as the system would. */
    public static ActivityController<? extends Activity> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return start(next);
    }

    /** Creates and shows the activity the intent names. */
    public static ActivityController<? extends Activity> start(Intent next) {
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Static singletons outlive a test here; a device starts each run in a new process. */
    public static void newProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, InterstitialAdManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    /** Saves an image pair where the app keeps its own and adds its row, as processing does. */
    public static PathModel savePair(Bitmap original, Bitmap removed) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        PathModel model = new PathModel();
        model.setOriginalPath(ImageHelper.getInstance().saveBitmap(dir, "o_test" + System.nanoTime() + ".png", original, Bitmap.CompressFormat.PNG, 100));
        model.setRemovedbgPath(ImageHelper.getInstance().saveBitmap(dir, "r_test" + System.nanoTime() + ".png", removed, Bitmap.CompressFormat.PNG, 100));
        Thread insert = new Thread(() -> DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().pathDao().insert(model));
        insert.start();
        insert.join();
        return model;
    }

    /** Installs an app of the given package that handles the intent. */
    public static void addHandler(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** A bitmap of one colour. */
    public static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A bitmap of one colour with a block of another in its middle half. */
    public static Bitmap shape(int width, int height, int ground, int color) {
        Bitmap bitmap = solid(width, height, ground);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        return bitmap;
    }

    /** Lets the AsyncTasks queued so far finish, then delivers their results. */
    public static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue("timed out", done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting worker threads finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (long until = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
