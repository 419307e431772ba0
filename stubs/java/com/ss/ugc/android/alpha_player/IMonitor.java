/* Stand-in for com.ss.ugc.android.alpha_player.IMonitor (ByteDance AlphaPlayer, only on JitPack): told how each play ended. */
package com.ss.ugc.android.alpha_player;

public interface IMonitor {
    void monitor(boolean result, String playType, int what, int extra, String errorInfo);
}
