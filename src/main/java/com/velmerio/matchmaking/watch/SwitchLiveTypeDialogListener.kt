/*
 * Gates a live-type switch on the user's choice and the cached balance. The manager is used to end
 * the link and to reach its view model, and the activity is used to open recharge and to finish.
 * Every path except a sufficient balance ends with the activity finished.
 */
package com.velmerio.matchmaking.watch

import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.ConfirmDialogListener
import com.velmerio.matchmaking.config.GlobalConfigService
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.velmerio.matchmaking.message.msgbean.MsgSwitchLiveTypeBean
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

/**
 * 处理「切换直播间类型」确认对话框回调。
 *
 * 业务逻辑：
 * - 用户点击"取消"：结束链路并关闭 Activity；
 * - 用户点击"确定"：
 *   1. 查询账户余额；
 *   2. 余额不足 → 结束链路、提示充值、跳转「半全屏充值入口」并关闭 Activity；
 *   3. 余额充足 → 同步 `live_type` 到 `LiveInfoBean.live_type`，并把 [bean] 写入
 *      ViewModel 的 `switchLiveTypeMsgData`。
 *
 * @param bean 服务端推送的切换后直播间类型
 * @param manager 持有的 [LinkWatchManager]，用于结束链路、写 ViewModel。
 * @param activity 持有的 [FragmentActivity]，用于跳转充值页 / finish。
 */
class SwitchLiveTypeDialogListener(
    private val bean: MsgSwitchLiveTypeBean,
    private val manager: LinkWatchManager,
    private val activity: FragmentActivity,
) : ConfirmDialogListener {
    override fun onCancelClicked() {
        // 用户主动放弃切换：结束链路 + 关闭 Activity
        manager.endLink()
        activity.finish()
    }

    override fun onSureClicked() {
        // Only the exclusive voice type uses exclusiveVoiceLinkPrice; any other pushed type,
        // including unknown ones, is priced with exclusiveLinkPrice.
        val price = if (bean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value) {
            // 尊享直播 - 语音
            GlobalConfigService.exclusiveVoiceLinkPrice
        } else {
            GlobalConfigService.exclusiveLinkPrice
        }
        val balance = BalanceService.getCachedBalance()
        // The comparison is strictly less than: a cached balance of 80 against a price of 100 goes
        // to recharge, while 100 against 100 counts as enough. The cached value is used, so no
        // fresh balance query happens here.
        if (balance < price) {
            // 余额不足：引导充值
            manager.endLink()
            ToastUtils.showShortToast(AppEnv.getContext(), "账户余额不足，请充值")
            val msg = StringUtils.getString2(R.string.recharge_title_exclusive)
            // endLink has already run before recharge opens, and the activity finishes right after
            // starting it.
            HalfRechargeActivity.start(activity, "invest_3ren_zhuanshu", msg)
            activity.finish()
        } else {
            // 余额充足：切换成功
            val oldLiveInfoBean = manager.viewModel.liveInfoData.value
            if (oldLiveInfoBean != null) {
                oldLiveInfoBean.live_type = bean.live_type
            }
            // 重新赋值触发订阅方更新 UI
            manager.viewModel.liveInfoData.value = oldLiveInfoBean
            manager.viewModel.switchLiveTypeMsgData.value = bean
        }
    }
}
