/*
 * Subclasses change the status bar by overriding getImmerseConfig. onCreate reads it once, after
 * the platform's onCreate, passes its fit flag and color to ImmerseUtil, and then picks light or
 * dark status bar icons through QMUIStatusBarHelper.
 */
package com.dalrivex.baseui.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrivex.baseui.immerse.ImmerseConfig;
import com.dalrivex.baseui.immerse.ImmerseUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Base of the app's screens: on create it applies the status bar look getImmerseConfig() asks for.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseConfig config = getImmerseConfig();
        // An override that returns null skips every status bar change.
        if (config == null) return;
        ImmerseUtil.immerseWindow(getWindow(), config.getFitsSystemWindow(), config.getStatusBarColor());
        if (config.getLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    /**
     * The status bar look of this screen: by default a white bar with dark icons above the content.
     */
    protected ImmerseConfig getImmerseConfig() {
        // It is called from this onCreate before the body of a subclass's onCreate runs, so an
        // override must not depend on fields that the body sets.
        return new ImmerseConfig(false, true, Color.WHITE);
    }
}
