/* Stand-in for com.ss.ugc.android.alpha_player.model.DataSource (AlphaPlayer, only on JitPack): the video a player controller plays. */
package com.ss.ugc.android.alpha_player.model;

public class DataSource {
}
