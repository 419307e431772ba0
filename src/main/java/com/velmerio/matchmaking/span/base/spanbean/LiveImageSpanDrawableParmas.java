/*
 * The fields are public and mutable. The constructor sets all four at once, and the class holds no
 * other logic.
 */
package com.velmerio.matchmaking.span.base.spanbean;

/**
 * Size of an image span's drawable and the space left and right of it, in pixels.
 */
public class LiveImageSpanDrawableParmas {
    public int paddingLeft;
    public int paddingRight;
    public int width;
    public int height;

    public LiveImageSpanDrawableParmas(int paddingLeft, int paddingRight, int width, int height) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.width = width;
        this.height = height;
    }
}
