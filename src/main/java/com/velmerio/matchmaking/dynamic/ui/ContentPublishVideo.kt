/*
 * Video section of the publish panel: shows a thumbnail of the chosen video with preview and
 * delete buttons, and keeps the chosen item in the shared DynamicPublishViewModel rather than in a
 * field. handleResult stores the picked video and loads its thumbnail. Delete clears the item and
 * posts the image content type. Preview resolves the item's URI to a file path before opening the
 * video preview.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.dynamic.MultiImagePreviewActivity
import com.velmerio.matchmaking.dynamic.PreviewVideoBean
import com.velmerio.matchmaking.dynamic.Uri2PathUtil
import com.velmerio.matchmaking.dynamic.model.DynamicPublishViewModel
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoImageLoader

class ContentPublishVideo : ContentPublish(){

    override fun getLayoutId() = R.layout.video_panel
    private lateinit var viewModel : DynamicPublishViewModel
    private var thumbnail : SimpleDraweeView? = null
    private var deleteButton : View? = null
    private var previewButton : View? = null

    /**
     * Nothing to reconcile here, since the selection lives only in the view model.
     */
    override fun syncSelected(){}

    override fun bindViews(context : Context, view : View){
        viewModel =  ViewModelProviders
                .of(context as FragmentActivity)
                .get(DynamicPublishViewModel::class.java)
        thumbnail = view.findViewById(R.id.video_thumb)
        deleteButton = view.findViewById(R.id.del_video)
        previewButton = view.findViewById(R.id.preview_video)
        previewButton?.setOnClickListener{
            // Preview does nothing when no video is set or its URI cannot be resolved to a path.
            viewModel.getVideoItem()?.imageUri?.let{

                Uri2PathUtil.getPathFromUri(AppEnv.getContext(), it)
                        ?.let { url -> MultiImagePreviewActivity.startVideoPreview(context, PreviewVideoBean(url, null, null)) }
            }
        }
        deleteButton?.setOnClickListener{
            viewModel.setVideoItem(null)
            // The content type is carried as the enum's ordinal and posted asynchronously.
            viewModel.getContentType().postValue(PublishContentType.TYPE_IMAGE.ordinal)
        }
    }

    override fun handleResult(context : Context, intent: Intent, fromType : String){
        val pendingVideoItem: PhotoItem? = intent.getParcelableExtra("pending_publish_video")
        // A result without the video extra leaves the current item and thumbnail unchanged.
        pendingVideoItem?.let{
            viewModel.setVideoItem(it)
            FrescoImageLoader.getInstance().loadUriSimple(thumbnail, it.imageUri, "")
        }
    }

    /**
     * Only the three views are removed; the video item stays in the view model.
     */
    override fun removeViews(){
        parentView?.removeView(previewButton)
        parentView?.removeView(deleteButton)
        parentView?.removeView(thumbnail)
    }
}
