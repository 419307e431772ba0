/*
 * Facade that picks one MediaStoreBaseApi implementation by Android version when the object is
 * first initialized, then forwards every call to it unchanged.
 */
package com.dalrivex.utils

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Build

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

object MediaStoreCompat {
    private val api: MediaStoreBaseApi

    @Throws(IOException::class)
    fun copy(srcUri: Uri, destFile: File) {
        api.copy(srcUri, destFile)
    }

    @Throws(FileNotFoundException::class)
    fun openInputStream(uri: Uri): InputStream? {
        return api.openInputStream2(uri)
    }

    fun saveBitmap(dirType: DIR_TYPE, fileName: String, bitmap: Bitmap, compressFormat: CompressFormat, quality: Int, updateGallery: Boolean): Uri? {
        return api.saveBitmap(dirType, fileName, bitmap, compressFormat, quality, updateGallery)
    }

    /**
     * Android Q and later use MediaStoreMediaApi; older versions use the file-path based
     * MediaStoreFileApi. The choice is fixed for the life of the process.
     */
    init {
        api = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreMediaApi()
        } else {
            MediaStoreFileApi()
        }
    }

    /**
     * Destination categories that callers pass to saveBitmap.
     */
    enum class DIR_TYPE {
        PICTURE, ALBUM, CAMERA, VIDEO, WDGalleryPhoto, WDGalleryVideo
    }
}
