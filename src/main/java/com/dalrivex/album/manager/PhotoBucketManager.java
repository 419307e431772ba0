/*
 * Loads the device's images and MP4 videos from MediaStore on an IO worker, groups them into
 * albums keyed by bucket ID plus one combined "all" album, and hands a sorted list to a listener.
 * loadBuckets chooses image and/or video loading from the selection string, merges the per-type
 * maps by bucket ID, re-sorts each album's items by date, then orders albums by a fixed rank table
 * with newest date as tiebreak. bucketNames and bucketOrder are filled once in the static
 * initializer and only read afterwards, and the singleton holds the app's ContentResolver.
 */
package com.dalrivex.album.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dalrivex.album.R;
import com.dalrivex.album.beans.PhotoBucket;
import com.dalrivex.album.beans.PhotoItem;
import com.dalrivex.env.AppEnv;
import com.dalrivex.utils.JobWorker;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册管理
 */
public class PhotoBucketManager {
    /**
     * Maps a raw MediaStore folder name to the label shown for its album; the key "all" is used
     * for the combined album. Insertion order matters because it sets the ranks in bucketOrder.
     */
    private static final LinkedHashMap<String, String> bucketNames = new LinkedHashMap<>();
    /**
     * Sort rank of each display label, 1-based in bucketNames order, looked up by the
     * already-renamed bucket label during the final sort.
     */
    private static final LinkedHashMap<String, Integer> bucketOrder = new LinkedHashMap<>();

    static {
        bucketNames.put("all", "所有照片/全部");
        bucketNames.put("Screenshots", "截屏");
        bucketNames.put("screenshots", "截屏");
        bucketNames.put("Camera", "相机");
        bucketNames.put("Download", "下载");
        bucketNames.put("Browser", "下载");
        bucketNames.put("WeiXin", "微信");
        bucketNames.put("QQ_Images", "QQ");
        bucketNames.put("weibo", "微博");
        bucketNames.put("zuiyou", "最右");
        bucketNames.put("半生缘相册", "半生缘相册");
        bucketNames.put("半生缘", "半生缘相亲");
        bucketNames.put("Pictures", "Pictures");
        bucketNames.put("小红书", "小红书");
        bucketNames.put("Jike", "即刻");
        bucketNames.put("VUE", "VUE");
        bucketNames.put("Keep 媒体库", "Keep 媒体库");
        bucketNames.put("Keep", "Keep");
        bucketNames.put("maimai", "maimai");

        // Ranks follow bucketNames insertion order, and a label that appears twice keeps the later
        // index because put overwrites: "截屏" gets 2 from "Screenshots", then 3 from "screenshots";
        // "下载" ends at 6, not 5. The combined album's label gets 1, so it sorts first.
        int index = 1;
        for (String value : bucketNames.values()) {
            bucketOrder.put(value, index++);
        }
    }

    /**
     * Every column here is read in buildImageBuckets through getColumnIndexOrThrow, so a column
     * left out of this list makes the load throw.
     */
    static final String[] imageProjection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
    };
    /**
     * DURATION feeds the video item's length, and MIME_TYPE is also the column filtered on in
     * loadVideoBuckets.
     */
    static final String[] videoProjection = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.MIME_TYPE
    };

    /**
     * Taken from the application context held by AppEnv when the singleton is built.
     */
    private final ContentResolver resolver;
    private static volatile PhotoBucketManager instance;

    private PhotoBucketManager() {
        resolver = AppEnv.getContext().getContentResolver();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked fast path see a fully
     * constructed instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static PhotoBucketManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (PhotoBucketManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new PhotoBucketManager();
            return instance;
        }
    }

    /**
     * Creates the "all" bucket the first time it is needed, with the date of the first item passed
     * in; the loaders read cursors sorted newest first, so that date is the newest in the load.
     * The same item object is added here and to its folder bucket.
     */
    private void addToAllBucket(LinkedHashMap<String, PhotoBucket> buckets,
                                       long date, PhotoItem item) {
        PhotoBucket bucket = buckets.get("all");
        if (bucket == null) {
            String bucketName = bucketNames.get("all");
            LivingLog.logDebug("PhotoBucketManager", "bucketid=" + "all" + " bucketname=" + bucketName + " dateModified=" + date);
            bucket = new PhotoBucket("all", bucketName, new ArrayList<>(), date);
            buckets.put("all", bucket);
        }
        bucket.getPhotoItems().add(item);
    }

    /**
     * Groups rows by bucket ID in cursor order, so each album's date is the DATE_MODIFIED of the
     * first row seen for it, which is the newest under the descending sort used by
     * loadImageBuckets. The cursor is closed on every non-null path, and the result is an empty
     * map when nothing is loaded.
     */
    private LinkedHashMap<String, PhotoBucket> buildImageBuckets(Cursor cursor) {
        LinkedHashMap<String, PhotoBucket> buckets = new LinkedHashMap<>();
        // moveToFirst returns false for an empty result, which falls through to the else branch
        // and yields an empty map.
        if (cursor != null && cursor.moveToFirst()) {
            int idxId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int idxDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int idxPath = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int idxBucketId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int idxBucketName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int idxDateModified = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
            do {
                String path = cursor.getString(idxPath);
                // Rows with a null DATA value are skipped.
                if (path != null && new File(path).exists()) {
                    long itemId = cursor.getLong(idxId);
                    Uri uri = getItemUri(cursor, idxPath, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, itemId);
                    String bucketName = cursor.getString(idxBucketName);
                    String bucketId = cursor.getString(idxBucketId);
                    long dateModified = cursor.getLong(idxDateModified);
                    // Keyed by bucket ID rather than name, so two folders with the same name stay
                    // separate albums.
                    PhotoBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        // The label lookup uses the raw folder name and runs only when the bucket
                        // is first created; names not in the table keep their MediaStore value.
                        String newName = bucketNames.get(bucketName);
                        LivingLog.logDebug("PhotoBucketManager", "bucketid=" + bucketId + " bucketname=" + bucketName
                                + " newName=" + newName + " dateModified=" + dateModified);
                        if (!TextUtils.isEmpty(newName)) {
                            bucketName = newName;
                        }
                        bucket = new PhotoBucket(bucketId, bucketName, new ArrayList<>(), dateModified);
                        buckets.put(bucketId, bucket);
                    }
                    String displayName = cursor.getString(idxDisplayName);
                    LivingLog.logDebug("PhotoBucketManager", bucketName + " -- " + displayName + " -- " + uri);
                    PhotoItem item = new PhotoItem(String.valueOf(itemId), displayName, uri, bucketId, dateModified);
                    bucket.getPhotoItems().add(item);
                    // Every kept row lands in both its folder album and "all", so the combined
                    // album holds all items from this load.
                    addToAllBucket(buckets, dateModified, item);
                }
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            // A null cursor means the query produced nothing to read; the toast is posted to the
            // main thread because this runs inside the IO task.
            if (cursor == null) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppEnv.getContext(), StringUtils.getString2(R.string.album_load_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                cursor.close();
            }
        }
        return buckets;
    }

    /**
     * No selection arguments, so all external images are read, newest first, which
     * buildImageBuckets relies on for album dates.
     */
    private LinkedHashMap<String, PhotoBucket> loadImageBuckets() {
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        return buildImageBuckets(cursor);
    }

    /**
     * Same grouping as buildImageBuckets, but only video/mp4 rows are read, there is no
     * file-existence check, and column indexes are looked up on every row.
     */
    private LinkedHashMap<String, PhotoBucket> loadVideoBuckets() {
        LinkedHashMap<String, PhotoBucket> buckets = new LinkedHashMap<>();
        Uri uri_video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor_video = resolver.query(uri_video, videoProjection, MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (cursor_video != null && cursor_video.moveToFirst()) {
            do {
                int thumbID = cursor_video.getInt(cursor_video.getColumnIndex(MediaStore.Video.Media._ID));
                long durationMS = cursor_video.getLong(cursor_video.getColumnIndex(MediaStore.Video.Media.DURATION));
                String bucketId = cursor_video.getString(cursor_video.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucketName = cursor_video.getString(cursor_video.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                long dateModified = cursor_video.getLong(cursor_video.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                String fileName = cursor_video.getString(cursor_video.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

                PhotoBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    String newName = bucketNames.get(bucketName);
                    if (!TextUtils.isEmpty(newName)) {
                        bucketName = newName;
                    }
                    bucket = new PhotoBucket(bucketId, bucketName, new ArrayList<>(), dateModified);
                    buckets.put(bucketId, bucket);
                }
                int columnIndex = cursor_video.getColumnIndex(MediaStore.Video.Media.DATA);
                Uri imageUri = getItemUri(cursor_video, columnIndex, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, thumbID);
                // The video constructor takes bucketId before the file name and adds the duration
                // in milliseconds, unlike the image constructor.
                PhotoItem item = new PhotoItem(String.valueOf(thumbID), bucketId, fileName, imageUri, durationMS, dateModified);
                bucket.getPhotoItems().add(item);
                addToAllBucket(buckets, dateModified, item);
            } while (cursor_video.moveToNext());
            cursor_video.close();
        } else if (cursor_video != null) {
            cursor_video.close();
        }
        return buckets;
    }

    /**
     * Does nothing if listener is null. "INTENT_SHOW_BOTH" loads images and videos,
     * "INTENT_SHOW_PIC" only images, "INTENT_SHOW_VIDEO" only videos; any other value, including
     * empty or null, yields an empty list.
     */
    public void loadBuckets(String defaultSelections, final CompleteListener listener) {
        if (listener==null) {
            return;
        }
        JobWorker.submit_IO(new JobWorker.Task<List<PhotoBucket>>() {
            // Held weakly so the queued job does not keep the listener alive; if it has been
            // collected by completion, the result is dropped.
            final WeakReference<CompleteListener> listenerRef = new WeakReference<>(listener);
            @Override
            public List<PhotoBucket> doInBackground() {
                LinkedHashMap<String, PhotoBucket> bucketMap = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(defaultSelections)&&(TextUtils.equals(defaultSelections, "INTENT_SHOW_BOTH")
                        || TextUtils.equals(defaultSelections, "INTENT_SHOW_PIC"))) {
                    for (Map.Entry<String, PhotoBucket> entry : loadImageBuckets().entrySet()) {
                        // Images are merged first, so for a folder holding both kinds, including
                        // "all", the video items are appended to the album created from the image
                        // pass.
                        PhotoBucket bucket = bucketMap.get(entry.getKey());
                        if (bucket != null) {
                            PhotoBucket value = entry.getValue();
                            bucket.getPhotoItems().addAll(value.getPhotoItems());
                        } else {
                            PhotoBucket value = entry.getValue();
                            // The loaded album is passed to the PhotoBucket constructor and the
                            // new object is stored under its bucketId.
                            bucket = new PhotoBucket(value);
                            bucketMap.put(bucket.bucketId, bucket);
                        }
                    }
                }
                if (!TextUtils.isEmpty(defaultSelections)&&(TextUtils.equals(defaultSelections, "INTENT_SHOW_BOTH")
                        || TextUtils.equals(defaultSelections, "INTENT_SHOW_VIDEO"))) {
                    for (Map.Entry<String, PhotoBucket> entry : loadVideoBuckets().entrySet()) {
                        PhotoBucket bucket = bucketMap.get(entry.getKey());
                        if (bucket != null) {
                            PhotoBucket value = entry.getValue();
                            bucket.getPhotoItems().addAll(value.getPhotoItems());
                        } else {
                            PhotoBucket value = entry.getValue();
                            bucket = new PhotoBucket(value);
                            bucketMap.put(bucket.bucketId, bucket);
                        }
                    }
                }
                List<PhotoBucket> buckets = new ArrayList<>();
                Iterator<PhotoBucket> iterator = bucketMap.values().iterator();
                while (iterator.hasNext()) {
                    PhotoBucket bucket = iterator.next();
                    // After merging, images and videos in one album are only grouped by source, so
                    // each album is sorted again by date.
                    bucket.sortByDateModified();
                    buckets.add(bucket);
                }
                // Albums sort first by label rank and, on a tie, newest latestDate first. Example:
                // "相机" (rank 4) precedes "下载" (rank 6); two unlisted albums both get 99999 and the
                // one with the later latestDate comes first.
                Collections.sort(buckets, new Comparator<PhotoBucket>() {
                    @Override
                    public int compare(PhotoBucket o1, PhotoBucket o2) {
                        try {
                            Integer index1 = bucketOrder.get(o1.bucketName);
                            if (index1 == null) {
                                index1 = 99999;
                            }
                            Integer index2 = bucketOrder.get(o2.bucketName);
                            if (index2 == null) {
                                index2 = 99999;
                            }
                            LivingLog.logDebug("PhotoBucketManager", "o1=" + o1.bucketName + ":" + index1
                                    + " o2=" + o2.bucketName + ":" + index2);
                            if (!index1.equals(index2)) {
                                return index1.compareTo(index2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Positive when o2 is newer, which puts newer albums ahead.
                        return (int) (o2.latestDate - o1.latestDate);
                    }
                });
                return buckets;
            }

            @Override
            public void onComplete(List<PhotoBucket> photoBuckets) {
                CompleteListener listener = listenerRef.get();
                if (listener==null) {
                    return;
                }
                listener.onBucketsLoaded(photoBuckets);
            }
        });
    }

    public interface CompleteListener {
        void onBucketsLoaded(@NonNull final List<PhotoBucket> buckets);
    }

    /**
     * From Android 10 (Q) onward the URI is built from the row ID under the given content URI, and
     * the DATA column is not read; on older versions it becomes a file URI from the DATA path.
     */
    private static Uri getItemUri(Cursor cursor, int columnIndex, Uri externalContentUri, long itemId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ContentUris.withAppendedId(externalContentUri, itemId);
        } else {
            String path = cursor.getString(columnIndex);
            return Uri.fromFile(new File(path));
        }
    }
}
