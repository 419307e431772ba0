/*
 * Builds, creates and cleans the app's storage folders and files. Most folder getters start from
 * getBaseDir, which resolves the base path once in initBaseDir and caches it in appDir, then
 * append a subfolder and create it with mkdirs. The deprecated getters instead hang off
 * getLegacyRootDir, in the public DCIM folder or the cache dir. Several getters also drop a
 * .nomedia marker so the media scanner skips their contents. Copying, recursive deletion, zip
 * extraction, media scanning, FileProvider URIs and asset reading round it out, and failures are
 * printed rather than thrown.
 */
package com.dalrivex.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.dalrivex.baseui.R;
import com.dalrivex.env.AppEnv;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import net.lingala.zip4j.core.ZipFile;

/**
 * 文件操作相关的工具类
 * 创建文件夹
 * 解压文件
 * 拷贝到文件
 * 获取各种文件夹路径
 * 获取文件Uri
 * 获取资源assets文件
 */
public class FileUtils {
    /**
     * These folder names are read from string resources once, when the class is first loaded, and
     * kept for the life of the process.
     */
    public static final String rootFolderName = StringUtils.getString2(R.string.root_folder_name);
    static final String galleryFolderName = StringUtils.getString2(R.string.gallery_folder_name);
    static final String cacheFolderName = StringUtils.getString2(R.string.cache_folder_name);
    private static final String fileSeparator = File.separator;

    /**
     * Cached base path; once set it always ends with "/", so callers append subfolder names
     * without a separator.
     */
    private static String appDir;


    public static void ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is ignored, so a folder that could not be made goes unreported and
            // callers just carry on.
            file.mkdirs();
        }
    }

    public static boolean unzip(String zipPath, String destDir) {
        boolean extracted = true;
        try {
            // Any exception while opening or extracting the archive is printed and turns into
            // false.
            new net.lingala.zip4j.core.ZipFile(zipPath).extractAll(destDir);
        } catch (Exception e) {
            e.printStackTrace();
            extracted = false;
        }
        return extracted;
    }

    public static void scanMediaFile(String path) {
        // The scan runs asynchronously and the empty listener ignores its result, so this returns
        // before the file is indexed.
        MediaScannerConnection.scanFile(AppEnv.getContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    public static boolean acceptFile(File file, String md5) {
        return true;
    }

    public static void clearDirectory(File file) {
        File[] listFiles;
        // Only the contents are removed and the folder itself stays; null, missing, non-directory,
        // unlistable or empty input does nothing.
        if (!(file == null || !file.exists() || !file.isDirectory() || (listFiles = file.listFiles()) == null || listFiles.length <= 0)) {
            for (File child : listFiles) {
                if (child.exists()) {
                    deleteRecursively(child);
                }
            }
        }
    }

    public static boolean copyFile(File source, File target) {
        try {
            // A target with no parent path, such as a bare file name, makes getParentFile return
            // null; the resulting exception is caught and false is returned.
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            // FileOutputStream truncates an existing target, so the copy replaces its old contents
            // instead of appending.
            FileOutputStream fileOutputStream = new FileOutputStream(target);
            FileInputStream fileInputStream = new FileInputStream(source);
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
            // Copies in 1 KB chunks; read returns -1 at the end of the source, and only the bytes
            // read in each pass are written.
            byte[] buffer = new byte[1024];
            int read = dataInputStream.read(buffer);
            while (read != -1) {
                dataOutputStream.write(buffer, 0, read);
                read = dataInputStream.read(buffer);
            }
            fileOutputStream.close();
            fileInputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void createDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void createFileIfAbsent(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                // Only the file is created, so the parent folder must already exist or an
                // IOException is printed.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void createNoMediaFile(String path) {
        // An empty .nomedia file tells Android's media scanner to skip this folder, keeping its
        // images out of gallery apps.
        createFileIfAbsent(path + File.separator + ".nomedia");
    }

    public static void deleteRecursively(File file) {
        File[] listFiles;
        if (file != null && file.exists()) {
            if (file.isDirectory() && (listFiles = file.listFiles()) != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    if (child.exists()) {
                        deleteRecursively(child);
                    }
                }
            }
            // Children are deleted first because File.delete cannot remove a non-empty directory.
            file.delete();
        }
    }

    public static void deletePathRecursively(String path) {
        File[] listFiles;
        File file = new File(path);
        if (file.exists()) {
            File[] listFiles2;
            if (file.isDirectory() && (listFiles2 = file.listFiles()) != null && listFiles2.length > 0 && (listFiles = file.listFiles()) != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    deletePathRecursively(child.getAbsolutePath());
                }
            }
            file.delete();
        }
    }

    @Deprecated
    public static String getGalleryDir() {
        String path = getLegacyRootDir() + File.separator + galleryFolderName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getAudioDir() {
        String path = getBaseDir() + "audio" + File.separator;
        ensureDir(path);
        return path;
    }

    @Deprecated
    public static String getCameraDir() {
        String absolutePath;
        if (Environment.getExternalStorageState().equals("mounted")) {
            // With shared storage mounted the folder is DCIM/Camera; otherwise it falls back to a
            // Camera folder inside the app cache dir.
            absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
        } else {
            absolutePath = AppEnv.getContext().getCacheDir() + File.separator + "Camera";
        }
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return absolutePath;
    }

    public static String createCropFilePath() {
        String path = getBaseDir() + "crop";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        createNoMediaFile(path);
        // The file itself is not created, and two calls in the same millisecond return the same
        // name.
        return path + File.separator + System.currentTimeMillis() + ".jpg";
    }

    public static String getGiftDir() {
        String path = getBaseDir() + "gift_folder" + File.separator;
        ensureDir(path);
        return path;
    }

    @Deprecated
    public static String getWDGalleryDir() {
        String path = getLegacyRootDir() + File.separator + "WDGallery";
        ensureDir(path);
        return path;
    }

    @Deprecated
    public static String getWDPhotoDir() {
        String path = getWDGalleryDir() + File.separator + "photo";
        ensureDir(path);
        return path;
    }

    @Deprecated
    public static String getWDVideoDir() {
        String path = getWDGalleryDir() + File.separator + "video";
        ensureDir(path);
        return path;
    }

    public static Uri getFileUri(Context context, File file) {
        // The context argument is ignored in favour of AppEnv's; the authority must match the
        // FileProvider declared in the manifest or getUriForFile throws.
        return FileProvider.getUriForFile(AppEnv.getContext(), AppEnv.getPackageName2() + ".fileProvider", file);
    }

    public static String getLogCacheDir() {
        // Unlike its siblings this only builds the path and does not create the folder.
        return getBaseDir() + "logcache";
    }

    /**
     * The app's folder at the top of shared external storage, or "" when that storage isn't
     * mounted.
     */
    public static String getExternalDirPath() {
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return "";
        }
        // The returned folder is not created here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppEnv.sdkName;
    }

    @Deprecated
    public static String getLegacyRootDir() {
        String absolutePath;
        if (Environment.getExternalStorageState().equals("mounted")) {
            absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + rootFolderName;
        } else {
            absolutePath = AppEnv.getContext().getCacheDir() + File.separator + rootFolderName;
        }
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return absolutePath;
    }

    public static String getBaseDir() {
        if (appDir == null) {
            initBaseDir();
        }
        return appDir;
    }

    public static String readAssetText(Context context, String fileName) {
        String text = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Lines are joined without their line breaks, so a multi-line asset comes back
                    // as one line.
                    text = text + readLine;
                } else {
                    return text;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the text gathered so far is returned, which is empty when the asset
            // could not be opened.
            return text;
        }
    }

    public static String createPhotoFile(Context context) {
        String path = System.currentTimeMillis() + ".jpg";
        path = getPhotoDir(context) + File.separator + path;
        if (path != null) {
            File file = new File(path);
            File parentDir = new File(file.getParent());
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            if (!file.exists()) {
                try {
                    // An empty file is created so the returned path already exists; if creation
                    // fails the path is still returned.
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    public static String getTempDir() {
        // appDir already ends with "/", so this yields <base>temp/ with a trailing slash for
        // callers to append names to.
        String path = getBaseDir() + "temp/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        createNoMediaFile(path);
        return path;
    }

    public static String getPhotoDir(Context context) {
        // The folder depends only on getBaseDir, not on the given context, and gets a .nomedia
        // marker.
        String path = getBaseDir() + File.separator + "photo";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        createNoMediaFile(path);
        return path;
    }

    @Deprecated
    public static String getLegacyCacheDir() {
        String path = getLegacyRootDir() + File.separator + cacheFolderName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Picks the first usable base: the external files dir named by sdkName if it can be made, read
     * and written, else the internal files dir plus sdkName, else a fixed /sdcard path when there
     * is no context.
     */
    private static void initBaseDir() {
        File externalFilesDir;
        Context context = AppEnv.getContext();
        if (appDir == null) {
            try {
                // A null context or a null result from getExternalFilesDir throws
                // NullPointerException here, which is caught so the fallbacks below run.
                externalFilesDir = context.getExternalFilesDir(AppEnv.sdkName);
                externalFilesDir.mkdirs();
                // A folder that exists but cannot be read or written is rejected and leaves appDir
                // null.
                if (externalFilesDir.exists() && externalFilesDir.canRead() && externalFilesDir.canWrite()) {
                    if (externalFilesDir.getAbsolutePath().endsWith("/")) {
                        appDir = externalFilesDir.getAbsolutePath();
                    } else {
                        appDir = externalFilesDir.getAbsolutePath() + "/";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (appDir == null) {
                if (context != null) {
                    externalFilesDir = context.getFilesDir();
                    if (externalFilesDir.getAbsolutePath().endsWith("/")) {
                        appDir = externalFilesDir.getAbsolutePath() + AppEnv.sdkName + "/";
                    } else {
                        appDir = externalFilesDir.getAbsolutePath() + "/" + AppEnv.sdkName + "/";
                    }
                } else {
                    appDir = "/sdcard/" + AppEnv.sdkName + "/";
                }
            }
        }
        externalFilesDir = new File(appDir);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        } else if (!externalFilesDir.isDirectory()) {
            deleteRecursively(externalFilesDir);
            externalFilesDir.mkdirs();
        }
    }
}
