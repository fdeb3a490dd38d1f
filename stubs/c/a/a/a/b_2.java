/*
 * Stand-in for the first-run tip library (obfuscated names, not served here): a small working tip
 * that shows a title and a text by its target view and, tapped anywhere, goes away and calls its
 * listener.
 */
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip: a dimmed layer over the screen with the title and text placed below the target, or
 * above it where they do not fit below.
 */
public class b_2 extends FrameLayout {
    private final a_2 builder;

    private b_2(a_2 builder) {
        super(builder.context);
        this.builder = builder;
        setBackgroundColor(0x99000000);
        final LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(24, 16, 24, 16);
        box.addView(text(builder.title, builder.titleSize, builder.titleTypeface));
        box.addView(text(builder.text, builder.textSize, builder.textTypeface));
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(box, params);
        // The box sits just below the target, wherever layout has put it, or just above it when
        // it would run past the bottom of the layer.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] target = new int[2];
                int[] own = new int[2];
                b_2.this.builder.target.getLocationInWindow(target);
                getLocationInWindow(own);
                int below = target[1] - own[1] + b_2.this.builder.target.getHeight();
                int top = below + box.getHeight() <= getHeight() ? below
                        : Math.max(0, target[1] - own[1] - box.getHeight());
                if (params.topMargin != top) {
                    params.topMargin = top;
                    box.setLayoutParams(params);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(b_2.this);
                if (b_2.this.builder.listener != null) {
                    b_2.this.builder.listener.a(b_2.this);
                }
            }
        });
    }

    private TextView text(String value, int size, Typeface typeface) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setTextSize(size);
        view.setTypeface(typeface);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Shows the tip over the activity's content. */
    public void b() {
        ((ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content)).addView(this);
    }

    public static class a_2 {
        private final Context context;
        private String title, text;
        private View target;
        private int titleSize, textSize;
        private Typeface titleTypeface, textTypeface;
        private c.a.a.a.b.a_2 listener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 b(String text) {
            this.text = text;
            return this;
        }

        /** Only centred text exists. */
        public a_2 a(c.a.a.a.a.b_2 gravity) {
            return this;
        }

        public a_2 a(View target) {
            this.target = target;
            return this;
        }

        /** Only a tap anywhere dismisses. */
        public a_2 a(c.a.a.a.a.a_2 dismissType) {
            return this;
        }

        public a_2 a(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public a_2 b(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public a_2 a(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public a_2 b(Typeface textTypeface) {
            this.textTypeface = textTypeface;
            return this;
        }

        public a_2 a(c.a.a.a.b.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
