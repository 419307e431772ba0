/*
 * Top-level helpers that build request and order IDs, turn a response into a failure value, and
 * check a live ID. Each ID builder joins its arguments with the current time in milliseconds and a
 * random double, then returns the MD5 code of that string from MD5Util.
 */
package com.velmerio.matchmaking.constants

import android.text.TextUtils
import com.velmerio.matchmaking.R
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.MD5Util
import com.dalrivex.utils.StringUtils

/**
 * 创建直播的随机ID
 */
fun createLiveRequestId(live_id: String, link_id: String): String {
    // The parts are joined with no separator, so ("ab", "c") and ("a", "bc") give the same prefix;
    // the time and random suffix are what make repeated calls differ.
    val rand = live_id + link_id + System.currentTimeMillis() + Math.random()
    return MD5Util.getMD5code(rand)
}

/**
 * 创建收礼物的随机ID
 */
fun createGiftRequestId(uid: String, giftId: String): String {
    val rand = uid + giftId + System.currentTimeMillis() + Math.random()
    return MD5Util.getMD5code(rand)
}

/**
 * 创建收礼物的orderId
 */
fun createGiftOrderId(myid: String, uid: String, giftId: String): String {
    val rand = myid + uid + giftId + System.currentTimeMillis() + Math.random()
    return MD5Util.getMD5code(rand)
}

/**
 * 创建随机ID
 */
fun createRandomId(): String {
    val rand = "" + System.currentTimeMillis() + Math.random()
    return MD5Util.getMD5code(rand)
}

/**
 * 创建群组的随机ID
 */
fun createGroupRequestId(uid: String, groupId: String): String {
    val rand = uid + groupId + System.currentTimeMillis() + Math.random()
    return MD5Util.getMD5code(rand)
}


/**
 * 创建领红包的随机ID
 */
fun createPacketRequestId(uid: String, packetId: String): String {
    val rand = uid + packetId + System.currentTimeMillis() + Math.random()
    return MD5Util.getMD5code(rand)
}

/**
 * The response's data is returned only when it is already a FailureCodeMsg; null or any other type
 * gives code -1 with the network-error string.
 */
fun IResponse.toFailureCodeMsg(): Failure.FailureCodeMsg {
    return if (data != null && data is Failure.FailureCodeMsg) {
        data as Failure.FailureCodeMsg
    } else {
        Failure.FailureCodeMsg(-1, StringUtils.getString2(R.string.string_network_error))
    }
}

/**
 * Null, empty and "0" are invalid: null passes the first check but fails isEmpty, so "0" gives
 * false and "123" gives true.
 */
fun isValidLiveId(liveId: String?): Boolean {
    return liveId != "0" && !TextUtils.isEmpty(liveId)
}
