/*
 * Stand-in for the model interpreter (Android-native, and the model weights cannot be had here).
 * It runs no model: for each pixel of the 257x257 RGB float input it scores class 0 (background)
 * where the pixel's colour is close to the first pixel's colour, and class 15 (person) elsewhere,
 * so the app's segmentation code runs on real input.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class c_2 {
    private static final int CLASSES = 21;
    private static final int PERSON = 15;
    /** Largest distance, in the input's [-1, 1] units per channel, still counted as background. */
    private static final float CLOSE = 0.25f;

    /** Interpreter options: none are used. */
    public static class a_2 {
    }

    public c_2(ByteBuffer model, a_2 options) {
    }

    /** Number of inputs. */
    public int a() {
        return 1;
    }

    /** Prepares input i: nothing to resize. */
    public void a(int i) {
    }

    /** Number of outputs. */
    public int b() {
        return 1;
    }

    /** Prepares output i: nothing to resize. */
    public void b(int i) {
    }

    /** Reads 3 floats a pixel from input and writes 21 class scores a pixel to output. */
    public void a(Object input, Object output) {
        ByteBuffer in = (ByteBuffer) input;
        ByteBuffer out = (ByteBuffer) output;
        int pixels = Math.min(in.capacity() / 12, out.capacity() / (CLASSES * 4));
        for (int p = 0; p < pixels; p++) {
            float distance = 0;
            for (int c = 0; c < 3; c++) {
                float d = in.getFloat((p * 3 + c) * 4) - in.getFloat(c * 4);
                distance += d * d;
            }
            boolean background = Math.sqrt(distance) <= CLOSE;
            for (int c = 0; c < CLASSES; c++) {
                float score = c == 0 ? (background ? 1 : 0) : c == PERSON ? (background ? 0 : 1) : 0;
                out.putFloat((p * CLASSES + c) * 4, score);
            }
        }
    }
}
