/*
 * A horizontal slider view that draws a track, a thumb and a percentage label, optionally with an
 * icon, and sets its progress from touch position. onSizeChanged fixes the geometry that the other
 * methods read: the track start, the end padding and the vertical centre. Touch events clamp x
 * into that range and store progress as a fraction from 0 to 1. onDraw then paints the track, the
 * label and the thumb from that fraction.
 */
package com.velmerio.matchmaking.baseui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalrivex.baseui.R;

public class BeautyProgressBar extends View {
    public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FFFF4081");
    public static final int DEFAULT_TRACK_COLOR = Color.parseColor("#FFDDDDDD");
    public static final int DEFAULT_THUMB_COLOR = Color.parseColor("#FFFF4081");
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FF4A4A4A");
    /**
     * Defaults in these fields stay in place when the view is built without attributes, since
     * readAttributes returns early on null.
     */
    private int lineWidth = 8;
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    private int trackColor = DEFAULT_TRACK_COLOR;
    private int thumbRadius = 25;
    private int thumbColor = DEFAULT_THUMB_COLOR;
    private int textColor = DEFAULT_TEXT_COLOR;
    private float progress = 0f;
    private int viewWidth;
    private int startX;
    private int endPadding;
    private Paint paint;
    private boolean pressed;
    private int centerY;
    /**
     * Posted on touch-down after longPressDelay and removed on release or cancel, so it only fires
     * for a press held that long.
     */
    private Runnable showLabelRunnable;
    private boolean showLabel = true;
    private int longPressDelay = 200;
    /**
     * Set from barExtent on every draw; it is the distance the label baseline sits above the track
     * centre.
     */
    private float labelOffset;
    private float textSize;
    private int barExtent = 50;
    private int baseTextSize = 30;
    private int minThumbRadius = 8;
    private int currentRadius;
    private int stepCount = 15;
    private float tickWidth;
    private float tickHeight;
    private boolean showIcon = true;
    private Bitmap iconBitmap = null;

    public BeautyProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before the paint is created, and both steps finish before the first
        // onSizeChanged, which needs paint.
        readAttributes(context, attrs);
        initPaintAndRunnable();
    }

    /**
     * Clamps x to the usable track, then maps it linearly to progress. For example, with viewWidth
     * 500 and startX and endPadding both 42, the usable width is 416, so x 250 gives (250-42)/416
     * = 0.5, and x 10 is clamped to 42, giving 0.
     */
    private void updateProgress(int newX) {
        if (newX < startX) {
            newX = startX;
        } else if (newX > viewWidth - endPadding) {
            newX = viewWidth - endPadding;
        }
        progress = (newX - startX) * 1f / (viewWidth - startX - endPadding);
        postInvalidate();
    }

    private void updateLabelMetrics() {
        labelOffset = barExtent;
        // textSize equals baseTextSize here, so the ratio below is 1 and currentRadius comes out
        // as minThumbRadius.
        textSize = (baseTextSize);
        // Interpolates the radius between the minimum and the thumb radius by the text size ratio
        currentRadius = (int) (minThumbRadius + (1.0f - textSize * 1f / baseTextSize) * (thumbRadius - minThumbRadius));
    }

    private void drawThumb(Canvas canvas) {
        paint.setColor(thumbColor);
        // The thumb is drawn last in onDraw, so it sits on top of both the track and the label.
        canvas.drawCircle(startX + (viewWidth - startX - endPadding) * progress, centerY, thumbRadius, paint);
    }

    private void drawTrack(Canvas canvas) {
        // This also refreshes labelOffset and textSize, which drawLabel reads, so drawTrack must
        // run before drawLabel.
        updateLabelMetrics();

        float centerY1 = centerY;
        paint.setColor(progressColor);
        paint.setStrokeWidth(lineWidth);
        // The filled part runs from startX to the thumb position in progressColor, and the
        // remainder runs to the end in trackColor.
        float progressX = startX + (viewWidth - startX - endPadding) * progress;
        canvas.drawLine(startX, centerY1, progressX, centerY1, paint);

        paint.setColor(trackColor);
        canvas.drawLine(progressX, centerY1, viewWidth - endPadding, centerY1, paint);
    }

    private void drawLabel(Canvas canvas) {
        if (showLabel) {
            if (showIcon)
                loadIcon();
            paint.setColor(textColor);
            // Truncates rather than rounds, so a progress of 0.567 shows "56".
            String labelText = (String.valueOf((int) (progress * 100)));

            float labelX = startX + (viewWidth - startX - endPadding) * progress;
            float labelY = centerY - labelOffset;

            // The stroke width is reset because drawTrack left it at lineWidth on the shared
            // paint.
            paint.setStrokeWidth(0f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);

            if (showIcon && iconBitmap != null && !iconBitmap.isRecycled()) {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
                // Positions the icon relative to the thumb top and the label offset, shifted by
                // half the text height taken from the font metrics.
                float iconY = centerY - (thumbRadius) - labelOffset + fontMetrics.bottom - (textHeight / 2f);

                canvas.drawBitmap(iconBitmap,
                        labelX - iconBitmap.getWidth() / 2,
                        iconY,
                        paint);
            }
            canvas.drawText(labelText, labelX, labelY, paint);
        }
    }

    private void initPaintAndRunnable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        showLabelRunnable = new Runnable() {
            @Override
            public void run() {
                showLabel = true;
                postInvalidate();
            }
        };
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BeautyProgressBar);

        progressColor = a.getColor(R.styleable.BeautyProgressBar_bpbProgressColor, DEFAULT_PROGRESS_COLOR);
        trackColor = a.getColor(R.styleable.BeautyProgressBar_bpbTrackColor, DEFAULT_TRACK_COLOR);
        thumbColor = a.getColor(R.styleable.BeautyProgressBar_bpbThumbColor, DEFAULT_THUMB_COLOR);
        textColor = a.getColor(R.styleable.BeautyProgressBar_bpbTextColor, DEFAULT_TEXT_COLOR);

        lineWidth = a.getDimensionPixelSize(R.styleable.BeautyProgressBar_bpbLineWidth, 8);
        thumbRadius = a.getDimensionPixelSize(R.styleable.BeautyProgressBar_bpbThumbRadius, 25);
        longPressDelay = a.getDimensionPixelSize(R.styleable.BeautyProgressBar_bpbLongPressDelay, 200);
        minThumbRadius = a.getDimensionPixelSize(R.styleable.BeautyProgressBar_bpbMinThumbRadius, 8);
        stepCount = a.getInt(R.styleable.BeautyProgressBar_bpbStepCount, 15);
        baseTextSize = a.getDimensionPixelSize(R.styleable.BeautyProgressBar_bpbBaseTextSize, 30);
        barExtent = a.getDimensionPixelSize(R.styleable.BeautyProgressBar_bpbBarExtent, 50);

        // An XML progress outside 0 to 1 is clamped, so 1.4 becomes 1.
        progress = Math.max(0f, Math.min(1f, a.getFloat(R.styleable.BeautyProgressBar_bpbProgress, 0f)));
        showIcon = a.getBoolean(R.styleable.BeautyProgressBar_bpbShowIcon, true);

        a.recycle();
    }

    private void loadIcon() {
        if (iconBitmap == null) {
            // The icon is decoded once and kept until the view detaches.
            Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.b);
            int targetHeight = (int) (baseTextSize * 4 * 0.7f);
            int targetWidth = (int) (baseTextSize * 3 * 0.7f);
            // The scaled size follows baseTextSize; with the default 30, the arguments are 84 and
            // 63. The width of 84 matches the halfIcon of 42 reserved in updateLayout.
            iconBitmap = Bitmap.createScaledBitmap(original, targetHeight, targetWidth, true);

            // createScaledBitmap can hand back the source itself, and recycling it in that case
            // would destroy the icon in use.
            if (iconBitmap != original) {
                original.recycle();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            // Nulling the field lets loadIcon decode a fresh bitmap if the view is attached and
            // drawn again.
            iconBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawLabel(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateLayout(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void updateLayout(int w, int h) {
        viewWidth = w;
        paint.setTextSize(baseTextSize);
        // Reserves half the icon width, or the thumb radius if that is larger, at each end so
        // neither is clipped. With baseTextSize 30 and thumbRadius 25, the offset is 42 plus
        // padding.
        int halfIcon = (int) (baseTextSize * 2 * 0.7f);
        int actualTrackOffset = Math.max(halfIcon,thumbRadius);
        startX = actualTrackOffset + getPaddingStart();
        endPadding = actualTrackOffset + getPaddingEnd();
        tickWidth = (1f * barExtent) / stepCount;
        tickHeight = (1f * baseTextSize) / stepCount;
        // Before the first draw, textSize is still 0, so scale is 1 and currentRadius equals
        // thumbRadius.
        float scale = 1.0f - (textSize / (float) baseTextSize);
        currentRadius = (int) (minThumbRadius + scale * (thumbRadius - minThumbRadius));
        // Places the track so the bottom of the thumb circle touches the bottom padding edge.
        centerY = h - thumbRadius - getPaddingBottom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                postDelayed(showLabelRunnable, longPressDelay);
                updateProgress((int) event.getX());
                break;

            case MotionEvent.ACTION_MOVE:
                updateProgress((int) event.getX());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                removeCallbacks(showLabelRunnable);
                postInvalidate();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
