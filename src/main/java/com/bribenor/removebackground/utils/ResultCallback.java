/*
 * Declares a callback delivering two untyped results through onResult.
 */
package com.bribenor.removebackground.utils;

public interface ResultCallback {
    void onResult(Object parameterOne, Object parameterTwo);
}
