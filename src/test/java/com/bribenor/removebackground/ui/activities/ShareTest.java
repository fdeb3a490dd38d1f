/*
 * Tests ShareActivity against a real stored image. Setup inserts a 20 by 10 red PNG into
 * MediaStore, and open() starts the activity with that uri and a relative path as extras. Each
 * test starts with AppDriver.newProcess, then checks the preview, the share buttons, the
 * first-visit tip and the rating dialog shown on back. State meant to outlive one activity, such
 * as the tip and the rating choice, is checked by calling open() a second time within the same
 * test.
 */
package com.bribenor.removebackground.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.bribenor.removebackground.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

/** The share screen, opened as the editor and the list open it after a save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Content uri of the inserted image, set before each test and compared with the stream that is
     * shared.
     */
    private Uri saved;

    @Before
    public void saveToGallery() throws Exception {
        AppDriver.newProcess();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_1");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The row is inserted first, and the PNG is then written through openOutputStream on the
        // uri it returns.
        saved = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(saved)) {
            AppDriver.solid(20, 10, Color.RED).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("savedImagePath", "Pictures/Remove.ai/IMG_1.png");
        intent.putExtra("savedImageUri", saved.toString());
        // setup() drives the activity to resumed, and idling the main looper runs posted work
        // before a test looks at the screen.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private static void tap(ShareActivity share, int id) {
        share.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheImageAndItsPathWithTheTipOnTheFirstVisitOnly() {
        ShareActivity share = open();
        // The label is a fixed prefix followed by the path extra unchanged, and a preview 20 wide
        // shows that the image behind the uri was loaded.
        assertEquals("Path:-  Pictures/Remove.ai/IMG_1.png", share.tvSavedLocation.getText().toString());
        assertEquals(20, share.ivSavedImage.getDrawable().getIntrinsicWidth());
        assertEquals(share.getString(R.string.share_image), StartTest.tip(share));
        // A second open in the same test shows no tip, so the first-visit flag outlives the
        // activity.
        assertNull(StartTest.tip(open()));
    }

    @Test
    public void sharesToAnyAppOrToANamedOneAndToastsWhenItIsMissing() {
        ShareActivity share = open();
        tap(share, R.id.ivShare);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The generic share has no target package, so any app may take the image.
        assertNull(sent.getPackage());

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when an intent
        // resolves to nothing; the named-app button turns that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(share, R.id.ivWhatsapp);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        AppDriver.addHandler(new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android").setType("image/*"), "com.twitter.android");
        tap(share, R.id.ivTwitter);
        assertEquals("com.twitter.android", shadowOf(share).getNextStartedActivity().getPackage());
    }

    @Test
    public void firstBackAsksForARatingOnceAndEachChoiceActs() {
        ShareActivity share = open();
        // The first back press shows the rating dialog instead of finishing. After Rate now opens
        // the store page, back finishes the screen.
        share.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(share.isFinishing());
        rate.findViewById(R.id.tvRateNow).performClick();
        assertEquals("market://details?id=com.bribenor.removebackground", shadowOf(share).getNextStartedActivity().getDataString());
        share.onBackPressed();
        assertTrue(share.isFinishing());

        // A new instance finishes on its first back press, so the rating choice is kept beyond the
        // activity.
        ShareActivity again = open();
        again.onBackPressed();
        assertTrue("a choice is kept", again.isFinishing());
    }

    @Test
    public void remindLaterLetsThisScreenLeaveAndFeedbackWritesToTheAddress() {
        ShareActivity later = open();
        later.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Remind later only closes the dialog, and back then leaves this screen.
        rate.findViewById(R.id.tvRemindLater).performClick();
        assertFalse(rate.isShowing());
        later.onBackPressed();
        assertTrue(later.isFinishing());

        ShareActivity share = open();
        share.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFeedback).performClick();
        // Feedback starts a chooser whose EXTRA_INTENT is an ACTION_SENDTO to the address in
        // R.string.email_string.
        Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(share.getString(R.string.email_string), mail.getData().getSchemeSpecificPart());
    }
}
