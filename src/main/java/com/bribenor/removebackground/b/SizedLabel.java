package com.bribenor.removebackground.b;

/**
 * Pairs an image path with a blur radius. Both fields are public and non-final, so holders can
 * change them in place.
 */
public class SizedLabel {

    public String path;
    public float radius;

    public SizedLabel(String path, float radius) {
        this.path = path;
        this.radius = radius;
    }
}
