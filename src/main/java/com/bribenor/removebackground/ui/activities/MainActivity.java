/*
 * Removes the background of a chosen photo and lets the user refine and re-background the cut-out.
 * A sample resource, a camera shot or a picked image becomes inputBitmap. On an RxJava io thread
 * it is scaled to the segmenter's input size, segmented into a mask, softened, scaled back and
 * applied to produce resultBitmap. On the main thread the original and the result are written as
 * PNG files, recorded as a PathModel row, and the saved list is reloaded through AsyncTasks.
 * Opening a saved pair shows the result in an editor, where erase and restore strokes are drawn
 * through brushCanvas into drawingBitmap with bounded undo and redo, and a photo, colour or
 * blurred backdrop is set behind it. Many fields (inputBitmap, resultBitmap, savedImages, the
 * stroke stacks) are shared across these steps, so each flow runs in a fixed order: load, process,
 * save, reload.
 */
package com.bribenor.removebackground.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.adapters.BGBlurAdapter;
import com.bribenor.removebackground.adapters.BGColorAdapter;
import com.bribenor.removebackground.adapters.BGPhotoAdapter;
import com.bribenor.removebackground.adapters.ImagesListingAdapter;
import com.bribenor.removebackground.adapters.SamplePhotoAdapter;
import com.bribenor.removebackground.bottomsheet.BottomSheetDialogg;
import com.bribenor.removebackground.customview.BrushImageView;
import com.bribenor.removebackground.customview.TouchImageView;
import com.bribenor.removebackground.db.DatabaseManager;
import com.bribenor.removebackground.db.PathModel;
import com.bribenor.removebackground.b.SampleData;
import com.bribenor.removebackground.b.SizedLabel;
import com.bribenor.removebackground.segmentation.BitmapScaler;
import com.bribenor.removebackground.segmentation.BitmapUtils;
import com.bribenor.removebackground.segmentation.Segmenter;
import com.bribenor.removebackground.segmentation.SegmenterFactory;
import com.bribenor.removebackground.utils.ImageHelper;
import com.bribenor.removebackground.utils.MyApplication;
import com.bribenor.removebackground.utils.ResultCallback;
import com.bribenor.removebackground.utils.ValueCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * Implements the bottom sheet's listener, so onSourceSelected receives the chosen source;
 * launchPendingSource then matches it against "camera" and "gallery".
 */
public class MainActivity extends AppCompatActivity implements BottomSheetDialogg.ImageSourceListener {


    /**
     * Holds the last decoded sample resource, so it can be recycled when another sample is picked
     * or when the activity is destroyed.
     */
    Bitmap sampleBitmap;
    @BindView(R.id.ivUndo)
    ImageView ivUndo;
    @BindView(R.id.ivRedo)
    ImageView ivRedo;
    @BindView(R.id.brushContainingView)
    BrushImageView brushImageView;
    @BindView(R.id.drawingImageView)
    TouchImageView touchImageView;
    @BindView(R.id.editLayout)
    RelativeLayout editLayout;
    @BindView(R.id.editMainLayout)
    RelativeLayout editMainLayout;
    /**
     * The original image of the pair being edited, decoded in onUpdate; patternShader wraps it
     * with CLAMP tiling so that restore strokes paint original pixels back at the same bitmap
     * coordinates.
     */
    Bitmap patternBitmap;
    BitmapShader patternShader;
    /**
     * Both are owned by the blur adapter's callback: decodedBitmap is the decoded result file and
     * blurredBitmap its blurred copy shown as the backdrop; both are recycled before each new pick
     * and in onDestroy.
     */
    Bitmap blurredBitmap, decodedBitmap;
    @BindView(R.id.editParentLayout)
    RelativeLayout editParentLayout;
    @BindView(R.id.editChildLayout)
    RelativeLayout editChildLayout;
    /**
     * Five SizedLabel entries built by BlurGenerationTask, one for each radius in blurRadii, all
     * pointing at the same original path.
     */
    ArrayList<SizedLabel> blurImages;
    @BindView(R.id.adContainerView)
    RelativeLayout adContainerView;
    /**
     * The transparent-trimmed result from trimResultBitmap; saveEditedImages uses it only to tell
     * success (non-null) from failure (null) and then recycles it.
     */
    Bitmap processedBitmap;
    @BindView(R.id.rvSampleImages)
    RecyclerView rvSampleImages;
    SamplePhotoAdapter sampleAdapter;
    @BindView(R.id.tvErase)
    TextView tvErase;
    @BindView(R.id.tvRestore)
    TextView tvRestore;
    @BindView(R.id.tvNoDataAvailble)
    TextView tvNoDataAvailble;
    @BindView(R.id.tvUploadImage)
    TextView tvUploadImage;
    @BindView(R.id.llayoutNoImage)
    LinearLayout llayoutNoImage;
    @BindView(R.id.llayoutEdit)
    LinearLayout llayoutEdit;
    @BindView(R.id.ivEditLayoutClose)
    ImageView ivEditLayoutClose;
    @BindView(R.id.ivEditLayoutSave)
    ImageView ivEditLayoutSave;
    @BindView(R.id.ivPrivacyPolicy)
    ImageView ivPrivacyPolicy;
    @BindView(R.id.llayoutSelectImageText)
    LinearLayout llayoutSelectImageText;
    /**
     * The file written by saveBitmapToGallery on releases before Android Q, later handed to the
     * share screen.
     */
    File savedFile;
    @BindView(R.id.tvUploadAnother)
    TextView tvUploadAnother;
    @BindView(R.id.rvImageListing)
    RecyclerView rvImageListing;
    @BindView(R.id.ivEditLayoutImage)
    ImageView ivEditLayoutImage;
    /**
     * Created once by setupImagesList; later reloads only replace its data through setImages.
     */
    ImagesListingAdapter imagesAdapter;
    /**
     * Reported by the adapter through onSingle; the first-run tip after a save anchors to its
     * views, so it must have been set before that tip runs.
     */
    ImagesListingAdapter.ViewHolder selectedViewHolder;
    @BindView(R.id.llayoutEraseRestore)
    LinearLayoutCompat llayoutEraseRestore;
    @BindView(R.id.llayoutBackground)
    LinearLayoutCompat llayoutBackground;
    @BindView(R.id.lleditTop)
    LinearLayoutCompat lleditTop;
    @BindView(R.id.llayoutBrush)
    LinearLayout llayoutBrush;
    @BindView(R.id.llayoutUploadImage)
    LinearLayout llayoutUploadImage;
    @BindView(R.id.rLayoutEditBottom)
    RelativeLayout rLayoutEditBottom;
    @BindView(R.id.rLayoutTopBar)
    RelativeLayout rLayoutTopBar;
    @BindView(R.id.topBarEditLayout)
    RelativeLayout topBarEditLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(R.id.eraseTopBar)
    RelativeLayout eraseTopBar;
    @BindView(R.id.tvBackground)
    TextView tvBackground;
    @BindView(R.id.tvEraseRestore)
    TextView tvEraseRestore;
    @BindView(R.id.rvBgPhoto)
    RecyclerView rvBgPhoto;
    @BindView(R.id.rvBgColor)
    RecyclerView rvBgColor;
    @BindView(R.id.rvBgBlur)
    RecyclerView rvBgBlur;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvClose)
    TextView tvClose;
    /**
     * Absolute path of the last camera target file, set by createImageFile.
     */
    String currentPhotoPath;
    /**
     * Requested together; onRequestPermissionsResult proceeds only when both result entries
     * (indexes 0 and 1) are granted.
     */
    private String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Remembers the source across a permission request, so launchPendingSource can run it once the
     * grant arrives.
     */
    private String pendingSource = "";
    /**
     * FileProvider URI handed to the camera as EXTRA_OUTPUT; request 1002 reads the image back
     * from here because the camera writes to this file rather than returning it in the result
     * intent.
     */
    Uri photoUri;
    /**
     * App-specific pictures directory that receives the saved original/result PNG pairs.
     */
    File picturesDir;
    /**
     * Shared between the UI thread and the io thread: inputBitmap must be set before processing
     * starts, and both are recycled and nulled once their PNGs are written.
     */
    Bitmap inputBitmap, resultBitmap;
    /**
     * Newest-first copy of the database rows (getAll reversed); list positions reported by the
     * adapter index into this list.
     */
    List<PathModel> savedImages;
    /**
     * Size of inputBitmap after any EXIF rotation; removeBackground derives the segmenter scale
     * from the larger of the two.
     */
    private int imageWidth;
    private int imageHeight;
    AdView adView;
    KProgressHUD progressHud;
    boolean busy = false;
    /**
     * One radius per blur thumbnail; BlurGenerationTask reads exactly indexes 0 to 4.
     */
    float[] blurRadii = new float[]{1, 3, 15, 20, 25};

    /**
     * Set by the first back press on the main screen and cleared 2000 ms later; a second press
     * inside that window exits.
     */
    boolean exitPending = false;
    BGPhotoAdapter photoAdapter;
    BGColorAdapter colorAdapter;
    BGBlurAdapter blurAdapter;

    /**
     * Becomes true once any point of the current stroke maps strictly inside the drawing bitmap;
     * strokes that never do are not committed to history.
     */
    private boolean strokeInside;
    /**
     * Brush width in bitmap pixels for the current stroke, fixed at stroke start as brushSize /
     * zoom; for example 70 / 2.0 gives 35.
     */
    private int brushWidthPx;
    /**
     * Draws into drawingBitmap, the bitmap shown by touchImageView; recreated by showEditBitmap
     * for each new edit.
     */
    private Canvas brushCanvas;
    /**
     * baseBitmap is the image beneath the undo history (strokes older than the undo limit are
     * baked into it), editBitmap is the mutable copy of the loaded result, and drawingBitmap is
     * what is displayed and painted.
     */
    private Bitmap baseBitmap, editBitmap, drawingBitmap;
    /**
     * After this many move events a stroke counts as committed to drawing, and a second finger no
     * longer cancels it for zooming.
     */
    private int maxStrokePoints = 20; // while drawing
    /**
     * Move events seen in the current stroke, capped at maxStrokePoints; reset on every down and
     * up.
     */
    private int strokePointCount;
    private float touchX;
    private float touchY;
    private boolean brushLimitReached;
    /**
     * Vertical lift in screen pixels between the finger and the stroke, set from seekBarBrushAlpha
     * (0 to 350), so the finger doesn't cover the spot being edited.
     */
    private int brushOffset = 0;
    private int editHeight;
    private int editWidth;
    int editParentHeight, editParentWidth;
    /**
     * Undo depth; when an eleventh stroke is committed, the oldest is painted permanently into
     * baseBitmap.
     */
    private int maxUndoSteps = 10;
    /**
     * Display size in pixels, read once in initScreenSize and used to size the edit area.
     */
    private Point screenSize;
    boolean ready;

    /**
     * One ButterKnife click handler dispatched by view id. The erase/restore mode is not kept in a
     * field: it is read back from tvErase and tvRestore text colours elsewhere, so setting those
     * colours is what switches the mode.
     */
    @OnClick({R.id.ivEditLayoutSave, R.id.tvRestore, R.id.tvErase, R.id.tvEraseRestore, R.id.tvBackground, R.id.ivUndo, R.id.ivRedo, R.id.tvClose,R.id.tvUploadImage,R.id.ivEditLayoutClose,R.id.ivPrivacyPolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEditLayoutSave:
                Bitmap scanBitmap = null;
                // Hides the brush cursor so the snapshot below doesn't include it, and records
                // that it was hidden so onResume shows it again after the share screen returns.
                if (brushImageView.getVisibility() == View.VISIBLE) {
                    brushImageView.setVisibility(View.GONE);
                    MyApplication.putBoolean("brush_image_view_status", true);
                }
                // Renders editChildLayout, which holds both the backdrop and the edited image,
                // into one bitmap; if that fails, scanBitmap stays null and SaveBitmapTask writes
                // nothing but still shows and dismisses the progress HUD.
                if (ImageHelper.getInstance().viewToBitmap(editChildLayout) != null) {
                    scanBitmap = ImageHelper.getInstance().viewToBitmap(editChildLayout);
                }
                new SaveBitmapTask(scanBitmap).execute();

                break;
            // Selects restore mode for later strokes; commitStroke and the touch listener compare
            // these colours to appToggleColor.
            case R.id.tvRestore:
                tvRestore.setTextColor(ContextCompat.getColor(this, R.color.appToggleColor));
                tvErase.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                break;
            case R.id.tvErase:
                tvErase.setTextColor(ContextCompat.getColor(this, R.color.appToggleColor));
                tvRestore.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                break;
            // Switches to the erase/restore panel and installs EraseTouchListener, so touches on
            // the image draw strokes instead of going straight to the TouchImageView.
            case R.id.tvEraseRestore:
                tvEraseRestore.setTextColor(ContextCompat.getColor(this, R.color.appToggleColor));
                tvBackground.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                if (scrollView1.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.GONE);
                    ImageHelper.getInstance().startSlideAnimation(scrollView1, this);
                    scrollView1.setVisibility(View.VISIBLE);
                }
                if (eraseTopBar.getVisibility() == View.GONE) {
                    eraseTopBar.setVisibility(View.VISIBLE);
                }
                if (brushImageView.getVisibility() == View.GONE) {
                    brushImageView.setVisibility(View.VISIBLE);
                }
                touchImageView.setOnTouchListener(new EraseTouchListener());
                break;
            // Switches back to the background panel and removes the touch listener, which ends
            // stroke drawing until the erase panel is opened again.
            case R.id.tvBackground:
                tvBackground.setTextColor(ContextCompat.getColor(this, R.color.appToggleColor));
                tvEraseRestore.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
                if (scrollView.getVisibility() == View.GONE) {
                    scrollView1.setVisibility(View.GONE);
                    ImageHelper.getInstance().startSlideAnimation(scrollView, this);
                    scrollView.setVisibility(View.VISIBLE);
                }
                if (eraseTopBar.getVisibility() == View.VISIBLE) {
                    eraseTopBar.setVisibility(View.GONE);
                }
                if (brushImageView.getVisibility() == View.VISIBLE) {
                    brushImageView.setVisibility(View.GONE);
                }
                touchImageView.setOnTouchListener(null);
                break;
            case R.id.ivUndo:
                undo();
                break;
            case R.id.ivRedo:
                redo();
                break;
            case R.id.tvClose:
                break;
            case R.id.tvUploadImage:
                showImageSourceSheet();
                break;
            case R.id.ivEditLayoutClose:
                closeEditLayout();
                break;
            case R.id.ivPrivacyPolicy:
                // The intent is started only when some activity resolves ACTION_VIEW, which avoids
                // ActivityNotFoundException on a device with no browser.
                Uri uri = Uri.parse("https://privacy.example/");
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, uri);
                if ((privacyPolicyIntent.resolveActivity(getPackageManager()) != null)) {
                    startActivity(privacyPolicyIntent);
                }

                break;


        }
    }

    /**
     * States of the touch listener: no gesture, drawing a stroke, or passing a multi-finger
     * gesture to the TouchImageView for pinch zoom and pan.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAW = 1;
    private static final int TOUCH_ZOOM = 2;
    private int touchMode;
    /**
     * Brush diameter in screen pixels, kept equal to the size seek bar's progress + 20, which
     * gives 20 to 170.
     */
    private float brushSize = 70;
    @BindView(R.id.seekBarBrushSize)
    SeekBar seekBarBrushSize;
    @BindView(R.id.seekBarBrushAlpha)
    SeekBar seekBarBrushAlpha;
    /**
     * The undo and redo stacks are parallel pairs: undoPaths.get(i) is always replayed with
     * undoWidths.get(i), so every push or pop touches both lists of a pair together.
     */
    private ArrayList<Path> undoPaths = new ArrayList<>(); // list of modifications
    private ArrayList<Path> redoPaths = new ArrayList<>(); // list of undone modifications
    private Vector<Integer> undoWidths = new Vector<>();
    private Vector<Integer> redoWidths = new Vector<>();
    /**
     * The committed strokes that were drawn in restore mode, so that replays paint them back.
     */
    private HashSet<Path> restorePaths = new HashSet<>();
    /**
     * The stroke being drawn, in bitmap coordinates; commitStroke stores this object in history
     * and replaces it, so committed paths are never extended afterwards.
     */
    private Path currentPath;

    /**
     * Copies the finger position, the current offset and half the brush diameter into the cursor
     * view's fields and redraws it; the stroke mapping applies the same offset, so cursor and
     * stroke stay aligned.
     */
    public void updateBrushCursor(float x, float y) {

        brushImageView.offset = this.brushOffset;

        brushImageView.centerX = x;
        brushImageView.centerY = y;

        // cursor radius is half the brush size
        brushImageView.radius = brushSize / 2;

        brushImageView.invalidate();
    }

    /**
     * TouchImageView's zoom factor; screen-to-bitmap mapping divides by it.
     */
    public float getZoomLevel() {
        return touchImageView.getCurrentZoom();
    }

    /**
     * TouchImageView's current translation, subtracted from screen coordinates before dividing by
     * zoom.
     */
    public PointF getTransformOffset() {
        return touchImageView.getTransForm();
    }

    /**
     * Maps the finger to bitmap coordinates as ((screen - translation) / zoom), with y lifted by
     * brushOffset first. Example: zoom 2, translation (-100, -50), finger (300, 400), offset 50
     * gives yPos 350 and a path start of (200, 200).
     */
    private void startStroke(float x, float y) {

        float zoom = getZoomLevel();

        // The stroke lands brushOffset screen pixels above the finger. seekBarBrushAlpha gives it a
        // range of 0 to 350.
        float yPos = y - brushOffset;

        // Any new stroke invalidates the redo history, as with typical editors, so redo can't
        // replay strokes drawn before it onto a changed image.
        if (redoPaths.size() > 0) {
            clearRedoStacks();
        }

        PointF xy = getTransformOffset();

        currentPath.moveTo(
                (int) ((x - xy.x) / zoom),
                (int) ((yPos - xy.y) / zoom));

        // brush width in bitmap coordinates
        brushWidthPx = (int) (brushSize / zoom);
    }

    /**
     * Counts move events toward maxStrokePoints and extends currentPath with a straight segment to
     * the mapped point; bmp is used only for the inside test.
     */
    private void addStrokePoint(Bitmap bmp, float x, float y) {

        if (strokePointCount < maxStrokePoints) {
            strokePointCount++;

            if (strokePointCount == maxStrokePoints) {
                brushLimitReached = true;
            }
        }

        float zoom = getZoomLevel();

        float yPos = y - brushOffset;

        PointF xy = getTransformOffset();

        // Same mapping as startStroke, including the brushOffset lift on y.
        int tx = (int) ((x - xy.x) / zoom);
        // Float results are truncated to int, so at zoom 3 a finger moving 2 screen pixels can map
        // to the same bitmap pixel.
        int ty = (int) ((yPos - xy.y) / zoom);

        // the stroke only counts once it touches the bitmap
        if (!strokeInside && tx > 0 && tx < bmp.getWidth() && ty > 0 && ty < bmp.getHeight()) {
            // The bounds are strict on the low side: with a 1000 x 800 bitmap, tx = 0 or ty = 0
            // doesn't count, while (1, 1) to (999, 799) does.
            strokeInside = true;
        }

        currentPath.lineTo(tx, ty);
    }

    /**
     * Pushes the finished stroke and its width onto the undo stacks, recording restore-mode
     * strokes in restorePaths, then starts a fresh Path.
     */
    private void commitStroke() {

        // max undo steps: bake the oldest stroke into the base bitmap and drop it

        if (undoPaths.size() >= maxUndoSteps) {
            // rebuildUndoCanvas paints index 0 into baseBitmap, so it has to run before the
            // removal below; otherwise the oldest stroke would vanish from every later replay.
            rebuildUndoCanvas();

            undoPaths.remove(0);
            undoWidths.remove(0);
        }

        // An empty stack before this push means undo was disabled; redo is disabled here because
        // startStroke has already cleared the redo stacks.
        if (undoPaths.size() == 0) {
            // at least one undo available

            ivUndo.setEnabled(true);
            ivRedo.setEnabled(false);
        }

        undoWidths.add(brushWidthPx);
        undoPaths.add(currentPath);
        // The mode is sampled at commit time, so redrawStrokes and rebuildUndoCanvas later repaint
        // this path with the pattern shader instead of erasing.
        if (tvRestore.getCurrentTextColor() == ContextCompat.getColor(this, R.color.appToggleColor)) {
            restorePaths.add(currentPath);
        }

        // A new object rather than reset(), because the old Path is now referenced by undoPaths
        // and possibly restorePaths.
        currentPath = new Path();
    }

    /**
     * Draws the whole current path, not just the newest segment, on every move; for erasing this
     * is idempotent, as repainted pixels are already clear.
     */
    private void drawEraseStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth(brushWidthPx);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // SRC with a transparent colour writes alpha 0 into the covered pixels, clearing them;
        // under the default SRC_OVER a transparent stroke would leave them unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        brushCanvas.drawPath(currentPath, paint);

        // refresh
        touchImageView.invalidate();
    }

    /**
     * Paints the original image's pixels back along the stroke through patternShader; with no
     * shader the transparent colour under SRC_OVER leaves the bitmap as it was.
     */
    private void drawRestoreStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth(brushWidthPx);

        if (patternShader != null) {
            paint.setShader(patternShader);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        brushCanvas.drawPath(currentPath, paint);

        touchImageView.invalidate();
    }

    /**
     * Moves the newest stroke to the redo stacks and rebuilds the display from baseBitmap.
     * Example: with three strokes, one undo replays only the first two.
     */
    public void undo() {

        int size = undoPaths.size(); // not ever negative
        if (size == 0) {
            return;
        }
        // Disables undo when the stroke being removed is the last one left.
        if (size == 1) {
            ivUndo.setEnabled(false);
        }

        // move the last stroke to the redo stack

        Path p = undoPaths.remove(size - 1);
        int strokeWidth = undoWidths.remove(size - 1);

        redoPaths.add(p);
        redoWidths.add(strokeWidth);

        // enable redo button

        if (!ivRedo.isEnabled()) {
            ivRedo.setEnabled(true);
        }

        // A full replay is needed because erased pixels can't be recovered from drawingBitmap
        // itself, only from baseBitmap.
        redrawStrokes();
    }

    /**
     * Mirror of undo: pops the newest redo stroke back onto the undo stacks and replays
     * everything.
     */
    public void redo() {
        int size = redoPaths.size(); // not ever negative
        if (size == 0) {
            return;
        }
        if (size == 1) {
            ivRedo.setEnabled(false);
        }

        // restore drawing operation from redo stack

        Path p = redoPaths.remove(size - 1);
        int strokeWidth = redoWidths.remove(size - 1);

        undoPaths.add(p);
        undoWidths.add(strokeWidth);

        if (!ivUndo.isEnabled()) {
            ivUndo.setEnabled(true);
        }

        redrawStrokes();
    }

    /**
     * Called when a new stroke starts after one or more undos; the stacks and the button state
     * change together.
     */
    public void clearRedoStacks() {

        ivRedo.setEnabled(false);

        redoPaths.clear();
        redoWidths.clear();
    }

    /**
     * Rebuilds drawingBitmap from scratch: clear, draw baseBitmap, then replay each undo stroke in
     * order. Order matters, since a restore stroke drawn after an erase must bring those pixels
     * back.
     */
    public void redrawStrokes() {
        Paint paint;
        // CLEAR wipes every pixel to transparent, so nothing from the previous display survives
        // into the replay.
        brushCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // start again from the base bitmap
        brushCanvas.drawBitmap(baseBitmap, 0, 0, null);

        // replay the remaining undo strokes
        for (int i = 0; i < undoPaths.size(); i++) {

            // Each stroke keeps the width it was drawn with, independent of the current brush size
            // or zoom.
            int strokeWidth = undoWidths.get(i);

            paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // Erase is the default paint; paths found in restorePaths switch to the pattern shader
            // here.
            matchRestoreStroke(paint, undoPaths.get(i));

            paint.setStrokeWidth(strokeWidth);
            brushCanvas.drawPath(undoPaths.get(i), paint);
        }

        touchImageView.invalidate();
    }

    /**
     * Paints the oldest undo stroke (index 0 only; the loop runs once) permanently into
     * baseBitmap, which requires undoPaths to be non-empty; commitStroke calls it only when the
     * stack holds maxUndoSteps strokes.
     */
    public void rebuildUndoCanvas() {
        Canvas canvas = new Canvas(baseBitmap);
        Paint paint;

        int i = 0;

        {
            // draw the oldest stroke into the base bitmap
            for (; i < 1; i++) {
                int strokeWidth = undoWidths.get(i);

                paint = new Paint();
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                matchRestoreStroke(paint, undoPaths.get(i));

                paint.setStrokeWidth(strokeWidth);

                canvas.drawPath(undoPaths.get(i), paint);
            }

        }
    }

    /**
     * Turns an erase replay paint into drawRestoreStroke's paint when path was drawn in restore
     * mode.
     */
    private void matchRestoreStroke(Paint paint, Path path) {
        // Membership decides the replay style, not the current mode, so a stroke keeps its erase
        // or restore effect after the mode is switched.
        if (restorePaths.contains(path)) {
            paint.setShader(patternShader);
            // Alpha 0 without a shader matches drawRestoreStroke's no-shader case, in which the
            // stroke leaves the pixels unchanged.
            paint.setAlpha(patternShader != null ? 255 : 0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }
    }

    /**
     * Keeps the cursor circle at half the new brush diameter; for example, progress 50 gives
     * brushSize 70 and radius 35.
     */
    public void updateBrushRadius() {

        // update brush indicator to match current brush size

        brushImageView.radius = (brushSize / 2);
        brushImageView.invalidate();
    }

    /**
     * Shifts the cursor by the change in offset rather than recomputing it: an offset going from 0
     * to 50 adds 50 to centerY, and the new offset is stored for the next change.
     */
    public void syncBrushOffset() {
        // move the brush indicator by the change of the vertical offset
        float offset = this.brushOffset - brushImageView.offset;
        brushImageView.centerY += (offset);
        brushImageView.offset = this.brushOffset;
        brushImageView.invalidate();
    }

    /**
     * Creates currentPath and reads the display size before setupSeekBars uses it; onCreate runs
     * this once, before any stroke can start.
     */
    private void initScreenSize() {
        currentPath = new Path();

        Display display = getWindowManager().getDefaultDisplay();

        screenSize = new Point();
        display.getSize(screenSize);

        setupSeekBars();
    }

    /**
     * Sizes the edit area as the screen height minus the three bars' layout heights. Example: 1920
     * - (150 + 120 + 200) = 1450. It then wires both seek bars to the current brush values.
     */
    private void setupSeekBars() {

        // calculate processing area
        View parent = editChildLayout;
        parent.getLayoutParams().height = screenSize.y
                - (
                (rLayoutTopBar.getLayoutParams().height)
                        + (topBarEditLayout.getLayoutParams().height)
                        + (rLayoutEditBottom.getLayoutParams().height));


        editWidth = screenSize.x;
        editChildLayout.getLayoutParams().width = screenSize.x;
        editHeight = editChildLayout.getLayoutParams().height;

        // Size progress 0 to 150 is shifted by 20, so the starting brushSize of 70 shows as
        // progress 50.
        seekBarBrushSize.setMax(150); // brush size range [20, 170]

        seekBarBrushSize.setProgress((int) (brushSize - 20));
        seekBarBrushSize.setOnSeekBarChangeListener(new BrushSizeListener());
        // The offset bar's progress is used directly as brushOffset in pixels.
        seekBarBrushAlpha.setMax(350);

        seekBarBrushAlpha.setProgress(brushOffset);
        seekBarBrushAlpha.setOnSeekBarChangeListener(new BrushOffsetListener());

    }

    /**
     * Returns false at the first permission not granted; with a null context or null array nothing
     * is checked and the result is true.
     */
    public boolean hasPermissions(Context mContext, String... permissions) {
        if (mContext != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void showImageSourceSheet() {
        BottomSheetDialogg bottomSheetDialogFragment = new BottomSheetDialogg();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheet");

    }

    /**
     * Request code 101 marks the image-source request, so the result handler knows to run
     * launchPendingSource.
     */
    @Override
    public void onSourceSelected(String source) {
        pendingSource = source;
        if (hasPermissions(MainActivity.this, storagePermissions)) {
            launchPendingSource();
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, storagePermissions, 101);
        }

    }

    /**
     * Any source other than "camera" or "gallery" (case ignored) does nothing.
     */
    private void launchPendingSource() {
        if (pendingSource.equalsIgnoreCase("camera")) {
            openCamera(this);
        } else if (pendingSource.equalsIgnoreCase("gallery")) {
            openGalleryPicker();
        }
    }

    /**
     * Request code 1001 routes the picked image to loadImageFromUri in onActivityResult.
     */
    private void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
    }

    /**
     * Request code 2001 routes the picked image to the editor backdrop instead of to processing.
     */
    private void openBackgroundPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2001);
    }

    /**
     * Launches the camera only when an app can handle ACTION_IMAGE_CAPTURE and the target file was
     * created; on an IOException the message is toasted and nothing is launched.
     */
    public void openCamera(Context mContext) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(mContext, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            if (photoFile != null) {
                // The authority is the package name plus ".fileProvider", and it must match a
                // provider declared for the app, or getUriForFile throws.
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, 1002);
            }
        }
    }

    /**
     * File.createTempFile inserts a generated unique part between the prefix and ".jpg", so
     * repeated captures never reuse a name; the directory is the app-specific DCIM folder.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_removebg_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Dispatches by request code: 1001 and 1002 end in loadImageFromUri, 2001 sets the backdrop
     * and returns, and any other code returns without action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        // Gallery results need both RESULT_OK and an intent carrying the picked URI.
        if (requestCode == 1001) {
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            uri = Uri.parse(data.getDataString());
        } else if (requestCode == 1002) {
            if (resultCode != RESULT_OK) {
                return;
            }
            uri = photoUri;
        } else {
            if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
                Uri uri1 = data.getData();
                Drawable drawable;

                if (ivEditLayoutImage.getBackground() != null) {
                    ivEditLayoutImage.setBackground(null);
                }
                // Try-with-resources closes the stream; openInputStream's FileNotFoundException is
                // an IOException, so an unreadable pick also falls back to the launcher background
                // drawable.
                try (InputStream stream = MainActivity.this.getContentResolver().openInputStream(uri1)) {
                    drawable = Drawable.createFromStream(stream, String.valueOf(uri1));
                } catch (IOException e) {
                    drawable = MainActivity.this.getResources().getDrawable(R.drawable.ic_launcher_background);
                }
                ivEditLayoutImage.setBackground(drawable);
            }
            return;
        }
        // Only reached for request codes 1001 and 1002; every other branch has returned.
        loadImageFromUri(uri);
    }

    /**
     * Runs the database read in LoadSavedImagesTask, which passes the rows on to showSavedImages.
     */
    private void loadSavedImages() {
        new LoadSavedImagesTask().execute();
    }

    /**
     * With no rows the empty state set up by the layout stays as it is; otherwise the list is
     * bound and the edit controls replace the empty state.
     */
    private void showSavedImages(List<PathModel> images) {
        if (images.size() > 0) {
            setupImagesList(images);
            showEditControls();
            if (tvNoDataAvailble.getVisibility() == View.VISIBLE) {
                tvNoDataAvailble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads all saved pairs off the main thread and hands them to showSavedImages on it; the
     * result is also stored in savedImages, since the adapter callbacks index into that field.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadSavedImagesTask extends AsyncTask<Void, Void, List<PathModel>> {
        @Override
        protected List<PathModel> doInBackground(Void... voids) {
            savedImages = DatabaseManager.getInstance(getApplicationContext()).getDatabase().pathDao().getAll();
            // Reverses getAll's order, so the list shows rows in the opposite order to the one the
            // DAO returns.
            Collections.reverse(savedImages);
            return savedImages;
        }

        @Override
        protected void onPostExecute(List<PathModel> images) {
            super.onPostExecute(images);
            showSavedImages(images);
        }
    }

    /**
     * Decodes the picked image, applies its EXIF rotation and stores the outcome in inputBitmap
     * and imageWidth/imageHeight, then shows the edit controls and starts processing.
     */
    private void loadImageFromUri(Uri uri) {
        // Marks the first-run tip as done, so onCreate won't show the sample-images hint again.
        MyApplication.putString("first_step", "true");
        if (uri != null) {
            InputStream input = null;
            InputStream inputds = null;
            try {
                // The URI is opened twice: decodeStream consumes this first stream, so the EXIF
                // read needs a fresh one.
                input = MainActivity.this.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A null bitmap covers both a stream that couldn't be opened and data that isn't a
            // decodable image.
            Bitmap imageBitmap = BitmapFactory.decodeStream(input);
            // An item that cannot be opened or decoded is refused like an image that can't be
            // processed.
            if (imageBitmap == null) {
                Toast.makeText(this, "Sorry, this image can't be processed,please select another image", Toast.LENGTH_SHORT).show();
                return;
            }
            imageHeight = imageBitmap.getHeight();
            imageWidth = imageBitmap.getWidth();
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputds = this.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Rotation is read from the image's EXIF data; a non-zero angle rotates the pixels so
            // the result is upright regardless of how the camera stored it.
            int rotationAngle = ImageHelper.getInstance().getExifRotation(inputds);
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.preRotate(rotationAngle);
                // Rotation swaps the dimensions for 90 and 270 degrees, so a 4000 x 3000 photo
                // rotated 90 becomes 3000 x 4000, and the fields are updated to match.
                inputBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight, matrix, true);
                imageHeight = inputBitmap.getHeight();
                imageWidth = inputBitmap.getWidth();
            } else {
                inputBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageWidth, imageHeight);
            }
        }
        showEditControls();
        processImageAsync();
    }

    /**
     * Runs on the main thread after removeBackgroundCall. On failure it toasts and dismisses the
     * HUD; on success it writes the original and the untrimmed result as PNGs and starts the
     * database insert, whose task dismisses the HUD later.
     */
    private void saveEditedImages(Boolean ignored) {

        // processedBitmap is null whenever resultBitmap was null, because trimResultBitmap only
        // runs on a non-null result.
        if (processedBitmap == null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            Toast.makeText(this, "Sorry, this image can't be processed,please select another image", Toast.LENGTH_SHORT).show();
            if (processedBitmap != null && !processedBitmap.isRecycled()) {
                processedBitmap.recycle();
                processedBitmap = null;
            }
        } else {
            if (processedBitmap != null && !processedBitmap.isRecycled()) {
                processedBitmap.recycle();
                processedBitmap = null;
            }
            // Names carry System.currentTimeMillis() with "o_" and "r_" prefixes; the two calls
            // can give different values, so the pair is linked only through the database row.
            String originalImageFileName = "o_image" + System.currentTimeMillis() + ".png";
            String originalSavedPath = ImageHelper.getInstance().saveBitmap(picturesDir, originalImageFileName, inputBitmap, Bitmap.CompressFormat.PNG, 100);
            String removedbgImageFileName = "r_image" + System.currentTimeMillis() + ".png";
            String removedBgSavedPath = ImageHelper.getInstance().saveBitmap(picturesDir, removedbgImageFileName, resultBitmap, Bitmap.CompressFormat.PNG, 100);

            // The paths returned by saveBitmap are what get stored, so list items and later
            // reprocessing read these exact files.
            saveImagePair(originalSavedPath, removedBgSavedPath);
        }
        // Both sources are released only after their PNGs have been written above.
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            inputBitmap.recycle();
            inputBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }


    }

    /**
     * Inserts the new pair asynchronously; the task's completion rebinds the list and closes the
     * progress HUD.
     */
    private void saveImagePair(String originalSavedPath, String removedBgSavedPath) {
        new SaveImagePairTask(originalSavedPath, removedBgSavedPath).execute();
    }

    /**
     * Inserts the row and reloads savedImages on a worker thread, then on the main thread rebinds
     * the list, dismisses the HUD and, 500 ms later, shows the second-step tip once.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveImagePairTask extends AsyncTask<Void, Void, Void> {
        String originalPath, resultPath;

        SaveImagePairTask(String originalPath, String resultPath) {
            this.originalPath = originalPath;
            this.resultPath = resultPath;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            PathModel pathModel = new PathModel();
            pathModel.setOriginalPath(originalPath);
            pathModel.setRemovedbgPath(resultPath);
            // The insert and the reload run in the same background call, so the reloaded list
            // already contains the new row.
            DatabaseManager.getInstance(getApplicationContext()).getDatabase().pathDao().insert(pathModel);
            reloadSavedImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (tvNoDataAvailble.getVisibility() == View.VISIBLE) {
                tvNoDataAvailble.setVisibility(View.GONE);
            }
            // setupImagesList uses the freshly reloaded savedImages field, and the argument here
            // is that same list.
            setupImagesList(savedImages);
            // The 500 ms delay gives the list time to lay out its rows before the tip is attached
            // to a row's views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // && binds tighter than ||, so this reads (API 17+ and destroyed) or
                    // finishing; either case skips showing the tip on a closing activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed() || isFinishing()) {
                        return;
                    } else {
                        // The stored "second_step" flag makes the original/result tip appear only
                        // once per installation.
                        if (!MyApplication.getString("second_step").equalsIgnoreCase("true")) {
                            ImageHelper.getInstance().showOriginalImageTip(MainActivity.this, getResources().getString(R.string.select_image), getResources().getString(R.string.select_image1),
                                    tvUploadImage, selectedViewHolder.tvOriginalImage, selectedViewHolder.tvRemovedBgImage, selectedViewHolder.ivClose, selectedViewHolder.tvDownload, selectedViewHolder.ivEdit);
                            MyApplication.putString("second_step", "true");
                        }
                    }
                }
            }, 500);

            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }
    }

    /**
     * Replaces savedImages with a fresh newest-first list from the database; it runs inside
     * background tasks, and the adapter only sees the new list when setupImagesList passes it on.
     */
    private void reloadSavedImages() {
        // Clearing empties the old list object in place before the field points at the new one.
        if (savedImages.size() > 0) {
            savedImages.clear();
        }
        // Assigning the DAO result means savedImages is a different list object after each reload.
        savedImages = DatabaseManager.getInstance(getApplicationContext()).getDatabase().pathDao().getAll();
        Collections.reverse(savedImages);
    }

    /**
     * Reloads the list after a reprocess has overwritten existing files; no rows change.
     */
    private void refreshSavedImagesAsync() {
        new RefreshSavedTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    class RefreshSavedTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            reloadSavedImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            setupImagesList(savedImages);
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
        }
    }

    /**
     * pos must index the same item in savedImages when the task completes, because the removal and
     * file deletions there use it.
     */
    private void deleteSavedImage(PathModel model, int pos) {
        new DeleteSavedTask(model, pos).execute();
    }

    /**
     * Deletes the row on a worker thread, then on the main thread deletes both files, removes the
     * item from savedImages and refreshes the adapter.
     */
    @SuppressLint("StaticFieldLeak")
    class DeleteSavedTask extends AsyncTask<Void, Void, Void> {
        PathModel model;
        int pos;

        DeleteSavedTask(PathModel model, int pos) {
            this.model = model;
            this.pos = pos;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Deletes by the model taken from savedImages at click time.
            DatabaseManager.getInstance(getApplicationContext()).getDatabase().pathDao().delete(model);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Paths are read from savedImages before removal, so both files of the pair are
            // deleted from disk.
            String originalPath = savedImages.get(pos).getOriginalPath();
            deleteImageFile(originalPath);
            String removedbgPath = savedImages.get(pos).getRemovedbgPath();
            deleteImageFile(removedbgPath);
            savedImages.remove(pos);
            imagesAdapter.notifyDataSetChanged();
            // When the last pair is removed the screen goes back to its empty state.
            if (savedImages.size() == 0) {
                showEmptyState();
                savedImages.clear();
            }
        }
    }

    /**
     * A missing file is skipped quietly; otherwise the outcome of delete() is logged.
     */
    private void deleteImageFile(String originalPath) {
        File file = new File(originalPath);
        boolean deleted = false;
        if (file.exists()) {
            deleted = file.delete();
            Log.e("file", deleted ? "file deleted" : "file not deleted");
        }
    }

    private void createProgressHud() {
        progressHud = ImageHelper.getInstance().createProgressHud(this);
    }

    /**
     * String concatenation turns a null message into the text "null", so the toast always has some
     * text.
     */
    private void showErrorToast(Throwable e) {
        Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same toast as showErrorToast; both error paths end in a short toast of the throwable's
     * message.
     */
    private void showError(Throwable e) {
        Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void handleError(Throwable e) {
        showError(e);
    }

    private void handleErrorMessage(Throwable e) {
        showErrorToast(e);
    }

    /**
     * Reprocesses an already saved original and overwrites both existing files instead of adding a
     * row; unlike processImageAsync it doesn't trim the result.
     */
    private void processImageFiles(String originalPath, String resultPath) {
        progressHud.show();
        // Single.fromCallable rejects a null return, which is why the callables return a Boolean
        // even though subscribers ignore it.
        Single.fromCallable(() -> removeBackgroundOnly())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((b) -> saveResultImages(originalPath, resultPath, b), (e) -> handleErrorMessage(e));
    }

    /**
     * Segmentation and trimming run on the io scheduler and the save step on the main thread;
     * success is judged from processedBitmap, not from the emitted value.
     */
    private void processImageAsync() {
        progressHud.show();
        // An exception thrown inside removeBackgroundCall arrives at handleError as a toast.
        Single.fromCallable(() -> removeBackgroundCall())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((b) -> saveEditedImages(b), (e) -> handleError(e));
    }

    /**
     * Writes over the paths the pair already uses, frees both bitmaps and reloads the list so the
     * rows pick up the new files.
     */
    private void saveResultImages(String originalPath, String resultPath, Boolean ignored) {
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }

        ImageHelper.getInstance().saveBitmap(originalPath, inputBitmap, Bitmap.CompressFormat.PNG, 100);
        ImageHelper.getInstance().saveBitmap(resultPath, resultBitmap, Bitmap.CompressFormat.PNG, 100);

        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            inputBitmap.recycle();
            inputBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        // The row count is unchanged; the refresh just rebinds and closes any HUD left open.
        refreshSavedImagesAsync();
    }

    /**
     * Produces resultBitmap by scaling inputBitmap so its longer side fits the segmenter input,
     * segmenting, cropping the padded output back to the scaled image, blurring the mask, scaling
     * it to full size and masking the input. Each intermediate is recycled as soon as the next
     * step has used it.
     */
    private void removeBackground() {
        Segmenter segmenter = SegmenterFactory.getInstance();
        int targetSize = segmenter.getInputSize();
        // Example: a 4000 x 3000 image with an input size of 512 gives scale 0.128 and a scaled
        // size of 512 x 384.
        float scale = (float) targetSize / Math.max(imageWidth, imageHeight);
        int scaledWidth = Math.round(imageWidth * scale);
        int scaledHeight = Math.round(imageHeight * scale);

        // inputBitmap itself is not changed; only the scaled copy is recycled after segmentation.
        Bitmap scaledInput = BitmapScaler.scale(inputBitmap, scaledWidth, scaledHeight);
        Bitmap raw = segmenter.segment(scaledInput);
        if (scaledInput != null && !scaledInput.isRecycled()) {
            scaledInput.recycle();
        }

        if (raw != null) {
            // Takes the centred part of the output; if the output is 512 x 512 for a 512 x 384
            // input, cropLeft is 0 and cropTop is (512 - 384) / 2 = 64.
            int cropLeft = (raw.getWidth() - scaledWidth) / 2;
            int cropTop = (raw.getHeight() - scaledHeight) / 2;
            Bitmap scaledMask = BitmapUtils.cropBitmap(raw, cropLeft, cropTop, scaledWidth, scaledHeight);
            if (raw != null && !raw.isRecycled()) {
                raw.recycle();
            }

            // Blurring the small mask softens its edges before it is enlarged, so the cut-out
            // border isn't hard-edged.
            Bitmap trimmedMask = ImageHelper.getInstance().blurBitmap(scaledMask, this);
            if (scaledMask != null && !scaledMask.isRecycled()) {
                scaledMask.recycle();
            }
            // Brings the mask back to the exact size of inputBitmap, which maskBitmap needs to
            // line the two up.
            Bitmap mask = BitmapUtils.scaleAndCrop(trimmedMask, imageWidth, imageHeight);
            if (trimmedMask != null && !trimmedMask.isRecycled()) {
                trimmedMask.recycle();
            }

            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
                resultBitmap = null;
            }
            // The masked copy of the full-size input becomes the result; the previous result was
            // released just above.
            resultBitmap = ImageHelper.getInstance().maskBitmap(inputBitmap, mask);
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }
        } else {
            // A null result makes trimResultBitmap skip, so processedBitmap stays null and
            // saveEditedImages reports the image as unprocessable.
            resultBitmap = null;
        }
    }

    /**
     * Starts segmenter initialization in the background at startup; its Boolean result is not
     * read.
     */
    private void prepareRemover() {
        new RemoverCheckTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    private class RemoverCheckTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a worker thread, so a slow model setup doesn't block onCreate.
            return SegmenterFactory.getInstance().initialize(MainActivity.this);
        }
    }

    /**
     * Refreshes the dimensions that removeBackground scales from, then reprocesses into the given
     * file paths.
     */
    private void setBitmapAndProcess(Bitmap bitmap, String originalPath, String resultPath) {
        if (bitmap != null) {
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();

        }
        processImageFiles(originalPath, resultPath);
    }


    /**
     * Writes a bitmap to the public gallery on a worker thread behind the progress HUD, then
     * recycles it; a write failure is only printed, and the HUD is still dismissed.
     */
    @SuppressLint("StaticFieldLeak")
    private class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
        Bitmap bm;

        SaveBitmapTask(Bitmap scanBitmap) {
            this.bm = scanBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here on the main thread; onPostExecute dismisses it whatever happened during
            // the save.
            progressHud.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String timestamp = ImageHelper.getInstance().getTimestamp();
            String timeStampImgName = "IMG_" + timestamp;
            try {
                // A null bitmap (a failed snapshot or decode) skips the write and the share
                // screen.
                if (bm != null) {
                    saveBitmapToGallery(bm, timeStampImgName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The bitmap belongs to this task, so it is released once the write has finished.
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
                bm = null;
            }
            progressHud.dismiss();
        }
    }

    /**
     * On Android Q and later the PNG goes in through MediaStore under a Pictures subfolder; on
     * older releases it is written to the same folder in public storage. Either way the media
     * scanner is told and the share screen opens with the path and URI.
     */
    private void saveBitmapToGallery(Bitmap bitmap, String timeStampImgName) throws IOException {
        if (bitmap == null) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStampImgName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // The same folder name is used in the pre-Q branch, so both branches save into one
            // Pictures subfolder.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + "Remove.ai");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream fos = resolver.openOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // Rebuilt from the values just inserted: relative path + "/" + display name + ".png".
            String root = contentValues.get(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + contentValues.get(MediaStore.MediaColumns.DISPLAY_NAME) + ".png";
            ImageHelper.getInstance().scanMediaFile(this, root);
            // Called from doInBackground; openShare posts the launch to the UI thread.
            openShare(root, imageUri);
        } else {
            // Pre-Q storage: the folder under public Pictures is created on first use.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Remove.ai");
            if (!file.exists()) {
                file.mkdirs();
            }
            savedFile = new File(file + "/" + timeStampImgName + ".png");
            FileOutputStream out = null;
            try {
                // The PNG is compressed into memory first and then written to the file in one
                // call.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                out = new FileOutputStream(savedFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byte[] byteArray = bytes.toByteArray();
                out.write(byteArray);
                out.flush();
                out.close();
                bytes.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write leaves no image to share.
                out.close();
                return;
            }
            // Reached only after a successful write, since both catch blocks return.
            ImageHelper.getInstance().scanMediaFile(this, savedFile.getPath());
            openShare(savedFile.getPath(), Uri.fromFile(savedFile));
        }
    }

    /**
     * Starts ShareActivity with the saved path and the URI as a string; runOnUiThread is needed
     * because the callers run on a worker thread.
     */
    private void openShare(String savedImagePath, Uri imageUri) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                        intent.putExtra("savedImagePath", savedImagePath);
                        intent.putExtra("savedImageUri", imageUri.toString());
                        startActivity(intent);
                    }
                }
        );

    }

    /**
     * The io-thread work of processImageAsync: segmentation, then trimming. It always returns
     * false, a value used only because the Single can't emit null.
     */
    private Boolean removeBackgroundCall() {
        removeBackground();
        trimResultBitmap();
        return false;
    }

    /**
     * Trimming only happens on a successful result; processedBitmap keeps its previous value
     * otherwise.
     */
    private void trimResultBitmap() {
        if (resultBitmap != null) {
            processedBitmap = ImageHelper.getInstance().trimTransparent(resultBitmap);
        }
    }

    /**
     * The reprocess variant: resultBitmap keeps its full size, so the overwritten result file has
     * the same dimensions as the original.
     */
    private Boolean removeBackgroundOnly() {
        removeBackground();

        return false;
    }

    /**
     * Empty-list layout: 40 px top margin for the upload bar, intro texts and privacy icon shown,
     * edit list and "upload another" hidden.
     */
    private void showEmptyState() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llayoutUploadImage.getLayoutParams();
        params.setMargins(0, 40, 0, 0);
        llayoutUploadImage.setLayoutParams(params);
        if (llayoutSelectImageText.getVisibility() == View.GONE) {
            llayoutSelectImageText.setVisibility(View.VISIBLE);
        }
        if (ivPrivacyPolicy.getVisibility() == View.GONE) {
            ivPrivacyPolicy.setVisibility(View.VISIBLE);
        }
        if (llayoutNoImage.getVisibility() == View.GONE) {
            llayoutNoImage.setVisibility(View.VISIBLE);
        }
        if (llayoutEdit.getVisibility() == View.VISIBLE) {
            llayoutEdit.setVisibility(View.GONE);
        }
        if (tvUploadAnother.getVisibility() == View.VISIBLE) {
            tvUploadAnother.setVisibility(View.GONE);
        }
        if (tvNoDataAvailble.getVisibility() == View.GONE) {
            tvNoDataAvailble.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opposite of showEmptyState: 10 px top margin, intro texts hidden, edit list and "upload
     * another" shown.
     */
    private void showEditControls() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llayoutUploadImage.getLayoutParams();
        params.setMargins(0, 10, 0, 0);
        llayoutUploadImage.setLayoutParams(params);
        if (llayoutSelectImageText.getVisibility() == View.VISIBLE) {
            llayoutSelectImageText.setVisibility(View.GONE);
        }
        if (ivPrivacyPolicy.getVisibility() == View.VISIBLE) {
            ivPrivacyPolicy.setVisibility(View.GONE);
        }
        if (llayoutNoImage.getVisibility() == View.VISIBLE) {
            llayoutNoImage.setVisibility(View.GONE);
        }
        if (llayoutEdit.getVisibility() == View.GONE) {
            llayoutEdit.setVisibility(View.VISIBLE);
        }
        if (tvUploadAnother.getVisibility() == View.GONE) {
            tvUploadAnother.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each blur pick decodes the file named by the item's label and blurs it with that item's
     * radius; the previous blurred and decoded bitmaps are recycled before the new ones are made.
     */
    private void setupBlurAdapter(ArrayList<SizedLabel> blurImages, String resultPath) {

        blurAdapter = new BGBlurAdapter(blurImages, resultPath, this, new ResultCallback() {
            @Override
            public void onResult(Object position, Object label) {

                int pos = (int) position;
                String currentPath = String.valueOf(label);
                if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                    blurredBitmap.recycle();
                    blurredBitmap = null;
                }
                if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                    decodedBitmap.recycle();
                    decodedBitmap = null;
                }
                // The label is the file path the adapter reports for the picked item.
                decodedBitmap = BitmapFactory.decodeFile(currentPath);
                // The radius comes from blurImages at the same position, one of 1, 3, 15, 20 or
                // 25.
                blurredBitmap = ImageHelper.getInstance().blurBitmapWithRadius(decodedBitmap, MainActivity.this, blurImages.get(pos).radius);
                BitmapDrawable drawable = null;
                if (ivEditLayoutImage.getBackground() != null) {
                    ivEditLayoutImage.setBackground(null);
                }
                if (blurImages.size() > 0) {
                    drawable = new BitmapDrawable(getResources(), blurredBitmap);
                }
                ivEditLayoutImage.setBackground(drawable);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvBgBlur.setLayoutManager(layoutManager);
        rvBgBlur.setAdapter(blurAdapter);
    }

    /**
     * Creates the adapter and its callbacks only on the first call; later calls pass the current
     * savedImages to the existing adapter.
     */
    private void setupImagesList(List<PathModel> images) {
        if (imagesAdapter == null) {
            imagesAdapter = new ImagesListingAdapter(images, MainActivity.this, new ValueCallback() {
                @Override
                public void onSingle(Object currentViewHolder) {
                    // The last reported row holder, used to anchor the first-run tip after a save.
                    selectedViewHolder = (ImagesListingAdapter.ViewHolder) currentViewHolder;
                }

                // onPair is the delete request; the position is looked up in savedImages, so that
                // list must match what the adapter shows.
                @Override
                public void onPair(Object position, Object o) {
                    int pos = (int) position;
                    PathModel model = savedImages.get(pos);
                    deleteSavedImage(model, pos);
                }

                // onTriple reprocesses a saved pair: first is the original file path, second the
                // result path and third the original bitmap.
                @Override
                public void onTriple(Object first, Object second, Object third) {
                    Bitmap orginalBitmap = (Bitmap) third;
                    String originalPath = String.valueOf(first);
                    String resultPath = String.valueOf(second);
                    // setBitmapAndProcess reads its dimensions, and removeBackground works from
                    // inputBitmap.
                    inputBitmap = Bitmap.createBitmap(orginalBitmap, 0, 0, orginalBitmap.getWidth(), orginalBitmap.getHeight());
                    setBitmapAndProcess(inputBitmap, originalPath, resultPath);
                }

                // onQuad downloads one side of a pair; third and fourth are the two sides' text
                // colours, and the side showing appToggleColor is the one saved.
                @Override
                public void onQuad(Object first, Object second, Object third, Object fourth) {
                    int originalColor = (int) third;
                    int resultColor = (int) fourth;
                    if (originalColor == ContextCompat.getColor(MainActivity.this, R.color.appToggleColor)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(first));
                        new SaveBitmapTask(bitmap).execute();
                    } else if (resultColor == ContextCompat.getColor(MainActivity.this, R.color.appToggleColor)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(second));
                        new SaveBitmapTask(bitmap).execute();
                    }
                }

                // onUpdate opens the editor: the original becomes the restore pattern, the result
                // is loaded for drawing, the three backdrop pickers are bound and the
                // erase/restore tip is shown once.
                @Override
                public void onUpdate(Object originalPath, Object resultPath) {
                    if (patternBitmap != null && !patternBitmap.isRecycled()) {
                        patternBitmap.recycle();
                        patternBitmap = null;
                    }

                    // The restore shader must exist before any restore stroke; it is rebuilt for
                    // every pair, so restored pixels always come from this pair's original.
                    patternBitmap = BitmapFactory.decodeFile(String.valueOf(originalPath));
                    patternShader = new BitmapShader(patternBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    String pathForDrawing = String.valueOf(resultPath);
                    String originalImagePath = String.valueOf(originalPath);
                    // The saved result file is what gets edited; showEditBitmap copies it into its
                    // own mutable bitmaps.
                    Bitmap bitmapForDrawing = BitmapFactory.decodeFile(pathForDrawing);
                    showEditBitmap(bitmapForDrawing);
                    if (editLayout.getVisibility() == View.GONE) {
                        editLayout.setVisibility(View.VISIBLE);
                        editMainLayout.setVisibility(View.GONE);
                    }
                    if (llayoutUploadImage.getVisibility() == View.VISIBLE) {
                        llayoutUploadImage.setVisibility(View.GONE);
                    }
                    setupPhotoAdapter(pathForDrawing);
                    setupColorAdapter(pathForDrawing);
                    // Blur thumbnails are built in the background from the original path, and the
                    // blurred backdrop itself is built from the result path.
                    new BlurGenerationTask(originalImagePath, pathForDrawing).execute();

                    // The stored "third_step" flag is set before the tip shows, so the tip appears
                    // only once.
                    if (!MyApplication.getString("third_step").equalsIgnoreCase("true")) {

                        MyApplication.putString("third_step", "true");
                        ImageHelper.getInstance().showEraseRestoreTip(MainActivity.this,
                                getResources().getString(R.string.change_background),
                                getResources().getString(R.string.change_background1),
                                tvBackground, tvEraseRestore, ivEditLayoutSave, ivEditLayoutClose);
                    }
                }

            });

            // Vertical list with fixed size and nested scrolling off, so it scrolls as part of the
            // surrounding ScrollView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvImageListing.setLayoutManager(layoutManager);
            rvImageListing.setHasFixedSize(true);
            rvImageListing.setAdapter(imagesAdapter);
            rvImageListing.setNestedScrollingEnabled(false);
        } else {
            // The argument is ignored here; the field is what the callbacks index into, so adapter
            // and callbacks share one list.
            imagesAdapter.setImages(savedImages);
        }
    }

    /**
     * Leaves the editor: resets the panel to the background tab, hides the erase bar and cursor,
     * removes the touch listener, shows the upload bar again and puts the default sticker backdrop
     * back.
     */
    private void closeEditLayout() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.GONE);
            editMainLayout.setVisibility(View.VISIBLE);
            tvBackground.setTextColor(ContextCompat.getColor(this, R.color.appToggleColor));
            tvEraseRestore.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            if (scrollView.getVisibility() == View.GONE) {
                scrollView1.setVisibility(View.GONE);
                ImageHelper.getInstance().startSlideAnimation(scrollView, this);
                scrollView.setVisibility(View.VISIBLE);
            }
            if (eraseTopBar.getVisibility() == View.VISIBLE) {
                eraseTopBar.setVisibility(View.GONE);
            }
            if (brushImageView.getVisibility() == View.VISIBLE) {
                brushImageView.setVisibility(View.GONE);
                // Removing the listener keeps touches on the hidden editor from drawing strokes.
                touchImageView.setOnTouchListener(null);
            }
        }
        if (llayoutUploadImage.getVisibility() == View.GONE) {
            llayoutUploadImage.setVisibility(View.VISIBLE);
            if (ivEditLayoutImage.getBackground() != null) {
                // Resets a changed backdrop to the sticker at index 1, which index 0 can't be
                // because that item opens the photo picker.
                ivEditLayoutImage.setBackgroundResource(SampleData.stickers[1].imageRes);
            }
        }
    }

    /**
     * Position 0 opens the system picker (request 2001, permission request 102); every other
     * position sets that sticker's drawable as the backdrop.
     */
    private void setupPhotoAdapter(String resultPath) {
        photoAdapter = new BGPhotoAdapter(SampleData.stickers, resultPath, this, new ResultCallback() {
            @Override
            public void onResult(Object position, Object label) {
                int currentPosition = (int) position;
                if (currentPosition == 0) {
                    if (hasPermissions(MainActivity.this, storagePermissions)) {
                        openBackgroundPicker();
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, storagePermissions, 102);
                    }
                } else {
                    if (ivEditLayoutImage.getBackground() != null) {
                        ivEditLayoutImage.setBackground(null);
                    }
                    ivEditLayoutImage.setBackgroundResource(SampleData.stickers[currentPosition].imageRes);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvBgPhoto.setLayoutManager(layoutManager);
        rvBgPhoto.setAdapter(photoAdapter);
    }

    /**
     * Position 0 opens the colour wheel; other positions parse the label with Color.parseColor,
     * which throws IllegalArgumentException for a string it can't parse.
     */
    private void setupColorAdapter(String resultPath) {
        colorAdapter = new BGColorAdapter(SampleData.colors, resultPath, this, new ResultCallback() {
            @Override
            public void onResult(Object position, Object label) {

                int pos = (int) position;
                if (pos == 0) {
                    showColorPicker();
                } else {
                    String colorValue = String.valueOf(label);
                    if (ivEditLayoutImage.getBackground() != null) {
                        ivEditLayoutImage.setBackground(null);
                    }
                    ivEditLayoutImage.setBackgroundColor(Color.parseColor(colorValue));
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvBgColor.setLayoutManager(layoutManager);
        rvBgColor.setAdapter(colorAdapter);
    }

    /**
     * Only the OK button applies a colour; live selection changes nothing, and Cancel just
     * dismisses.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder.with(this)
                .setTitle("Choose Color")
                .initialColor(Color.BLUE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int i) {

                    }
                })
                .setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        if (ivEditLayoutImage.getBackground() != null) {
                            ivEditLayoutImage.setBackground(null);
                        }
                        ivEditLayoutImage.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Picking a sample decodes its resource, copies it into inputBitmap and runs the same
     * processing as a picked photo, without the EXIF step.
     */
    private void setupSampleImages() {
        sampleAdapter = new SamplePhotoAdapter(SampleData.models, this, new ResultCallback() {
            @Override
            public void onResult(Object position, Object label) {
                int currentPosition = (int) position;
                if (sampleBitmap != null && !sampleBitmap.isRecycled()) {
                    sampleBitmap.recycle();
                    sampleBitmap = null;

                }
                // The previous sample bitmap was recycled just above, so only one decoded sample
                // is held at a time.
                sampleBitmap = (BitmapFactory.decodeResource(getResources(), SampleData.models[currentPosition].imageRes));
                inputBitmap = Bitmap.createBitmap(sampleBitmap, 0, 0, sampleBitmap.getWidth(), sampleBitmap.getHeight());
                loadBitmapForEdit(inputBitmap);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSampleImages.setLayoutManager(layoutManager);
        rvSampleImages.setAdapter(sampleAdapter);
    }


    /**
     * Shared tail of the sample path: sets the dimensions removeBackground scales from, shows the
     * edit controls and starts processing.
     */
    private void loadBitmapForEdit(Bitmap bitmap) {
        MyApplication.putString("first_step", "true");
        if (bitmap != null) {
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
        }
        showEditControls();
        processImageAsync();
    }

    /**
     * Builds the five blur thumbnail labels behind the progress HUD and then binds the blur
     * adapter; the labels only hold the path and radius, and blurring happens when one is picked.
     */
    @SuppressLint("StaticFieldLeak")
    private class BlurGenerationTask extends AsyncTask<Void, Void, Void> {
        String originalPath, resultPath;

        BlurGenerationTask(String originalPath, String resultPath) {
            this.originalPath = originalPath;
            this.resultPath = resultPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHud.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new list each run, so a reopened editor never shows labels for the previous pair.
            blurImages = new ArrayList<>();
            if (originalPath != null) {
                // Fixed to five, matching the length of blurRadii; a null originalPath leaves the
                // list empty.
                for (int i = 0; i < 5; i++) {
                    SizedLabel blurLabel = new SizedLabel(originalPath, blurRadii[i]);
                    blurImages.add(blurLabel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressHud.dismiss();
            // The adapter receives the result path, which is what the blur callback decodes and
            // blurs.
            setupBlurAdapter(blurImages, resultPath);
        }
    }

    /**
     * Back first closes the editor; on the main screen the first press only warns and the second
     * within 2000 ms exits.
     */
    @Override
    public void onBackPressed() {
        if (editLayout.getVisibility() == View.VISIBLE) {
            closeEditLayout();
        } else {
            // The flag is cleared by the delayed runnable below, so a second press after 2 seconds
            // just warns again.
            if (exitPending) {
                super.onBackPressed();
                return;
            }
            this.exitPending = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPending = false;

                }
            }, 2000);
        }

    }

    /**
     * Setup order matters: views are bound before anything touches them, savedImages exists before
     * the load task can reload it, and the HUD exists before tasks that show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every @BindView field is null until this call, so nothing before it may use those views.
        ButterKnife.bind(this);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.bannerAdUnitId));

        adContainerView.addView(adView);
        ImageHelper.getInstance().loadAd(adView, this);
        ImageHelper.getInstance().setVisibilityByNetwork(adContainerView, this);
        picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // An empty list here lets reloadSavedImages call size() before the first database read has
        // finished.
        savedImages = new ArrayList<>();

        setupSampleImages();
        // Created before prepareRemover and loadSavedImages, whose follow-up steps show and
        // dismiss it.
        createProgressHud();

        // Segmenter initialization starts in the background while the UI finishes setting up.
        prepareRemover();
        loadSavedImages();
        // Also creates currentPath and wires the seek bars, so it has to run before the editor can
        // receive touches.
        initScreenSize();

        // The sample-images tip shows until loadImageFromUri or loadBitmapForEdit stores the
        // "first_step" flag.
        if (!MyApplication.getString("first_step").equalsIgnoreCase("true")) {
            ImageHelper.getInstance().showSelectImageTip(MainActivity.this, getResources().getString(R.string.sample_images), getResources().getString(R.string.sample_images1),
                    rvSampleImages, tvUploadImage);
        }

    }

    /**
     * Releases the bitmaps the activity keeps across picks; the editor and processing bitmaps are
     * not released here.
     */
    @Override
    protected void onDestroy() {
        if (sampleBitmap != null && !sampleBitmap.isRecycled()) {
            sampleBitmap.recycle();
            sampleBitmap = null;
        }
        if (patternBitmap != null && !patternBitmap.isRecycled()) {
            patternBitmap.recycle();
            patternBitmap = null;
        }
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
        if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
            decodedBitmap.recycle();
            decodedBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Request code 101 resumes the pending camera or gallery launch, and 102 resumes the backdrop
     * picker; a denial or a short result array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards the reads of index 0 and index 1, since both storage permissions
        // are requested together.
        if (requestCode == 101 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            launchPendingSource();
        } else if (requestCode == 102 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openBackgroundPicker();
        }
    }

    /**
     * Shows the brush cursor again when returning from the share screen, if the save step hid it,
     * and clears the flag so this runs once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(MyApplication.getBoolean("brush_image_view_status") && brushImageView.getVisibility() == View.GONE) {
            brushImageView.setVisibility(View.VISIBLE);
            MyApplication.putBoolean("brush_image_view_status", false);
        }

    }

    /**
     * Replaces the editor's content with a fresh copy of the given result. It recycles the
     * previous edit bitmaps, sizes the view to the image's aspect ratio, builds baseBitmap and
     * drawingBitmap, and clears all stroke history so no old path is replayed on the new image.
     */
    public void showEditBitmap(Bitmap resultBitmap) {
        ready = false;
        if (editBitmap != null && !editBitmap.isRecycled()) {
            editBitmap.recycle();
            editBitmap = null;
        }
        if (drawingBitmap != null && !drawingBitmap.isRecycled()) {
            drawingBitmap.recycle();
            drawingBitmap = null;
        }
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        brushCanvas = null;
        // A mutable copy in the source's config, so the passed bitmap is never drawn on.
        editBitmap = resultBitmap.copy(resultBitmap.getConfig(), true);
        {
            // Sizing happens on the next layout pass, so the cursor below is centred using the
            // view's size before that change.
            fitEditLayout(editBitmap);
            updateBrushCursor(editChildLayout.getWidth() / 2, (editChildLayout.getHeight() / 2));
            // ARGB_8888 keeps an alpha channel, so erased pixels can be fully transparent even
            // when the source config has none.
            baseBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Starts blank, and the base is drawn in through brushCanvas, so what is shown and
            // what the replay starts from match exactly.
            drawingBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            brushCanvas = new Canvas(drawingBitmap);
            brushCanvas.drawBitmap(baseBitmap, 0, 0, null);
            touchImageView.setImageBitmap(drawingBitmap);
            // History must go with the old image; paths in bitmap coordinates of the old image
            // would otherwise be replayed on the new one.
            resetDrawingState();
        }
        // Pan is turned off on the TouchImageView for editing.
        touchImageView.setPan(false);
        brushImageView.invalidate();
    }

    /**
     * Disables both buttons and empties all five history collections, restorePaths included, so no
     * stale path is ever matched during replay.
     */
    public void resetDrawingState() {
        ivUndo.setEnabled(false);
        ivRedo.setEnabled(false);
        // clear history
        undoPaths.clear();
        undoWidths.clear();
        redoPaths.clear();
        redoWidths.clear();
        restorePaths.clear();
    }

    /**
     * After the next layout pass, fits editChildLayout inside editParentLayout at the bitmap's
     * aspect ratio and centres it. Example: parent 1080 x 1500 with a 3000 x 4000 image gives 1080
     * x 1440; a 1000 x 4000 image first gives 4320, too tall, so height 1500 and width 375.
     */
    private void fitEditLayout(Bitmap bitmap) {
        editParentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        editParentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first callback, so each call resizes once instead of on
                        // every later layout.
                        editParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        editParentHeight = editParentLayout.getHeight();
                        editParentWidth = editParentLayout.getWidth();
                        editWidth = editParentWidth;
                        editHeight = editParentHeight;
                        // Float division; integer division would make a 3000 x 4000 image's ratio
                        // 0.
                        float imageAspectRatio = (float) bitmap.getWidth()
                                / (float) bitmap.getHeight();

                        int finalWidth = editParentWidth;
                        int finalHeight = (int) ((finalWidth / imageAspectRatio));

                        // Width-first fitting overflows only for images taller in ratio than the
                        // parent; then height is the limit and width follows from the ratio.
                        if (finalHeight > editParentHeight) {

                            finalHeight = editParentHeight;
                            finalWidth = (int) (finalHeight * imageAspectRatio);
                        }

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editChildLayout.getLayoutParams();
                        layoutParams.width = finalWidth;
                        layoutParams.height = finalHeight;
                        // Centring puts equal empty bands on both sides of the short axis.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        editChildLayout.setLayoutParams(layoutParams);

                    }
                });
    }

    /**
     * Routes touches on the image: a multi-finger gesture early in a stroke cancels the stroke and
     * zooms; one finger maps to a stroke, with a cursor update and a live erase or restore on each
     * move; lifting commits a stroke that touched the bitmap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private class EraseTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            // A second finger cancels the stroke only while it has fewer than maxStrokePoints
            // moves; after 20 moves brushLimitReached keeps the event in the drawing branch.
            if (event.getPointerCount() != 1 && !brushLimitReached) {
                if (strokePointCount > 0) {
                    redrawStrokes();

                    // The replay above removed the partial stroke's pixels; resetting the path and
                    // count drops it from memory as well.
                    currentPath.reset();
                    strokePointCount = 0;
                }
                // The TouchImageView handles the multi-finger event itself, which is how pinch
                // zoom and pan happen while editing.
                touchImageView.onTouchEvent(event);
                touchMode = TOUCH_ZOOM;
            } else {

                // A down starts a new stroke: inside flag, point count and limit are reset before
                // startStroke maps the first point.
                if (action == MotionEvent.ACTION_DOWN) {
                    strokeInside = false;

                    // The down is also forwarded, so the TouchImageView sees the start of any
                    // gesture that becomes a zoom.
                    touchImageView.onTouchEvent(event);
                    touchMode = TOUCH_DRAW;
                    strokePointCount = 0;

                    brushLimitReached = false;

                    startStroke(event.getX(), event.getY());
                    updateBrushCursor(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {

                    // Moves are drawn only in draw mode, so moves after a zoom gesture don't add
                    // to a stroke.
                    if (touchMode == TOUCH_DRAW) {

                        touchX = event.getX();
                        touchY = event.getY();
                        updateBrushCursor(touchX, touchY);

                        addStrokePoint(drawingBitmap, touchX, touchY);

                        // The mode comes from the toggle text colours; with neither highlighted
                        // the path grows but nothing is painted.
                        if ((tvErase.getCurrentTextColor() == ContextCompat.getColor(MainActivity.this, R.color.appToggleColor))) {
                            drawEraseStroke();
                        } else if ((tvRestore.getCurrentTextColor() == ContextCompat.getColor(MainActivity.this, R.color.appToggleColor))) {
                            drawRestoreStroke();
                        }
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {

                    // Strokes that stayed entirely outside the bitmap are dropped; the next
                    // startStroke continues the same currentPath object.
                    if (touchMode == TOUCH_DRAW && strokeInside) {
                        commitStroke();
                    }

                    // Clearing the limit on lift lets the next stroke be cancelled again by a
                    // second finger.
                    brushLimitReached = false;
                    strokePointCount = 0;
                    touchMode = TOUCH_NONE;
                }
            }

            // Applies in both branches, so a finished zoom gesture also returns to TOUCH_NONE.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchMode = TOUCH_NONE;
            }
            return true;
        }
    }

    /**
     * Maps progress 0 to 150 to a brush diameter of 20 to 170 screen pixels and redraws the
     * cursor; strokes already drawn keep their recorded widths.
     */
    private class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 50 gives 70, which at zoom 2 becomes a 35-pixel stroke in bitmap
            // coordinates.
            MainActivity.this.brushSize = progress + 20;
            updateBrushRadius();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Uses progress 0 to 350 directly as the vertical lift between finger and stroke, and moves
     * the cursor by the change.
     */
    private class BrushOffsetListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Set before syncBrushOffset, which computes the cursor shift from the difference
            // between this value and the cursor's stored offset.
            MainActivity.this.brushOffset = progress;
            syncBrushOffset();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
