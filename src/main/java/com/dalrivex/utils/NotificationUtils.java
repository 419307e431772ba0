package com.dalrivex.utils;

import androidx.core.app.NotificationManagerCompat;

import com.dalrivex.env.AppEnv;

/**
 * Whether the user lets the app post notifications.
 */
public class NotificationUtils {
    /**
     * Asks NotificationManagerCompat about the app-level switch for the context held by AppEnv.
     * Before that context exists, the answer is false.
     */
    public static boolean isNotificationEnabled() {
        return AppEnv.getContext() != null
                && NotificationManagerCompat.from(AppEnv.getContext()).areNotificationsEnabled();
    }
}
