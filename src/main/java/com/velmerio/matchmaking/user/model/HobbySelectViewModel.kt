/*
 * Loads the user's hobby choices, exposes them as six per-category tag lists, and saves the
 * selected tags back. loadHobbies requests the hobby data and, on code 200, turns each category
 * into ProfileTagItem lists set on the matching LiveData. saveHobbies reads those same six
 * LiveData values, so selections exist to send only after loadHobbies has filled them. A
 * successful save stores the returned user detail through UserManager and sets saveSuccess to
 * true; any other response shows a toast with the failure message.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.request.GetHobbyRequest
import com.velmerio.matchmaking.user.request.ModifyUserInfoRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class HobbySelectViewModel : ViewModel() {

    // 兴趣爱好标签
    private val selectHobbyData = MutableLiveData<SelectHobbyBean>()
    /**
     * Each category list stays null until loadHobbies fills it, and saveHobbies treats null as no
     * selection.
     */
    val sportTags = MutableLiveData<ArrayList<ProfileTagItem>>()
    val foodTags = MutableLiveData<ArrayList<ProfileTagItem>>()
    val musicTags = MutableLiveData<ArrayList<ProfileTagItem>>()
    val travelTags = MutableLiveData<ArrayList<ProfileTagItem>>()
    val movieTags = MutableLiveData<ArrayList<ProfileTagItem>>()
    val bookTags = MutableLiveData<ArrayList<ProfileTagItem>>()
    /**
     * Set to true only after a save returns code 200 with UserDetailBean data; nothing here resets
     * it to false.
     */
    val saveSuccess = MutableLiveData<Boolean>()

    private fun fillTagList(
        selectList: List<SelectLabelItemBean>?,
        tag: String,
        resultBean: MutableLiveData<ArrayList<ProfileTagItem>>
    ) {
        // A null category leaves the LiveData's previous value untouched, while an empty list sets
        // an empty ArrayList. Every item in a category shares the style from styleForTag(tag) and
        // the default style, and a null selected flag becomes unselected.
        selectList?.let {
            val style = styleForTag(tag)
            resultBean.value = ArrayList<ProfileTagItem>().apply {
                it.forEach {
                    add(
                        ProfileTagItem(
                            it.name,
                            style,
                            getDefaultStyle(),
                            it.selected ?: false
                        )
                    )
                }
            }

        }

    }

    /**
     * Puts the texts of one category's selected items into result under tag and returns count plus
     * one, or count unchanged when nothing is selected or the list is null. Example: items Running
     * (selected) and Golf (not) with count 0 store [Running] under the sport tag and return 1.
     */
    private inline fun collectSelectedTags(
        selectList: MutableLiveData<ArrayList<ProfileTagItem>>, tag: String,
        result: HashMap<String, Any>, count: Int
    ): Int {
        val selectedString = ArrayList<String>()
        selectList.value?.forEach {
            if (it.select) {
                selectedString.add(it.text)
            }
        }
        return if (selectedString.isEmpty()) {
            count
        } else {
            result[tag] = selectedString
            count + 1
        }
    }

    fun saveHobbies() {
        val updateParams = HashMap<String, Any>()
        val tags = HashMap<String, Any>()
        // hasHobby ends as the number of categories with at least one selection, from 0 to 6, and
        // is only compared with 0.
        var hasHobby = collectSelectedTags(sportTags, getSportTag(), tags, 0)
        hasHobby = collectSelectedTags(foodTags, getFoodTag(), tags, hasHobby)
        hasHobby = collectSelectedTags(musicTags, getMusicTag(), tags, hasHobby)
        hasHobby = collectSelectedTags(travelTags, getTravelTag(), tags, hasHobby)
        hasHobby = collectSelectedTags(movieTags, getMovieTag(), tags, hasHobby)
        hasHobby = collectSelectedTags(bookTags, getBookTag(), tags, hasHobby)
        // When no category has a selection, an empty "delete" list is added to the hobby map, so
        // clearing every hobby is still sent; any selection is sent without it.
        if (hasHobby == 0) {
            tags["delete"] = ArrayList<Any>()
        }
        // The request body has a single hobby entry mapping each category tag to its selected
        // texts.
        updateParams["hobby"] = tags
        val request = ModifyUserInfoRequest(updateParams)

        val fc = HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, rsp ->
                if (rsp.code == 200 && rsp.data is UserDetailBean) {
                    // The success branch needs data on code 200; a 200 without a parsed body is
                    // reported as a failure.
                    UserManager.saveUserDetail(rsp.data as UserDetailBean, rsp.body)
                    ToastUtils.showShortToast(AppEnv.getContext(), "标签保存成功")
                    saveSuccess.value = true
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), rsp.toFailureCodeMsg().message)
                }
            }
        }

        fc.execute()
    }

    fun loadHobbies() {
        val request = GetHobbyRequest()

        val fc = HttpEngineFactory.create().run {
            setRequest(request)
            setCallback { req, rsp ->
                when (rsp.code) {
                    // Assumes a 200 response carries SelectHobbyBean data; the whole bean is kept
                    // and each category is converted in turn.
                    200 -> {
                        val hobbyBean = rsp.data as SelectHobbyBean
                        selectHobbyData.value = hobbyBean
                        // The same tag functions are used as keys in saveHobbies, so each loaded
                        // category is saved back under its own tag.
                        fillTagList(hobbyBean.sport, getSportTag(), sportTags)
                        fillTagList(hobbyBean.food, getFoodTag(), foodTags)
                        fillTagList(hobbyBean.music, getMusicTag(), musicTags)
                        fillTagList(hobbyBean.travel, getTravelTag(), travelTags)
                        fillTagList(hobbyBean.movie, getMovieTag(), movieTags)
                        fillTagList(hobbyBean.book, getBookTag(), bookTags)
                    }

                    else -> ToastUtils.showShortToast(AppEnv.getContext(), rsp.toFailureCodeMsg().message)
                }
            }
        }

        fc.execute()
    }

}
