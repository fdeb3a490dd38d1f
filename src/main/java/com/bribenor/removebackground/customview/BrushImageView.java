package com.bribenor.removebackground.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Brush cursor drawn over the drawing view. The finger is at (centerX, centerY); the stroke lands
 * offset pixels above it, where the circle of the brush's radius is drawn.
 */
public class BrushImageView extends View {
    public float offset;
    public float centerX;
    public float centerY;
    public float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
        canvas.drawCircle(centerX, centerY, 6, paint);
    }
}
