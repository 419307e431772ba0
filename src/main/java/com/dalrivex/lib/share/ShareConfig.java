/*
 * Mutable holder of platform keys; every field is null until something assigns it.
 */
package com.dalrivex.lib.share;

/**
 * The app's keys for the share and sign-in platforms, set once through ShareSdk.setConfig.
 */
public class ShareConfig {
    public String wxAppId;
    public String wxAppSecret;
    public String qqAppId;
    public String qihooClientId;
    public String qihooDisplay;
}
