package com.velmerio.matchmaking.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velmerio.matchmaking.databinding.ActivityImagePreviewBinding
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.imageloader.FrescoImageLoader

/**
 * 聊天图片大图：网络地址或本地文件，点击关闭。
 */
class ImagePreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val image = intent.getStringExtra(KEY_IMAGE)
        if (image.isNullOrEmpty()) {
            finish()
            return
        }
        val url = if (image.startsWith("http") || image.startsWith("file://")) image else "file://$image"
        FrescoImageLoader.getInstance().loadUrl(binding.imageView, url, "IM_Image_Preview")
        binding.imageView.setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_IMAGE = "image"
        private const val KEY_ORIGINAL = "original"

        /**
         * image is a picture URL or a local file path; original asks for the original picture
         * rather than its thumbnail.
         */
        @JvmStatic
        fun start(context: Context, image: String, original: Boolean) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
                .putExtra(KEY_IMAGE, image)
                .putExtra(KEY_ORIGINAL, original)
            context.startActivity(intent)
        }
    }
}
