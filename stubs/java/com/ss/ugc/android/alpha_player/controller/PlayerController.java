/*
 * Stand-in for com.ss.ugc.android.alpha_player.controller.PlayerController (ByteDance AlphaPlayer,
 * only on JitPack; it decodes and draws alpha videos with native GL code). A plain controller that
 * lets the app's code run: a data source whose file exists is reported started and then stopped
 * on the main thread, with a successful result to the monitor; a missing file is reported failed
 * and stopped. Nothing is drawn.
 */
package com.ss.ugc.android.alpha_player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;

import java.io.File;

public class PlayerController implements IPlayerController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerAction playerAction;
    private IMonitor monitor;
    private DataSource dataSource;
    private boolean released;

    public PlayerController(Context context, LifecycleOwner owner) {}

    @Override
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * No view is added here; AlphaPlayer's controller puts its video surface into the parent view.
     */
    @Override
    public void attachView(ViewGroup parentView) {}

    @Override
    public void detachView(ViewGroup parentView) {}

    @Override
    public void resume() {
        final DataSource source = dataSource;
        dataSource = null;
        if (source == null || released) return;
        final boolean exists = new File(source.baseDir, source.portraitPath).exists();
        handler.post(() -> {
            if (released) return;
            if (exists && playerAction != null) playerAction.onPlayStart();
            if (monitor != null) monitor.monitor(exists, "alpha", 0, 0, exists ? "" : "file not found");
            // Stop follows start at once, even for a looping source, which AlphaPlayer would keep
            // replaying.
            if (playerAction != null) playerAction.onPlayStop();
        });
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public void setPlayerAction(IPlayerAction playerAction) {
        this.playerAction = playerAction;
    }

    @Override
    public void setMonitor(IMonitor monitor) {
        this.monitor = monitor;
    }
}
