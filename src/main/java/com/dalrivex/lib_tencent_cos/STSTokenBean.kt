/*
 * Holds one STS token response: temporary keys, validity times and storage location; only cdn_host
 * may be null.
 */
package com.dalrivex.lib_tencent_cos

data class STSTokenBean(
    val secret_id:String,
    val secret_key:String,
    val session_token : String,
    val issued_at : Long,
    val expired_at : Long,
    val app_id:String,
    val region:String,
    val bucket:String,
    val directory:String,
    val cdn_host:String?
)
