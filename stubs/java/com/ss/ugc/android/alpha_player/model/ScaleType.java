/* Stand-in for com.ss.ugc.android.alpha_player.model.ScaleType (AlphaPlayer, only on JitPack): how a gift video fits its view. */
package com.ss.ugc.android.alpha_player.model;

public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill
}
