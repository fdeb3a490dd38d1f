/*
 * Binds the two view fields of a BrushColorAdapter.ViewHolder to views in an inflated color item
 * and clears them later. The constructor looks up each id with findRequiredViewAsType, which
 * throws when a view is missing or of another type; unbind then nulls both fields.
 */
package com.bribenor.removebackground.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

public class BrushColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrushColorAdapter.ViewHolder target;

  @UiThread
  public BrushColorAdapter$ViewHolder_ViewBinding(BrushColorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivColorItem = Utils.findRequiredViewAsType(source, R.id.ivColorItem, "field 'ivColorItem'", ImageView.class);
    target.parentLay = Utils.findRequiredViewAsType(source, R.id.parentLay, "field 'parentLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BrushColorAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColorItem = null;
    target.parentLay = null;
  }
}
