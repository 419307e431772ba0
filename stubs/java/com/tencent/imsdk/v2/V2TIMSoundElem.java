/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2); see V2TIMManager. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A voice message: the recorded file and its length; a download copies the sender's file. */
public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    private final String uuid;

    V2TIMSoundElem(String path, int duration, String uuid) {
        this.path = path;
        this.duration = duration;
        this.uuid = uuid;
    }

    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return uuid;
    }

    public void downloadSound(final String path, final V2TIMDownloadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File source = V2TIMSoundElem.this.path == null ? null : new File(V2TIMSoundElem.this.path);
                if (source == null || !source.isFile()) {
                    callback.onError(6004, "file not found");
                    return;
                }
                try {
                    File target = new File(path);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callback.onProgress(new V2ProgressInfo(source.length(), source.length()));
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(6005, e.getMessage());
                }
            }
        });
    }
}
