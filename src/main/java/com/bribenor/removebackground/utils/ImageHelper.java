/*
 * Shared helper, reached through one eagerly built instance, that the app's screens use for bitmap
 * work, file saving, banner ads, network checks and guided tips. The bitmap methods are separate
 * steps a caller chains: read EXIF rotation from a stream, rotate, mask a source with a cutout,
 * trim transparent borders, blur, then compress to a file and broadcast it to the media scanner.
 * The tip methods form two chains of GuideView overlays in which dismissing one tip opens the
 * next, passing the remaining target views along in shifting argument order. Several methods cast
 * the Context to Activity, so they need an Activity rather than an application context.
 */
package com.bribenor.removebackground.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.bribenor.removebackground.R;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class ImageHelper{
    /**
     * Built once at class load; getInstance always returns this object, which has no instance
     * fields of its own.
     */
    private static final ImageHelper instance = new ImageHelper();
    static Pattern timePattern = Pattern.compile("time=([\\d\\w:]{8}[\\w.][\\d]+)");

    public static ImageHelper getInstance()
    {
        return instance;
    }

    /**
     * Computes an anchored adaptive banner size for the full screen width in dp, e.g. 1080 px at
     * density 2.625 gives 411 dp. The context must be an Activity or the cast throws
     * ClassCastException, which loadAd relies on.
     */
    private AdSize getAdSize(Context context) {
        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees for rotateBitmap: only the three pure
     * rotations give 90, 180 or 270, while normal, missing, mirrored or transposed orientations
     * give 0. Any failure reading the stream is printed and also yields 0; the stream is not
     * closed here.
     */
    public int getExifRotation(InputStream stream)
    {
        try {
            ExifInterface exif = new ExifInterface(stream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
            return rotationAngle;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Bitmap trimTransparent(Bitmap bitmap)
    {
        // Bounding box of all pixels with non-zero alpha
        int smallX = bitmap.getWidth();
        // Start values are inverted so the first visible pixel replaces all four, and -1 for the
        // maxima marks that none was found.
        int smallY = bitmap.getHeight();
        int largeX = -1;
        int largeY = -1;

        for(int j = 0; j < bitmap.getHeight(); j++){  // y-coord
            for(int i = 0; i < bitmap.getWidth(); i++){ // x-coord

                // Shifting the ARGB int right by 24 and masking with 0xff isolates alpha, 0 to
                // 255.
                if(((bitmap.getPixel(i, j) >> 24) & 0xff) > 0){
                    if (i < smallX) smallX = i;
                    if (i > largeX) largeX = i;
                    if (j < smallY) smallY = j;
                    if (j > largeY) largeY = j;
                }
            }
        }
        // A fully transparent bitmap leaves largeX at -1, so this fails and null is returned;
        // callers must handle that. For a 4x4 bitmap whose only visible pixels are at (1,1) and
        // (2,3), the box is x 1..2, y 1..3.
        if (largeX >= smallX && largeY >= smallY) {

            // Plus one because both bounds are inclusive: smallX 1 and largeX 2 span two columns,
            // so the example gives a 2x3 crop at (1,1).
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);

            return croppedBitmap;
        }
        return null;
    }

    /**
     * Rotates by angle degrees with bilinear filtering; createBitmap shifts the result to start at
     * 0,0 and sizes it to the rotated bounds. A 100x200 bitmap turned 90 comes back 200x100, while
     * 45 degrees gives about 212x212.
     */
    public Bitmap rotateBitmap(Bitmap b, int angle)
    {
        Matrix m = new Matrix();
        m.postRotate(angle);
        // Scales to the bitmap's own width and height, so the size is unchanged before rotation.
        Bitmap b1 = Bitmap.createScaledBitmap(b, b.getWidth(), b.getHeight(), true);
        b1 = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), m, true);
        return b1;
    }

    public Bitmap blurBitmap(Bitmap bmp, Context context){
        // Fixed radius 10, within the blur intrinsic's limit of 25.
        return blurBitmapWithRadius(bmp, context, 10f);
    }

    /**
     * Gaussian-blurs through the RenderScript blur intrinsic, which needs a radius above 0 and at
     * most 25 and 8-bit RGBA pixels to match Element.U8_4. Returns null for a null bitmap.
     */
    public Bitmap blurBitmapWithRadius(Bitmap bmp, Context context, float radius){
        if(bmp == null)
            return null;
        Bitmap out = Bitmap.createBitmap(bmp);
        // Each call creates and then destroys its own RenderScript context, so nothing is kept
        // between calls.
        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, bmp);
        Allocation output = Allocation.createFromBitmap(rs, out);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        // Runs the blur from the input allocation into the output allocation; copyTo then writes
        // those pixels back into out.
        script.forEach(output);

        output.copyTo(out);
        // Releases the native allocations, script and context; none of them is used after this.
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        return out;
    }

    /**
     * Keeps the source only where the mask is opaque: the source is drawn first as destination,
     * then the mask with DST_IN scales each source pixel by the mask's alpha at that spot. The
     * result takes the source's size and the mask is placed from 0,0, so source areas the mask
     * doesn't cover end transparent. A source pixel under mask alpha 128 keeps about half its
     * opacity.
     */
    public Bitmap maskBitmap(Bitmap sourceBitmap, Bitmap maskBitmap)
    {
        if(sourceBitmap == null || maskBitmap == null)
            return null;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        // A bitmap can't be created with zero size, so empty sources return null just like null
        // inputs.
        if(width <= 0 || height <= 0) {
            return null;
        }

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Renders the view's current drawing into a new ARGB bitmap of its laid-out size; before
     * layout the width or height is 0 and createBitmap throws IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to imagePath/fileName with the given format and quality (0 to 100, ignored
     * for PNG) and returns the file path, overwriting any file of that name. On IOException it
     * logs, closes the stream if it was opened, and returns the literal string "false", so callers
     * must compare against that rather than check for null.
     */
    public String saveBitmap(File imagePath, String fileName, Bitmap bitmap, Bitmap.CompressFormat targetFormat, int quality)
    {
        File pictureFile = new File(imagePath, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            bitmap.compress(targetFormat, quality, fos);
            fos.close();
            return pictureFile.getPath();
        } catch (IOException e) {
            Log.e("app", e.getMessage());
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return "false";
    }

    /**
     * Same as the other overload but takes one full path; it also returns "false" on failure.
     */
    public String saveBitmap(String image_path, Bitmap bitmap, Bitmap.CompressFormat targetFormat, int quality)
    {
        File pictureFile = new File(image_path);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            bitmap.compress(targetFormat, quality, fos);
            fos.close();
            return pictureFile.getPath();
        } catch (IOException e) {
            Log.e("app", e.getMessage());
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return "false";
    }

    /**
     * Broadcasts a media-scanner request for the file URI built from path, so gallery apps can
     * index a newly saved image.
     */
    public void scanMediaFile(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows one GuideView centered on view that closes on a tap anywhere, with no follow-up tip.
     */
    public void showTip(Context context, String title, String desc, View view)
    {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .build()
                .show();
    }

    /**
     * First of a two-tip chain: when this tip is dismissed, showTip highlights view2 with the
     * select_image2 strings.
     */
    public void showSelectImageTip(Context context, String title, String desc, View view, View view2) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showTip(context, context.getResources().getString(R.string.select_image2), context.getResources().getString(R.string.select_image21), view2);
                    }
                })
                .build()
                .show();
    }

    /**
     * Tip on view, reached from showEraseRestoreTip; dismissing it calls showCancelEditTip with
     * view2 and view3, which then ends on showSimpleTip over view3.
     */
    public void showSaveImageStorageTip(Context context, String title, String desc, View view, View view2, View view3) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        // The listener's own view parameter shadows the outer one, so only view2
                        // and view3 carry on.
                        showCancelEditTip(context, context.getResources().getString(R.string.save_image_storage), context.getResources().getString(R.string.save_image_storage1), view2, view3);
                    }
                })
                .build()
                .show();
    }

    /**
     * Targets its third view argument, view2; dismissing it hands all four views unchanged to
     * showTipAt, whose parameter order makes it highlight the last one, view.
     */
    public void showSaveImageTip(Context context, String title, String desc, View view4, View view3, View view2, View view) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view2) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showTipAt(context, context.getResources().getString(R.string.save_image), context.getResources().getString(R.string.save_image1), view4, view3, view2, view);
                    }
                })
                .build()
                .show();
    }

    /**
     * Targets view5, then on dismissal passes the same five views to showEditImageTip, whose
     * parameter order makes it highlight the second one, view4.
     */
    public void showRemovedBgTip(Context context, String title, String desc, View view5, View view4, View view3, View view2, View view) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view5) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showEditImageTip(context, context.getResources().getString(R.string.removedbg_image), context.getResources().getString(R.string.removedbg_image1), view5, view4, view3, view2, view);
                    }
                })
                .build()
                .show();
    }

    /**
     * Start of the longest chain: this tip on view6, then showRemovedBgTip on view5,
     * showEditImageTip on view4, showDeleteImageTip on view, showSaveImageTip on view3, ending
     * with showTipAt on view2.
     */
    public void showOriginalImageTip(Context context, String title, String desc, View view6, View view5, View view4, View view3, View view2, View view) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view6) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showRemovedBgTip(context, context.getResources().getString(R.string.original_image), context.getResources().getString(R.string.original_image1), view5, view4, view3, view2, view);
                    }
                })
                .build()
                .show();
    }

    /**
     * Plays the slide_show animation once on target; the animation resource sets its duration and
     * motion.
     */
    public void startSlideAnimation(View target, Context context)
    {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.slide_show);
        target.startAnimation(shake);
    }

    /**
     * Sets the adaptive size before requesting, since an AdView needs its size before loadAd;
     * context must be an Activity for getAdSize.
     */
    public void loadAd(AdView adView, Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize(context));
        adView.loadAd(adRequest);
    }

    /**
     * Returns {width, height} in pixels, width first, for the Activity's default display; the cast
     * fails for non-Activity contexts.
     */
    public int[] getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        return new int[] { screenWidth, screenHeight };
    }

    /**
     * Builds but does not show a spinning, non-cancellable HUD labelled Processing over a
     * half-dimmed background; the caller must call show() and later dismiss().
     */
    public KProgressHUD createProgressHud(Context context) {
        KProgressHUD hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Processing")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        return hud;
    }

    /**
     * Day of month, then 12-hour hours, minutes and seconds with no AM/PM marker: 3:09:15 PM on
     * the 7th gives 07-03-09-15.
     */
    public String getTimestamp()
    {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd");
        SimpleDateFormat timeFormatter = new SimpleDateFormat("hh-mm-ss");
        return dateFormatter.format(new Date()) + "-" + timeFormatter.format(new Date());
    }

    /**
     * Single centered tip with no listener; it is the last step after showCancelEditTip.
     */
    public void showSimpleTip(Context context, String title, String desc, View view)
    {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .build()
                .show();
    }

    /**
     * Tip on view; dismissing it opens showSimpleTip over view2 with the cancel_edit strings.
     */
    public void showCancelEditTip(Context context, String title, String desc, View view, View view2)
    {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        showSimpleTip(context,
                            context.getResources().getString(R.string.cancel_edit),
                            context.getResources().getString(R.string.cancel_edit1), view2);
                    }
                })
                .build()
                .show();
    }

    /**
     * Last step after showSaveImageTip: highlights its fourth view argument and sets no listener,
     * so the chain stops here.
     */
    public void showTipAt(Context context, String title, String desc, View view3, View view2, View view, View view4)
    {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view4) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .build()
                .show();
    }

    /**
     * Highlights its second view argument; on dismissal passes all five views in the same order to
     * showDeleteImageTip, which highlights the fifth.
     */
    public void showEditImageTip(Context context, String title, String desc, View view4, View view3, View view2, View view, View view5) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view3) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showDeleteImageTip(context, context.getResources().getString(R.string.edit_image), context.getResources().getString(R.string.edit_image1), view4, view3, view2, view, view5);
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows view only while a connected network exists, else GONE so it takes no layout space; it
     * is checked once per call, not on later changes, and a null view is ignored.
     */
    public void setVisibilityByNetwork(View view, Context context) {
        if (view == null) return;

        boolean isNetworkAvailable = ImageHelper.getInstance().isNetworkAvailable(context);

        if (isNetworkAvailable) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * True only when an active network exists and reports connected; a null context, no active
     * network, or any exception such as a null ConnectivityManager gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        if(context == null) return false;

        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same single centered tip as showTip, with no follow-up.
     */
    public void showInfoTip(Context context, String title, String desc, View view)
    {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .build()
                .show();
    }

    /**
     * Start of the second chain: this tip on view4, then showSaveImageStorageTip on view3,
     * showCancelEditTip on view2, and showSimpleTip on view.
     */
    public void showEraseRestoreTip(Context context, String title, String desc, View view4, View view3, View view2, View view) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view4) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showSaveImageStorageTip(context, context.getResources().getString(R.string.erase_restore_image), context.getResources().getString(R.string.erase_restore_image1), view3, view2, view);
                    }
                })
                .build()
                .show();
    }

    /**
     * Highlights its fifth view argument; on dismissal passes the first four to showSaveImageTip,
     * which highlights the third of them.
     */
    public void showDeleteImageTip(Context context, String title, String desc, View view4, View view3, View view2, View view, View view5) {
        new GuideView.Builder(context)
                .setTitle(title)
                .setContentText(desc)
                .setGravity(Gravity.center)
                .setTargetView(view5) // The view to show around
                .setDismissType(DismissType.anywhere) //Enable or disable tap to dismiss or Specific View ID
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.SERIF)
                .setContentTypeFace(Typeface.SERIF)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view1) {
                        showSaveImageTip(context, context.getResources().getString(R.string.delete_image), context.getResources().getString(R.string.delete_image1), view4, view3, view2, view);
                    }
                })
                .build()
                .show();
    }
}
