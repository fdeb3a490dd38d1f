/*
 * Text view that loads the Rubik Regular typeface from the app's assets in its constructor, so
 * every instance shows that face.
 */
package com.bribenor.removebackground.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the Rubik Regular face, read from assets/fonts.
 */
public class TextViewRubikReg extends AppCompatTextView {

    public TextViewRubikReg(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new Typeface is read from the asset for each instance built.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Regular.ttf"));
    }
}
