/*
 * Builds one COS client per instance. It uses HTTPS and the region stored in STSTokenManager, and
 * signs requests with the stored temporary STS credentials.
 */
package com.dalrivex.lib_tencent_cos

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.ktx.cosService
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

/**
 * @describetion 腾讯云COS存储管理实例
 */
class CosManager(application: Context) {
    private val context: Context = application;

    /**
     * The client is built from the application context rather than the Context passed in.
     */
    val cosService: CosXmlService = cosService(context.applicationContext) {
            configuration {
                // The region is read once, while the service is built, so a later saveRegion does
                // not change this instance.
                setRegion(STSTokenManager.region)
                isHttps(true)
            }
            credentialProvider {
                // The lambda reads STSTokenManager each time it runs, so tokens saved after
                // construction are used; expiredAt falls back to 0 when nothing is stored.
                lifecycleCredentialProvider {
                    SessionQCloudCredentials(
                        STSTokenManager.secretId,
                        STSTokenManager.secretKey,
                        STSTokenManager.sessionToken,
                        STSTokenManager.expiredAt)
                }
            }
    }

}
