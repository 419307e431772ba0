/*
 * Drives a registration step where the user picks an intent and profile tags. fetchCharacters
 * loads the tag options into tags. The screen toggles each item's select flag and calls
 * updateSelectedCount and updateCanSubmit. submitTags then sends the choices, and success sets
 * saved. Failures show a short toast and leave the LiveData unchanged.
 */
package com.velmerio.matchmaking.login.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.ProfileTagItem
import com.velmerio.matchmaking.user.model.SelectCharacterBean
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.getDefaultStyle
import com.velmerio.matchmaking.user.model.getSelectedStyle
import com.velmerio.matchmaking.user.request.GetCharacterRequest
import com.velmerio.matchmaking.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class RegTagModel : ViewModel() {
    /**
     * Holds a zero-based intent choice; submitTags adds one before sending, so both 0 and an unset
     * value go out as 1.
     */
    val intent = MutableLiveData<Int>()
    /**
     * These flags are read only by updateCanSubmit, so setting them does not refresh canSubmit
     * until it is called.
     */
    var intentSet: Boolean = false
    var tagsSet: Boolean = false
    val canSubmit = MutableLiveData<Boolean>()

    private val characterData = MutableLiveData<SelectCharacterBean>()

    val selectedCount = MutableLiveData<Int>()
    val tags = MutableLiveData<ArrayList<ProfileTagItem>>()
    val saved = MutableLiveData<Boolean>()

    fun updateCanSubmit() {
        canSubmit.value = intentSet && tagsSet
    }

    /**
     * Recounts over the whole list and gives 0 when tags is null or empty; toggling an item's
     * select flag does not notify observers by itself.
     */
    fun updateSelectedCount() {
        var count = 0
        tags.value?.forEach {
            if (it.select) count++
        }
        selectedCount.value = count
    }

    fun submitTags() {
        val characters = arrayListOf<String>()
        tags.value?.forEach {
            if (it.select) characters.add(it.text)
        }

        val params = HashMap<String, Any>()
        params["intent"] = (intent.value ?: 0) + 1
        // The character entry is left out when nothing is selected; three picks give {intent: n+1,
        // character: {character: [a, b, c]}}.
        if (characters.size > 0) {
            val label = HashMap<String, Any>()
            label["character"] = characters
            params["character"] = label
        }

        val engine = HttpEngineFactory.create()
        engine.setRequest(ModifyUserInfoRequest(params))
        engine.setCallback { request, response -> onModifyResponse(request, response) }
        engine.execute()
    }


    fun fetchCharacters() {
        val engine = HttpEngineFactory.create()
        engine.setRequest(GetCharacterRequest())
        engine.setCallback { request, response -> onCharacterResponse(request, response) }
        engine.execute()
    }

    private fun onCharacterResponse(request: IRequest, response: IResponse) {
        if (response.code == 200 && response.data is SelectCharacterBean) {
            val bean = response.data as SelectCharacterBean
            characterData.setValue(bean)

            bean.character?.let {
                val tempTags = arrayListOf<ProfileTagItem>()
                for ((index, item) in it.withIndex()) {
                    // Only the first 16 positions count, and null entries still use one up, so one
                    // null among them yields 15 tags.
                    if (index >= 16) break
                    if (item == null) continue
                    // A tag starts selected only when the server marks it true; a null flag counts
                    // as unselected.
                    tempTags.add(
                        ProfileTagItem(
                            item.name,
                            getSelectedStyle(),
                            getDefaultStyle(),
                            item.selected ?: false
                        )
                    )
                }
                // Replaces the whole list, dropping earlier on-screen selections; selectedCount is
                // not recomputed here.
                tags.value = tempTags
            }
        } else {
            val error = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
        }
    }

    private fun onModifyResponse(request: IRequest, response: IResponse) {
        // Success needs both code 200 and a UserDetailBean payload; a 200 with any other payload
        // shows the toast.
        if (response.code == 200 && response.data is UserDetailBean) {
            val userDetail = response.data as UserDetailBean
            UserManager.saveUserDetail(userDetail, response.body)
            saved.value = true
        } else {
            val error = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), error.message)
        }
    }

}
