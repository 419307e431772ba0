/*
 * Provides two static helpers. One registers an image file path with the shared media store and
 * returns the content Uri of the new row. The other turns a count of seconds into a clock-style
 * string.
 */
package com.dalrivex.album;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public class AlbumUtils {
    public static Uri insertImageToMediaStore(Context ctx, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);

        // Passes through the resolver's result, which is null when the provider refuses the
        // insert.
        return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Takes the value as seconds. The hour part appears only when nonzero, and minutes wrap at 60
     * so they never repeat what the hour holds. For example, 3725 gives "01:02:05" and 65 gives
     * "01:05".
     */
    public static String formatDuration(long duration) {
        int minute = (int) ((duration / 60) % 60);
        int hour = (int) (duration / 3600);

        StringBuffer mFormatBuilder = new StringBuffer();
        if (hour > 0) {
            if (hour < 10) {
                mFormatBuilder.append("0");
            }
            mFormatBuilder.append(hour);
            mFormatBuilder.append(":");
        }
        if (minute < 10) {
            mFormatBuilder.append("0");
        }
        mFormatBuilder.append(minute);
        mFormatBuilder.append(":");
        int sec = (int) (duration % 60);
        if (sec < 10) {
            mFormatBuilder.append("0");
        }
        mFormatBuilder.append(sec);
        return mFormatBuilder.toString();
    }
}
