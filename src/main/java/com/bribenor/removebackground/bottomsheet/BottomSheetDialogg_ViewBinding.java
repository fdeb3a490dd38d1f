/*
 * Connects BottomSheetDialogg to its layout. The constructor looks up the icon and container views
 * by id and sets the fragment's fields. Only the camera and gallery containers get click
 * listeners, and each forwards to onViewClicked. unbind clears fields and listeners and may be
 * called only once.
 */
package com.bribenor.removebackground.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

public class BottomSheetDialogg_ViewBinding implements Unbinder {
  private BottomSheetDialogg target;

  private View cameraView;
  private View galleryView;

  public BottomSheetDialogg_ViewBinding(final BottomSheetDialogg target, View source) {
    this.target = target;

    // Icons are bound for access only; taps are handled by the enclosing layouts.
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    // Throws if the id is missing from the layout; castView then throws if the view is not a
    // LinearLayout.
    cameraView =
            Utils.findRequiredView(source, R.id.llayoutCamera, "field 'llayoutCamera' and method 'onViewClicked'");
    target.llayoutCamera = Utils.castView(cameraView, R.id.llayoutCamera, "field 'llayoutCamera'", LinearLayout.class);

    // Debouncing filters rapid repeated taps, so a quick double tap reports one source.
    cameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", ImageView.class);
    galleryView =
            Utils.findRequiredView(source, R.id.llayoutGallery, "field 'llayoutGallery' and method 'onViewClicked'");
    target.llayoutGallery = Utils.castView(galleryView, R.id.llayoutGallery, "field 'llayoutGallery'", LinearLayout.class);

    galleryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llayoutButtons = Utils.findRequiredViewAsType(source, R.id.llayoutButtons, "field 'llayoutButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BottomSheetDialogg target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCamera = null;
    target.llayoutCamera = null;
    target.ivGallery = null;
    target.llayoutGallery = null;
    target.llayoutButtons = null;

    // Removing the listeners breaks their link back to the fragment so it can be released.
    cameraView.setOnClickListener(null);
    cameraView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
  }
}
