package com.bribenor.removebackground.segmentation;

import android.graphics.Bitmap;

public class BitmapScaler
{
    /**
     * The bitmap scaled, with filtering, to exactly width × height.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height)
    {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
