/*
 * Implements media storage through plain file paths. Each DIR_TYPE maps to a FileUtils directory,
 * and bitmaps are written there as files. Uris are read and copied through their path component,
 * and a successful save can optionally pass the path to FileUtils.scanMediaFile.
 */
package com.dalrivex.utils

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import com.dalrivex.utils.MediaStoreCompat.DIR_TYPE

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import kotlin.NotImplementedError

class MediaStoreFileApi : MediaStoreBaseApi {
    /**
     * Each of the six constants has its own branch, so the else branch is not reached for them.
     */
    private fun getMediaDir(dirType: DIR_TYPE): String {
        when (dirType) {
            DIR_TYPE.PICTURE -> return FileUtils.getLegacyRootDir()
            DIR_TYPE.ALBUM -> return FileUtils.getGalleryDir()
            DIR_TYPE.CAMERA -> return FileUtils.getCameraDir()
            DIR_TYPE.VIDEO -> return FileUtils.getLegacyCacheDir()
            DIR_TYPE.WDGalleryPhoto -> return FileUtils.getWDPhotoDir()
            DIR_TYPE.WDGalleryVideo -> return FileUtils.getWDVideoDir()
            else -> throw NotImplementedError("getMediaDir dirtype=$dirType ")
        }
    }

    /**
     * Writes the bitmap with the given format and quality. On success it optionally scans the path
     * and returns a file Uri for it; otherwise it returns null without scanning.
     */
    private fun saveBitmapToPath(path: String, bitmap: Bitmap, compressFormat: CompressFormat, quality: Int, updateGallery: Boolean): Uri? {
        if (BitmapUtils.saveBitmapToFile(bitmap, File(path), quality, false, compressFormat)) {
            if (updateGallery) FileUtils.scanMediaFile(path)
            return Uri.fromFile(File(path))
        }
        return null
    }

    /**
     * Uses only the Uri's path component, so it reads local files. A Uri without a path gives
     * null, while a missing file makes FileInputStream throw FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun openInputStream2(uri: Uri): InputStream? {
        val uriPath = uri.path ?: return null
        return FileInputStream(File(uriPath))
    }

    override fun copy(srcUri: Uri, destFile: File) {
        // A Uri without a path, or a failed copy, throws, so callers can tell it from a complete
        // copy.
        val uriPath = srcUri.path ?: throw FileNotFoundException("copy $srcUri: no path")
        if (!FileUtils.copyFile(File(uriPath), destFile)) throw IOException("copy $srcUri to $destFile failed")
    }

    /**
     * Joins the mapped directory with fileName and saves to that absolute path; for example,
     * "a.png" under directory D becomes D/a.png.
     */
    override fun saveBitmap(dirType: DIR_TYPE, fileName: String, bitmap: Bitmap, compressFormat: CompressFormat, quality: Int, updateGallery: Boolean): Uri? {
        val file = File(getMediaDir(dirType), fileName)
        return saveBitmapToPath(file.absolutePath, bitmap, compressFormat, quality, updateGallery)
    }
}
