/*
 * Checks the start-up paths: the application's onCreate, SplashActivity's permission loop and
 * timed hand-off to MainActivity, the main screen's first state and tip chain, the privacy icon,
 * double back to exit, and EditImageActivity's layout. tip and tapTip read and dismiss the guide
 * overlay that sits as the last child of the content view, and the other activity tests reuse tip.
 * Timed steps run on the paused main looper, whose idleFor advances the clock, so delays are
 * checked to the millisecond.
 */
package com.bribenor.removebackground.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribenor.removebackground.R;
import com.bribenor.removebackground.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

import java.io.File;
import java.time.Duration;

/** Start-up, the splash, the main screen's first state, privacy, back and EditImageActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void newProcess() throws Exception {
        AppDriver.newProcess();
    }

    /** The text of the tip on screen, or null. */
    static String tip(android.app.Activity activity) {
        // Returns null whenever the top child of android.R.id.content is not a GuideView.
        // Otherwise the text is read from the first child of the overlay's first child, cast to
        // TextView.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof GuideView ? ((TextView) ((ViewGroup) ((ViewGroup) last).getChildAt(0)).getChildAt(0)).getText().toString() : null;
    }

    static void tapTip(android.app.Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Clicking the overlay dismisses the current tip, and idling lets the next tip in the
        // chain appear.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationClearsTheCameraFolderOnStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file is placed in external DCIM before onCreate runs again. Afterwards the whole DCIM
        // folder is gone, not only its files, and MyApplication.instance is this application.
        File shot = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "JPEG_removebg_1.jpg");
        assertTrue(shot.createNewFile());
        ((MyApplication) app).onCreate();
        assertSame(app, MyApplication.instance);
        assertFalse(shot.getParentFile().exists());
    }

    @Test
    public void splashAsksForStorageUntilBothAreGrantedThenOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first dialog's positive button requests both STORAGE permissions with code 101.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(AppDriver.STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        // With one permission denied and a rationale allowed for it, a new explanation dialog
        // replaces the old one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AppDriver.STORAGE[1], true);
        splash.onRequestPermissionsResult(101, AppDriver.STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Empty arrays, as delivered when a request is cut short, also bring up a fresh dialog.
        splash.onRequestPermissionsResult(101, new String[0], new int[0]);
        assertNotSame("an interrupted request asks again", dialog, ShadowDialog.getLatestDialog());

        splash.onRequestPermissionsResult(101, AppDriver.STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The earlier permission requests were recorded as started activities, and clearing them
        // leaves only the timed launch to check.
        shadowOf(splash).clearNextStartedActivities();
        // After a full grant, nothing starts in 2999 ms and MainActivity starts in the next 1 ms,
        // which pins the splash delay at 3000 ms; the splash then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A fresh splash whose request comes back fully denied opens the app-details settings for
        // this package and finishes.
        again.onRequestPermissionsResult(101, AppDriver.STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals("don't ask again leads to the app's settings", android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(again.isFinishing());
    }

    @Test
    public void mainScreenStartsEmptyWithSamplesAndTheTipChain() {
        // With no active network, the ad container stays gone.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = AppDriver.startMain();
        assertEquals(10, main.rvSampleImages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.tvNoDataAvailble.getVisibility());
        assertEquals(View.VISIBLE, main.llayoutSelectImageText.getVisibility());
        assertEquals(View.GONE, main.llayoutEdit.getVisibility());
        assertEquals(View.GONE, main.adContainerView.getVisibility());

        // The tip chain runs sample_images, then select_image2, then ends after the second tap.
        assertEquals(main.getString(R.string.sample_images), tip(main));
        tapTip(main);
        assertEquals(main.getString(R.string.select_image2), tip(main));
        tapTip(main);
        assertNull(tip(main));
    }

    @Test
    public void privacyIconOpensThePolicyOnlyWhenSomethingCanShowIt() {
        MainActivity main = AppDriver.startMain();
        main.ivPrivacyPolicy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing resolves ACTION_VIEW yet, so the icon starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once a handler is registered, the icon sends ACTION_VIEW with the same address the
        // handler was registered for.
        AppDriver.addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/")), "device.browser");
        main.ivPrivacyPolicy.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("https://privacy.example/", sent.getDataString());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        MainActivity main = AppDriver.startMain();
        // The first press toasts and arms the exit. After 2000 ms the window has closed, so the
        // next press counts as a first press again, and a press straight after it finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void editImageActivityShowsItsLayout() {
        EditImageActivity edit = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        // The content view holds exactly one child, the inflated layout.
        assertEquals(1, ((ViewGroup) edit.findViewById(android.R.id.content)).getChildCount());
    }
}
