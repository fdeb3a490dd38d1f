package com.bribenor.removebackground.b;

/**
 * Pairs a text label with a float scale. Both fields are public and non-final, so holders can
 * change them in place.
 */
public class SizedLabel {

    public String label;
    public float scale;

    public SizedLabel(String label, float scale) {
        this.label = label;
        this.scale = scale;
    }
}
