/*
 * Mutable holder that pairs an image's size and path with Tencent IM SDK image variants; every
 * field starts null.
 */
package com.velmerio.matchmaking.message.msgbean

import com.tencent.imsdk.v2.V2TIMImageElem

class TXImageBean {
    var height: Int? = null
    var path: String? = null
    var width: Int? = null
    var origin: V2TIMImageElem.V2TIMImage? = null
    var small: V2TIMImageElem.V2TIMImage? = null
    var big: V2TIMImageElem.V2TIMImage? = null
}
