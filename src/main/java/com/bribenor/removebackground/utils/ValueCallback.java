package com.bribenor.removebackground.utils;

/**
 * One method per arity. onUpdate, like onPair, takes two values: the listing passes an image pair's
 * original and removed-background paths for editing.
 */
public interface ValueCallback {
    void onSingle(Object value);
    void onPair(Object firstValue, Object secondValue);
    void onTriple(Object firstValue, Object secondValue, Object thirdValue);
    void onQuad(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue);
    void onUpdate(Object firstValue, Object secondValue);
}
