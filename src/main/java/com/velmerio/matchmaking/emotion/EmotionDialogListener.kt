/*
 * Host callbacks: close notification and whether sending is allowed.
 */
package com.velmerio.matchmaking.emotion

interface EmotionDialogListener {

    /** 对话框关闭 */
    fun onClosed()

    /** 是否可以发送表情 */
    fun canSend(): Boolean
}
