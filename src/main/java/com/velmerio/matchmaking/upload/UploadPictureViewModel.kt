/*
 * Uploads a picture the user has picked to a Tencent COS bucket once temporary STS credentials are
 * available. selectPicture stores the Uri and asks UploadService for a token. The observer
 * registered by observeStsToken reacts to the token result by either reporting the failure or
 * launching startUpload with the stored Uri. Each outcome is published to uploadResult, and a
 * successful upload also sets uploadedUrl.
 */
package com.velmerio.matchmaking.upload

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.CosManager
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.manager.LogManager
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.UserUtils
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.transfer.TransferState
import kotlinx.coroutines.launch

class UploadPictureViewModel : ViewModel() {
    /**
     * Each ViewModel owns its own service, and that service's stsTokenResult is the only thing
     * that triggers startUpload.
     */
    private var uploadService = UploadService()
    /**
     * Holds the chosen picture until the token arrives; startUpload reads whatever value is
     * current at that moment.
     */
    private var pictureUri = MutableLiveData<Uri>()

    var uploadedUrl = MutableLiveData<String>()
        private set
    /**
     * Left carries either the HTTP code and message or -1 with an exception message; Right carries
     * the object key.
     */
    var uploadResult = MutableLiveData<Either<Failure.FailureCodeMsg, String>>()
        private set

    // Starts the upload as soon as an STS token has been obtained
    fun observeStsToken(lifecycleOwner: LifecycleOwner) {
        // The token bean is not used directly here, because UploadService has already saved it to
        // STSTokenManager, which startUpload reads for the bucket and directory.
        val observer = Observer<Either<Failure.FailureCodeMsg, STSTokenBean>> {
            it.either({ failure ->
                LogManager.getInstance()
                    .report("upload_picture", "getToken failed, ${failure.code} ${failure.message}")
                postFailure(failure)
            }) { stsTokenBean ->
                startUpload(AppEnv.getContext(), this.pictureUri.value)
            }
        }
        // Tying the observer to lifecycleOwner removes it automatically when that owner is
        // destroyed.
        uploadService.stsTokenResult.observe(lifecycleOwner, observer)
    }

    private fun postFailure(failureCodeMsg: Failure.FailureCodeMsg) {
        uploadResult.value = Either.Left(failureCodeMsg)
    }

    private fun postSuccess(bucketKey: String) {
        uploadResult.value = Either.Right(bucketKey)
    }

    private fun startUpload(ctx: Context, selectedFile: Uri?) {
        viewModelScope.launch {
            // The key is the token directory, a slash, and the MD5 of uid + current millis + a
            // random double, so repeated uploads by the same user get different keys.
            val uploadKey = STSTokenManager.directory + "/" + MD5Util.md5("${UserUtils.getUid()}${System.currentTimeMillis()}${Math.random()}")
            val cosObject = cosObject {
                bucket = cosBucket {
                    service = CosManager(ctx).cosService
                    name = STSTokenManager.bucket.toString()
                }
                key = uploadKey
            }
            try {
                // The upload suspends inside viewModelScope; progress and state callbacks are only
                // logged.
                val cosXmlResult = cosObject.upload(
                    srcUri = selectedFile,
                    onProgress = { progress: Long, total: Long ->
                        LivingLog.logDebug("upload_picture", "upload onProgress: $progress / $total")
                    },
                    onState = { state: TransferState ->
                        LivingLog.logDebug("upload_picture", "upload state is : $state")
                    }
                )
                LivingLog.logDebug(
                    "upload_picture",
                    "---upload---httpCode:" + cosXmlResult.httpCode + ",accessUrl:" + cosXmlResult.accessUrl + ", bucketKey:" + uploadKey
                )
                val httpCode = cosXmlResult.httpCode
                // Only HTTP 200 counts as success; any other code is passed on with the response's
                // message.
                if (httpCode == 200) {
                    // The qualified this is needed because the plain this inside launch is the
                    // CoroutineScope; the URL is set before postSuccess so uploadResult observers
                    // can read it.
                    this@UploadPictureViewModel.uploadedUrl.value = cosXmlResult.accessUrl
                    postSuccess(uploadKey)
                } else {
                    postFailure(Failure.FailureCodeMsg(httpCode, cosXmlResult.httpMessage))
                }

            } catch (e: Exception) {
                LivingLog.logInfo("upload_picture", "error:" + e.message)
                // -1 marks a thrown exception rather than an HTTP status.
                postFailure(Failure.FailureCodeMsg(-1, e.message))
            }
        }
    }

    fun selectPicture(filePath: Uri, type: Int) {
        // The Uri is stored before the request so that it is present when the token observer
        // fires.
        this.pictureUri.value = filePath
        uploadService.requestStsToken(type)
    }

    companion object
}
