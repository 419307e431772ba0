/*
 * A lazily created singleton that gets gift effect files into the gift directory and reports the
 * resulting path through OnDownloadPngListener. load tries the cached file first, then checks for
 * an http or https address. It then downloads to a ".tmp" file and renames it onto the final name
 * in an IO job. Each path through load ends in dealWithNext, which calls the shared
 * LoadNextListener when auto-next was requested, so a caller can chain queued loads. loadAsync
 * chooses from a background job between the cached file, unzipping an existing zip on the
 * single-thread executor, or a download without auto-next.
 */
package com.velmerio.matchmaking.gift;

import com.velmerio.matchmaking.gift.model.GiftResBean;
import com.velmerio.matchmaking.gift.request.GiftDownloadFile;
import com.velmerio.matchmaking.gift.request.GiftDownloadRequest;
import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.file.DownloadFile;
import com.dalrivex.manager.LogManager;
import com.dalrivex.utils.FileUtils;
import com.dalrivex.utils.JobWorker;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 礼物视频Png下载工具管理类
 */
public class GiftVideoManager {
  private static GiftVideoManager instance;

  /**
   * A single listener shared by all loads; setting a new one replaces the previous one.
   */
  private LoadNextListener loadNextListener;

  /**
   * A single thread, so unzip jobs run one at a time in submission order.
   */
  private ExecutorService executor;

  /**
   * Creates the gift directory and an empty .nomedia file, which tells the Android media scanner
   * to skip the folder.
   */
  private GiftVideoManager() {
    executor = Executors.newSingleThreadExecutor();
    ensureDirectory();
  }

  /**
   * Double-checked locking creates the instance once, on first use.
   */
  public static final GiftVideoManager getInstance() {
    if (instance == null) {
      synchronized (GiftVideoManager.class) {
        if (instance == null) {
          instance = new GiftVideoManager();
        }
      }
    }
    return instance;
  }

  private boolean isHttpUrl(String url) {
    return url != null &&
            (url.startsWith("http://") || url.startsWith("https://"));
  }

  public void setLoadNextListener(LoadNextListener loadNextListener) {
    this.loadNextListener = loadNextListener;
  }

  public void load(GiftResBean giftBean, OnDownloadPngListener callback, boolean isAutoLoadNext) {
    // A null bean is reported as a failure, with null passed to the callback, and the next load
    // still triggers.
    if (null == giftBean) {
      if (null != callback) {
        callback.onDownloadFailed(giftBean);
      }
      dealWithNext(isAutoLoadNext);
      return;
    }
    String fileName = giftBean.getFileName();
    // A cached file is reported at once with its resolved path and no network request.
    if (isFileCached(fileName)) { // 已缓存文件
      if (null != callback) {
        callback.onDownloadSuccess(giftBean, resolvePath(fileName));
      }
      dealWithNext(isAutoLoadNext);
      return;
    }

    if (!isHttpUrl(giftBean.getFile_url())) {
      if (null != callback) {
        callback.onDownloadFailed(giftBean);
      }
      dealWithNext(isAutoLoadNext);
      return;
    }

    // For a file name "a.mp4", the download target is "a.mp4.tmp" in the gift directory. It is
    // later renamed to "a.mp4", so a partial download never looks cached.
    String tmpPath = getBaseDir() + File.separator + fileName;
    GiftDownloadFile downloadFile = new GiftDownloadFile(
            giftBean.getFile_url(), tmpPath + ".tmp", tmpPath, giftBean);
    GiftDownloadRequest downloadRequest = new GiftDownloadRequest(downloadFile);
    final IHttpEngine downloader = HttpEngineFactory.create();
    downloader.setRequest(downloadRequest);
    downloader.setDownloadListener(new DownloadListener() {
      @Override
      public void onComplete(DownloadFile file) {
        // The rename runs on an IO job rather than in the download callback.
        JobWorker.submit_IO(new DownloadGiftTask((GiftDownloadFile) file) {
          @Override
          public Integer doInBackground() {
            try {
              File tmp = new File(file.getTempPath());
              if (tmp.exists() && tmp.isFile()) {
                boolean isRenamed = tmp.renameTo(new File(file.getPath()));
                // Status codes: 1 means the rename succeeded, 3 means the rename failed, and 2
                // means the temp file was missing or an exception was thrown.
                return isRenamed ? 1 : 3;
              }
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
            return 2;
          }

          @Override
          public void onComplete(Integer status) {
            // Status 1 reports success directly. Any other status goes to handleDownloadResult.
            if (status == 1) {
              if (null != callback) {
                callback.onDownloadSuccess(giftBean, resolvePath(giftBean.getFileName()));
              }
              dealWithNext(isAutoLoadNext);
              return;
            }
            handleDownloadResult(file, callback, status, isAutoLoadNext);
          }
        });
      }

      @Override
      public void onError(DownloadFile file) {
        // Every download error is reported as status 2.
        handleDownloadResult((GiftDownloadFile) file, callback, 2, isAutoLoadNext);
      }

      @Override
      public void onProgress(DownloadFile file, int totalSize, long downloadSize) {
      }

      @Override
      public void onStart(DownloadFile file) {
      }
    });
    downloader.execute();
  }

  /**
   * Deletes the temp file, then checks whether the final file exists anyway. If it does, success
   * is reported. Otherwise failure is reported and a "gift-res" log entry records the address,
   * effect id and status. The next load is triggered in both cases.
   */
  private void handleDownloadResult(
          GiftDownloadFile file, OnDownloadPngListener callback, int status, boolean isAutoLoadNext) {
    FileUtils.deleteRecursively(new File(file.getTempPath()));
    GiftResBean downloadGift = file.getGiftResBean();
    String finalFileName = downloadGift.getFileName();
    if (!isFileCached(finalFileName)) {
      if (null != callback) {
        callback.onDownloadFailed(downloadGift);
      }
      LogManager.getInstance().report("gift-res",
              "download failed! url:" + downloadGift.getFile_url() +
                      ", ver:" + downloadGift.getEffect_id() + ", type:" + status);
    } else {
      if (null != callback) {
        callback.onDownloadSuccess(downloadGift, resolvePath(finalFileName));
      }
    }
    dealWithNext(isAutoLoadNext);
  }

  /**
   * Only loads started with isAutoLoadNext true, and only when a listener is set, fire onLoadNext.
   */
  private void dealWithNext(boolean isAutoLoadNext) {
    if (isAutoLoadNext && null != loadNextListener) {
      loadNextListener.onLoadNext();
    }
  }

  /**
   * A one-off download that never triggers the next queued load.
   */
  public void download(GiftResBean item, OnDownloadPngListener downloadPngListener) {
    load(item, downloadPngListener, false);
  }

  private static String getBaseDir() {
    return FileUtils.getGiftDir();
  }

  private void ensureDirectory() {
    String dir = FileUtils.getGiftDir();
    FileUtils.createDir(dir);
    File nomedia = new File(dir, ".nomedia");
    if (!nomedia.exists()) {
      try {
        nomedia.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The zip path is built by appending the version and ".zip" directly to the base directory
   * string.
   */
  public boolean isZipDownloaded(String ver) {
    String path = getBaseDir() + ver + ".zip";
    File file = new File(path);
    return file.exists();
  }

  /**
   * Only a regular file counts as cached; a directory with the same name does not.
   */
  public boolean isFileCached(String fileName) {
    String path = getBaseDir() + fileName;
    File file = new File(path);
    return file.exists() && file.isFile();
  }

  private String resolvePath(String fileName) {
    return getBaseDir() + fileName;
  }

  /**
   * Does nothing when the callback is null. It extracts "<effect_id>.zip" into the base directory
   * and reports "<base><effect_id>/" on success. The zip is deleted whether or not extraction
   * succeeded.
   */
  private void unzipInBackground(GiftResBean giftBean, OnDownloadPngListener callback) {
    if (null != callback) {
      executor.submit(new Runnable() {
        @Override
        public void run() {
          String unzipDir = getBaseDir();
          String unzipDestDir = unzipDir + giftBean.getEffect_id();
          if (null != callback) {
            boolean isSuccess = FileUtils.unzip(unzipDestDir + ".zip", unzipDir);
            if (isSuccess) {
              callback.onDownloadSuccess(giftBean, unzipDestDir + File.separator);
            } else {
              callback.onDownloadFailed(giftBean);
            }
            FileUtils.deletePathRecursively(unzipDestDir + ".zip");
          }
        }
      });
    }
  }

  /**
   * Checks run in order: cached file, then downloaded zip, then a fresh download. Callbacks can
   * therefore arrive from background threads.
   */
  public void loadAsync(GiftResBean giftBean, final OnDownloadPngListener callback) {
    JobWorker.submit(new JobWorker.Task<Void>() {
      @Override
      public Void doInBackground() throws Exception {
        if (null == giftBean) {
          if (null != callback) {
            callback.onDownloadFailed(giftBean);
          }
          return null;
        }
        if (isFileCached(giftBean.getFileName())) { // 已缓存文件
          if (null != callback) {
            callback.onDownloadSuccess(giftBean, resolvePath(giftBean.getFileName()));
          }
        } else if (isZipDownloaded(giftBean.getEffect_id())) {
          unzipInBackground(giftBean, callback);
        } else {
          download(giftBean, callback);
        }
        return super.doInBackground();
      }

      @Override
      public void onComplete(Void result) {
        super.onComplete(result);
      }
    });
  }

  public interface OnDownloadPngListener {
    void onDownloadSuccess(GiftResBean gift, String destDir);

    void onDownloadFailed(GiftResBean gift);
  }

  /**
   * Carries the downloaded file into the IO task that renames it.
   */
  public static class DownloadGiftTask extends JobWorker.Task<Integer> {
    GiftDownloadFile file;

    public DownloadGiftTask(GiftDownloadFile file) {
      this.file = file;
    }
  }
}
