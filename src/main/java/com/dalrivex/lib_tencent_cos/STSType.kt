/*
 * Declares five STS kinds; STS_UNSPECIFIED has ordinal 0.
 */
package com.dalrivex.lib_tencent_cos

enum class STSType{

    STS_UNSPECIFIED,
    STS_AVATAR,
    STS_FEED,
    STS_APPLOG,
    STS_MESSAGE
}
