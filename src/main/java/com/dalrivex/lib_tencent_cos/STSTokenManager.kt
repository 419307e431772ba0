/*
 * Persists STS token fields under fixed preference keys and reads them back. save writes a whole
 * STSTokenBean field by field, and clear removes all ten keys. Each property getter queries
 * PreferenceManager on every access instead of caching, so readers such as CosManager see the
 * latest saved values.
 */
package com.dalrivex.lib_tencent_cos

import android.text.TextUtils
import com.dalrivex.manager.PreferenceManager

object STSTokenManager {


    /**
     * This getter has no backing field, so its value comes from preferences at read time.
     */
    val secretId get() = PreferenceManager.getString("sts_secret_id")

    private fun saveSecretId(secretId:String?){
        // Empty or null strings are skipped, so a blank field keeps the previously stored value
        // instead of erasing it; every string saver below follows the same rule.
        if(!TextUtils.isEmpty(secretId))
            PreferenceManager.putString("sts_secret_id",secretId)
    }

    val secretKey get() = PreferenceManager.getString("sts_secret_key")

    fun saveSecretKey(secretKey:String?){
        if(!TextUtils.isEmpty(secretKey))
            PreferenceManager.putString("sts_secret_key",secretKey)
    }

    val sessionToken get() = PreferenceManager.getString("sts_session_token")

    fun saveSessionToken(secretToken:String?){
        if(!TextUtils.isEmpty(secretToken))
            PreferenceManager.putString("sts_session_token",secretToken)
    }

    /**
     * Returns 0 when no expiry has been stored, for example after clear().
     */
    val expiredAt get() = PreferenceManager.getLong("sts_expired_at",0)

    fun saveExpiredAt(expireAt:Long?){
        // For Long values only null is skipped; 0 or a negative value is written as given.
        if(expireAt != null)
            PreferenceManager.putLong("sts_expired_at",expireAt)
    }

    fun saveIssuedAt(expireAt:Long?){
        if(expireAt != null)
            PreferenceManager.putLong("sts_issued_at",expireAt)
    }

    fun saveAppId(appId:String?){
        if(!TextUtils.isEmpty(appId))
            PreferenceManager.putString("sts_app_id",appId)
    }

    val region get() = PreferenceManager.getString("sts_region")

    fun saveRegion(region:String?){
        if(!TextUtils.isEmpty(region))
            PreferenceManager.putString("sts_region",region)
    }

    fun saveBucket(bucket:String?){
        if(!TextUtils.isEmpty(bucket))
            PreferenceManager.putString("sts_bucket",bucket)
    }

    val bucket get() = PreferenceManager.getString("sts_bucket")

    fun saveDirectory(directory:String?){
        if(!TextUtils.isEmpty(directory))
            PreferenceManager.putString("sts_directory",directory)
    }

    val directory get() = PreferenceManager.getString("sts_directory")

    fun saveCdnHost(cdnHost:String?){
        if(!TextUtils.isEmpty(cdnHost))
            PreferenceManager.putString("sts_cdn_host",cdnHost)
    }

    val cdnHost get() = PreferenceManager.getString("sts_cdn_host")

    /**
     * Fields are written one at a time. Because blank strings are skipped, saving a bean whose
     * cdn_host is null or empty leaves the old host in place.
     */
    fun save(stsTokenBean: STSTokenBean){
        saveSecretId(stsTokenBean.secret_id)
        saveSecretKey(stsTokenBean.secret_key)
        saveSessionToken(stsTokenBean.session_token)
        saveAppId(stsTokenBean.app_id)
        saveRegion(stsTokenBean.region)
        saveBucket(stsTokenBean.bucket)
        saveDirectory(stsTokenBean.directory)
        saveIssuedAt(stsTokenBean.issued_at)
        saveExpiredAt(stsTokenBean.expired_at)
        saveCdnHost(stsTokenBean.cdn_host)
    }

    /**
     * Removes the same ten keys that save() can write, so every getter afterwards returns the
     * PreferenceManager default (0 for expiredAt).
     */
    fun clear(){
        PreferenceManager.remove("sts_secret_id")
        PreferenceManager.remove("sts_secret_key")
        PreferenceManager.remove("sts_session_token")
        PreferenceManager.remove("sts_app_id")
        PreferenceManager.remove("sts_region")
        PreferenceManager.remove("sts_bucket")
        PreferenceManager.remove("sts_directory")
        PreferenceManager.remove("sts_issued_at")
        PreferenceManager.remove("sts_expired_at")
        PreferenceManager.remove("sts_cdn_host")
    }

}
