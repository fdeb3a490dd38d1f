/*
 * Launches the app under Robolectric and saves a screenshot of whichever activity ends up in
 * front. main runs the nested Device test through JUnitCore, prints each failure's trace and sets
 * the exit code. The test starts the launcher intent through AppDriver, accepts the app's storage
 * dialog, grants the permissions and reports the result, lets the splash delay pass, and follows
 * the activity the splash starts. It then pumps the main looper while worker threads deliver
 * images, and draws the decor view into a PNG.
 */
package com.bribenor.removebackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bribenor.removebackground.ui.activities.AppDriver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a device would: the manifest's launcher activity under the manifest's
 * application, a user who allows storage, the splash delay, then a PNG of the screen in front at
 * target/screen.png. Run it with the command in README.md.
 */
public class StartApp {

    public static void main(String[] args) {
        // Set before JUnitCore runs so the Robolectric runner reads it when it loads.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when every test passed, so a shell script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Device {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity front = AppDriver.start(launch).get();
            // Runs the posted work so the app's dialog exists before ShadowDialog is asked for the
            // latest one.
            shadowOf(Looper.getMainLooper()).idle();

            // The user allows storage in the app's dialog and then in the system's prompt.
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Robolectric does not call the callback itself, so the test reports every requested
            // permission as granted, as the system would after the user allows.
            front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

            // 3000 ms of looper time covers the splash delay, after which the splash has started
            // the next activity that follow() then builds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            front = AppDriver.follow(front).get();
            // Images load on worker threads and arrive through the main looper.
            for (int i = 0; i < 20; i++) {
                // Twenty rounds give the app 1000 ms of looper time and about 400 ms of real time
                // for worker threads to post their results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }

            View screen = front.getWindow().getDecorView();
            // The bitmap takes the decor view's measured size, 720 by 1280 under the qualifiers
            // above.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream throws if the target directory does not exist, so the run needs
            // target/ to be present.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(front.getClass().getSimpleName() + " written to target/screen.png");
        }
    }
}
