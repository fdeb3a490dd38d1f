/*
 * Stand-in for the colour picker library (not served here): a small colour-choice dialog offering
 * a row of hues, starting at the initial colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
