/*
 * Sends images, text and server-provided link cards through the share SDK's WXSession and
 * WXTimeLine APIs. Each public method creates an API for its target, registers the caller's
 * listener, returns after a toast when isAvailable is false, then fills a ShareParam and calls
 * share. Link cards go through shareToWxWithPhoto, which loads the thumbnail with Fresco and calls
 * share from the subscriber callback. Any path that ends without a bitmap falls back to
 * shareWithDefaultThumb.
 */
package com.velmerio.matchmaking.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.widget.Toast

import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader
import com.dalrivex.lib.share.ShareSdk
import com.dalrivex.lib.share.base.IShareAPI
import com.dalrivex.lib.share.base.ShareCallBackListener
import com.dalrivex.lib.share.base.ShareParam
import com.dalrivex.lib.share.base.ShareResult
import com.dalrivex.utils.StringUtils

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

object ShareUtil {

    /**
     * Attaches a thumbnail before sharing: the fetched photo if it loads, otherwise the default
     * cover from shareWithDefaultThumb; an empty or null photo skips the fetch.
     */
    private fun shareToWxWithPhoto(wechatShareAPI: IShareAPI, param: ShareParam, photo: String?) {
        if (!TextUtils.isEmpty(photo)) {
            FrescoImageLoader.getInstance().fetchBitmap(
                photo,
                AppEnv.getContext(),
                object : BaseBitmapDataSubscriber() {
                    // A failed fetch still shares, only with the default thumbnail.
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        shareWithDefaultThumb(wechatShareAPI, param)
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        // The fetched bitmap and the default cover both go through compressToMaxKb
                        // with limit 32 before becoming thumb data.
                        if (bitmap != null) {
                            // 处理获取到的 Bitmap
                            param.setThumbData(
                                com.dalrivex.lib.share.utils.ShareUtil.compressToMaxKb(
                                    bitmap,
                                    32
                                )
                            )
                            wechatShareAPI.share(param)
                        } else {
                            shareWithDefaultThumb(wechatShareAPI, param)
                        }
                    }
                },
                "share"
            )

        } else {
            shareWithDefaultThumb(wechatShareAPI, param)
        }
    }


    /**
     * Decodes R.drawable.cover_default from resources on each call, compresses it with limit 32,
     * sets it as thumb data and shares.
     */
    private fun shareWithDefaultThumb(wechatShareAPI: IShareAPI, param: ShareParam) {
        param.setThumbData(
            com.dalrivex.lib.share.utils.ShareUtil.compressToMaxKb(
                BitmapFactory.decodeResource(AppEnv.getContext().resources, R.drawable.cover_default),
                32
            )
        )
        wechatShareAPI.share(param)
    }

    /**
     * Shares a Base64-encoded image to WXTimeLine; shareImageToSession repeats these steps for
     * WXSession.
     */
    fun shareImageToTimeline(context: Activity?,
                             imageStr: String,
                             listener: ShareCallBackListener?)
    {
        var wechatShareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXTimeLine, context)
        wechatShareAPI.setCallBackListener(listener)
        // The listener is registered before this check, but unlike the content methods these
        // methods send it no result when the API is unavailable.
        if (!wechatShareAPI.isAvailable) {
            Toast.makeText(context, StringUtils.getString2(R.string.wx_unavailable), Toast.LENGTH_SHORT).show()
            return
        }

        val param = ShareParam()
        // Image methods use message type 3, text methods 1 and content cards 2.
        param.setMessageType(3)

        // Base64.decode throws IllegalArgumentException on malformed input; bytes that are not an
        // image make decodeByteArray return null, and then neither image nor thumb data is set.
        val bt = Base64.decode(imageStr, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.size)
        if (bitmap != null) {
            // The raw decoded bytes are sent as the full image; only the thumbnail is re-encoded.
            param.setImageData(bt)
            param.setThumbData(com.dalrivex.lib.share.utils.ShareUtil.compressToMaxKb(bitmap, 32))
            // Recycled once compressToMaxKb has produced the thumb bytes, since the bitmap itself
            // is not passed on.
            bitmap.recycle()
        }
        wechatShareAPI.share(param)
    }

    /**
     * Same steps as shareImageToTimeline with a WXSession API; here the listener parameter is
     * non-null.
     */
    fun shareImageToSession(context: Activity?,
                            imageStr: String,
                            listener: ShareCallBackListener)
    {
        val wechatShareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, context)
        wechatShareAPI.setCallBackListener(listener)
        if (!wechatShareAPI.isAvailable) {
            Toast.makeText(context, StringUtils.getString2(R.string.wx_unavailable), Toast.LENGTH_SHORT).show()
            return
        }

        val param = ShareParam()
        param.setMessageType(3)

        val bt = Base64.decode(imageStr, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.size)
        if (bitmap != null) {
            param.setImageData(bt)
            param.setThumbData(com.dalrivex.lib.share.utils.ShareUtil.compressToMaxKb(bitmap, 32))
            bitmap.recycle()
        }
        wechatShareAPI.share(param)
    }

    /**
     * Sends plain text to WXTimeLine, with the same string set as both text and description.
     */
    fun shareTextToTimeline(
        context: Activity?,
        text: String,
        listener: ShareCallBackListener

    ) {
        var wechatShareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXTimeLine, context)
        wechatShareAPI.setCallBackListener(listener)
        if (!wechatShareAPI.isAvailable) {
            Toast.makeText(context, StringUtils.getString2(R.string.wx_unavailable), Toast.LENGTH_SHORT).show()
            return
        }

        val param = ShareParam()
        param.setMessageType(1)
        param.setText(text)
        param.setDescription(text)
        wechatShareAPI.share(param)

    }

    /**
     * Text counterpart for WXSession; identical to shareTextToTimeline apart from the API type.
     */
    fun shareTextToSession(
        context: Activity?,
        text: String,
        listener: ShareCallBackListener

    ) {
        var wechatShareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, context)
        wechatShareAPI.setCallBackListener(listener)
        if (!wechatShareAPI.isAvailable) {
            Toast.makeText(context, StringUtils.getString2(R.string.wx_unavailable), Toast.LENGTH_SHORT).show()
            return
        }
        val param = ShareParam()
        param.setMessageType(1)
        param.setText(text)
        param.setDescription(text)
        wechatShareAPI.share(param)

    }

    /**
     * Shares a server-provided card to WXSession: title, description, link from schema, and a
     * thumbnail resolved by shareToWxWithPhoto.
     */
    fun shareContentToSession(
        context: Activity,
        shareContent: ShareContentBean,
        listener: ShareCallBackListener
    ) {
        val wechatShareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, context)
        wechatShareAPI.setCallBackListener(listener)
        if (!wechatShareAPI.isAvailable) {
            Toast.makeText(context, StringUtils.getString2(R.string.wx_unavailable), Toast.LENGTH_SHORT).show()
            // Reports code -2 to the listener; ShareListener treats only 0 as success, so
            // onShareSuccess is not called.
            listener.onResult(ShareResult(-2))
            return
        }

        val param = ShareParam()
        param.setMessageType(2)
        param.setTitle(shareContent.title)
        // A null subtitle falls back to a fixed placeholder description.
        param.setDescription(shareContent.subtitle ?: "这是我的描述")
        // schema is passed as the web URL unchanged, including when it is null.
        param.setWebUrl(shareContent.schema)
        // No direct share call here; shareToWxWithPhoto calls share once the thumbnail is
        // resolved.
        shareToWxWithPhoto(wechatShareAPI, param, shareContent.image)
    }

    /**
     * Timeline variant of shareContentToSession; apart from the API type, the steps and the -2
     * result are the same.
     */
    fun shareContentToTimeline(
        context: Activity,
        shareContent: ShareContentBean,
        listener: ShareCallBackListener
    ) {
        val wechatShareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXTimeLine, context)
        wechatShareAPI.setCallBackListener(listener)
        if (!wechatShareAPI.isAvailable) {
            Toast.makeText(context, StringUtils.getString2(R.string.wx_unavailable), Toast.LENGTH_SHORT).show()
            listener.onResult(ShareResult(-2))

            return
        }

        val param = ShareParam()
        param.setMessageType(2)
        param.setTitle(shareContent.title)
        param.setDescription(shareContent.subtitle ?: "这是我的描述")
        param.setWebUrl(shareContent.schema)
        shareToWxWithPhoto(wechatShareAPI, param, shareContent.image)
    }

}
