/*
 * Lazily creates a single shared DeepLabSegmenter under the class lock and returns it on every
 * call. With ENABLED false it returns null. Callers still have to call initialize themselves.
 */
package com.bribenor.removebackground.segmentation;

public class SegmenterFactory
{
    private final static Boolean ENABLED = true; // DeepLabSegmenter class enabled

    private static Segmenter instance = null;

    public static synchronized Segmenter getInstance()
    {
        if (instance == null)
        {
            if (ENABLED)
            {
                instance = new DeepLabSegmenter();
            }
        }
        return instance;
    }
}
