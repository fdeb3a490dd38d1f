/*
 * Copies the blur tile's three views from the inflated item view into its ViewHolder's fields,
 * looking each up by id and checking its class, and nulls those fields again on unbind.
 */
package com.bribenor.removebackground.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

public class BGBlurAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private BGBlurAdapter.ViewHolder target;

    public BGBlurAdapter$ViewHolder_ViewBinding(BGBlurAdapter.ViewHolder target, View source)
    {
        this.target = target;

        // Each lookup must find a view of the stated class, so blur_bg_item has to contain all
        // three ids. The string names the field in the error raised when a lookup fails.
        target.ivBlurBGImage = Utils.findRequiredViewAsType(source, R.id.ivBlurBGImage, "field 'ivBlurBGImage'", ImageView.class);
        target.ivBlurCroppedImage = Utils.findRequiredViewAsType(source, R.id.ivBlurCroppedImage, "field 'ivBlurCroppedImage'", ImageView.class);
        target.parentLay = Utils.findRequiredViewAsType(source, R.id.parentLay, "field 'parentLay'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        BGBlurAdapter.ViewHolder target = this.target;
        // target is cleared on the first unbind, so calling unbind a second time throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBlurBGImage = null;
        target.ivBlurCroppedImage = null;
        target.parentLay = null;
    }
}
