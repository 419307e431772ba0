/*
 * Groups three containers, a tag builder, URLs keyed by int and width/height points keyed by
 * string, all created empty in the constructor so callers can add to them without null checks.
 */
package com.velmerio.matchmaking.span.base.spanbean;

import android.graphics.PointF;
import android.util.SparseArray;

import java.util.HashMap;

public class DrawaSpanControllerBean {
    /**
     * 存放span的tag
     */
    public StringBuilder viewTag;
    /**
     * 存放span的网址
     */
    public SparseArray<String> urlMap;
    /**
     * 存放span宽高
     */
    public HashMap<String , PointF> widthHeightMap;

    public DrawaSpanControllerBean() {
        urlMap = new SparseArray<>();
        widthHeightMap = new HashMap<>();
        viewTag = new StringBuilder();
    }
}
