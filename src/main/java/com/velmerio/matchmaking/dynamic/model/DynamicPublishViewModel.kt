/*
 * Drives the publish screen for a feed post: it holds the screen's text, topic, location flag and
 * chosen media in LiveData, uploads the media to COS buckets, and then sends the post through
 * DynamicSendService. publish picks one of two paths. A video runs two independent uploads, the
 * compressed file and a JPEG cover frame, each marking its VideoUploadData as finished. Pictures
 * are compressed on an IO worker and uploaded one by one into uploadSuccessImages. Each path sends
 * only once every upload has reported back, and the outcome of either path reaches the UI through
 * serviceResult.
 */
package com.velmerio.matchmaking.dynamic.model

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmerio.matchmaking.live.model.FeedTopicInfoBean
import com.velmerio.matchmaking.location.Location
import com.velmerio.matchmaking.setting.model.VideoElementBean
import com.velmerio.matchmaking.setting.model.VideoUploadData
import com.velmerio.matchmaking.topic.request.TopicConfigRequest
import com.velmerio.matchmaking.upload.UploadService
import com.velmerio.matchmaking.utils.compressVideo
import com.velmerio.matchmaking.video.DurationUtil
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.album.beans.PhotoItem
import com.dalrivex.env.AppEnv
import com.dalrivex.lib_tencent_cos.CosManager
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.location.LocationLite
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.FileUtils
import com.dalrivex.utils.JobWorker
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.PictureUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.launch

class DynamicPublishViewModel : ViewModel() {

    /**
     * Set from the screen with setVideoItem; when it is non-null, publish takes the video path and
     * ignores picItems.
     */
    private var videoItem: PhotoItem? = null
    private val content: MutableLiveData<String> = MutableLiveData()
    private val title: MutableLiveData<String> = MutableLiveData()
    private val picItems: MutableLiveData<ArrayList<PhotoItem>> = MutableLiveData()
    private val tip: MutableLiveData<String> = MutableLiveData()
    private val topic: MutableLiveData<String> = MutableLiveData()
    private val isLocation: MutableLiveData<Boolean> = MutableLiveData()
    private val serviceResult: MutableLiveData<DynamicPublishResult> = MutableLiveData()
    private val hasTopic: MutableLiveData<Boolean> = MutableLiveData()
    private val count: MutableLiveData<Int> = MutableLiveData()
    private val contentType: MutableLiveData<Int> = MutableLiveData()

    //上传成功的图片
    private val uploadSuccessImages = HashMap<PhotoItem, ImageElementBean>()

    /**
     * Number of pictures the current attempt needs; startPublish sends only when
     * uploadSuccessImages reaches this size.
     */
    private var count_image = 0

    private var sendService = DynamicSendService()

    /**
     * The cover and video sides each set hasResult when they finish, whether or not they succeed,
     * and set url only on success; startPublishVideo waits for both flags.
     */
    private var coverUploadData: VideoUploadData = VideoUploadData()
    private var videoUploadData: VideoUploadData = VideoUploadData()

    private val uploadService = UploadService()

    fun getCount(): MutableLiveData<Int> {
        return count
    }

    /**
     * The media being published, a PublishContentType ordinal: it picks the picture or the video
     * panel of the publish screen.
     */
    fun getContentType(): MutableLiveData<Int> {
        return contentType
    }

    fun getHasTopic(): MutableLiveData<Boolean> {
        return hasTopic
    }

    /**
     * hasTopic becomes true only for a 200 response whose data is a FeedTopicInfoBean with at
     * least one element; any other response, including a null element list, posts false.
     */
    fun fetchTopicConfig() {
        val request = TopicConfigRequest()
        val builder = HttpEngineFactory.create()
        builder.setRequest(request)
        builder.setCallback { _, netPacket ->
            val httpData = netPacket.data
            var show = false
            if (netPacket.code == 200 && httpData is FeedTopicInfoBean) {
                if ((httpData.elements?.size ?: 0) > 0) {
                    show = true
                }
            }
            hasTopic.value = show
        }
        builder.execute()
    }

    fun getContent(): MutableLiveData<String> {
        return content
    }

    fun getPicItems(): MutableLiveData<ArrayList<PhotoItem>> {
        return picItems
    }

    fun getServiceResult(): MutableLiveData<DynamicPublishResult> {
        return serviceResult
    }

    fun getTip(): MutableLiveData<String> {
        return tip
    }

    fun getTopic(): MutableLiveData<String> {
        return topic
    }

    /**
     * Returns false, with a toast, when there is neither a video nor a picture; the toast differs
     * by whether text was typed. A true return only means uploading has started, and the final
     * result arrives later on serviceResult.
     */
    fun publish(): Boolean {
        val contentMessage = content.value
        val picItems = picItems.value
        if (videoItem == null && (picItems?.size ?: 0) < 1) {
            if (TextUtils.isEmpty(contentMessage)) {
                ToastUtils.showShortToast(
                    AppEnv.getContext(), "发布的动态内容不能为空哦~"
                )
            } else {
                ToastUtils.showShortToast(
                    AppEnv.getContext(), "发布的动态内容必须包含图片或视频哦~"
                )
            }
            return false
        }

        // A video takes precedence: when videoItem is set, the picture list is not uploaded at
        // all.
        videoItem?.let {
            uploadVideo(it)
        } ?: let {
            // Drops earlier uploads that are no longer selected, so the map size can match
            // count_image. For example, with {A, B} uploaded before and picItems now [B, C], A is
            // removed and only C is uploaded.
            uploadSuccessImages.keys.let {
                val removeKeys = ArrayList<PhotoItem>()
                it.forEach { photoItem ->
                    if (picItems?.contains(photoItem) == false) {
                        removeKeys.add(photoItem)
                    }
                }
                removeKeys.forEach { photoItem ->
                    uploadSuccessImages.remove(photoItem)
                }
            }
            JobWorker.submit_IO(object : JobWorker.Task<ArrayList<PhotoItem>>() {
                override fun doInBackground(): ArrayList<PhotoItem> {
                    // The non-null assertion holds here: this branch runs only when videoItem is
                    // null, and the guard above has already returned unless picItems has at least
                    // one item.
                    return prepareCopyPaths(picItems!!)
                }

                override fun onComplete(photoItems: ArrayList<PhotoItem>) {
                    tryUpload(photoItems)
                }
            })
        }
        return true
    }

    /**
     * Fetches an STS token, then starts an upload for each picture not yet in uploadSuccessImages.
     * It calls startPublish straight away, which sends only if every picture was already uploaded;
     * otherwise the last finishing uploadFile triggers the send.
     */
    private fun tryUpload(photoItems: ArrayList<PhotoItem>?) {
        sendService.getSTSToken(STSType.STS_AVATAR.ordinal) { result ->
            result.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                serviceResult.setValue(DynamicPublishResult(false))
            }, { tokenBean ->
                photoItems?.let { photos ->
                    count_image = photos.size
                    photos.forEach { item ->
                        if (uploadSuccessImages[item] == null) {
                            uploadFile(tokenBean, item)
                        }
                    }
                    startPublish()
                } ?: let {
                    ToastUtils.showShortToast(AppEnv.getContext(), "发布动态失败")
                    serviceResult.setValue(DynamicPublishResult(false))
                }
            })
        }
    }

    /**
     * 为还没有本地副本的图片压缩生成副本，并记录宽高
     */
    private fun prepareCopyPaths(photoItems: ArrayList<PhotoItem>): ArrayList<PhotoItem> {
        photoItems.forEach { photoItem ->
            photoItem.copyPath ?: let {
                val size = IntArray(2)
                val path = PictureUtils.compressPicture(photoItem.imageUri, size)
                photoItem.copyPath = path
                photoItem.width = size[0]
                photoItem.height = size[1]
            }
        }
        return photoItems
    }

    /**
     * Each picture uploads in its own coroutine on viewModelScope, so uploads of several pictures
     * overlap and finish in any order.
     */
    private fun uploadFile(tokenBean: STSTokenBean, photoItem: PhotoItem) {
        viewModelScope.launch {
            // The object key is the token's directory plus an MD5 of user id, current time and a
            // random number, so repeated uploads of the same picture get distinct keys.
            val key =
                "${tokenBean.directory}/${MD5Util.md5("${UserUtils.getUid()}${System.currentTimeMillis()}${Math.random()}")}"
            val context = AppEnv.getContext()
            val o = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = "${tokenBean.bucket}"
                }
                this.key = key
            }
            try {
                val c =
                    o.upload(photoItem.copyFile, null, photoItem.imageUri, null, null, { _,_->

                    }) {
                    }
                if (c.httpCode == 200) {
                    // The public URL is cdn_host followed directly by the key, with no separator
                    // added here.
                    val bucketUrl = tokenBean.cdn_host + key
                    uploadSuccessImages[photoItem] =
                        ImageElementBean(bucketUrl, photoItem.width, photoItem.height)
                    // Every successful upload retries the send; only the one that completes the
                    // set passes the size check in startPublish.
                    startPublish()
                } else {
                    // A failed picture is never added to the map, so the size check can no longer
                    // pass for this attempt and no post is sent.
                    ToastUtils.showShortToast(AppEnv.getContext(), "发布动态失败")
                    serviceResult.setValue(DynamicPublishResult(false))
                    LogManager.getInstance()
                        .report("dynamic-publish", "failed, httpCode:" + c.httpCode + ",accessUrl:" + c.accessUrl + ", bucketKey:" + key)
                }
            } catch (e: java.lang.Exception) {
                LogManager.getInstance().report("dynamic-publish", "error:${e.message}")
                ToastUtils.showShortToast(AppEnv.getContext(), "发布动态失败")
                serviceResult.setValue(DynamicPublishResult(false))
            }
        }
    }

    private fun startPublish() {
        // Picture path only. The element list follows the order of picItems, not upload completion
        // order, and it skips any picture missing from the map.
        if (uploadSuccessImages.size == count_image) {
            val message = content.value
            var reportInfoBean: ReportInfoBean? = null
            // Location fields are attached only when the user turned location on; otherwise null
            // is sent.
            if (isLocation.value == true) {
                reportInfoBean = ReportInfoBean(
                    Location.getCityOrProvince(),
                    Location.getProvince(),
                    Location.getCity(),
                    Location.getDistrict(),
                    Location.getStreet(),
                    LocationLite.getLongitude(),
                    LocationLite.getLatitude()
                )
            }
            val imgElements = ArrayList<ImageElementBean>()
            picItems.value?.forEach {
                val value = uploadSuccessImages[it]
                value?.let { elementBean ->
                    imgElements.add(elementBean)
                }
            }
            sendService.sendImageDynamic(
                imgElements,
                message,
                topic.value,
                reportInfoBean
            ) { result ->
                result.either(
                    {
                        LogManager.getInstance()
                            .report("dynamic-publish", "send error, " + it.toString())
                        ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                        serviceResult.setValue(DynamicPublishResult(false))
                    }, {
                        serviceResult.setValue(it)
                    })
            }
        }
    }

    fun getVideoItem(): PhotoItem? {
        return videoItem
    }

    fun setVideoItem(videoItem: PhotoItem?) {
        this.videoItem = videoItem
    }

    /**
     * Both upload-state objects are cleared first so that flags left over from an earlier attempt
     * cannot satisfy startPublishVideo early. The video upload waits on a token and compression,
     * while the cover is read and encoded on the calling thread right away.
     */
    fun uploadVideo(videoItem: PhotoItem) {

        videoUploadData.clear()
        coverUploadData.clear()

        uploadService.requestStsTokenAsync(STSType.STS_FEED.ordinal) { result ->
            result.either({
                videoUploadData.hasResult = true
                startPublishVideo()
            }, { tokenBean ->
                compressVideo(videoItem.imageUri, videoItem.fileName) { path, file ->
                    uploadVideoFile(tokenBean, path, file)
                }
            })
        }

        retrieveVideoCover(videoItem)
    }

    /**
     * Takes the frame at time 0 as the cover. The frame is encoded as JPEG in memory, and the
     * bitmap is recycled once the bytes are copied out.
     */
    private fun retrieveVideoCover(videoItem: PhotoItem) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(AppEnv.getContext(), videoItem.imageUri)
        val frameAtTime = mediaMetadataRetriever.getFrameAtTime(0)
        // When no frame can be read, the cover side is marked as finished with no URL, so
        // startPublishVideo reports the failure once the video side has also finished.
        if (frameAtTime == null) {
            coverUploadData.hasResult = true
            startPublishVideo()
        }
        frameAtTime?.let {
            val baos = ByteArrayOutputStream()
            //JPEG 格式,100 质量
            frameAtTime.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            //压缩后的图片数据
            val bytes = baos.toByteArray()

            it.recycle()
            // The cover requests its own STS token, separately from the video file; a failure here
            // marks the cover side finished without a URL.
            uploadService.requestStsTokenAsync(STSType.STS_FEED.ordinal) { result ->
                result.either({
                    coverUploadData.hasResult = true
                    startPublishVideo()
                }, { tokenBean ->
                    uploadBitmap(tokenBean, bytes)
                })
            }
        }
    }

    /**
     * The cover side always finishes: a non-200 response, a 200 response or an exception each set
     * hasResult and call startPublishVideo, and only a 200 response sets the URL.
     */
    private fun uploadBitmap(tokenBean: STSTokenBean, bytes: ByteArray) {
        viewModelScope.launch {
            val key = "${tokenBean.directory}/${MD5Util.md5("${UserUtils.getUid()}${System.currentTimeMillis()}${Math.random()}")}"
            val context = AppEnv.getContext()
            val o = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = "${tokenBean.bucket}"
                }
                this.key = key
            }
            try {
                val c = o.upload(null, bytes, null, null, null, { _,_-> }) {}
                if (c.httpCode == 200) {
                    val bucketUrl = "${tokenBean.cdn_host}${key}"
                    coverUploadData.url = bucketUrl
                } else {
                    LogManager.getInstance()
                        .report(
                            "dynamic-publish",
                            "failed, httpCode:" + c.httpCode + ",accessUrl:" + c.accessUrl + ", bucketKey:" + key
                        )
                }
                coverUploadData.hasResult = true
                startPublishVideo()
            } catch (e: java.lang.Exception) {
                LogManager.getInstance().report("dynamic-publish", "error:${e.message}")
                coverUploadData.hasResult = true
                startPublishVideo()
            }
        }
    }

    /**
     * markStart here pairs with logElapsed("uploadVideo"), which runs only after a 200 response.
     */
    private fun uploadVideoFile(tokenBean: STSTokenBean, path: Uri?, file: File?) {
        DurationUtil.markStart()

        viewModelScope.launch {
            val key = "${tokenBean.directory}/${MD5Util.md5("${UserUtils.getUid()}${System.currentTimeMillis()}${Math.random()}")}"
            val context = AppEnv.getContext()
            val o = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = "${tokenBean.bucket}"
                }
                this.key = key
            }
            try {
                val c =
                    o.upload(file, null, path, null, null, { _,_-> },
                        {
                        })
                if (c.httpCode == 200) {
                    val bucketUrl = "${tokenBean.cdn_host}${key}"
                    videoUploadData.url = bucketUrl
                    DurationUtil.logElapsed("uploadVideo")
                } else {
                    LogManager.getInstance()
                        .report(
                            "dynamic-publish",
                            "failed, httpCode:" + c.httpCode + ",accessUrl:" + c.accessUrl + ", bucketKey:" + key
                        )
                }
                // hasResult is set on both the success and non-200 branches; the compressed file
                // is deleted after a completed request, whichever code it returned.
                videoUploadData.hasResult = true
                startPublishVideo()
                file?.let {
                    FileUtils.deleteRecursively(file)
                }
            } catch (e: java.lang.Exception) {
                LogManager.getInstance().report("dynamic-publish", "error:${e.message}")
                videoUploadData.hasResult = true
                startPublishVideo()
            }
        }
    }

    /**
     * Runs each time either side finishes and does nothing until both have. It publishes only when
     * both URLs are non-empty and videoItem is still set; otherwise it reports a single failure.
     */
    private fun startPublishVideo() {
        if (videoUploadData.hasResult && coverUploadData.hasResult) {
            if (!TextUtils.isEmpty(videoUploadData.url) && !TextUtils.isEmpty(coverUploadData.url) && videoItem != null) {
                val videoBean =
                    VideoElementBean(
                        videoUploadData.url!!,
                        coverUploadData.url,
                        videoItem!!.videoWidth,
                        videoItem!!.videoHeight,
                        videoItem!!.duration / 1000
                    )
                publishVideo(videoBean)
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), "视频上传失败")
                serviceResult.setValue(DynamicPublishResult(false))
            }
        }
    }

    /**
     * Unlike the picture path, the video post is sent with no location data. markStart pairs with
     * logElapsed("publishHttp"), which runs only on success.
     */
    private fun publishVideo(videoBean: VideoElementBean) {
        DurationUtil.markStart()

        val message = content.value
        sendService.sendVideoDynamic(videoBean, message, topic.value, null) { result ->
            result.either({
                LogManager.getInstance()
                    .report("dynamic-publish", "send error, " + it.toString())
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                serviceResult.setValue(DynamicPublishResult(false))
            }, {
                serviceResult.setValue(it)
                DurationUtil.logElapsed("publishHttp")

            })
        }
    }

    companion object


}
