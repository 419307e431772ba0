/*
 * Holds the editable profile state for a profile-editing screen as LiveData fields and forwards
 * edits, gallery changes and mission loading to the user, detail, gallery and mission services.
 * Every gallery path that succeeds writes the resulting intro image list to both UserManager's
 * cached current user and introImagesLiveData, keeping the two in step. Field and selection edits
 * return nothing here; their outcomes arrive on the service's own LiveData, which
 * getAccountSelectionResult and getAccountResult hand out. LiveData setValue must run on the main
 * thread, so the service callbacks must be delivered there.
 */
package com.velmerio.matchmaking.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class ModifyUserViewModel : ViewModel() {
    private val userService = UserService()
    private val userDetailService = UserDetailService()
    private val userGalleryService = UserGalleryService()
    private val missionService = MissionService()

    val nameLiveData = MutableLiveData<String>()
    val summaryLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()
    val descriptionLiveData = MutableLiveData<String>()
    val ageLiveData = MutableLiveData<Int>()
    private val tipLiveData = MutableLiveData<String>()
    val genderLiveData = MutableLiveData<Int>()
    val avatarLiveData = MutableLiveData<String>()
    val heightLiveData = MutableLiveData<Int>()
    val cityLiveData = MutableLiveData<String>()
    val weightLiveData = MutableLiveData<Int>()
    val incomeLiveData = MutableLiveData<Int>()
    val educationLiveData = MutableLiveData<Int>()
    val jobLiveData = MutableLiveData<Int>()
    val hometownLiveData = MutableLiveData<String>()
    val schoolLiveData = MutableLiveData<String>()
    val companyLiveData = MutableLiveData<String>()
    val marriageLiveData = MutableLiveData<Int>()
    val smokingLiveData = MutableLiveData<Int>()
    val drinkingLiveData = MutableLiveData<Int>()
    val childrenLiveData = MutableLiveData<Int>()
    val successLiveData = MutableLiveData<Boolean>()

    val relationshipLiveData = MutableLiveData<Int>()
    val characterLiveData = MutableLiveData<CharacterBean>()
    val hobbyLiveData = MutableLiveData<HobbyBean>()

    val introImagesLiveData = MutableLiveData<List<IntroBean>>()
    val missionLiveData = MutableLiveData<MissionBean>()

    var updating = false

    var loading = false

    var missionAward : MissionAwardBean? = null
    var pendingMissionAward: MissionAwardBean? = null

    var selectedMissionAward: MissionAwardBean? = null
    var selectedType : Int? = null
    /**
     * Read on each updateGallery call and sent with the request, so it must be set before calling.
     */
    var contentVisible = false

    // Falls back to the cached user's intro images when nothing is loaded yet.
    private fun loadIntroImages() {
        // Fills in from the cache only when no list is set yet, so a failed fetch never replaces
        // images already shown.
        if (introImagesLiveData.value == null) {
            introImagesLiveData.value = UserManager.currentUser?.intro_images
        }
    }

    fun loadGallery() {
        // On failure this falls back to the cached list. On success the server's list replaces the
        // current one, even when it is null.
        userDetailService.fetchMyUserDetail { result ->
            result.either({ loadIntroImages() }) { user ->
                introImagesLiveData.value = user.intro_images
            }
        }
    }

    fun loadMission() {
        // Failure is ignored, so missionLiveData keeps its previous value.
        missionService.loadMission { result ->
            result.either({}) { mission ->
                missionLiveData.value = mission
            }
        }
    }

    fun deleteGallery(type: Int) {
        userGalleryService.deleteIntro(type) { result ->
            result.either({
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
            }) { deletedType ->
                val urlList = ArrayList<IntroBean>()
                // Rebuilds the list without the entries whose type equals the type the service
                // reports as deleted. For example, types [1, 2, 3] with deletedType 2 leave [1,
                // 3]. If no list was loaded, the result is an empty list.
                val oldList = introImagesLiveData.value
                oldList?.forEach {
                    if (it.type != deletedType) {
                        urlList.add(it)
                    }
                }
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    "照片删除成功"
                )
                // The cache is updated before the LiveData, so observers that read UserManager see
                // the same list.
                UserManager.currentUser?.intro_images = urlList
                introImagesLiveData.value = urlList
            }
        }
    }

    fun updateField(key: String, value: Any) {
        userService.updateAccountField(key, value)
    }

    fun updateParam(key: String, value: Any) {
        // Wraps the single pair in a one-entry map and takes the same path as updateParams.
        userService.modifySelection(hashMapOf(Pair(key, value)))
    }

    fun updateParams(params: Map<String, Any>) {
        userService.modifySelection(params)
    }

    fun updateGallery(type: Int?, content: String, failureResult: ((Boolean) -> Unit)) {
        userGalleryService.updateIntro(type, contentVisible, content) { result ->
            result.either({
                ToastUtils.showShortToast(
                    AppEnv.getContext(),
                    it.message
                )
                // Called only on failure and always with true; a successful update never invokes
                // it.
                failureResult(true)
            }) {
                val imageList = ArrayList<IntroBean>()
                // A null image list from the server becomes an empty list rather than keeping the
                // old images.
                if (it.intro_images != null) {
                    imageList.addAll(it.intro_images.orEmpty())
                }
                UserManager.currentUser?.intro_images = imageList
                introImagesLiveData.value = imageList
            }
        }
    }

    fun getAccountSelectionResult(): MutableLiveData<UpdateAccountSelectionResult> {
        // Returns the service's own LiveData instance, so observers get results posted by
        // userService.
        return userService.selectionUpdateLiveData
    }

    fun getAccountResult(): MutableLiveData<UpdateAccountResult> {
        return userService.accountUpdateLiveData
    }

}
