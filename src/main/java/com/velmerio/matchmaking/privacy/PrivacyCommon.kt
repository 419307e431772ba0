/*
 * Holds privacy dialog flags fixed at construction; subclasses choose the values, and only three
 * flags have getters, while showPrivacyDialog and showRecommendSwitch are stored with no way to
 * read them.
 */
package com.velmerio.matchmaking.privacy

open class PrivacyCommon(
    private val showPrivacyDialog: Boolean,
    private val showPrivacyDialogDeny: Boolean,
    private val privacyDialogTouchOutside: Boolean,
    private val showRecommendSwitch: Boolean,
    private val openQdasBeforePrivacy: Boolean
) {

    fun isOpenQdasBeforePrivacy(): Boolean {
        return openQdasBeforePrivacy
    }

    fun isPrivacyDialogTouchOutside(): Boolean {
        return privacyDialogTouchOutside
    }

    fun isShowPrivacyDialogDeny(): Boolean {
        return showPrivacyDialogDeny
    }
}
