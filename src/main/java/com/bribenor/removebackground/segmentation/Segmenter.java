/*
 * Declares setup with a Context, a reported input size, and turning one bitmap into another.
 */
package com.bribenor.removebackground.segmentation;

import android.content.Context;
import android.graphics.Bitmap;

public interface Segmenter
{
    boolean initialize(Context context);

    int getInputSize();

    Bitmap segment(Bitmap bitmap);


}
