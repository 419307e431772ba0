/*
 * Draws a circular loading ring driven by the drawable level. A full grey track is drawn first. A
 * coloured arc then runs clockwise from the top, covering level/10000 of the circle. An optional
 * percentage label sits at the center. Setters only record values, and build() must run after them
 * and before any drawing, because it derives the arc radius and creates the paints that draw,
 * setAlpha, setColorFilter and getOpacity use.
 */
package com.velmerio.matchmaking.dynamic.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.DrawableUtils;

public class ImageLoadingDrawable extends Drawable{
    private Paint mTrackPaint; // 底色
    private Paint mProgressPaint; // 进度条

    /**
     * Colours are ARGB with full alpha.
     */
    private int mTrackColor = 0xFFADADAD;
    private int mProgressColor = 0xFF0EB6D2;
    private float mRadius = 16f; // 圆环半径
    private float mStrokeWidth = 4f; // 宽度
    /**
     * Set in prepare to radius plus half the stroke, so the stroke's inner edge sits at mRadius.
     * With the defaults this is 16 + 2 = 18.
     */
    private float mArcRadius;

    /**
     * Last level received from onLevelChange. Drawing treats it as a fraction of mMaxLevel.
     */
    private int mLevel;
    private int mMaxLevel = 10000;

    private Paint mTextPaint; // 文字画笔
    private String mText;
    private boolean mShowText;
    private int mTextColor;
    private int mTextSize;

    /**
     * Centers a square of side 2 × mArcRadius on the current bounds and sweeps 360 × progress /
     * mMaxLevel degrees from -90, which is 12 o'clock. For example, level 2500 gives a fraction of
     * 0.25 and a 90° sweep. Progress of 0 or less draws nothing and returns 0.
     */
    private float drawArc(Canvas canvas, int progress, Paint paint) {
        float fraction = 0f;
        if (progress > 0) {
            Rect bounds = getBounds();
            // The center is refreshed on every draw, so the text position uses the current bounds.
            mCenterX = bounds.centerX();
            mCenterY = bounds.centerY();
            RectF rectF = new RectF();
            rectF.left = mCenterX - mArcRadius;
            rectF.top = mCenterY - mArcRadius;
            // This works out to mCenterX + mArcRadius.
            rectF.right = mCenterX - mArcRadius + mArcRadius * 2;
            rectF.bottom = mCenterY - mArcRadius + mArcRadius * 2;
            fraction = progress / (float) mMaxLevel;
            canvas.drawArc(rectF, -90, 360 * fraction, false, paint);
        }
        return fraction;
    }

    private void prepare() {
        mArcRadius = mRadius + mStrokeWidth / 2;
        initPaints();
    }

    private void initPaints() {
        mTrackPaint = new Paint();
        mTrackPaint.setAntiAlias(true);
        mTrackPaint.setColor(mTrackColor);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(mStrokeWidth);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);

        // The text paint exists only if setShowText(true) was called before build().
        if (mShowText) {
            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setColor(mTextColor);
        }
    }

    public ImageLoadingDrawable build() {
        prepare();
        return this;
    }

    private int mCenterX;
    private int mCenterY;
    @Override
    public void draw(Canvas canvas) {
        // The track is drawn first as a full circle so the progress arc paints over it.
        drawArc(canvas, mMaxLevel, mTrackPaint);
        float fraction = drawArc(canvas, mLevel, mProgressPaint);

        if (mShowText) {
            // The fraction is truncated, not rounded, so 0.256 shows "25%". The x value centers
            // the text horizontally. The center y is used as the baseline, so the text sits just
            // above the middle.
            mText = ((int) (fraction * 100)) + "%";
            int x = (int) (mCenterX - mTextPaint.measureText(mText) / 2);
            canvas.drawText(mText, x, mCenterY, mTextPaint);
        }
    }

    /**
     * Radius, stroke width, text colour and text size take effect only at the next build().
     */
    public ImageLoadingDrawable setRadius(int r) {
        mRadius = r;
        return this;
    }

    public ImageLoadingDrawable setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        return this;
    }

    public ImageLoadingDrawable setShowText(boolean show) {
        mShowText = show;
        return this;
    }

    public ImageLoadingDrawable setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public ImageLoadingDrawable setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha affects only the progress arc; the track and the text keep their own paints.
        mProgressPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mProgressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Opacity follows the progress colour's alpha, so the default colour reports the drawable
        // as opaque.
        return DrawableUtils.getOpacityFromColor(mProgressPaint.getColor());
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The level is always stored, but a redraw is requested only for levels 1 to 9999. At 0 or
        // 10000 this returns false.
        mLevel = level;
        if (level > 0 && level < 10000) {
            invalidateSelf();
            return true;
        }
        return false;
    }
}
