/*
 * Immutable flags that choose which common live controls are shown, compared by value.
 */
package com.velmerio.matchmaking.live.ui

data class LiveCommonControlPermission(
    val meiyan: Boolean,         //是否显示美颜
    val voice: Boolean,          //是否显示音效
    val exclusiveVoice: Boolean, //是否显示专属音效
    val exclusive: Boolean       //是否显示专属
) {
}
