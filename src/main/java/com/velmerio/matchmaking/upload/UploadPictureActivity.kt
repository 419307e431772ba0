/*
 * Runs a one-shot pick. On first creation it opens either the camera or the album picker, turns
 * the returned picture into a local file and reads its size. It then either returns at once or
 * hands the file to UploadPictureViewModel and waits. onActivityResult fills picturePath,
 * pictureWidth and pictureHeight before any upload starts, and finishWithPicture reads them when
 * the activity closes, with or without the upload's key and URL. Every failure along the way ends
 * with RESULT_CANCELED.
 */
package com.velmerio.matchmaking.upload

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.velmerio.ViewModelProviders
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.ToastUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 选图（相册，或给出 cameraPath 时拍照）并可选上传到 COS（UploadPictureViewModel），
 * 把图片路径与宽高（上传时另有 key 与地址）交回调用方的 onActivityResult。
 */
class UploadPictureActivity : BaseActivity() {

    private lateinit var viewModel: UploadPictureViewModel
    private var picturePath: String? = null
    private var pictureWidth = 0
    private var pictureHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UploadPictureViewModel::class.java)
        viewModel.observeStsToken(this)
        // The upload outcome: a failure shows its message and cancels, and a success returns the
        // key together with the URL the view model holds at that moment.
        viewModel.uploadResult.observe(this) { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                setResult(Activity.RESULT_CANCELED)
                finish()
            }, { key ->
                finishWithPicture(key, viewModel.uploadedUrl.value)
            })
        }
        // Only on first creation, so a recreated activity does not open a second picker over the
        // first.
        if (savedInstanceState == null) {
            // A non-null camera_path extra selects the camera; createIntent stores null when no
            // path is given, which selects the album.
            if (intent.getStringExtra(KEY_CAMERA_PATH) != null) {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
            } else {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The file is null when the user cancels, the request code is unknown, the result has no
        // URI or bitmap, or copying or saving throws, and all of these cancel.
        val file = if (resultCode != Activity.RESULT_OK) null else when (requestCode) {
            REQUEST_PICK -> data?.data?.let { copyToFile(it) }
            REQUEST_CAMERA -> (data?.extras?.get("data") as? Bitmap)?.let { saveBitmap(it) }
            else -> null
        }
        if (file == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // inJustDecodeBounds reads only the size. An undecodable file leaves -1, which
        // coerceAtLeast turns into 0, so a 4032×3024 photo gives 4032 and 3024 and an unreadable
        // one gives 0 and 0.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        picturePath = file.absolutePath
        pictureWidth = options.outWidth.coerceAtLeast(0)
        pictureHeight = options.outHeight.coerceAtLeast(0)
        // Without upload_to_server the picture is returned right away. With it, the result comes
        // later through uploadResult, and upload_type defaults to 0.
        if (intent.getBooleanExtra(KEY_UPLOAD, false)) {
            viewModel.selectPicture(Uri.fromFile(file), intent.getIntExtra(KEY_TYPE, 0))
        } else {
            finishWithPicture(null, null)
        }
    }

    private fun finishWithPicture(uploadKey: String?, uploadUrl: String?) {
        val data = Intent()
            .putExtra("choose_result_path", picturePath)
            .putExtra("upload_pic_width", pictureWidth)
            .putExtra("upload_pic_height", pictureHeight)
        // The key and URL extras are only present after an upload, so callers that did not ask for
        // one see just the path and size.
        uploadKey?.let { data.putExtra("upload_key", it) }
        uploadUrl?.let { data.putExtra("upload_url", it) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun copyToFile(uri: Uri): File? {
        return try {
            // The content is copied into the cache directory under a timestamped name. A resolver
            // that returns no stream yields null, as does any exception.
            val file = File(cacheDir, "upload_" + System.currentTimeMillis() + ".jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            } ?: return null
            file
        } catch (e: Exception) {
            null
        }
    }

    private fun saveBitmap(bitmap: Bitmap): File? {
        return try {
            // The camera picture is written to camera_path, or to a path from
            // FileUtils.createCropFilePath when that extra is missing. It is saved as JPEG at
            // quality 90 after the parent folders are created.
            val path = intent.getStringExtra(KEY_CAMERA_PATH) ?: FileUtils.createCropFilePath()
            val file = File(path)
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val REQUEST_PICK = 1
        private const val REQUEST_CAMERA = 2
        private const val KEY_TYPE = "upload_type"
        private const val KEY_UPLOAD = "upload_to_server"
        private const val KEY_CAMERA_PATH = "camera_path"

        /**
         * From an activity: the result goes to its onActivityResult. upload puts the picture on
         * COS under the STS type; cameraPath, when given, takes a photo into that file instead of
         * picking one. No caller asks for cropping (crop).
         */
        @JvmStatic
        fun start(activity: Activity?, requestCode: Int, type: Int, upload: Boolean, crop: Boolean, cameraPath: String?) {
            // A null activity does nothing.
            activity ?: return
            activity.startActivityForResult(createIntent(activity, type, upload, cameraPath), requestCode)
        }

        /**
         * From a fragment: the result goes to the fragment's onActivityResult. No caller passes a
         * crop path.
         */
        @JvmStatic
        fun start(
            activity: Activity, fragment: Fragment?, requestCode: Int, type: Int,
            cameraPath: String?, cropPath: String?, upload: Boolean
        ) {
            val intent = createIntent(activity, type, upload, cameraPath)
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Both start variants build the same three extras here.
         */
        private fun createIntent(activity: Activity, type: Int, upload: Boolean, cameraPath: String?): Intent {
            return Intent(activity, UploadPictureActivity::class.java)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_UPLOAD, upload)
                .putExtra(KEY_CAMERA_PATH, cameraPath)
        }
    }
}
