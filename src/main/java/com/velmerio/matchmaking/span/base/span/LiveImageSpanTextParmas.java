/*
 * Mutable holder for one text label drawn on an image span: text, color, size, start offset, bold
 * flag and typeface. Each setter returns this, so calls can be chained, and the full constructor
 * runs that chain. Sizes passed to setTextSize are converted from dp to pixels, but the field's
 * initial 10 is left unconverted.
 */
package com.velmerio.matchmaking.span.base.span;

import android.graphics.Color;
import android.graphics.Typeface;

import com.dalrivex.utils.DisplayUtils;

public class LiveImageSpanTextParmas {
    public static final int defaultColor = Color.parseColor("#ffffff");
    /**
     * 绘制的文字
     */
    public String text;
    /**
     * 文字的颜色
     */
    public int textColor = defaultColor;
    /**
     * 文字的大小
     */
    public  int textSize = 10;
    /**
     * 文字绘制的起始位置设置
     */
    public int startX = 0;
    /**
     * 文本是否加粗
     */
    public boolean  bold = false;
    /**
     * 字体样式
     */
    public Typeface typeface = null;

    public LiveImageSpanTextParmas() {
    }

    public LiveImageSpanTextParmas setText(String text) {
        this.text = text;
        return this;
    }

    public LiveImageSpanTextParmas setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public LiveImageSpanTextParmas setStartX(int startX) {
        this.startX = startX;
        return this;
    }

    /**
     * Takes dp and stores pixels through DisplayUtils.dp2px, so textSize is in pixels whenever it
     * is set here; the int size given to the full constructor also goes through this conversion.
     */
    public LiveImageSpanTextParmas setTextSize(float textSize) {
        this.textSize = DisplayUtils.dp2px(textSize);
        return this;
    }

    public LiveImageSpanTextParmas setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public LiveImageSpanTextParmas withText(String text) {
        this.text = text;
        return this;
    }

    public LiveImageSpanTextParmas setTypeface(Typeface tp) {
        this.typeface = tp;
        return this;
    }

    /**
     * Arguments are text, color, size in dp, bold, startX, typeface; because the chain uses
     * setTextSize, a size of 10 is stored as dp2px(10).
     */
    public LiveImageSpanTextParmas(String text, int textColor, int textSize, boolean bold, int startX, Typeface tp) {
        withText(text)
                .setTextColor(textColor)
                .setTextSize(textSize)
                .setStartX(startX)
                .setBold(bold)
                .setTypeface(tp);
    }
}
