/*
 * Drives MainActivity end to end under Robolectric with native graphics, so real bitmaps are
 * encoded, decoded and compared pixel by pixel. Each test opens the main screen through
 * AppDriver.startMain and feeds in an image: a sample tap, a faked gallery result or a JPEG
 * written where the camera would write. It then waits until the list count is reached and the
 * progress HUD is hidden before it checks the saved pair of files in main.savedImages. pickSource,
 * jpeg, row and listed wrap the upload sheet, test images with an EXIF orientation, and list
 * access. The last test seeds two saved pairs before the screen opens and then works each row
 * control.
 */
package com.bribenor.removebackground.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.DialogFragment;

import com.bribenor.removebackground.R;
import com.bribenor.removebackground.adapters.ImagesListingAdapter;
import com.bribenor.removebackground.db.PathModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** A sample, a gallery pick and a camera shot lose their background; saved rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveBackgroundTest {

    @Before
    public void newProcess() throws Exception {
        // Each test expects to start with an empty list, because one pick must give exactly one
        // row, so this reset runs before every test.
        AppDriver.newProcess();
    }

    /**
     * findViewHolderForAdapterPosition gives null until the RecyclerView has laid out that row, so
     * the wait comes before the cast.
     */
    private static ImagesListingAdapter.ViewHolder row(MainActivity main, int position) {
        AppDriver.waitFor(() -> main.rvImageListing.findViewHolderForAdapterPosition(position) != null);
        return (ImagesListingAdapter.ViewHolder) main.rvImageListing.findViewHolderForAdapterPosition(position);
    }

    private static int listed(MainActivity main) {
        // Reads 0 while no adapter is attached yet, so waits can poll this before the first load
        // without a NullPointerException.
        return main.rvImageListing.getAdapter() == null ? 0 : main.rvImageListing.getAdapter().getItemCount();
    }

    /** Taps upload, then the sheet's camera or gallery entry. */
    private static void pickSource(MainActivity main, int entry) {
        main.tvUploadImage.performClick();
        AppDriver.settle();
        // The sheet is looked up by its tag only after settling, because it is added by a fragment
        // transaction that has not run when the click returns; entry is a view id inside the
        // sheet's dialog, such as R.id.llayoutGallery.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomSheet");
        sheet.getDialog().findViewById(entry).performClick();
        AppDriver.settle();
    }

    private static File jpeg(Bitmap bitmap, String orientation) throws Exception {
        File file = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // The try block closes the stream before ExifInterface opens the file, so saveAttributes
        // rewrites a complete JPEG with the orientation tag added.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
        return file;
    }

    @Test
    public void sampleTapSavesThePairWithoutItsBackground() {
        MainActivity main = AppDriver.startMain();
        assertEquals(10, main.rvSampleImages.getAdapter().getItemCount());
        main.rvSampleImages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The wait needs both one row and a hidden HUD, so the pixel checks run only after
        // processing has finished on screen.
        AppDriver.waitFor(() -> listed(main) == 1 && !main.progressHud.isShowing());

        PathModel row = main.savedImages.get(0);
        // The original copy is stored directly in the app's external Pictures folder.
        assertEquals(main.getExternalFilesDir("Pictures"), new File(row.originalPath).getParentFile());
        Bitmap removed = BitmapFactory.decodeFile(row.removedbgPath);
        Bitmap original = BitmapFactory.decodeFile(row.originalPath);
        assertEquals(original.getWidth(), removed.getWidth());
        // The corner pixel (2,2) is fully transparent, while (48,48) stays opaque with its
        // original colour and the widths match, so only the background was cut away and nothing
        // was cropped.
        assertEquals(0, Color.alpha(removed.getPixel(2, 2)));
        assertEquals(255, Color.alpha(removed.getPixel(48, 48)));
        assertEquals(original.getPixel(48, 48), removed.getPixel(48, 48));
        assertEquals(View.VISIBLE, main.llayoutEdit.getVisibility());
        assertEquals(View.GONE, main.tvNoDataAvailble.getVisibility());
        // After the first save, the tip chain moves on to the select_image tip.
        AppDriver.waitFor(() -> main.getString(R.string.select_image).equals(StartTest.tip(main)));
    }

    @Test
    public void galleryPickAsksForStorageAndProcessesTheRotatedImage() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Storage is denied first, so choosing the gallery must request permissions with code 101
        // instead of launching the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AppDriver.STORAGE);
        pickSource(main, R.id.llayoutGallery);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        // Robolectric records Activity.requestPermissions as a started activity with the
        // permissions-request action. The next assert shows that no picker was started besides it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppDriver.STORAGE);
        // Granting and replaying the result with code 101 makes the app open the picker with
        // request code 1001, as a chooser that wraps ACTION_GET_CONTENT in EXTRA_INTENT.
        main.onRequestPermissionsResult(101, AppDriver.STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        Bitmap wide = AppDriver.shape(80, 40, Color.WHITE, Color.RED);
        // An 80 by 40 image tagged rotate-90 must be saved upright as 40 by 80, so the app applies
        // the EXIF orientation before it saves the original.
        File file = jpeg(wide, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.waitFor(() -> listed(main) == 1 && !main.progressHud.isShowing());
        Bitmap original = BitmapFactory.decodeFile(main.savedImages.get(0).originalPath);
        assertEquals(40, original.getWidth());
        assertEquals(80, original.getHeight());
        Bitmap removed = BitmapFactory.decodeFile(main.savedImages.get(0).removedbgPath);
        assertEquals(0, Color.alpha(removed.getPixel(1, 1)));
        // (20,40) is the centre of the 40 by 80 result and keeps its colour, while the corner
        // pixel (1,1) is cleared.
        assertEquals(original.getPixel(20, 40), removed.getPixel(20, 40));
    }

    @Test
    public void imageWithNoForegroundIsRefusedAndNothingSaved() throws Exception {
        MainActivity main = AppDriver.startMain();
        // Files in Pictures are counted first, so the last assert proves that a refused image
        // leaves no file behind.
        int files = main.getExternalFilesDir("Pictures").list().length;
        pickSource(main, R.id.llayoutGallery);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // A plain black square with orientation 1, the EXIF normal value, is expected to be
        // refused with the toast below.
        File file = jpeg(AppDriver.solid(40, 40, Color.BLACK), "1");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Sorry, this image can't be processed,please select another image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, listed(main));
        assertEquals(files, main.getExternalFilesDir("Pictures").list().length);

        // A second pick with an empty .txt file must add exactly one toast and leave the HUD
        // hidden, so a non-image is rejected before processing starts.
        int toasts = ShadowToast.shownToastCount();
        File notAnImage = File.createTempFile("pick", ".txt", main.getCacheDir());
        pickSource(main, R.id.llayoutGallery);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        assertEquals("an item that is no image is refused", toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.progressHud.isShowing());
    }

    @Test
    public void cameraShotGoesThroughTheFileProviderUri() throws Exception {
        MainActivity main = AppDriver.startMain();
        pickSource(main, R.id.llayoutCamera);
        // No activity resolves ACTION_IMAGE_CAPTURE yet, so the camera entry starts nothing.
        assertNull("no camera app, no intent", shadowOf(main).getNextStartedActivity());

        // Once a camera handler is registered, the app starts capture with request code 1002 and
        // an EXTRA_OUTPUT uri from its FileProvider. That uri points at a file in external DCIM
        // whose path is kept in currentPhotoPath.
        AppDriver.addHandler(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "device.camera");
        pickSource(main, R.id.llayoutCamera);
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1002, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.bribenor.removebackground.fileProvider", output.getAuthority());
        assertEquals(main.getExternalFilesDir("DCIM"), new File(main.currentPhotoPath).getParentFile());

        // The test plays the camera by writing the JPEG to currentPhotoPath itself. The result
        // carries no data intent, so the app must read the shot from that path.
        try (FileOutputStream out = new FileOutputStream(main.currentPhotoPath)) {
            AppDriver.shape(60, 60, Color.GREEN, Color.BLACK).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppDriver.waitFor(() -> listed(main) == 1 && !main.progressHud.isShowing());
    }

    @Test
    public void savedRowsSwitchRotateDeleteAndDownload() throws Exception {
        // Two pairs are saved before the screen opens, and the one saved later is listed first, at
        // position 0.
        PathModel older = AppDriver.savePair(AppDriver.solid(30, 20, Color.RED), AppDriver.solid(30, 20, Color.RED));
        PathModel newer = AppDriver.savePair(AppDriver.solid(60, 40, Color.BLUE), AppDriver.solid(60, 40, Color.BLUE));
        MainActivity main = AppDriver.startMain();
        assertEquals(2, listed(main));
        assertEquals(newer.originalPath, main.savedImages.get(0).originalPath);

        ImagesListingAdapter.ViewHolder first = row(main, 0);
        // tvOriginalImage shows the row's childLayout, and tvRemovedBgImage hides it again.
        first.tvOriginalImage.performClick();
        assertEquals(View.VISIBLE, ((View) first.itemView.findViewById(R.id.childLayout)).getVisibility());
        first.tvRemovedBgImage.performClick();
        assertEquals(View.GONE, ((View) first.itemView.findViewById(R.id.childLayout)).getVisibility());

        // Rotating the 60 by 40 pair must make the original 40 wide and the removed copy 60 high,
        // so both files turn by a quarter.
        first.ivRotate.performClick();
        AppDriver.waitFor(() -> BitmapFactory.decodeFile(newer.originalPath).getWidth() == 40 && !main.progressHud.isShowing());
        AppDriver.settle(); // the list is reloaded after the files are written
        assertEquals(60, BitmapFactory.decodeFile(newer.removedbgPath).getHeight());

        // The row is fetched again because the reload binds new holders. Download opens
        // ShareActivity with a savedImageUri whose image is the rotated, 40-wide one.
        row(main, 0).tvDownload.performClick();
        AppDriver.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        try (InputStream in = main.getContentResolver().openInputStream(Uri.parse(share.getStringExtra("savedImageUri")))) {
            assertEquals(40, BitmapFactory.decodeStream(in).getWidth());
        }

        // Closing the newest row deletes both of its files. The older pair then sits at position
        // 0, and closing it empties the list and brings back the no-data text.
        row(main, 0).ivClose.performClick();
        AppDriver.waitFor(() -> listed(main) == 1);
        assertFalse(new File(newer.originalPath).exists() || new File(newer.removedbgPath).exists());
        row(main, 0).ivClose.performClick();
        AppDriver.waitFor(() -> listed(main) == 0);
        assertFalse(new File(older.originalPath).exists());
        assertEquals(View.VISIBLE, main.tvNoDataAvailble.getVisibility());
        assertEquals(View.GONE, main.llayoutEdit.getVisibility());
    }
}
