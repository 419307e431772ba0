/*
 * Reads the default display's size from the WindowManager into a Point; each getter makes a fresh
 * lookup, and the values follow the current orientation.
 */
package com.dalrivex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 获取当前设备的屏幕宽高
 */
public class ScreenUtil {


    public static int getScreenHeight(Context context) {
        return getDisplaySize(context, null).y;
    }


    @SuppressLint("NewApi")
    private static Point getDisplaySize(Context context, Point point) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both getters pass null here, so a new Point is made on each call.
        if (point == null) {
            point = new Point();
        }
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        return getDisplaySize(context, null).x;
    }
}
