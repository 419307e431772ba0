/*
 * Stand-in for com.qihoo.livecloud.config.PlayerSettings, part of the 360 video-cloud SDK (QHVC),
 * which is not served and is missing from the tree. Plain stand-in: only the members the code
 * calls; it does no video work (the real SDK is native), and answers with empty values.
 */
package com.qihoo.livecloud.config;

public class PlayerSettings {
    public int getSwitch_buffering_first() {
        return 0;
    }

    public int getUse_hw_decode() {
        return 0;
    }

    public int getUse_lent265decode() {
        return 0;
    }

    public int getUse_qy265dec() {
        return 0;
    }

    public int getOpen_addgroup() {
        return 0;
    }

    public int getUse_hw_record() {
        return 0;
    }

    public int getGp_play_state_upload() {
        return 0;
    }

    public int getFilter_enable() {
        return 0;
    }

    public int getFilter_mode() {
        return 0;
    }

    public static com.qihoo.livecloud.config.PlayerSettings fromJsonStr(String p0, int p1) {
        return null;
    }

    public float getFilter_brightness() {
        return 0;
    }

    public float getFilter_contrast() {
        return 0;
    }

    public float getFilter_saturation() {
        return 0;
    }

    public int getAv_diff_warning_threshold() {
        return 0;
    }

    public int getAv_sync_statistics_duration() {
        return 0;
    }

    public int getUse_ffmpeg_hw_decode() {
        return 0;
    }

    public void setMax_analyze_duration(int p0) {
    }

    public void setMax_buffering_delay(int p0) {
    }
}
