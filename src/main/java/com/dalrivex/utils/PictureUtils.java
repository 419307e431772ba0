/*
 * Prepares an image from a Uri by reading its bytes into memory once and wrapping them in three
 * separate streams, because reading the size, reading the rotation and writing the output each
 * consume a stream. Images within 1080×1440 are rewritten only when they carry a rotation, and
 * larger ones are downsampled to a file. The original size is reported through the caller's array.
 */
package com.dalrivex.utils;

import android.net.Uri;

import com.dalrivex.env.AppEnv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  图片压缩相关的工具类
 */
public class PictureUtils {

    private static String compressBitmapStream(BitmapUtils.BitmapWH bitmapWH,InputStream inputStream,int[] oSize,int rotate) {
        return compressToLimit(bitmapWH, inputStream,oSize, rotate);
    }

    private static String compressToLimit(BitmapUtils.BitmapWH bitmapWH, InputStream inputStream,int[] outSize,int rotation) {

        float ow = 1080.0f;
        float oh = 1440.0f;
        float w = bitmapWH.width;
        float h =  bitmapWH.height;
        // Uses the ceiling of the larger of the two ratios: a 4000×3000 image gives 3.70 against
        // 2.08, so the factor is 4.
        int be = (int) (w / ow > h / oh ? Math.ceil(w / ow) : Math.ceil(h / oh));

        return BitmapUtils.compressToFile(inputStream, be, 1080, 1440, 80, outSize,rotation);
    }

    public static  String compressPicture(Uri uri, int[] oSize) {
        String path = null;

        InputStream fileInputStream = null;
        InputStream exif = null;
        InputStream exif2 = null;
        InputStream exif3 = null;
        try {

            fileInputStream = MediaStoreCompat.INSTANCE.openInputStream(uri);
           byte[] buffer = BitmapUtils.toByteArray(fileInputStream);
           exif = new ByteArrayInputStream(buffer);
           exif2 = new ByteArrayInputStream(buffer);
           exif3 = new ByteArrayInputStream(buffer);

            BitmapUtils.BitmapWH bitmapWH = BitmapUtils.getBitmapSize(exif);
            int rotation = BitmapUtils.getRotation(exif2);

            // Only a two-element array receives the original width and height; null or other
            // lengths are left alone.
            if(oSize != null && oSize.length == 2 ) {
                oSize[0] = bitmapWH.width;
                oSize[1] = bitmapWH.height;
            }
            if(bitmapWH.width <= 1080 && bitmapWH.height<= 1440) {

                // An unrotated image that already fits gets no new file, so null is returned.
                if(rotation <= 0) {

                } else {
                    path = FileUtils.createPhotoFile(AppEnv.getContext());
                    if(BitmapUtils.rotateAndSave(exif3, path,rotation)) {

                    } else {
                        // A failed rotation returns null rather than the created file's path.
                        path = null;
                    }
                }

            } else {
                path = compressBitmapStream(bitmapWH, exif3, oSize,rotation);
                // This return still runs the finally block, so all four streams get closed.
                return path;
            }



        }catch (Throwable t) {
            // Any failure, Errors included, is logged and yields null.
            path = null;
            LivingLog.logError("PictureUtils", "performCompress "+uri, t);
        } finally {
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(exif != null) {
                try {
                    exif.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(exif2 != null) {
                try {
                    exif2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(exif3 != null) {
                try {
                    exif3.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }
}
