package com.bribenor.removebackground.utils;

/**
 * One method per arity. onUpdate reports progress as an index and a percentage.
 */
public interface ValueCallback {
    void onSingle(Object value);
    void onPair(Object firstValue, Object secondValue);
    void onTriple(Object firstValue, Object secondValue, Object thirdValue);
    void onQuad(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue);
    void onUpdate(Object index, Object percentage);
}
