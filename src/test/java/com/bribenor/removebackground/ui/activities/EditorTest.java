/*
 * Drives the editor through MainActivity. Before each test the static singletons are reset and one
 * saved pair of 90 by 60 bitmaps is stored: orange for the original, blue for the removed image.
 * The test then starts the main screen, taps the edit button on the first row and waits for the
 * blur strip. Helpers build MotionEvents for touchImageView, mapping bitmap pixels to view points
 * through its zoom, its translation and the brush offset, so each stroke lands on known pixels.
 * Tests cover background tiles, the storage prompt and picker, erase and restore, the ten-step
 * history, the brush bars, two-finger zoom, and saving.
 */
package com.bribenor.removebackground.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bribenor.removebackground.R;
import com.bribenor.removebackground.adapters.ImagesListingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The editor opened from a saved row, its backgrounds, brushes, history and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * An opaque orange, unlike REMOVED, so reading one pixel tells which source painted it.
     */
    private static final int ORIGINAL = 0xFFFF8800;
    private static final int REMOVED = Color.BLUE;
    private MainActivity main;

    @Before
    public void openEditor() throws Exception {
        // Resetting the singletons first makes the database instance used by savePair belong to
        // this test's application.
        AppDriver.newProcess();
        AppDriver.savePair(AppDriver.solid(90, 60, ORIGINAL), AppDriver.solid(90, 60, REMOVED));
        main = AppDriver.startMain();
        // Rows are bound only after the list loads on other threads, so the test waits until a
        // holder exists at position 0.
        AppDriver.waitFor(() -> main.rvImageListing.findViewHolderForAdapterPosition(0) != null);
        ((ImagesListingAdapter.ViewHolder) main.rvImageListing.findViewHolderForAdapterPosition(0)).ivEdit.performClick();
        AppDriver.settle();
        // The blur strip gets its adapter and tiles after the editor opens, so the tests wait for
        // its first holder.
        AppDriver.waitFor(() -> main.rvBgBlur.getAdapter() != null && main.rvBgBlur.findViewHolderForAdapterPosition(0) != null);
    }

    private void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tile(RecyclerView strip, int position) {
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap drawing() {
        return ((BitmapDrawable) main.touchImageView.getDrawable()).getBitmap();
    }

    /** Sends a touch with one or more pointers at the given view points. */
    private void touch(int action, float... xy) {
        // xy holds x, y pairs, so a trailing odd value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 to count - 1 in order, so each pointer's index equals its id.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Sending through dispatchTouchEvent lets any touch listener on the view see the event
        // before onTouchEvent does.
        main.touchImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A one-finger stroke across bitmap pixels (x, y) to (x + 4, y), the finger lifted by the offset. */
    private void stroke(int x, int y) {
        float zoom = main.touchImageView.getCurrentZoom();
        PointF shift = main.touchImageView.getTransForm();
        float offset = main.brushImageView.offset;
        // A view point is the pixel times the zoom plus the translation. The offset is added to y
        // because the stroke lands that far above the finger. With zoom 4, shift (0, 100) and
        // offset 50, pixel (40, 30) becomes (160, 270).
        float sx = x * zoom + shift.x, sy = y * zoom + shift.y + offset;
        touch(MotionEvent.ACTION_DOWN, sx, sy);
        touch(MotionEvent.ACTION_MOVE, sx, sy);
        // 4 × zoom view pixels is 4 bitmap pixels, so the stroke covers pixels x to x + 4 on row
        // y. The tests read x + 2.
        touch(MotionEvent.ACTION_MOVE, sx + 4 * zoom, sy);
        touch(MotionEvent.ACTION_UP, sx + 4 * zoom, sy);
    }

    private void eraseRestoreTab() {
        click(main.tvEraseRestore);
        // The smallest brush keeps each stroke to pixels near its line; the history test relies on
        // strokes 8 pixels apart not touching each other.
        main.seekBarBrushSize.setProgress(0);
    }

    @Test
    public void editorOpensOnTheBackgroundTabAndClosesBackToTheList() {
        assertEquals(View.VISIBLE, main.editLayout.getVisibility());
        assertEquals(View.GONE, main.editMainLayout.getVisibility());
        // The drawing is the removed image at its stored 90-pixel width, not the original.
        assertEquals(REMOVED, drawing().getPixel(45, 30));
        assertEquals(90, drawing().getWidth());
        assertEquals(View.VISIBLE, main.scrollView.getVisibility());
        assertEquals(42, main.rvBgPhoto.getAdapter().getItemCount());
        assertEquals(16, main.rvBgColor.getAdapter().getItemCount());
        assertEquals(5, main.rvBgBlur.getAdapter().getItemCount());

        click(main.ivEditLayoutClose);
        assertEquals(View.GONE, main.editLayout.getVisibility());
        assertEquals(View.VISIBLE, main.editMainLayout.getVisibility());
        assertEquals(View.VISIBLE, main.llayoutUploadImage.getVisibility());
        ((ImagesListingAdapter.ViewHolder) main.rvImageListing.findViewHolderForAdapterPosition(0)).ivEdit.performClick();
        AppDriver.settle();
        main.onBackPressed();
        assertEquals(View.GONE, main.editLayout.getVisibility());
    }

    @Test
    public void photoColourAndBlurTilesSetTheBackground() {
        tile(main.rvBgPhoto, 2);
        // Photo tile 2 shows the cyimage1 drawable; a single pixel of the decoded resource stands
        // for the whole image.
        Bitmap sticker = BitmapFactory.decodeResource(main.getResources(), R.drawable.cyimage1);
        assertEquals(sticker.getPixel(32, 32), ((BitmapDrawable) main.ivEditLayoutImage.getBackground()).getBitmap().getPixel(32, 32));

        tile(main.rvBgColor, 2);
        assertEquals(Color.parseColor("#ed3b49"), ((ColorDrawable) main.ivEditLayoutImage.getBackground()).getColor());
        tile(main.rvBgColor, 0);
        // Colour tile 0 opens a picker; confirming it without a choice is expected to give blue.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, ((ColorDrawable) main.ivEditLayoutImage.getBackground()).getColor());

        tile(main.rvBgBlur, 4);
        Bitmap blurred = ((BitmapDrawable) main.ivEditLayoutImage.getBackground()).getBitmap();
        assertEquals(90, blurred.getWidth());
        // Blurring a single-colour image leaves it that colour, so the pixel matches ORIGINAL
        // whatever blur is used and shows the blur starts from the original.
        assertEquals(ORIGINAL, blurred.getPixel(45, 30));
    }

    @Test
    public void firstPhotoTileAsksForStorageThenTakesThePickedImage() throws Exception {
        // Storage is denied first, so tile 0 has to ask for it, with request code 102.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppDriver.STORAGE);
        tile(main.rvBgPhoto, 0);
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppDriver.STORAGE);
        main.onRequestPermissionsResult(102, AppDriver.STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Other activities may have been started for a result first; they are skipped until the
        // picker's code 2001 appears.
        while (pick.requestCode != 2001) {
            pick = shadowOf(main).getNextStartedActivityForResult();
        }

        File picked = new File(main.getCacheDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            AppDriver.solid(30, 30, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Color.GREEN, ((BitmapDrawable) main.ivEditLayoutImage.getBackground()).getBitmap().getPixel(15, 15));

        // A URI to a file that does not exist still leaves a bitmap background, recognised here by
        // its pixel colour.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked + ".gone"))));
        assertEquals(0xFF3DDC84, ((BitmapDrawable) main.ivEditLayoutImage.getBackground()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void eraseClearsPixelsRestorePaintsTheOriginalBackAndUndoRedoStepThrough() {
        eraseRestoreTab();
        assertEquals(View.VISIBLE, main.scrollView1.getVisibility());
        assertEquals(View.VISIBLE, main.brushImageView.getVisibility());
        // Undo starts disabled because no stroke has been made yet.
        assertFalse(main.ivUndo.isEnabled());

        stroke(40, 30);
        assertEquals(0, Color.alpha(drawing().getPixel(42, 30)));
        // Only the pixels under the stroke clear; (10, 10) keeps the removed image's colour.
        assertEquals(REMOVED, drawing().getPixel(10, 10));
        assertTrue(main.ivUndo.isEnabled());

        click(main.tvRestore);
        stroke(40, 30);
        // Restore paints the original's colour back over the same pixel the erase cleared.
        assertEquals(ORIGINAL, drawing().getPixel(42, 30));

        // Undo steps back through the two strokes: first to the erased state, then to the
        // untouched image, after which undo is disabled.
        click(main.ivUndo);
        assertEquals(0, Color.alpha(drawing().getPixel(42, 30)));
        assertTrue(main.ivRedo.isEnabled());
        click(main.ivUndo);
        assertEquals(REMOVED, drawing().getPixel(42, 30));
        assertFalse(main.ivUndo.isEnabled());
        click(main.ivRedo);
        assertEquals(0, Color.alpha(drawing().getPixel(42, 30)));
        assertTrue(main.ivUndo.isEnabled());
        click(main.ivRedo);
        // Redo replays both strokes in order, and the replayed second stroke is still a restore.
        assertEquals("a replayed restore stroke restores", ORIGINAL, drawing().getPixel(42, 30));
    }

    @Test
    public void historyKeepsTenStrokesAndANewStrokeDropsRedo() {
        eraseRestoreTab();
        for (int i = 0; i < 11; i++) {
            // Eleven 4-pixel strokes start 8 pixels apart at x = 2, 10, …, 82.
            stroke(2 + 8 * i, 30);
        }
        for (int i = 0; i < 10; i++) {
            click(main.ivUndo);
        }
        // Undo is disabled after ten steps, so only ten strokes were kept. The first stroke, over
        // x 2 to 6, cannot be undone and pixel 4 stays cleared, while the second stroke over 10 to
        // 14 is undone.
        assertFalse(main.ivUndo.isEnabled());
        assertEquals("the oldest stroke is kept", 0, Color.alpha(drawing().getPixel(4, 30)));
        assertEquals(REMOVED, drawing().getPixel(12, 30));

        click(main.ivRedo);
        assertEquals(0, Color.alpha(drawing().getPixel(12, 30)));
        // A new stroke after a redo drops the remaining redo steps, so the third stroke at x 18 to
        // 22 never returns and pixel 20 stays blue.
        stroke(40, 50);
        assertFalse(main.ivRedo.isEnabled());
        click(main.ivRedo);
        assertEquals(REMOVED, drawing().getPixel(20, 30));
    }

    @Test
    public void brushSeekBarsSizeTheCursorAndLiftTheStroke() {
        eraseRestoreTab();
        main.seekBarBrushSize.setProgress(100);
        // Full progress on the size bar gives a 60-pixel brush radius.
        assertEquals(60, main.brushImageView.radius, 0);
        main.seekBarBrushSize.setProgress(0);
        float centerY = main.brushImageView.centerY;
        main.seekBarBrushAlpha.setProgress(50);
        assertEquals(50, main.brushImageView.offset, 0);
        // The offset bar moves the cursor centre down by the same 50 pixels it sets as the offset.
        assertEquals(centerY + 50, main.brushImageView.centerY, 0);

        stroke(40, 20);
        float zoom = main.touchImageView.getCurrentZoom();
        assertEquals(0, Color.alpha(drawing().getPixel(42, 20)));
        // The finger was 50 view pixels below the stroke, which is 50 / zoom bitmap rows, and that
        // row is left untouched.
        assertEquals("not under the finger", REMOVED, drawing().getPixel(42, 20 + Math.round(50 / zoom)));
    }

    @Test
    public void twoFingersZoomAndPanInsteadOfDrawingAndStrokesFollowTheZoom() {
        eraseRestoreTab();
        float zoom = main.touchImageView.getCurrentZoom();
        // The fingers start 40 apart with their centre at (120, 80) and move to 80 apart centred
        // on (130, 90). TouchImageView scales by 80 / 40 = 2 about the new centre and pans by (10,
        // 10).
        touch(MotionEvent.ACTION_DOWN, 100, 80);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 80, 140, 80);
        touch(MotionEvent.ACTION_MOVE, 90, 90, 170, 90);
        // A pointer going up stops tracking, so the final one-finger up neither pans nor draws.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 90, 170, 90);
        touch(MotionEvent.ACTION_UP, 90, 90);
        assertEquals(zoom * 2, main.touchImageView.getCurrentZoom(), 0.01);
        assertFalse("no stroke", main.ivUndo.isEnabled());

        Bitmap before = drawing().copy(Bitmap.Config.ARGB_8888, false);
        PointF shift = main.touchImageView.getTransForm();
        // The mapping is inverted to find the bitmap pixel now shown at view point (130, 90).
        int x = (int) ((130 - shift.x) / main.touchImageView.getCurrentZoom());
        int y = (int) ((90 - shift.y) / main.touchImageView.getCurrentZoom());
        // The pixel is still blue before the stroke, so finding it cleared afterwards shows the
        // stroke used the new zoom.
        assertEquals(REMOVED, before.getPixel(x + 1, y));
        stroke(x, y);
        assertEquals(0, Color.alpha(drawing().getPixel(x + 1, y)));
    }

    @Test
    public void saveCapturesBackgroundAndImageAndOpensTheShareScreen() throws Exception {
        // A colour background is chosen first, so the saved image has to capture both the
        // background and the image over it.
        tile(main.rvBgColor, 2);
        eraseRestoreTab();
        click(main.ivEditLayoutSave);
        assertEquals(View.GONE, main.brushImageView.getVisibility());
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        try (InputStream in = main.getContentResolver().openInputStream(Uri.parse(share.getStringExtra("savedImageUri")))) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(main.editChildLayout.getWidth(), saved.getWidth());
            // The image covers the centre of the capture, so the pixel there is the removed
            // image's colour and not the background's.
            assertEquals(REMOVED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        }
        // The saved file is announced to the media scanner with a path ending in the one passed to
        // the share screen.
        assertTrue("the media scanner is told", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(sent ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) && sent.getData().getPath().endsWith(share.getStringExtra("savedImagePath"))));
        // The brush cursor hidden for the save is shown again after a pause and resume through the
        // controller kept by startMain.
        AppDriver.mainController.pause().resume();
        assertEquals(View.VISIBLE, main.brushImageView.getVisibility());
    }
}
