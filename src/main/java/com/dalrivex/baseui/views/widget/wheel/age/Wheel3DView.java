/*
 * Wraps the base row drawing in a vertical squash and a fade, both following the cosine of the
 * row's distance from the middle.
 */
package com.dalrivex.baseui.views.widget.wheel.age;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The wheel drawn as a drum: rows shrink and fade as they turn away from the middle.
 */
public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawItem(Canvas canvas, String text, float centerX, float centerY, float distance, Paint paint) {
        // A distance of 0 gives cos 1 (full size); 0.5 gives about 0.71; 1 gives 0, which the 0.2
        // floor keeps visible.
        float cos = (float) Math.cos(distance * Math.PI / 2);
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.scale(1f, Math.max(0.2f, cos), centerX, centerY);
        paint.setAlpha((int) (alpha * Math.max(0.2f, cos)));
        super.drawItem(canvas, text, centerX, centerY, distance, paint);
        // onDraw uses the same paint for every row, so its alpha is put back here; restore()
        // undoes the scale.
        paint.setAlpha(alpha);
        canvas.restore();
    }
}
