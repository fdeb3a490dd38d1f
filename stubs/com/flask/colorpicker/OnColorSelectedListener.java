/*
 * Stand-in for the colour picker library (not served here): a small colour-choice dialog offering
 * a row of hues, starting at the initial colour.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
