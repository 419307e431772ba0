/*
 * Decides app-wide whether the privacy dialog should be shown, combining a static override flag
 * with a stored preference.
 */
package com.velmerio.matchmaking.privacy;

import com.dalrivex.manager.PreferenceManager;

/**
 * 隐私政策管理
 */
public class PrivatePolicyManager {

    private final static PrivatePolicyManager instance = new PrivatePolicyManager();

    public static PrivatePolicyManager getInstance() {
        return instance;
    }

    /**
     * 跳过隐私政策
     */
    public static boolean skipPolicy = false;

    public void resetPolicy() {
        PreferenceManager.putBoolean("private_policy_key", false);
    }

    /**
     * 是否显示隐私政策
     */
    public boolean shouldShowPolicy() {
        if (skipPolicy) {
            return false;
        }
        // Defaults to true when the key has never been written, so the policy is shown until a
        // false value is stored.
        return PreferenceManager.getBoolean("private_policy_key", true);
    }

}
