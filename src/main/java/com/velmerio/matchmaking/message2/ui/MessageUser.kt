/*
 * Mutable holder of a chat peer's profile fields, all nullable. MessageItemView reads it to choose
 * the avatar and placeholder and to decide what an avatar tap opens.
 */
package com.velmerio.matchmaking.message2.ui

class MessageUser {
    private var userId: String? = null
    private var nickname: String? = null
    private var avatar: String? = null
    private var gender: Int? = null
    private var age: Int? = null
    private var city: String? = null
    /**
     * Together with a non-null vipLevel, a signature that passes isValidLiveId makes
     * MessageItemView send avatar taps to onLiveClick instead of the profile.
     */
    private var signature: String? = null
    private var vipLevel: Int? = null
    private var remark: String? = null

    fun getAge(): Int? {
        return age
    }

    fun getAvatar(): String? {
        return avatar
    }

    fun getGender(): Int? {
        return gender
    }

    fun getCity(): String? {
        return city
    }

    fun getSignature(): String? {
        return signature
    }

    fun getVipLevel(): Int? {
        return vipLevel
    }

    fun getNickname(): String? {
        return nickname
    }

    fun getUserId(): String? {
        return userId
    }

    /**
     * A null gender counts as 0, so only a stored 1 returns true.
     */
    fun isMale(): Boolean {
        return (gender ?: 0) == 1
    }

    fun setAge(age: Int?) {
        this.age = age
    }

    fun setAvatar(avatar: String?) {
        this.avatar = avatar
    }

    fun setGender(gender: Int?) {
        this.gender = gender
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun setSignature(signature: String?) {
        this.signature = signature
    }

    fun setVipLevel(vipLevel: Int?) {
        this.vipLevel = vipLevel
    }

    fun setNickname(nickname: String?) {
        this.nickname = nickname
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setRemark(remark: String?) {
        this.remark = remark
    }

}
