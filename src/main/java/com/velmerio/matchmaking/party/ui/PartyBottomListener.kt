/*
 * Callbacks that PartyBottomView fires for bottom-bar taps, face toggles and quick-text sends.
 */
package com.velmerio.matchmaking.party.ui

/**
 * 底部操作监听器
 *
 */
interface PartyBottomListener {
    fun onInviteClick()
    fun onChatClick()
    fun onMicToggle()
    fun onWanfanClick()
    fun onFaceToggle(face: Boolean)
    fun onSettingsClick()
    fun onTextSend(text: String)
    fun onPresetClick()
}
