/*
 * Static helpers used by the share APIs: JPEG compression of bitmaps to size targets, bitmap
 * decoding from bytes, files or paths, whole-file reads, time-based transaction ids and a
 * main-thread check. Failures in the file helpers are logged and turned into null returns.
 */
package com.dalrivex.lib.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShareUtil {

    /**
     * Compresses at JPEG quality 80. Above 32 KB it shrinks once, dividing each side by the square
     * root of (size/32 + 1); for example 96 KB gives a sample of 4, so a 400x300 bitmap becomes
     * 200x150 before it is compressed again.
     */
    public static byte[] compressThumbnail(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

        double kb = baos.size() / 1024.0;
        if (kb > 32) {
            double sample = kb / 32.0;

            sample = sample + 1.0;
            int width = (int) (bitmap.getWidth() / Math.sqrt(sample));
            int height = (int) (bitmap.getHeight() / Math.sqrt(sample));

            // extractThumbnail scales and center-crops to the target size; this intermediate
            // bitmap is recycled right after compressing.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, width, height);

            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            thumb.recycle();
        }

        byte[] thumbData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The source is recycled only on request, and only after its bytes were taken, so callers
        // that keep using the bitmap pass false.
        if (recycle) {
            bitmap.recycle();
        }

        return thumbData;
    }

    public static String makeUniqueId(String type) {
        if (type != null) {
            // Ids are the type prefix followed by the current milliseconds.
            return type + System.currentTimeMillis();
        } else {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    public static Bitmap decodeBitmap(byte[] imageData) {
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
    }

    /**
     * 返回小于等于maxSize指定存储空间，且最大的bitmap字节码数据
     * 此方法会循环重新压缩图片，返回符合条件的的bitmap字节码数据
     *
     * @param maxSize 单位kb
     */
    public static byte[] compressToMaxKb(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //如果大于设定的大小，就继续压缩直到小于为止
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        // Quality steps down by 10 from 100 while the whole-KB size (integer division) exceeds
        // maxSize. This means at most eleven compressions, and if quality 0 is still too large,
        // that output is returned. For example, maxSize 32 accepts 33,000 bytes, since 33000/1024
        // is 32.
        while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
            // reset discards the previous attempt, so each pass measures only the newest output.
            baos.reset();
            options -= 10;
            if (options < 0) {
                options = 10;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        return baos.toByteArray();
    }

    public static boolean isMainThread() {
        // True only when the calling thread's looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static byte[] readFileBytes(String fileName) {
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int len = -1;
            while ((len = fis.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            fis.close();
            bos.close();
            // Returns the full contents, or null when the file is missing or a read fails.
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 加载Bitmap
     *
     * @param file 文件对象
     */
    public static Bitmap decodeFile(final File file) {
        FileInputStream is = null;
        try {
            // A missing file, an IO error or an out-of-memory decode all end in null; the stream
            // is closed in finally either way.
            if (file.exists()) {
                is = new FileInputStream(file);
                return BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch(OutOfMemoryError e){
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 加载Bitmap
     *
     * @param filePath 文件路径
     */
    public static Bitmap decodeFilePath(final String filePath) {
        // Null or empty paths return null without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return decodeFile(new File(filePath));
    }
}
