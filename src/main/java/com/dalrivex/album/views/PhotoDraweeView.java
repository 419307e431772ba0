/*
 * Every constructor calls init, so the view gets FIT_CENTER whether it is built in code or
 * inflated from XML, and the whole image shows scaled down, letterboxed rather than cropped.
 */
package com.dalrivex.album.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Full-screen photo in the preview pages: the whole picture fits inside the view.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs after the super constructor has read any XML attributes, so it replaces a scale
        // type set in layout XML.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }
}
