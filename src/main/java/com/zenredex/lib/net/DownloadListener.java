/*
 * Callback contract for downloads run by the HTTP engine. For each file it gets onStart, progress
 * updates, then onComplete or onError; a file not yet started when the download is cancelled gets
 * only onCancel.
 */
package com.zenredex.lib.net;

import com.zenredex.lib.net.file.DownloadFile;

/**
 * Follows the download of each DownloadFile of a request; every call arrives on the main thread.
 */
public interface DownloadListener {
    /**
     * Empty by default, as is onCancel, so listeners need to implement only progress, completion
     * and error.
     */
    default void onStart(DownloadFile file) {
    }

    /**
     * @param percent    0..100 of the file's length (0 while the server gives no length)
     * @param downloaded bytes written so far
     */
    void onProgress(DownloadFile file, int percent, long downloaded);

    void onComplete(DownloadFile file);

    void onError(DownloadFile file);

    default void onCancel(DownloadFile file) {
    }
}
