package com.velmerio.matchmaking.dynamic.model

/**
 * <pre>
 *     desc   : 举报详细信息位置 model
 * </pre>
 */
data class ReportInfoBean(
        val location: String?,
        val province: String?,
        val city: String?,
        val district : String?,
        val street: String?,
        val longitude : Double?,
        val latitude : Double?
)
