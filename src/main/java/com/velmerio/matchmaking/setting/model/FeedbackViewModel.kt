/*
 * Collects a feedback form (text, phone number and an optional picture), sends it to the server
 * and reports the outcome through LiveData. When no picture is chosen, submit calls sendFeedback
 * directly. When a picture is chosen, submit asks uploadService for an STS token. The observer set
 * up in observeToken then calls uploadImage, and a successful upload stores the CDN address in
 * image before calling sendFeedback. observeToken must run before submit, or the picture path
 * stops after the token request. Token and upload failures only show a toast; only the final
 * request posts to submitResult.
 */
package com.velmerio.matchmaking.setting.model

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.setting.request.FeedbackRequest
import com.velmerio.matchmaking.upload.UploadService
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.CosManager
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {
    val content = MutableLiveData<String>()
    private val mobile = MutableLiveData<String>()
    private val image = MutableLiveData<String>()

    val imageUri = MutableLiveData<Uri>()
    val canSubmit = MutableLiveData<Boolean>()
    /**
     * Holds Right(true) when the feedback request returns HTTP 200, and Left with the server's
     * code and message otherwise; token and upload failures never set it.
     */
    val submitResult = MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>>()

    private var uploadService = UploadService()

    /**
     * Hands out the mobile field, so whatever is written through it is sent as the mobile
     * parameter and counts toward updateCanSubmit.
     */
    fun getImage(): MutableLiveData<String> {
        return mobile
    }

    /**
     * Holds the picture's full CDN address once uploadImage succeeds; sendFeedback sends it as
     * image.
     */
    fun getImageKey(): MutableLiveData<String> {
        return image
    }

    /**
     * The observer lives as long as the owner's lifecycle. A token failure is logged and shown as
     * a toast. A token success uploads whatever imageUri holds at that moment.
     */
    fun observeToken(owner: LifecycleOwner) {
        uploadService.stsTokenResult.observe(owner) {
            it.either({ failure ->
                LogManager.getInstance()
                    .report("FeedbackViewModel", "feedback, getToken failed, ${failure.code} ${failure.message}")
                showError(failure.message)
            }, {
                uploadImage(AppEnv.getContext(), imageUri.value)
            })
        }
    }

    /**
     * A null message is dropped without any toast.
     */
    private fun showError(msg: String?) {
        msg?.let {
            ToastUtils.showShortToast(AppEnv.getContext(), it)
        }
    }

    fun submit() {
        // With a picture chosen, the upload starts once the STS token arrives in observeToken
        if (imageUri.value != null) {
            uploadService.requestStsToken(STSType.STS_AVATAR.ordinal)
        } else {
            sendFeedback()
        }
    }

    /**
     * Only non-null fields go into the map, so a missing content, mobile or image is left out of
     * the request rather than sent empty; uid is always included.
     */
    private fun sendFeedback() {
        val param = HashMap<String, String>()
        param["uid"] = UserUtils.getUid()
        if (content.value != null) {
            param["content"] = content.value!!
        }
        if (mobile.value != null) {
            param["mobile"] = mobile.value!!
        }
        if (image.value != null) {
            param["image"] = image.value!!
        }
        val request = FeedbackRequest(param)
        HttpEngineFactory.create().let {
            it.setRequest(request)
            // postValue is used because the callback may run off the main thread.
            it.setCallback { _, response ->
                LivingLog.logDebug("", "---block---httpCode:" + response.code + ",httpData:" + response.data)

                if (response.code == 200) {
                    submitResult.postValue(Either.Right(true))
                } else {
                    val msg: Failure.FailureCodeMsg = response.toFailureCodeMsg()
                    submitResult.postValue(Either.Left(msg))
                }
            }
            it.execute()
        }
    }

    /**
     * A null uri, meaning no picture is set when the token arrives, shows a fixed toast and
     * returns, so no feedback is sent.
     */
    private fun uploadImage(context: Context, uri: Uri?) {
        if (uri == null) {
            showError("获取图片失败")
            return
        }
        viewModelScope.launch {
            // The object name is the MD5 of uid, current time and a random double, placed under
            // the STS directory, so repeated uploads by the same user get different keys.
            val bucketKey = "${STSTokenManager.directory}/${MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())}"
            val cos = cosObject {
                bucket = cosBucket {
                    service = CosManager(context).cosService
                    name = STSTokenManager.bucket.toString()
                }
                key = bucketKey
            }
            try {
                val result = cos.upload(
                    srcUri = uri,
                    onProgress = { p, t ->
                        LivingLog.logDebug("FeedbackViewModel", "upload onProgress: $p / $t")
                    },
                    onState = {
                        LivingLog.logDebug("FeedbackViewModel", "upload state is : $it")
                    },
                )

                LivingLog.logDebug(
                    "FeedbackViewModel",
                    "---upload---httpCode:" + result.httpCode + ",accessUrl:" + result.accessUrl + ", bucketKey:" + bucketKey,
                )
                val resultCode = result.httpCode
                if (resultCode == 200) {
                    // viewModelScope runs on the main dispatcher, so value can be set directly
                    // here; sendFeedback reads it on the next line.
                    getImageKey().value = "${STSTokenManager.cdnHost}${bucketKey}"
                    sendFeedback()
                } else {
                    val msg: Failure.FailureCodeMsg = Failure.FailureCodeMsg(resultCode, result.httpMessage)
                    showError(msg.message)
                }
            } catch (e: Exception) {
                LivingLog.logInfo(
                    "FeedbackViewModel",
                    "error:" + e.message,
                )
                val msg: Failure.FailureCodeMsg = Failure.FailureCodeMsg(-1, e.message)
                showError(msg.message)
            }
        }
    }

    /**
     * True only when content and mobile are both non-null; an empty string still counts as filled.
     */
    fun updateCanSubmit() {
        canSubmit.postValue(
            content.value != null && mobile.value != null,
        )
    }

    companion object
}
