/*
 * Binds the twelve view fields of an ImagesListingAdapter.ViewHolder to views in an inflated image
 * list item, and clears them again. The constructor resolves each id from source with
 * findRequiredViewAsType, which throws with the quoted field name when a view is absent or has
 * another class. unbind drops the holder reference first, then nulls every field, so the views can
 * be released with the holder.
 */
package com.bribenor.removebackground.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;
import com.bribenor.removebackground.customview.TextViewRubikReg;

public class ImagesListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesListingAdapter.ViewHolder target;

  @UiThread
  public ImagesListingAdapter$ViewHolder_ViewBinding(ImagesListingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOriginalImage = Utils.findRequiredViewAsType(source, R.id.tvOriginalImage, "field 'tvOriginalImage'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.tvRemovedBgImage = Utils.findRequiredViewAsType(source, R.id.tvRemovedBgImage, "field 'tvRemovedBgImage'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.childLayout = Utils.findRequiredViewAsType(source, R.id.childLayout, "field 'childLayout'", RelativeLayout.class);
    target.childLayout1 = Utils.findRequiredViewAsType(source, R.id.childLayout1, "field 'childLayout1'", RelativeLayout.class);
    target.ivEditImage = Utils.findRequiredViewAsType(source, R.id.ivEditImage, "field 'ivEditImage'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivMaskBitmap = Utils.findRequiredViewAsType(source, R.id.ivMaskBitmap, "field 'ivMaskBitmap'", ImageView.class);
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.ivRotate, "field 'ivRotate'", ImageView.class);
    // tvEdit is resolved as the custom TextViewRubikReg class, not as a plain TextView. The view
    // with this id must therefore be declared as that class in the layout, or the cast check
    // throws.
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextViewRubikReg.class);
  }

  @Override
  public void unbind() {
    ImagesListingAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. The order itself carries no
    // meaning.
    target.tvOriginalImage = null;
    target.tvDownload = null;
    target.tvRemovedBgImage = null;
    target.ivClose = null;
    target.parentLayout = null;
    target.childLayout = null;
    target.childLayout1 = null;
    target.ivEditImage = null;
    target.ivEdit = null;
    target.ivMaskBitmap = null;
    target.ivRotate = null;
    target.tvEdit = null;
  }
}
