/*
 * Contract for media storage access: open a stream for a Uri, copy a Uri's content into a File,
 * and save a bitmap into a directory chosen by DIR_TYPE.
 */
package com.dalrivex.utils

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import com.dalrivex.utils.MediaStoreCompat.DIR_TYPE

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

interface MediaStoreBaseApi {

    @Throws(FileNotFoundException::class)
    fun openInputStream2(uri: Uri): InputStream?

    @Throws(IOException::class)
    fun copy(srcUri: Uri, destFile: File)

    fun saveBitmap(dirType: DIR_TYPE, fileName: String, bitmap: Bitmap, compressFormat: CompressFormat, quality: Int, updateGallery: Boolean): Uri?
}
