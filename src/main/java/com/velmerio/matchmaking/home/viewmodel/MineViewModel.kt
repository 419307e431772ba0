/*
 * Holds the mine page's state as LiveData: profile, wallet balance, banners, entry visibility and
 * share text. Each load method starts one service request, and its callback writes the matching
 * LiveData with setValue, so those callbacks must run on the main thread. loadMyDetail and
 * applyNotDisturb both write userDetail, so whichever callback arrives later wins.
 * refreshEntranceEnabled reads vipUrl and helpUrl as they are at call time, so it belongs after
 * they are set.
 */
package com.velmerio.matchmaking.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.config.AppConfigService
import com.velmerio.matchmaking.config.AppConfigsBean
import com.velmerio.matchmaking.config.ConfigBannerItemBean
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.config.UrlItemBean
import com.velmerio.matchmaking.user.UserCompleteInfo
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.velmerio.matchmaking.user.model.UserDetailService
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.wallet.model.WalletBalanceBean
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure

class MineViewModel : ViewModel() {
    //是否勿扰
    var notDisturb = false
    //用户信息
    val userDetail: MutableLiveData<UserDetailBean> = MutableLiveData()
    //钱包余额信息
    val walletBalance: MutableLiveData<WalletBalanceBean> = MutableLiveData()
    //“我的-更多功能”点击查看更多的链接
    val mineEntranceUrl: MutableLiveData<UrlItemBean> = MutableLiveData()
    val announcementUrl: MutableLiveData<UrlItemBean> = MutableLiveData()
    val vipUrl: MutableLiveData<UrlItemBean> = MutableLiveData()
    val helpUrl: MutableLiveData<UrlItemBean> = MutableLiveData()
    val taskUrl: MutableLiveData<UrlItemBean> = MutableLiveData()
    //模块：banner数据列表
    val bannerList: MutableLiveData<List<ConfigBannerItemBean>> = MutableLiveData()
    //我的-更多功能列表，是否有装备模块
    val equipVisible : MutableLiveData<Boolean> = MutableLiveData()
    //我的-更多功能列表，是否展示神秘人模块
    val mysteryVisible : MutableLiveData<Boolean> = MutableLiveData()
    //我的-更多功能列表，分享邀请页面内容
    val shareInviteText : MutableLiveData<String> = MutableLiveData()
    /**
     * Null until refreshEntranceEnabled first runs.
     */
    val entranceEnabled : MutableLiveData<Boolean?> = MutableLiveData()
    //----------数据仓储服务----------
    private var userDetailService = UserDetailService()
    private var balanceService = BalanceService()
    private var appConfigService = AppConfigService()
    val userCompleteInfo: MutableLiveData<UserCompleteInfo> = MutableLiveData()

    /**
     * A failure is dropped, so walletBalance keeps its previous value and observers get no update.
     */
    private fun getMyBalanceResult(either: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        either.either(
            { },
            { walletBalance.value = it }
        )
    }
    fun loadMyBalance() {
        balanceService.fetchBalance(::getMyBalanceResult)
    }

    //通过后台获取本账号的用户详情信息
    fun loadMyDetail() {
        // On failure userDetail gets the detail from UserManager.createSelfDetail() instead, so
        // the page still has a profile to show.
        userDetailService.fetchMyUserDetail {
            it.either({
                userDetail.value = UserManager.createSelfDetail()
            },
            {
                userDetail.value = it
            })
        }
    }

    fun loadPageConfig() {
        appConfigService.fetchConfigs {
            // A config failure clears the banners, hides both entries and nulls the share text.
            it.either({
                bannerList.value = null
                equipVisible.value = false
                mysteryVisible.value = false
                shareInviteText.value = null
            }, { bean: AppConfigsBean ->
                bean?.app_announcement?.apply {
                    // An announcement without data leaves bannerList untouched, so any earlier
                    // banners stay.
                    if (hasData()) {
                        bannerList.value = list
                    }
                }
                // A missing mine_entrance_option gives null == true, which counts as no equipment
                // entry.
                var hasEquip = bean?.mine_entrance_option?.hasEqip() == true
                if (hasEquip) {
                    equipVisible.value = true
                }
                var mysteryLevel: Int = bean?.mine_entrance_option?.mystery_level ?: 0
                // Levels 0 and 1 hide the mystery entry, while level 2, for example, shows it and
                // passes 2 to UserManager.setThreshold. A missing level counts as 0.
                var hasMystery: Boolean = mysteryLevel > 1
                if (hasMystery) {
                    mysteryVisible.value = true
                    //神秘人奖励点数阈值设置
                    UserManager.setThreshold(mysteryLevel)
                }

                var hasShareInvite = bean?.mine_entrance_option?.hasShareInvite() == true
                if (hasShareInvite) {
                    shareInviteText.value = bean?.mine_entrance_option?.share_invte
                }

                // The negative writes come last, so each flag gets exactly one value per
                // successful response.
                if (!hasEquip) {
                    equipVisible.value = false
                }
                if (!hasMystery) {
                    mysteryVisible.value = false
                }
                if (!hasShareInvite) {
                    shareInviteText.value = null
                }
            })
        }
    }

    /** Saves do-not-disturb; the returned profile refreshes the page. */
    fun applyNotDisturb(notDisturb: Boolean) {
        userDetailService.updateNotDisturb(notDisturb) { userDetail.value = it }
    }

    fun refreshEntranceEnabled() {
        //未开启常规语音房，且vipUrl或helpUrl有值时为true
        var flag = !GlobalConfigService.isNormalRoomEnabled() && ((null != vipUrl.value) || (null != helpUrl.value))
        // Nothing recomputes this automatically, so call it again after vipUrl, helpUrl or the
        // normal-room setting change.
        entranceEnabled.value = flag
    }
}
