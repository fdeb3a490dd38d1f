package com.bribenor.removebackground.b;

/**
 * A background or sample tile: the drawable resource id it shows. The label and flag it is built
 * with are read by no one.
 */
public class PhotoBackgroundItem {
    public int imageRes;

    public PhotoBackgroundItem(int imageRes, String label, boolean selected) {
        this.imageRes = imageRes;
    }
}
