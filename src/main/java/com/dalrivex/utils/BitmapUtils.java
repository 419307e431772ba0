/*
 * Decodes images from streams with BitmapFactory and writes them out with Bitmap.compress. The
 * saving paths share one pipeline: decode, optionally scale, turn with a Matrix, then
 * saveBitmapToFile, which creates parent folders and can recycle the bitmap it is given. Each
 * stream is read once and not closed here, so a caller that needs both the size or EXIF rotation
 * and the pixels must open the source again for each call.
 */
package com.dalrivex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: colours from strings, sizes and EXIF rotation read from streams, and saving
 * (scaled, rotated) bitmaps to files.
 */
public class BitmapUtils {

    public static class BitmapWH {
        public int width;
        public int height;
    }

    /** The colour of "#RRGGBB"/"#AARRGGBB" (or a colour name), else defaultColor. */
    public static int parseColor(String color, int defaultColor) {
        // Null and empty both return the default without reaching Color.parseColor; other input is
        // trimmed of surrounding spaces first.
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            // Color.parseColor throws IllegalArgumentException for unknown names and malformed
            // hex, which maps to the default instead of reaching the caller.
            return defaultColor;
        }
    }

    public static boolean isValid(Bitmap bitmap) {
        // A recycled bitmap can no longer be drawn or compressed, so it counts as invalid along
        // with null and zero-sized ones.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static BitmapWH getBitmapSize(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the header is read and no pixels are allocated: the call
        // returns null and the size lands in options. If decoding fails, both outWidth and
        // outHeight are -1.
        BitmapFactory.decodeStream(in, null, options);
        BitmapWH wh = new BitmapWH();
        wh.width = options.outWidth;
        wh.height = options.outHeight;
        return wh;
    }

    /** Degrees (0, 90, 180, 270) the EXIF orientation asks to turn the picture. */
    public static int getRotation(InputStream in) throws IOException {
        // Any other orientation gives 0, including the mirrored ones and a missing tag, which
        // reads as ORIENTATION_NORMAL.
        switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static boolean rotateAndSave(InputStream in, String path, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // The && short-circuits, so nothing is written when the stream does not decode; otherwise
        // the image is decoded at full size and saved as a JPEG of quality 90.
        return isValid(bitmap) && saveBitmapToFile(rotate(bitmap, rotation), new File(path), 90, true, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Decodes at 1/sampleSize, fits the result within maxWidth x maxHeight, turns it by rotation
     * and writes a JPEG of the given quality to a new photo file; outSize gets the written width
     * and height. Returns the file's path, or null.
     */
    public static String compressToFile(InputStream in, int sampleSize, int maxWidth, int maxHeight, int quality, int[] outSize, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sampleSize of 0 or less becomes 1, a full-size decode; BitmapFactory settles other
        // values on powers of two.
        options.inSampleSize = Math.max(1, sampleSize);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        if (!isValid(bitmap)) {
            return null;
        }
        // min(1, ...) only ever shrinks. Example: a 4000x3000 image at sampleSize 2 decodes to
        // 2000x1500; with a 1080x1920 limit the ratios are 0.54 and 1.28, so scale 0.54 gives
        // 1080x810.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // Rotation comes after scaling, so the limits apply to the unturned image: 1080x810 turned
        // by 90 becomes 810x1080, and that is what outSize reports.
        bitmap = rotate(bitmap, rotation);
        // outSize is filled only when it has exactly two slots: width first, then height.
        if (outSize != null && outSize.length == 2) {
            outSize[0] = bitmap.getWidth();
            outSize[1] = bitmap.getHeight();
        }
        String path = FileUtils.createPhotoFile(com.dalrivex.env.AppEnv.getContext());
        // The bitmap is recycled inside saveBitmapToFile, so it must not be used after this line;
        // a failed write returns null.
        return saveBitmapToFile(bitmap, new File(path), quality, true, Bitmap.CompressFormat.JPEG) ? path : null;
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality, boolean recycle, Bitmap.CompressFormat format) {
        if (!isValid(bitmap) || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // try-with-resources closes the file stream even when compress fails, and compress
        // returning false is passed on as false.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Recycling in finally happens on success and on failure alike, so with recycle true
            // the caller must treat the bitmap as gone whatever the result.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int rotation) {
        // Multiples of 360, including 0 and negatives such as -360, return the same bitmap without
        // copying. Any other angle makes a new filtered bitmap and leaves the source untouched.
        if (rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
