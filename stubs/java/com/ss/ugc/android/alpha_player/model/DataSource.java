/* Stand-in for com.ss.ugc.android.alpha_player.model.DataSource (AlphaPlayer, only on JitPack): the video a player controller plays. */
package com.ss.ugc.android.alpha_player.model;

public class DataSource {
    public String baseDir;
    public String portraitPath;
    public int portraitScaleType;
    public boolean looping;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir;
        return this;
    }

    public DataSource setPortraitPath(String portraitPath, int scaleType) {
        this.portraitPath = portraitPath;
        this.portraitScaleType = scaleType;
        return this;
    }

    public DataSource setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }
}
