/*
 * Loads the user's character tags from the server, shows them as ProfileTagItem rows in tagItems,
 * and saves the chosen ones back through a user-info modify request. requestCharacters must run
 * first, because onCharacterResponse fills characterBean and tagItems. Both updateSelectedCount
 * and saveCharacters read the select flags from tagItems, so before that reply arrives they see no
 * rows. Each request builds its own engine from HttpEngineFactory and sends the reply to a private
 * handler. Any non-200 code or unexpected data type ends in a failure toast instead of a LiveData
 * update.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.request.GetCharacterRequest
import com.velmerio.matchmaking.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class CharacterSelectViewModel : ViewModel() {

    private val characterBean = MutableLiveData<SelectCharacterBean>()
    val selectedCount = MutableLiveData<Int>()
    val tagItems = MutableLiveData<ArrayList<ProfileTagItem>>()
    val saveSuccess = MutableLiveData<Boolean>()


    /**
     * Replaces the tag list only when the bean's character list is non-null; null entries are
     * dropped, and a null selected flag counts as unselected.
     */
    private fun onCharacterResponse(req: IRequest, resp: IResponse) {
        if (resp.code == 200 && resp.data is SelectCharacterBean) {

            val bean = resp.data as SelectCharacterBean

            characterBean.value = bean

            val newData =
                bean.character?.filterNotNull()?.map {
                    ProfileTagItem(
                        it.name,
                        getSelectedStyle(),
                        getDefaultStyle(),
                        it.selected ?: false
                    )
                }

            if (newData != null) {
                val list = ArrayList(newData)

                tagItems.value = list
            }
        } else {
            ToastUtils.showShortToast(AppEnv.getContext(), resp.toFailureCodeMsg().message)
        }
    }

    private fun onSaveResponse(req: IRequest, resp: IResponse) {
        if (resp.code == 200 && resp.data is UserDetailBean) {
            // A successful save returns a UserDetailBean; a 200 without one is a failure.
            val userDetail = resp.data as UserDetailBean
            // Hands both the parsed bean and the raw body to UserManager, then sets saveSuccess so
            // observers can react; in this class it is only ever set to true.
            UserManager.saveUserDetail(userDetail, resp.body)

            ToastUtils.showShortToast(AppEnv.getContext(), "标签保存成功")
            saveSuccess.value = true

        } else {
            ToastUtils.showShortToast(AppEnv.getContext(), resp.toFailureCodeMsg().message)
        }
    }

    /**
     * Counts the rows whose select flag is set; with no list loaded yet the count is 0.
     */
    fun updateSelectedCount() {
        val selectedCount = tagItems.value?.filter {
            it.select
        }?.size ?: 0

        this.selectedCount.value = selectedCount
    }

    fun requestCharacters() {
        val req = GetCharacterRequest()

        val engine = HttpEngineFactory.create()
        engine.setRequest(req)


        engine.setCallback { request, response -> onCharacterResponse(request, response) }
        engine.execute()
    }

    fun saveCharacters() {
        val characterList = arrayListOf<String>()

        tagItems.value?.filter {
            it.select
        }?.forEach {
            characterList.add(it.text)
        }

        val map = hashMapOf<String, Any>()
        // For example, two selected tags a and b send {"character": {"character": [a, b]}}, while
        // no selection sends {"character": {"delete": ["delete"]}}.
        if (characterList.size > 0) {
            map["character"] = hashMapOf("character" to characterList)
        } else {
            // An empty selection is sent as a "delete" entry
            characterList.add("delete")
            map["character"] = hashMapOf("delete" to characterList)
        }

        val modifyUserInfoRequest = ModifyUserInfoRequest(map)


        val engine = HttpEngineFactory.create()
        engine.setRequest(modifyUserInfoRequest)


        engine.setCallback { request, response -> onSaveResponse(request, response) }
        engine.execute()
    }
}
