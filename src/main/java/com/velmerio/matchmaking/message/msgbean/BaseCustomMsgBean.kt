/*
 * Subclasses inherit type, raw data string and timestamp, starting at 0, null and 0.
 */
package com.velmerio.matchmaking.message.msgbean

/**
 * 自定义消息的基类
 */
open class BaseCustomMsgBean {
    var type = 0
    var data :String? = null
    var timestamp:Long = 0
}
