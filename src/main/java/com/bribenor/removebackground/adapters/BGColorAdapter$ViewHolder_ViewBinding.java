/*
 * Copies the colour tile's three views from the inflated item view into its ViewHolder's fields,
 * looking each up by id and checking its class, and nulls those fields again on unbind.
 */
package com.bribenor.removebackground.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribenor.removebackground.R;

public class BGColorAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private BGColorAdapter.ViewHolder target;

    public BGColorAdapter$ViewHolder_ViewBinding(BGColorAdapter.ViewHolder target, View source)
    {
        this.target = target;

        // Each lookup must find a view of the stated class, so color_item has to contain all three
        // ids. The string names the field in the error raised when a lookup fails.
        target.ivColorItem = Utils.findRequiredViewAsType(source, R.id.ivColorItem, "field 'ivColorItem'", ImageView.class);
        target.ivColorCroppedImage = Utils.findRequiredViewAsType(source, R.id.ivColorCroppedImage, "field 'ivColorCroppedImage'", ImageView.class);
        target.parentLay = Utils.findRequiredViewAsType(source, R.id.parentLay, "field 'parentLay'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        BGColorAdapter.ViewHolder target = this.target;
        // target is cleared on the first unbind, so calling unbind a second time throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivColorItem = null;
        target.ivColorCroppedImage = null;
        target.parentLay = null;
    }
}
