/*
 * Turns a content or file Uri into a filesystem path. Document Uris from three providers are
 * decoded from their document id. External-storage ids map onto the external storage directory.
 * Download ids are appended to the public downloads Uri and then queried. Media ids are looked up
 * by _id in the matching MediaStore table. Other content Uris are queried directly for the DATA
 * column, file Uris return their own path, and every other case returns null.
 */
package com.velmerio.matchmaking.dynamic;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 描述: 根据Uri获取文件流真实路径
 */
public class Uri2PathUtil {

    /**
     * Reads the DATA column of the first matching row. It returns null when the cursor is null,
     * when there are no rows, or when any exception is thrown, after printing it. The cursor is
     * closed in every case.
     */
    public static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String result = null;
        Cursor cursor = null;
        String[] columns = {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Public entry point; all work happens in resolvePath.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        return resolvePath(context, uri);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String resolvePath(final Context context, final Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id has the form "volume:relative path". For example,
                // "primary:DCIM/a.jpg" resolves to the external storage directory plus
                // "/DCIM/a.jpg". Any volume other than primary leaves the path null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                // The download document id must parse as a long, otherwise no path is resolved.
                try {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    filePath = queryDataPath(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri;
                // The type before the colon picks the MediaStore table to search. Types other than
                // image, video and audio fall back to the general external Files table.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // Matches the row whose _id equals the part after the colon. For example,
                // "image:57" selects _id 57 in the images table.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                filePath = queryDataPath(context, contentUri, selection, selectionArgs);
            }
        } else {
            // For non-document Uris, content Uris are queried directly and file Uris return their
            // path. Any other scheme leaves the result null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // MediaStore (and general)
                filePath = queryDataPath(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // File
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    /**
     * The three authority checks below decide which document branch resolvePath takes.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
