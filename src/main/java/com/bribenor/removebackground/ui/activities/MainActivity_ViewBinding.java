/*
 * Connects the views of MainActivity's layout to its fields and its click handling. The
 * constructor looks up each required view in source, casts it to the field's type and assigns it.
 * For eleven clickable views it also installs a debouncing listener that forwards the click to
 * target.onViewClicked. The view fields keep those clickable views so unbind can detach their
 * listeners; unbind may run only once and clears every field it set.
 */
package com.bribenor.removebackground.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;
import com.bribenor.removebackground.customview.BrushImageView;
import com.bribenor.removebackground.customview.TouchImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  private MainActivity target;

  /**
   * Each view field below mirrors a clickable view of target, so its listener can still be removed
   * after target's own fields are nulled.
   */
  private View viewIvPrivacyPolicy;

  private View viewTvClose;

  private View viewTvErase;

  private View viewTvRestore;

  private View viewTvUploadImage;

  private View viewIvEditLayoutClose;

  private View viewIvEditLayoutSave;

  private View viewTvBackground;

  private View viewTvEraseRestore;

  private View viewIvUndo;

  private View viewIvRedo;

  /**
   * Every lookup is required: a missing id or a view of another class throws IllegalStateException
   * naming the field, so the layout must contain all of them.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view's lookup.
    View view;
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clickable views take two steps: findRequiredView fetches the view once, castView types it
    // for the field, and that same View object receives the listener.
    view = Utils.findRequiredView(source, R.id.ivPrivacyPolicy, "field 'ivPrivacyPolicy' and method 'onViewClicked'");
    target.ivPrivacyPolicy = Utils.castView(view, R.id.ivPrivacyPolicy, "field 'ivPrivacyPolicy'", ImageView.class);
    viewIvPrivacyPolicy = view;
    // The debouncing listener drops any click that arrives before the re-enable step posted after
    // the previous click has run, and this gate is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same onViewClicked and pass the tapped view, which is the
        // only thing that tells them apart.
        target.onViewClicked(v);
      }
    });
    // Plain fields with no handler need only one typed lookup.
    target.lleditTop = Utils.findRequiredViewAsType(source, R.id.lleditTop, "field 'lleditTop'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    viewTvClose = view;
    // Like every listener here, this anonymous class captures target, which keeps the activity
    // reachable from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvErase, "field 'tvErase' and method 'onViewClicked'");
    target.tvErase = Utils.castView(view, R.id.tvErase, "field 'tvErase'", TextView.class);
    viewTvErase = view;
    // Because the gate is shared, tapping tvErase right after tvClose, before the re-enable step
    // runs, counts as the second click and is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRestore, "field 'tvRestore' and method 'onViewClicked'");
    target.tvRestore = Utils.castView(view, R.id.tvRestore, "field 'tvRestore'", TextView.class);
    viewTvRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.eraseTopBar = Utils.findRequiredViewAsType(source, R.id.eraseTopBar, "field 'eraseTopBar'", RelativeLayout.class);
    // tvUploadImage gets a listener, while the nearby llayoutUploadImage and tvUploadAnother are
    // bound without one, so taps on them reach no handler from this class.
    view = Utils.findRequiredView(source, R.id.tvUploadImage, "field 'tvUploadImage' and method 'onViewClicked'");
    target.tvUploadImage = Utils.castView(view, R.id.tvUploadImage, "field 'tvUploadImage'", TextView.class);
    viewTvUploadImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llayoutUploadImage = Utils.findRequiredViewAsType(source, R.id.llayoutUploadImage, "field 'llayoutUploadImage'", LinearLayout.class);
    target.tvUploadAnother = Utils.findRequiredViewAsType(source, R.id.tvUploadAnother, "field 'tvUploadAnother'", TextView.class);
    target.llayoutSelectImageText = Utils.findRequiredViewAsType(source, R.id.llayoutSelectImageText, "field 'llayoutSelectImageText'", LinearLayout.class);
    target.llayoutNoImage = Utils.findRequiredViewAsType(source, R.id.llayoutNoImage, "field 'llayoutNoImage'", LinearLayout.class);
    // This class assigns no adapter or layout manager to any RecyclerView it binds.
    target.rvSampleImages = Utils.findRequiredViewAsType(source, R.id.rvSampleImages, "field 'rvSampleImages'", RecyclerView.class);
    target.llayoutEdit = Utils.findRequiredViewAsType(source, R.id.llayoutEdit, "field 'llayoutEdit'", LinearLayout.class);
    target.editMainLayout = Utils.findRequiredViewAsType(source, R.id.editMainLayout, "field 'editMainLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llayoutEraseRestore = Utils.findRequiredViewAsType(source, R.id.llayoutEraseRestore, "field 'llayoutEraseRestore'", LinearLayoutCompat.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivEditLayoutClose, "field 'ivEditLayoutClose' and method 'onViewClicked'");
    target.ivEditLayoutClose = Utils.castView(view, R.id.ivEditLayoutClose, "field 'ivEditLayoutClose'", ImageView.class);
    viewIvEditLayoutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEditLayoutSave, "field 'ivEditLayoutSave' and method 'onViewClicked'");
    // castView's message names only the field, while findRequiredView's message also names
    // onViewClicked, so a missing id points at both the field and its handler.
    target.ivEditLayoutSave = Utils.castView(view, R.id.ivEditLayoutSave, "field 'ivEditLayoutSave'", ImageView.class);
    viewIvEditLayoutSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editParentLayout = Utils.findRequiredViewAsType(source, R.id.editParentLayout, "field 'editParentLayout'", RelativeLayout.class);
    target.editChildLayout = Utils.findRequiredViewAsType(source, R.id.editChildLayout, "field 'editChildLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBackground, "field 'tvBackground' and method 'onViewClicked'");
    target.tvBackground = Utils.castView(view, R.id.tvBackground, "field 'tvBackground'", TextView.class);
    viewTvBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEraseRestore, "field 'tvEraseRestore' and method 'onViewClicked'");
    target.tvEraseRestore = Utils.castView(view, R.id.tvEraseRestore, "field 'tvEraseRestore'", TextView.class);
    viewTvEraseRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvBgBlur, rvBgPhoto and rvBgColor are separate ids, and binding fails if any one of them is
    // absent from the layout.
    target.rvBgBlur = Utils.findRequiredViewAsType(source, R.id.rvBgBlur, "field 'rvBgBlur'", RecyclerView.class);
    target.rvBgPhoto = Utils.findRequiredViewAsType(source, R.id.rvBgPhoto, "field 'rvBgPhoto'", RecyclerView.class);
    target.rvBgColor = Utils.findRequiredViewAsType(source, R.id.rvBgColor, "field 'rvBgColor'", RecyclerView.class);
    target.llayoutBackground = Utils.findRequiredViewAsType(source, R.id.llayoutBackground, "field 'llayoutBackground'", LinearLayoutCompat.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    // ivUndo and ivRedo are bound like the other clickable views, and their listener fields are
    // the last ones cleared in unbind.
    view = Utils.findRequiredView(source, R.id.ivUndo, "field 'ivUndo' and method 'onViewClicked'");
    target.ivUndo = Utils.castView(view, R.id.ivUndo, "field 'ivUndo'", ImageView.class);
    viewIvUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRedo, "field 'ivRedo' and method 'onViewClicked'");
    target.ivRedo = Utils.castView(view, R.id.ivRedo, "field 'ivRedo'", ImageView.class);
    viewIvRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivEditLayoutImage = Utils.findRequiredViewAsType(source, R.id.ivEditLayoutImage, "field 'ivEditLayoutImage'", ImageView.class);
    // This class attaches no change listener to either seek bar.
    target.seekBarBrushSize = Utils.findRequiredViewAsType(source, R.id.seekBarBrushSize, "field 'seekBarBrushSize'", SeekBar.class);
    target.seekBarBrushAlpha = Utils.findRequiredViewAsType(source, R.id.seekBarBrushAlpha, "field 'seekBarBrushAlpha'", SeekBar.class);
    target.llayoutBrush = Utils.findRequiredViewAsType(source, R.id.llayoutBrush, "field 'llayoutBrush'", LinearLayout.class);
    target.rvImageListing = Utils.findRequiredViewAsType(source, R.id.rvImageListing, "field 'rvImageListing'", RecyclerView.class);
    target.tvNoDataAvailble = Utils.findRequiredViewAsType(source, R.id.tvNoDataAvailble, "field 'tvNoDataAvailble'", TextView.class);
    // Field and id names differ here: touchImageView comes from R.id.drawingImageView and
    // brushImageView from R.id.brushContainingView, and each cast checks for the custom view
    // class.
    target.touchImageView = Utils.findRequiredViewAsType(source, R.id.drawingImageView, "field 'touchImageView'", TouchImageView.class);
    target.brushImageView = Utils.findRequiredViewAsType(source, R.id.brushContainingView, "field 'brushImageView'", BrushImageView.class);
    target.rLayoutTopBar = Utils.findRequiredViewAsType(source, R.id.rLayoutTopBar, "field 'rLayoutTopBar'", RelativeLayout.class);
    target.topBarEditLayout = Utils.findRequiredViewAsType(source, R.id.topBarEditLayout, "field 'topBarEditLayout'", RelativeLayout.class);
    target.rLayoutEditBottom = Utils.findRequiredViewAsType(source, R.id.rLayoutEditBottom, "field 'rLayoutEditBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the field can be nulled before the clean-up runs.
    MainActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field of the activity so the activity no longer holds these views after
    // unbinding.
    target.adContainerView = null;
    target.tvTitle = null;
    target.ivPrivacyPolicy = null;
    target.lleditTop = null;
    target.tvClose = null;
    target.tvErase = null;
    target.tvRestore = null;
    target.eraseTopBar = null;
    target.tvUploadImage = null;
    target.llayoutUploadImage = null;
    target.tvUploadAnother = null;
    target.llayoutSelectImageText = null;
    target.llayoutNoImage = null;
    target.rvSampleImages = null;
    target.llayoutEdit = null;
    target.editMainLayout = null;
    target.scrollView = null;
    target.llayoutEraseRestore = null;
    target.editLayout = null;
    target.ivEditLayoutClose = null;
    target.ivEditLayoutSave = null;
    target.editParentLayout = null;
    target.editChildLayout = null;
    target.tvBackground = null;
    target.tvEraseRestore = null;
    target.rvBgBlur = null;
    target.rvBgPhoto = null;
    target.rvBgColor = null;
    target.llayoutBackground = null;
    target.scrollView1 = null;
    target.ivUndo = null;
    target.ivRedo = null;
    target.ivEditLayoutImage = null;
    target.seekBarBrushSize = null;
    target.seekBarBrushAlpha = null;
    target.llayoutBrush = null;
    target.rvImageListing = null;
    target.tvNoDataAvailble = null;
    target.touchImageView = null;
    target.brushImageView = null;
    target.rLayoutTopBar = null;
    target.topBarEditLayout = null;
    target.rLayoutEditBottom = null;

    // Removing each listener breaks the view-to-activity reference that the anonymous listener
    // carried; the saved view fields are used because target's own fields were nulled just above.
    viewIvPrivacyPolicy.setOnClickListener(null);
    viewIvPrivacyPolicy = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewTvErase.setOnClickListener(null);
    viewTvErase = null;
    viewTvRestore.setOnClickListener(null);
    viewTvRestore = null;
    viewTvUploadImage.setOnClickListener(null);
    viewTvUploadImage = null;
    viewIvEditLayoutClose.setOnClickListener(null);
    viewIvEditLayoutClose = null;
    viewIvEditLayoutSave.setOnClickListener(null);
    viewIvEditLayoutSave = null;
    viewTvBackground.setOnClickListener(null);
    viewTvBackground = null;
    viewTvEraseRestore.setOnClickListener(null);
    viewTvEraseRestore = null;
    viewIvUndo.setOnClickListener(null);
    viewIvUndo = null;
    viewIvRedo.setOnClickListener(null);
    // After this line the binding holds no views and no activity.
    viewIvRedo = null;
  }
}
