/*
 * Holds the state for a user profile screen. setUserId decides whether the profile belongs to the
 * signed-in user, and loadProfileData then chooses between the self and other-user detail
 * requests; for other users it also queries follow status. Callback results are routed by
 * Either.either into small handler classes in the companion, and those handlers post into the
 * LiveData fields the screen observes. Block, like and relation results are not copied here but
 * exposed as the services' own LiveData. Call setUserId before any load, block or follow call,
 * because each of those returns silently while the id is null.
 */
package com.velmerio.matchmaking.user.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.friends.model.FriendLikeService
import com.velmerio.matchmaking.gift.GetGiftPanelListener
import com.velmerio.matchmaking.gift.model.BackpackBean
import com.velmerio.matchmaking.gift.model.BackpackService
import com.velmerio.matchmaking.gift.model.GiftCategoryBean
import com.velmerio.matchmaking.setting.model.BlockService
import com.velmerio.matchmaking.setting.model.FollowService
import com.velmerio.matchmaking.user.ui.UserGalleryItem
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class UserProfileViewModel : ViewModel() {

    /**
     * While this is null, loadProfileData, loadFollowStatus, the block and follow actions and
     * updateBlockedStatus all return without doing anything.
     */
    private var userId: String? = null
    var tabIndex = 0
    var isSaving = false
    private var sourceTag: String? = null
    /**
     * Computed only in setUserId, so changing the signed-in account afterwards does not update it
     * until setUserId is called again.
     */
    private var isSelf: Boolean = false
    var isRefreshing = false
    var isVip = false
    var isBlocked = false
    var isLoadFailed = false
    var isFirstLoad = true

    /**
     * Set to true by both profile failure handlers; nothing in this class ever posts false.
     */
    val profileErrorLiveData = MutableLiveData<Boolean>()
    val userDetailLiveData = MutableLiveData<UserDetailBean>()
    val giftCategoryLiveData = MutableLiveData<GiftCategoryBean>()
    val backpackLiveData = MutableLiveData<BackpackBean>()
    val roseBalanceLiveData = MutableLiveData<Long>()
    val hasDynamicsLiveData = MutableLiveData<Boolean>()
    val dynamicsCountLiveData = MutableLiveData<Long>()
    val hasAwardMissionLiveData = MutableLiveData<Boolean>()
    val galleryLiveData = MutableLiveData<List<UserGalleryItem>>()
    val messageLiveData = MutableLiveData<String>()

    private val userDetailService = UserDetailService()
    private val friendLikeService = FriendLikeService()
    private val blockService = BlockService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val missionService = MissionService()
    private val followService = FollowService()

    /**
     * Only panels reported for platform "2" are forwarded, the same value loadBackpackPanel is
     * called with; panels for any other platform string are dropped.
     */
    private val getGiftListener = object : GetGiftPanelListener {
        override fun onGiftPanelLoaded(platform: String, giftPanelData: GiftCategoryBean) {
            if (platform == "2") {
                giftCategoryLiveData.postValue(giftPanelData)
            }
        }
    }

    fun setUserId(uid: String?) {
        userId = uid
        // TextUtils.equals returns true when both arguments are null, so a null uid with no
        // signed-in uid counts as the user's own profile.
        isSelf = TextUtils.equals(UserUtils.getUid(), uid)
    }

    fun setSourceTag(tag: String?) {
        sourceTag = tag
    }

    fun getUserId(): String? = userId
    fun getSourceTag(): String? = sourceTag
    fun isSelf(): Boolean = isSelf

    fun loadProfileData() {
        // The id is unused in the self branch, but this guard still stops any request while no
        // user is set.
        val id = userId ?: return
        if (isSelf) {
            userDetailService.fetchMyUserDetail { result ->
                result.either(SelfProfileFailureHandler(this), SelfProfileLoadedHandler(this))
            }
        } else {
            userDetailService.getUserDetail(id) { result ->
                result.either(UserProfileFailureHandler(this), UserProfileLoadedHandler(this))
            }
            // Follow status is only requested for other users, because the self branch never
            // reaches this call.
            loadFollowStatus()
        }
    }

    fun loadFollowStatus() {
        val id = userId ?: return
        followService.queryStarStatus(id)
    }

    fun loadMyBalance() {
        balanceService.fetchBalance { result ->
            getMyBalanceResult(result)
        }
    }

    fun loadBackpackData() {
        backpackService.loadBackpackPanel("2") { result ->
            result.either(BackpackFailureHandler(this), BackpackLoadedHandler(this))
        }
    }

    fun getMission() {
        missionService.loadMission { result ->
            result.either(MissionFailureHandler, MissionLoadedHandler(this))
        }
    }

    fun blockUser() {
        val id = userId ?: return
        blockService.block(id, 2)
    }

    fun unblockUser() {
        val id = userId ?: return
        blockService.unblock(id)
    }

    fun followUser() {
        val id = userId ?: return
        followService.follow(id)
    }

    fun unfollowUser() {
        val id = userId ?: return
        followService.cancelFollow(id)
    }

    /**
     * Reads only the current user's entry, and a missing entry means not blocked. With the map
     * {"a": true} and userId "b", isBlocked becomes false.
     */
    fun updateBlockedStatus(blocked: Map<String, Boolean>) {
        val id = userId ?: return
        isBlocked = blocked[id] ?: false
    }

    fun getBlockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return blockService.blockResult
    }

    fun getUnblockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return blockService.unblockResult
    }

    fun getBlockStatusMap(): MutableLiveData<Either<Failure.FailureCodeMsg, Map<String, Boolean>>> {
        return blockService.blockStatusMap
    }

    fun getFriendLikeResult(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return friendLikeService.getLikeResult()
    }

    fun getFriendLikeStatus(): MutableLiveData<Either<Failure.FailureCodeMsg, Boolean>> {
        return friendLikeService.getCancelResult()
    }

    fun getRelationStatus(): MutableLiveData<Int> = followService.relationStatus

    /**
     * A null relation value, before any status has arrived, compares unequal to the ordinal, so
     * this returns false.
     */
    fun isFollowing(): Boolean {
        val status = followService.relationStatus.value
        return status == RelationStatus.Follow.ordinal
    }

    private fun getMyBalanceResult(result: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        // A null rose field posts nothing, and the last balance stays visible. A rose value of 12
        // posts 12L.
        result.either(MyBalanceFailureHandler) { data ->
            data.rose?.let { roseBalanceLiveData.postValue(it.toLong()) }
            // Makes the lambda return Unit rather than the nullable result of let.
            Unit
        }
    }

    companion object {
        /**
         * Balance failures are ignored, so roseBalanceLiveData keeps whatever it last held.
         */
        private object MyBalanceFailureHandler : (Failure.FailureCodeMsg) -> Unit {
            override fun invoke(p1: Failure.FailureCodeMsg) {
            }
        }

        private class BackpackLoadedHandler(private val viewModel: UserProfileViewModel) :
            (BackpackBean) -> Unit {
            override fun invoke(result: BackpackBean) {
                viewModel.backpackLiveData.postValue(result)
            }
        }

        private class BackpackFailureHandler(private val viewModel: UserProfileViewModel) :
            (Failure.FailureCodeMsg) -> Unit {
            override fun invoke(p1: Failure.FailureCodeMsg) {
                // Posts a bean built from null and -1, so observers still receive a value when the
                // backpack request fails.
                viewModel.backpackLiveData.postValue(BackpackBean(null, -1))
            }
        }

        private class MissionLoadedHandler(private val viewModel: UserProfileViewModel) :
            (MissionBean) -> Unit {
            override fun invoke(result: MissionBean) {
                viewModel.hasAwardMissionLiveData.postValue(result.hasAwardMission())
            }
        }

        /**
         * Mission failures post nothing, so hasAwardMissionLiveData keeps its previous value, or
         * none at all.
         */
        private object MissionFailureHandler : (Failure.FailureCodeMsg) -> Unit {
            override fun invoke(p1: Failure.FailureCodeMsg) {
            }
        }

        private class SelfProfileFailureHandler(private val viewModel: UserProfileViewModel) :
            (Failure.FailureCodeMsg) -> Unit {
            override fun invoke(it: Failure.FailureCodeMsg) {
                // Unlike the other-user failure path, this one shows no toast and only raises the
                // error flag.
                viewModel.profileErrorLiveData.postValue(true)
            }
        }

        private class SelfProfileLoadedHandler(private val viewModel: UserProfileViewModel) :
            (UserDetailBean) -> Unit {
            override fun invoke(result: UserDetailBean) {
                viewModel.userDetailLiveData.postValue(result)
                // The dynamics count is only taken from the first loaded profile
                if (viewModel.hasDynamicsLiveData.value == null) {
                    if ((result.dynamics_count ?: 0L) > 0L) {
                        viewModel.hasDynamicsLiveData.postValue(true)
                        // The count is posted only together with true, so dynamicsCountLiveData is
                        // never set while hasDynamics is unset.
                        viewModel.dynamicsCountLiveData.postValue(result.dynamics_count ?: 0L)
                    }
                }
            }
        }

        private class UserProfileFailureHandler(private val viewModel: UserProfileViewModel) :
            (Failure.FailureCodeMsg) -> Unit {
            override fun invoke(it: Failure.FailureCodeMsg) {
                // The failure message is shown to the user before the error flag is raised;
                // self-profile failures skip this toast.
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
                viewModel.profileErrorLiveData.postValue(true)
            }
        }

        private class UserProfileLoadedHandler(private val viewModel: UserProfileViewModel) :
            (UserDetailBean) -> Unit {
            override fun invoke(result: UserDetailBean) {
                viewModel.userDetailLiveData.postValue(result)
                // The dynamics count is only taken from the first loaded profile
                if (viewModel.hasDynamicsLiveData.value == null) {
                    if ((result.dynamics_count ?: 0L) > 0L) {
                        viewModel.hasDynamicsLiveData.postValue(true)
                        viewModel.dynamicsCountLiveData.postValue(result.dynamics_count ?: 0L)
                    }
                }
            }
        }
    }
}
