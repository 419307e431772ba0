/*
 * Screen and keyboard helpers that read display metrics, resources and the input method service
 * from the context held by AppEnv. Pixel conversion rounds to the nearest pixel, screen sides
 * ignore orientation, and the keyboard calls print and swallow any Throwable.
 */
package com.dalrivex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalrivex.env.AppEnv;

/**
 * 屏幕相关的工具类
 * 获取设备的navbar高度
 * 获取屏幕的长边和短边
 * 显示和隐藏输入法
 */
public class DisplayUtils {

    public static int dp2px(float f) {
        return dp2px(AppEnv.getContext(), f);
    }

    public static int dp2px(Context context, float f) {
        // Adds 0.5 before the int cast so the value is rounded, not truncated: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getNavigationBarHeight() {
        Resources resources = AppEnv.getContext().getResources();
        // Looks up the platform's own dimension by name; an identifier of 0 means it is absent, so
        // 0 is returned.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return AppEnv.getContext().getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * With a 1080×2340 display this returns 2340 in either orientation, and getMinScreenSide
     * returns 1080.
     */
    public static int getMaxScreenSide() {
        return Math.max(AppEnv.getContext().getResources().getDisplayMetrics().widthPixels,
                AppEnv.getContext().getResources().getDisplayMetrics().heightPixels);
    }

    public static int getMinScreenSide() {
        return Math.min(AppEnv.getContext().getResources().getDisplayMetrics().widthPixels,
                AppEnv.getContext().getResources().getDisplayMetrics().heightPixels);
    }

    public static void hideKeyboard(View view) {
        try {
            ((InputMethodManager) AppEnv.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void showKeyboard(View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) AppEnv.getContext().getSystemService("input_method");
            // Flag 2 is SHOW_FORCED; the toggle that follows passes SHOW_FORCED and
            // HIDE_IMPLICIT_ONLY.
            inputMethodManager.showSoftInput(view, 2);
            inputMethodManager.toggleSoftInput(2, 1);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
