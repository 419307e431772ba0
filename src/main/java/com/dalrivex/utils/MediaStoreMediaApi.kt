/*
 * Saves bitmaps into the shared MediaStore under DCIM and copies content URIs into local files,
 * for Android Q and later. The public saveBitmap turns a DIR_TYPE into a folder path,
 * createMediaUri inserts a row whose MIME type and collection follow the file name's extension,
 * and compressBitmapToUri writes the compressed pixels through that URI. A null from either step
 * makes saveBitmap return null. copy streams a content URI into a File, logging, reporting and
 * rethrowing any error. All resolver access uses the application context from AppEnv.
 */
package com.dalrivex.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.MediaStoreCompat.DIR_TYPE
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.Q)
class MediaStoreMediaApi : MediaStoreBaseApi {

    @Throws(FileNotFoundException::class)
    override fun openInputStream2(uri: Uri): InputStream? {
        // Throws FileNotFoundException when the provider cannot open the URI.
        return AppEnv.getContext().contentResolver.openInputStream(uri)
    }

    @Throws(IOException::class)
    override fun copy(srcUri: Uri, destFile: File) {
        // Both streams start null so the finally block closes only the ones that were actually
        // opened.
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        // Any failure, including a missing source or an unwritable destination, is logged and
        // reported, then rethrown so callers can tell a partial copy from a complete one.
        try {
            inputStream = AppEnv.getContext().contentResolver.openInputStream(srcUri)
            outputStream = FileOutputStream(destFile)
            copyStream(outputStream, inputStream)
        } catch (e: Throwable) {
            LivingLog.logError("MediaStoreCompat", "copyMedia2File $srcUri $destFile", e)
            LogManager.getInstance().reportException("MediaStoreCompat", e)
            throw e
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    @Throws(IOException::class)
    private fun copyStream(outputStream: OutputStream?, inputStream: InputStream?) {
        val d = DataOutputStream(outputStream)
        val s = DataInputStream(inputStream)
        // The buffer holds 204,800 bytes; a short read writes only the bytes received, and -1
        // marks the end of the stream.
        val buffer = ByteArray(1024 * 200)
        var length: Int = s.read(buffer)
        while (length != -1) {
            d.write(buffer, 0, length)
            length = s.read(buffer)
        }
        // Flushes the wrapped stream itself; closing it is left to copy's finally block.
        outputStream!!.flush()
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun createMediaUri(
        context: Context,
        dir: String,
        fileName: String,
    ): Uri? {
        val resolver = context.contentResolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, fileName)
        // The extension is the text after the last dot, lowercased, so "Clip.MP4" gives "mp4" and
        // goes to the video collection as video/mp4; a name with no dot gives an empty extension
        // and falls to the else branch.
        val fileExt = File(fileName).extension.lowercase(Locale.getDefault())
        LivingLog.logDebug(
            "MediaStoreCompat",
            "createFile $dir/$fileName ext=$fileExt"
        )
        val mediaColType = when (fileExt) {
            "jpg", "jpeg" -> {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "png" -> {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            "mp4" -> {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            else -> {
                // NotImplementedError is an Error, so it propagates out of saveBitmap to its
                // caller instead of producing null.
                throw NotImplementedError("not support file extension $fileName")
            }
        }
        // The path is relative to the volume root, e.g. dir "Camera" becomes "DCIM/Camera".
        contentValues.put(
            MediaStore.MediaColumns.RELATIVE_PATH,
            Environment.DIRECTORY_DCIM + File.separator + dir
        )

        // insert yields null if the provider rejects the row, which makes saveBitmap return null.
        val uri = resolver.insert(mediaColType, contentValues)
        LivingLog.logDebug(
            "MediaStoreCompat", "createFile $dir/$fileName -> $uri  -- $contentValues"
        )
        return uri;
    }

    override fun saveBitmap(
        dirType: DIR_TYPE,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        updateGallery: Boolean,
    ): Uri? {
        val dir = getMediaDir(dirType)
        return saveBitmap(dir, fileName, bitmap, compressFormat, quality)
    }

    /**
     * Each result is relative to DCIM, e.g. WDGalleryPhoto gives rootFolderName/WDGallery/photo;
     * any other DIR_TYPE throws.
     */
    private fun getMediaDir(dirType: DIR_TYPE): String {
        val dir = when (dirType) {
            DIR_TYPE.PICTURE -> FileUtils.rootFolderName
            DIR_TYPE.ALBUM -> FileUtils.rootFolderName + File.separator + FileUtils.galleryFolderName
            DIR_TYPE.CAMERA -> "Camera"
            DIR_TYPE.VIDEO -> FileUtils.rootFolderName + File.separator + FileUtils.cacheFolderName
            DIR_TYPE.WDGalleryPhoto -> FileUtils.rootFolderName + File.separator + "WDGallery" + File.separator + "photo"
            DIR_TYPE.WDGalleryVideo -> FileUtils.rootFolderName + File.separator + "WDGallery" + File.separator + "video"
            else -> {
                throw NotImplementedError("getMediaDir dirtype=$dirType ")
            }
        }
        return dir
    }

    private fun compressBitmapToUri(
        context: Context,
        uri: Uri,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
    ): Boolean {
        // Below Q this returns false, so saveBitmap returns null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        var ios: OutputStream? = null
        try {
            ios = context.contentResolver.openOutputStream(uri)
            // If openOutputStream returns null, compress is skipped and the !! below throws, which
            // the catch turns into false.
            ios?.let {
                bitmap.compress(
                    compressFormat, quality, it
                )
            }
            ios!!.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.getInstance().reportException("MediaStoreCompat", e)
            return false
        } finally {
            ios?.run {
                close()
            }
        }
        return true
    }

    private fun saveBitmap(
        dir: String,
        fileName: String,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
    ): Uri? {
        val context = AppEnv.getContext()
        // A failed insert returns null here before any pixels are written.
        val uri = createMediaUri(context, dir, fileName) ?: return null
        // The URI is returned only when the stream opened and was flushed without an exception.
        if (compressBitmapToUri(AppEnv.getContext(), uri, bitmap, compressFormat, quality)) {
            return uri
        }
        return null
    }
}
