/*
 * Uploads a local log file to COS object storage, reports its CDN URL to the backend, and tells
 * the listener how it went. uploadLog first asks UploadLogService for temporary STS credentials.
 * On success, uploadToCos builds an object key and uploads the file in a coroutine, then calls
 * reportLog with the CDN address if the status is 200. A failed token request, a non-200 upload, a
 * thrown exception or a failed report each ends in onError. onUploadSuccess is called only after
 * the report succeeds.
 */
package com.velmerio.matchmaking.upload

import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.CosManager
import com.dalrivex.lib_tencent_cos.STSTokenBean
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.lib_tencent_cos.STSType
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.UserUtils
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.transfer.TransferState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class LogUploadManager(val uploadListener: UploadLogListener) {

    private var uploadService:UploadLogService = UploadLogService()

    fun uploadLog(
        filePath: String
    ) {
        // The token type sent is the ordinal of STS_AVATAR, which GetSTSTokenRequest receives as
        // its decimal string.
        uploadService.requestSTSToken(STSType.STS_AVATAR.ordinal){either ->
            either.either({
                uploadListener.onError(it.message)
            },{
                uploadToCos(filePath, it)
            })

        }

    }

    private fun uploadToCos(filePath:String, tokenBean: STSTokenBean) {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so listener calls
        // from this block happen off the main thread, and the job is tied to no lifecycle.
        GlobalScope.launch {
            //object 为上传到COS的路径
            val bucketKey = "${tokenBean.directory}/${MD5Util.md5(UserUtils.getUid() + System.currentTimeMillis() + Math.random())}"
            // The key built above is the token's directory, a slash, then the MD5 of the uid, the
            // current millis and Math.random() joined as text. Two uploads by one user therefore
            // get different keys. The bucket name and the COS service for this object also come
            // from this token and a new CosManager.
            val cosObject = cosObject {
                bucket = cosBucket {
                    service = CosManager(AppEnv.getContext()).cosService
                    name = "${tokenBean.bucket}"
                }
                key = bucketKey
            }

            // File existence is left to upload; whatever it throws is caught below and reported
            // with code -1.
            val file = File(filePath)
            try {
                //本地文件上传到 bucketKey
                val result = cosObject.upload(file,
                    onProgress = { progress: Long, max: Long ->
                        LivingLog.logDebug("LogUploadManager",
                            "upload onProgress: $progress / $max")
                    },
                    onState = { state: TransferState ->
                        LivingLog.logDebug("LogUploadManager", "upload state is : $state")
                    })
                LivingLog.logDebug("LogUploadManager","---upload---httpCode:" + result.httpCode + ",accessUrl:" + result.accessUrl + ", bucketKey:" + bucketKey)
                // Only status 200 leads to the report. The report URL is cdnHost and the key
                // joined with no separator added, so cdnHost "c/" with key "d/k" gives "c/d/k".
                if (result.httpCode == 200){
                    uploadService.reportLog(STSTokenManager.cdnHost + bucketKey){either ->
                        either.either({
                            uploadListener.onError(it.message)
                        },{
                            uploadListener.onUploadSuccess()
                        })
                    }
                }else{
                    // Any other status, such as 403, becomes the message of a FailureCodeMsg built
                    // from that code and the HTTP message.
                    val msg = Failure.FailureCodeMsg(result.httpCode, result.httpMessage).message
                    uploadListener.onError(msg)
                }
            } catch (e: Exception) {
                LivingLog.logInfo("LogUploadManager", "error:" + e.message)
                val msg = Failure.FailureCodeMsg(-1, e.message).message
                uploadListener.onError(msg)
            }
        }
    }

    companion object

}
