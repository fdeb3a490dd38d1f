/*
 * Stand-in for the first-run tip library (not served here): a small working tip that shows a
 * title and a text by its target view and, tapped anywhere, goes away and calls its listener.
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

/** Where a tap dismisses the tip. */
public enum DismissType {
    anywhere
}
