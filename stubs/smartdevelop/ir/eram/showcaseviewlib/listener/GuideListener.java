/*
 * Stand-in for the first-run tip library (not served here): a small working tip that shows a
 * title and a text by its target view and, tapped anywhere, goes away and calls its listener.
 */
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

/** Told when the tip is dismissed. */
public interface GuideListener {
    void onDismiss(View view);
}
