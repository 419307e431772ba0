/*
 * Renders an image message and opens the full image on tap. bindImage reads a TXImageBean from
 * MessageInfo.content and ignores any other content type. It prefers the large image URL and falls
 * back to the local path. A remote URL with known dimensions is sized before loading. A remote URL
 * with unknown dimensions gets a Fresco controller that resizes the view once the image arrives. A
 * local path is sized from the bean and loaded as a file URI. adjustLayout turns the source
 * dimensions into view dimensions bounded by 120dp and 90dp.
 */
package com.velmerio.matchmaking.message2.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.dynamic.ui.ImageLoadingDrawable
import com.velmerio.matchmaking.message.msgbean.TXImageBean
import com.velmerio.matchmaking.message.ui.ImagePreviewActivity
import com.velmerio.matchmaking.message2.model.MessageInfo
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.utils.DisplayUtils

class MessageItemTXImageView : MessageItemView {
    private var imageView: SimpleDraweeView? = null
    private val maxWidth = DisplayUtils.dp2px(120f)
    private val maxHeight = DisplayUtils.dp2px(90f)

    constructor(context: Context) : super(context)

    override fun initView() {
        val context = AppEnv.getContext()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.tx_item_send_image, null, false)
        getBinding().contentFrame.addView(view)
        imageView = view.findViewById(R.id.iv_image)
    }

    fun bindImage(info: MessageInfo, clickListener: MessageOnClickListener) {
        val content = info.content
        if (content is TXImageBean) {
            val medium = content.big
            var url: String?
            url = if (medium == null) content.path else medium.url
            // The bubble click is wired before the empty check, so it works even when there is
            // nothing to load.
            getBinding().clickArea.setOnClickListener { onBubbleClick(clickListener, info, it) }
            // An empty URL returns early, which also leaves the original-image tap handler unset.
            if (TextUtils.isEmpty(url)) {
                return
            }
            if (url == null || url.startsWith("http")) {
                val width = medium?.width ?: 0
                val height = medium?.height ?: 0
                // Known dimensions let the view take its final size before loading, so the bubble
                // does not jump when the image arrives.
                if (width > 0 && height > 0) {
                    adjustLayout(width, height)
                    val drawable = ImageLoadingDrawable()
                        .setRadius(DisplayUtils.dp2px(15f))
                        .setStrokeWidth(DisplayUtils.dp2px(2f))
                        .setShowText(false)
                        .build()
                    imageView?.hierarchy?.setProgressBarImage(drawable)
                    FrescoImageLoader.getInstance().loadUrl(imageView, url, "IM_Image")
                } else {
                    // The progress drawable shows while the image streams in. setOldController
                    // lets Fresco reuse the view's existing controller.
                    imageView?.let { draweeView ->
                        val drawable = ImageLoadingDrawable()
                            .setRadius(DisplayUtils.dp2px(15f))
                            .setStrokeWidth(DisplayUtils.dp2px(2f))
                            .setShowText(false)
                            .build()
                        draweeView.hierarchy.setProgressBarImage(drawable)
                        val imagePipeline = Fresco.newDraweeControllerBuilder()
                        imagePipeline.setUri(Uri.parse(url))
                        imagePipeline.setOldController(draweeView.controller)
                        // Size is unknown up front, so resize once the image has loaded
                        imagePipeline.setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                            override fun onFinalImageSet(
                                id: String, imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                super.onFinalImageSet(id, imageInfo, animatable)
                                // Without image info the view keeps its current layout.
                                if (imageInfo == null) {
                                    return
                                }
                                adjustLayout(imageInfo.width, imageInfo.height)
                            }
                        })
                        draweeView.controller = imagePipeline.build()
                    }
                }
            } else {
                adjustLayout(content.width, content.height)
                val uri = "file://$url"
                FrescoImageLoader.getInstance().loadUrl(imageView, uri, "IM_Image")
            }
            // Tapping previews the original image when one exists and falls back to the local path
            // otherwise.
            val origin = content.origin
            val imagePath: String?
            imagePath = if (origin == null) content.path else origin.url
            imageView?.setOnClickListener { openOriginal(imagePath, this, it) }
        }
    }

    // Fits the longer side to maxWidth; the shorter side is kept at least maxHeight
    private fun adjustLayout(imageWidth: Int?, imageHeight: Int?) {
        val srcWidth = imageWidth ?: 0
        val srcHeight = imageHeight ?: 0
        var width: Int
        var height: Int
        // Worked example at 3x density, where maxWidth is 360 and maxHeight is 270. A 1000x500
        // image gives 360 wide and 180 high, and the height is raised to 270. A 500x1000 image
        // gives 360 high and 180 wide, and the width is raised to 270. A square image gives
        // 360x360. Missing or non-positive sizes also give 360x360.
        if (srcWidth > 0 && srcHeight > 0) {
            if (srcWidth > srcHeight) {
                width = maxWidth
                height = (srcHeight * maxWidth * 1f / srcWidth).toInt()
                if (height < maxHeight) {
                    height = maxHeight
                }
            } else if (srcWidth < srcHeight) {
                height = maxWidth
                width = (srcWidth * maxWidth * 1f / srcHeight).toInt()
                if (width < maxHeight) {
                    width = maxHeight
                }
            } else {
                width = maxWidth
                height = width
            }
        } else {
            height = maxWidth
            width = height
        }
        val layoutParams = imageView?.layoutParams
        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
        }
        // Reassigning the params makes the view request a new layout. Changing the fields alone
        // would not trigger one.
        imageView?.layoutParams = layoutParams
    }

    private fun onBubbleClick(listener: MessageOnClickListener, info: MessageInfo, v: View?) {
        listener.onBubbleClick(info)
    }

    private fun openOriginal(image: String?, parent: MessageItemTXImageView, v: View?) {
        // With no image path a tap does nothing.
        if (image == null) {
            return
        }
        ImagePreviewActivity.start(parent.context, image, true)
    }
}
