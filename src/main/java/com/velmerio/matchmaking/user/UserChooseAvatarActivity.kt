/*
 * Runs one avatar change. On first creation it opens the album or the camera and copies the
 * picture into a file. It then passes the file path to ChooseAvatarViewModel.selectAvatar and
 * waits for uploading to report whether the profile was saved. The request codes 11 and 12 double
 * as the choose_type values callers pass, so onActivityResult can tell the source from the request
 * code alone.
 */
package com.velmerio.matchmaking.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.user.model.ChooseAvatarViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.utils.FileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Picks a new avatar from the album (request type 11) or the camera (12, into the given file),
 * uploads it and saves it to the profile; the caller gets RESULT_OK once the profile has it.
 */
class UserChooseAvatarActivity : BaseActivity() {

    private lateinit var viewModel: ChooseAvatarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ChooseAvatarViewModel::class.java)
        viewModel.init(this)
        // True returns RESULT_OK and false RESULT_CANCELED; either way the activity closes on any
        // value.
        viewModel.uploading.observe(this, Observer { saved ->
            setResult(if (saved) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        })
        // Only on first creation, so recreation does not open a second picker.
        if (savedInstanceState == null) {
            // A missing or unknown choose_type falls back to the album.
            if (intent.getIntExtra(EXTRA_TYPE, TYPE_LOCAL) == TYPE_CAMERA) {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), TYPE_CAMERA)
            } else {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), TYPE_LOCAL)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = if (resultCode != RESULT_OK) null else when (requestCode) {
            // The album picture is copied into a timestamped cache file, and no stream yields
            // null.
            TYPE_LOCAL -> data?.data?.let { uri ->
                val target = File(cacheDir, "avatar_" + System.currentTimeMillis() + ".jpg")
                contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(target).use { input.copyTo(it) }
                    target
                }
            }
            TYPE_CAMERA -> (data?.extras?.get("data") as? Bitmap)?.let { bitmap ->
                val target = File(intent.getStringExtra(EXTRA_CROP_PATH) ?: FileUtils.createCropFilePath())
                target.parentFile?.mkdirs()
                FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                target
            }
            else -> null
        }
        if (file == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // The result is not set here; it follows from uploading.
        viewModel.selectAvatar(file.absolutePath)
    }

    companion object {
        private const val EXTRA_TYPE = "choose_type"
        private const val EXTRA_CROP_PATH = "crop_path"
        private const val EXTRA_FROM_REGISTER = "from_register"
        private const val TYPE_LOCAL = 11
        private const val TYPE_CAMERA = 12
        /** The request code the caller's onActivityResult reads the outcome under. */
        private const val REQUEST_CODE = 20

        fun start(activity: Activity?, type: Int, cropPath: String?, fromRegister: Boolean) {
            activity ?: return
            val intent = Intent(activity, UserChooseAvatarActivity::class.java)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_CROP_PATH, cropPath)
                .putExtra(EXTRA_FROM_REGISTER, fromRegister)
            // The caller reads the outcome under REQUEST_CODE, not under the type it passed.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
