/*
 * Stand-in for com.ss.ugc.android.alpha_player.model.ScaleType (AlphaPlayer, only on JitPack):
 * how a gift video fits its view; callers pass the ordinal on, so the order is the library's.
 */
package com.ss.ugc.android.alpha_player.model;

public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit
}
