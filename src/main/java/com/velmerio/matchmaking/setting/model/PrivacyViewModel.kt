/*
 * Keeps privacy toggles as booleans in PreferenceManager under fixed keys that default to true
 * when unset, and can post one toggle to the server. postPrivacySetting sends a single property.
 * Only when the response code is 200 does it write the value under the given local key and then
 * run showData, so the callback sees the stored value. The instance side mirrors two of the stored
 * flags into LiveData and re-reads both after each local change. Companion members are @JvmStatic
 * so Java callers can use them without an instance.
 */
package com.velmerio.matchmaking.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.setting.request.PrivacySettingPostRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.kotlin.doNothingNull
import com.dalrivex.manager.PreferenceManager
import com.dalrivex.utils.ToastUtils

class PrivacyViewModel : ViewModel() {

    val suggestFeedState = MutableLiveData<Boolean>()

    val notificationState = MutableLiveData<Boolean>()

    companion object {

        @JvmStatic
        fun postPrivacySetting(
            property: String, open: Boolean, localKey: String, showData: () -> Unit
        ) {
            // The body carries exactly one property, for example "property_2" mapped to false.
            val valueMap = hashMapOf<String, Boolean>(property to open)
            val request = PrivacySettingPostRequest(valueMap)
            HttpEngineFactory.create().apply {
                setRequest(request)
                setCallback { request, response ->
                    onPrivacySettingResponse(localKey, open, showData, request, response)
                }
                execute()
            }
        }

        private fun onPrivacySettingResponse(
            localKey: String,
            open: Boolean,
            showData: () -> Unit,
            request: IRequest,
            response: IResponse
        ) {
            if (response.code == 200) {
                // The local flag is written only after the server accepts, so a failed post leaves
                // the old stored value in place.
                PreferenceManager.putBoolean(localKey, open)
                showData()
            } else {
                // A non-200 response is expected to carry a FailureCodeMsg as its data.
                val error = response.data as Failure.FailureCodeMsg
                ToastUtils.showShortToast(AppEnv.getContext(), error.message)
            }
        }

        @JvmStatic
        fun isSuggestFeedEnabled(): Boolean {
            return PreferenceManager.getBoolean("key_open_suggest_feed", true)
        }

        @JvmStatic
        fun isFreeGiftPromptEnabled(): Boolean {
            return PreferenceManager.getBoolean("key_open_free_gift_send_prompt", true)
        }

        @JvmStatic
        fun setShowedNotification(showed: Boolean) {
            PreferenceManager.putBoolean("key_showed_notification", showed)
        }

        @JvmStatic
        fun setCanShowSuggest(canShow: Boolean) {
            PreferenceManager.putBoolean("key_can_show_suggest", canShow)
        }

        @JvmStatic
        fun isNotificationEnabled(): Boolean {
            return PreferenceManager.getBoolean("key_open_notification", true)
        }

        @JvmStatic
        fun saveSuggestFeedEnabled(open: Boolean) {
            PreferenceManager.putBoolean("key_open_suggest_feed", open)
        }

        @JvmStatic
        fun saveNotificationEnabled(open: Boolean) {
            PreferenceManager.putBoolean("key_open_notification", open)
        }

        @JvmStatic
        fun setFreeGiftPromptEnabled(open: Boolean) {
            PreferenceManager.putBoolean("key_open_free_gift_send_prompt", open)
        }

        @JvmStatic
        fun updateNotificationWithoutCallback(open: Boolean) {
            // Posts the notification toggle as "property_2" and, on success, stores it under
            // "key_open_notification", with a callback that does nothing to the UI.
            postPrivacySetting(
                "property_2", open, "key_open_notification"
            ) {
                doNothingNull()
            }
        }

    }

    /**
     * Both LiveData are reloaded from storage, so each setter also refreshes the other toggle.
     */
    private fun refreshStates() {
        suggestFeedState.value = isSuggestFeedEnabled()
        notificationState.value = isNotificationEnabled()
    }

    fun refresh() {
        refreshStates()
    }

    fun setNotificationEnabled(open: Boolean) {
        // Stores the value locally only; no request reaches the server from this path.
        PrivacyViewModel.saveNotificationEnabled(open)
        refreshStates()
    }

    fun setSuggestFeedEnabled(open: Boolean) {
        PrivacyViewModel.saveSuggestFeedEnabled(open)
        refreshStates()
    }

}
