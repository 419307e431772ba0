/*
 * Holds three LiveData streams for a user level screen: level info fetched over the network, and
 * two fixed lists of level and privilege items built in code. loadLevelInfo sends a
 * UserLevelRequest through an engine from HttpEngineFactory and routes the reply to
 * onLevelInfoResult, which either publishes the info or shows a toast. populateLevelData fills
 * both lists synchronously and needs no network. Setting a LiveData value requires the main
 * thread, so populateLevelData must be called there and the engine's callback must arrive there.
 */
package com.velmerio.matchmaking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmerio.matchmaking.constants.toFailureCodeMsg
import com.velmerio.matchmaking.user.request.UserLevelRequest
import com.velmerio.matchmaking.user.ui.UserLevelItemBean
import com.velmerio.matchmaking.user.ui.UserLevelPriItemBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

class UserLevelViewModel : ViewModel() {

    /**
     * Stays empty until a reply with code 200 and a UserLevelInfoBean body arrives.
     */
    private val levelInfo = MutableLiveData<UserLevelInfoBean>()
    private val levelItems = MutableLiveData<List<UserLevelItemBean>>()
    private val privilegeItems = MutableLiveData<List<UserLevelPriItemBean>>()

    /**
     * Returns the MutableLiveData itself, so callers can also write to it.
     */
    fun getLevelInfo() = levelInfo
    fun loadLevelInfo() {
        // 加载用户等级信息
        val req = UserLevelRequest()
        // A new engine is created for each call, so calling this twice sends two requests and the
        // later successful reply overwrites the earlier one.
        HttpEngineFactory.create().apply {
            setRequest(req)
            // Bound reference to the private handler, which receives both the request and the
            // response.
            setCallback(::onLevelInfoResult)
            execute()
        }
    }

    fun getLevelItems() = levelItems
    fun getPrivilegeItems() = privilegeItems

    /**
     * Rebuilds both lists from scratch on every call, replacing any earlier value rather than
     * appending to it.
     */
    fun populateLevelData() {
        // 加载等级项目列表（写死）
        val levelItemList = mutableListOf<UserLevelItemBean>()
        // Observers receive these five level items in exactly this order.
        levelItemList.add(UserLevelItemBean("https://resource.assets.example/img/icon_rose_dengji.png", "玫瑰消费", "10经验/玫瑰", "（无上限）"))
        levelItemList.add(UserLevelItemBean("https://resource.assets.example/img/common_icon_dengji_denglu.png", "登录", "10经验/天", "（上限10/天）"))
        levelItemList.add(UserLevelItemBean("https://resource.assets.example/img/common_icon_dengji_shangmai.png", "上麦", "5经验/分钟", "（上限100/天）"))
        levelItemList.add(UserLevelItemBean("https://resource.assets.example/img/common_icon_dengji_guankan.png", "观看", "10经验/3分钟", "（上限100/天）"))
        levelItemList.add(UserLevelItemBean("https://resource.assets.example/img/common_icon_dengji_faxiaoxi.png", "发消息", "1经验/条", "（上限50/天）"))
        levelItems.value = levelItemList

        // 加载特权项目列表（写死）
        val priItemList = mutableListOf<UserLevelPriItemBean>()
        // Entries run with their first two integer arguments ascending, from 1 and 0 up to 35 and
        // 8633100, and every entry ends with false.
        priItemList.add(UserLevelPriItemBean(1, 0, "https://resource.assets.example/img/common_icon_dengjitequan_dengjitubiao_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_dengjitubiao_s.png", "等级图标", "还需xxxx经验", false) )
        priItemList.add(UserLevelPriItemBean(5, 1000, "https://resource.assets.example/img/common_icon_dengjitequan_jinfangtixing_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_jinfangtixing_s.png", "进房提醒", "还需xxxx经验", false) )
        priItemList.add(UserLevelPriItemBean(10, 18600, "https://resource.assets.example/img/common_icon_dengjitequan_siliaoqipao_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_siliaoqipao_s.png", "私聊气泡", "还需xxxx经验", false) )
        priItemList.add(UserLevelPriItemBean(15, 90600, "https://resource.assets.example/img/common_icon_dengjitequan_chenghaopai_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_chenghaopai_s.png", "称号牌", "还需xxxx经验", false) )
        priItemList.add(UserLevelPriItemBean(20, 298100, "https://resource.assets.example/img/common_icon_dengjitequan_tequanliwu_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_tequanliwu_s.png", "特权礼物", "还需xxxx经验", false) )
        priItemList.add(UserLevelPriItemBean(25, 1243100, "https://resource.assets.example/img/common_icon_dengjitequan_fangjianliaotianqipao_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_fangjianliaotianqipao_s.png", "房间聊天气泡", "还需xxxx经验", false) )
        priItemList.add(UserLevelPriItemBean(35, 8633100, "https://resource.assets.example/img/common_icon_dengjitequan_haohuazuojia_n.png", "https://resource.assets.example/img/common_icon_dengjitequan_haohuazuojia_s.png", "豪华座驾", "还需xxxx经验",false) )
        privilegeItems.value = priItemList
    }

    private fun onLevelInfoResult(request: IRequest, response: IResponse) {
        // 等级信息加载结果回调
        if (response.code == 200 && response.data is UserLevelInfoBean) {
            val info = response.data as UserLevelInfoBean
            levelInfo.value = info
        } else {
            // No LiveData changes on failure, so levelInfo keeps whatever value it already had.
            val msg = response.toFailureCodeMsg()
            ToastUtils.showShortToast(AppEnv.getContext(), msg.message)
        }
    }
}
