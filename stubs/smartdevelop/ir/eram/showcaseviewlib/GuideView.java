/*
 * Stand-in for the first-run tip library (not served here): a small working tip that shows a
 * title and a text by its target view and, tapped anywhere, goes away and calls its listener.
 */
package smartdevelop.ir.eram.showcaseviewlib;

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

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

/**
 * The tip: a dimmed layer over the screen with the title and text placed below the target, or
 * above it where they do not fit below.
 */
public class GuideView extends FrameLayout {
    private final Builder builder;

    private GuideView(Builder builder) {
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
                GuideView.this.builder.target.getLocationInWindow(target);
                getLocationInWindow(own);
                int below = target[1] - own[1] + GuideView.this.builder.target.getHeight();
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
                ((ViewGroup) getParent()).removeView(GuideView.this);
                if (GuideView.this.builder.listener != null) {
                    GuideView.this.builder.listener.onDismiss(GuideView.this);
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
    public void show() {
        ((ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content)).addView(this);
    }

    public static class Builder {
        private final Context context;
        private String title, text;
        private View target;
        private int titleSize, textSize;
        private Typeface titleTypeface, textTypeface;
        private GuideListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String text) {
            this.text = text;
            return this;
        }

        /** Only centred text exists. */
        public Builder setGravity(smartdevelop.ir.eram.showcaseviewlib.config.Gravity gravity) {
            return this;
        }

        public Builder setTargetView(View target) {
            this.target = target;
            return this;
        }

        /** Only a tap anywhere dismisses. */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTitleTextSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setContentTypeFace(Typeface textTypeface) {
            this.textTypeface = textTypeface;
            return this;
        }

        public Builder setTitleTypeFace(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.listener = listener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
