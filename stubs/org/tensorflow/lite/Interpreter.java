/*
 * Stand-in for the model interpreter (Android-native, and the model weights cannot be had here).
 * It runs no model: for each pixel of the 257x257 RGB float input it scores class 0 (background)
 * where the pixel is the black padding around a smaller picture or is close to the colour of the
 * first pixel, row by row, that is not that padding (the picture's top-left pixel), and class 15
 * (person) elsewhere, so the app's segmentation code runs on real input.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public class Interpreter {
    private static final int CLASSES = 21;
    private static final int PERSON = 15;
    /** Largest distance, in the input's [-1, 1] units per channel, still counted as background. */
    private static final float CLOSE = 0.25f;

    /** Interpreter options: none are used. */
    public static class Options {
    }

    public Interpreter(ByteBuffer model, Options options) {
    }

    public int getInputTensorCount() {
        return 1;
    }

    /** The app only asks for each input tensor and keeps none, so there is nothing to return. */
    public void getInputTensor(int index) {
    }

    public int getOutputTensorCount() {
        return 1;
    }

    /** The app only asks for each output tensor and keeps none, so there is nothing to return. */
    public void getOutputTensor(int index) {
    }

    /** Reads 3 floats a pixel from input and writes 21 class scores a pixel to output. */
    public void run(Object input, Object output) {
        ByteBuffer in = (ByteBuffer) input;
        ByteBuffer out = (ByteBuffer) output;
        int pixels = Math.min(in.capacity() / 12, out.capacity() / (CLASSES * 4));
        int reference = 0;
        while (reference < pixels - 1 && padding(in, reference)) {
            reference++;
        }
        for (int p = 0; p < pixels; p++) {
            float distance = 0;
            for (int c = 0; c < 3; c++) {
                float d = in.getFloat((p * 3 + c) * 4) - in.getFloat((reference * 3 + c) * 4);
                distance += d * d;
            }
            boolean background = padding(in, p) || Math.sqrt(distance) <= CLOSE;
            for (int c = 0; c < CLASSES; c++) {
                float score = c == 0 ? (background ? 1 : 0) : c == PERSON ? (background ? 0 : 1) : 0;
                out.putFloat((p * CLASSES + c) * 4, score);
            }
        }
    }

    /** Whether pixel p is black, the colour the app pads a smaller picture with (-1 per channel). */
    private static boolean padding(ByteBuffer in, int p) {
        return in.getFloat(p * 12) == -1 && in.getFloat(p * 12 + 4) == -1 && in.getFloat(p * 12 + 8) == -1;
    }
}
