/*
 * Stand-in for the Tencent COS Kotlin API (com.tencent.cos.xml.ktx: cosService, cosBucket,
 * cosObject and COSObject.upload; the COS SDK isn't served). A small working replacement: an
 * upload checks the bucket, key and the STS credentials the app's provider gives, then stores the
 * file under <files dir>/cos/<bucket>/<key> and answers 200 with the stored file's address (which
 * ends in the key). Only the members the app calls.
 */
package com.tencent.cos.xml.ktx

import android.content.Context
import android.net.Uri
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CosServiceConfigBuilder {
    internal var region: String? = null

    fun setRegion(region: String?): CosServiceConfigBuilder {
        this.region = region
        return this
    }

    /** Only HTTPS is spoken to COS; nothing goes over the network here. */
    fun isHttps(https: Boolean): CosServiceConfigBuilder = this
}

class CredentialProviderBuilder {
    internal var provider: (() -> SessionQCloudCredentials)? = null

    /** The block is run again for each upload, so it gives the latest saved credentials. */
    fun lifecycleCredentialProvider(block: () -> SessionQCloudCredentials) {
        provider = block
    }
}

class CosServiceBuilder {
    internal val config = CosServiceConfigBuilder()
    internal val credentials = CredentialProviderBuilder()

    fun configuration(block: CosServiceConfigBuilder.() -> Unit) {
        config.block()
    }

    fun credentialProvider(block: CredentialProviderBuilder.() -> Unit) {
        credentials.block()
    }
}

fun cosService(context: Context, block: CosServiceBuilder.() -> Unit): CosXmlService {
    val builder = CosServiceBuilder().apply(block)
    val provider = builder.credentials.provider
    return CosXmlService(context, builder.config.region) { provider?.invoke() }
}

class COSBucket {
    var service: CosXmlService? = null
    var name: String? = null
}

fun cosBucket(block: COSBucket.() -> Unit): COSBucket = COSBucket().apply(block)

class COSObject {
    var bucket: COSBucket? = null
    var key: String? = null

    /**
     * Uploads one source (a file, bytes, a content or file Uri, or a stream) to the object's key.
     */
    suspend fun upload(
        localFile: File? = null,
        byteArray: ByteArray? = null,
        srcUri: Uri? = null,
        inputStream: InputStream? = null,
        uploadId: String? = null,
        onProgress: ((complete: Long, target: Long) -> Unit)? = null,
        onState: ((state: TransferState) -> Unit)? = null
    ): CosXmlResult = withContext(Dispatchers.IO) {
        val service = bucket?.service
        val bucketName = bucket?.name
        val objectKey = key
        if (service == null || bucketName.isNullOrEmpty()) {
            return@withContext CosXmlResult(404, "NoSuchBucket", null)
        }
        if (objectKey.isNullOrEmpty()) {
            return@withContext CosXmlResult(400, "InvalidArgument", null)
        }
        val credentials = service.credentials()
        if (credentials == null || !credentials.isValid) {
            onState?.invoke(TransferState.FAILED)
            return@withContext CosXmlResult(403, "InvalidAccessKeyId", null)
        }
        // uploadId is ignored, so each call copies the whole source again; the COS SDK uses it to
        // resume an earlier multipart upload.
        onState?.invoke(TransferState.WAITING)
        val source: InputStream = when {
            localFile != null -> localFile.inputStream()
            byteArray != null -> byteArray.inputStream()
            srcUri != null -> service.context.contentResolver.openInputStream(srcUri)
            inputStream != null -> inputStream
            else -> null
        } ?: run {
            onState?.invoke(TransferState.FAILED)
            return@withContext CosXmlResult(400, "NoUploadSource", null)
        }
        val target = File(service.bucketDir(bucketName), objectKey)
        target.parentFile?.mkdirs()
        onState?.invoke(TransferState.IN_PROGRESS)
        val size = source.use { input -> target.outputStream().use { input.copyTo(it) } }
        // Progress comes once, after the whole copy, whereas the COS SDK reports it repeatedly as
        // the bytes are sent.
        onProgress?.invoke(size, size)
        onState?.invoke(TransferState.COMPLETED)
        // The address is a file: Uri on this device, not the https object address that the COS SDK
        // returns.
        CosXmlResult(200, "OK", Uri.fromFile(target).toString())
    }
}

fun cosObject(block: COSObject.() -> Unit): COSObject = COSObject().apply(block)
