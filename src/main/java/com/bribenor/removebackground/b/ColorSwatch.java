/*
 * Pairs a drawable resource id with a hex color string, both public and mutable.
 */
package com.bribenor.removebackground.b;

public class ColorSwatch {
    public int colorRes;
    public String hexCode;

    public ColorSwatch(int res,String hexCode) {
        this.colorRes = res;
        this.hexCode = hexCode;
    }
}
