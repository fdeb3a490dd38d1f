/*
 * Stand-in for the first-run tip library (obfuscated names, not served here): a small working tip
 * that shows a title and a text by its target view and, tapped anywhere, goes away and calls its
 * listener.
 */
package c.a.a.a.a;

/** Gravity of the tip's text. */
public enum b_2 {
    center
}
