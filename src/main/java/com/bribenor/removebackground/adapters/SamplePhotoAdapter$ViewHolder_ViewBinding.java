/*
 * Binds the single image view of a SamplePhotoAdapter.ViewHolder and releases it.
 * findRequiredViewAsType throws if ivSamplePhoto is missing from the inflated sample item or is
 * not an ImageView.
 */
package com.bribenor.removebackground.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

public class SamplePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SamplePhotoAdapter.ViewHolder target;

  @UiThread
  public SamplePhotoAdapter$ViewHolder_ViewBinding(SamplePhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSamplePhoto = Utils.findRequiredViewAsType(source, R.id.ivSamplePhoto, "field 'ivSamplePhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    SamplePhotoAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSamplePhoto = null;
  }
}
