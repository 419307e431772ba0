/*
 * Copies chat-SDK log files into the app's log cache and uploads logs on a background thread, then
 * cleans up. uploadLogsAsync starts one thread that first calls migrateLogs and then startUpload.
 * The log report builds a file and hands it to onPreUpload, which passes its path to
 * LogUploadManager. On success or error, the same cleanup runs: the prepared file and the cache's
 * imsdk folder are deleted. An optional toast reports the result. The public static methods share
 * no state beyond the filesystem.
 */
package com.velmerio.matchmaking.upload;

import android.text.TextUtils;

import com.huajiao.log.PreUploadLogCallback;
import com.dalrivex.env.AppEnv;
import com.dalrivex.manager.LogManager;
import com.dalrivex.utils.FileUtils;
import com.dalrivex.utils.ToastUtils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public class LogUpload {

    /**
     * Removes the cache's imsdk folder, the same folder migrateTencentLogs fills, so each upload
     * starts from a fresh copy.
     */
    static void cleanUpImsdk() {
        deleteImsdkDir();
    }

    static void deleteLogFile(@Nullable File file) {
        deleteFile(file);
    }

    static void migrateLogs() {
        migrateTencentLogs();
    }

    static void startUpload(String logDir, int logType, boolean needToast) {
        uploadLogs(logDir, logType, needToast);
    }

    private static void deleteImsdkDir() {
        String filePath = FileUtils.getLogCacheDir() + File.separator + "imsdk";
        File file = new File(filePath);
        FileUtils.deleteRecursively(file);
    }

    /**
     * A null or already missing file does nothing; the result of delete is ignored, so a failed
     * delete is not reported.
     */
    private static void deleteFile(@Nullable File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private static void migrateTencentLogs() {
        String externalUpath = FileUtils.getExternalDirPath();
        if (TextUtils.isEmpty(externalUpath)) {
            return;
        }
        File externalDir = new File(externalUpath);
        String sdcardPath = "";
        // If the external directory does not exist, sdcardPath stays empty and the source path
        // below starts at the filesystem root separator.
        if (externalDir.exists()) {
            sdcardPath = externalDir.getParent();
        }
        String sourceDirPath = sdcardPath + File.separator + "log" + File.separator + "tencent" + File.separator + "imsdk";
        File sourceDir = new File(sourceDirPath);
        if (!sourceDir.isDirectory()) {
            return;
        }
        // listFiles can return null, for example on an I/O error, so this check keeps the loop
        // from failing.
        File[] files = sourceDir.listFiles();
        if (files == null) {
            return;
        }
        String logPath = FileUtils.getLogCacheDir() + File.separator + "imsdk" + File.separator;
        File destDir = new File(logPath);
        // The destination must exist before copying; mkdirs also creates the imsdk parent inside
        // the log cache if needed.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        for (File sourceFile : files) {
            // Each entry keeps its own name in a flat copy into the cache folder, so a file with
            // the same name is replaced.
            File targetFile = new File(logPath + sourceFile.getName());
            FileUtils.copyFile(sourceFile, targetFile);
        }
    }

    /**
     * The lock only covers creating and starting the thread, so two quick calls still start two
     * threads that may run at the same time.
     */
    public static synchronized void uploadLogsAsync(String logDir, int logType, boolean needToast) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Migration runs first so the copied files are already in the cache when the
                // upload gathers logs.
                LogUpload.migrateLogs();
                LogUpload.startUpload(logDir, logType, needToast);
            }
        };
        thread.start();
    }

    private static void uploadLogs(String logDir, int logType, boolean needToast) {
        LogManager.getInstance().getLogReport().uploadLogs(logDir, logType, new PreUploadLogCallback() {
            @Override
            public void onPreUpload(String localFile, String urlFile, final File preFile) {
                LogUploadManager uploadManager = new LogUploadManager(new UploadLogListener() {
                    @Override
                    public void onUploadSuccess() {
                        if (needToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "日志上传完毕");
                        }
                        // Both outcomes delete the prepared file and the imsdk copy, so a failed
                        // upload keeps nothing for a retry and only a new call starts over.
                        LogUpload.deleteLogFile(preFile);
                        LogUpload.cleanUpImsdk();
                    }

                    @Override
                    public void onError(@Nullable String errorMsg) {
                        if (needToast) {
                            ToastUtils.showShortToast(AppEnv.getContext(), "日志上传失败，请重试！");
                        }
                        LogUpload.deleteLogFile(preFile);
                        LogUpload.cleanUpImsdk();
                    }
                });

                uploadManager.uploadLog(preFile.getAbsolutePath());
            }
        });
    }
}
