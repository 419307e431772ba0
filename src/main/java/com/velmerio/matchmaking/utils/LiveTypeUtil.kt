/*
 * Maps integer live-room type codes, compared against LiveTypeBean values, to tag icons,
 * background drawables and an entry check. The view setters either show the tag ImageView with a
 * matching drawable or hide it with GONE. The getters return a drawable resource ID, with a
 * fallback for unmatched types, and the predicates group related codes. A null or unknown code
 * matches no listed value, so each function takes its fallback: a hidden view, the default
 * drawable, false, or for canEnterLiveType an upgrade toast.
 */
package com.velmerio.matchmaking.utils

import android.view.View
import android.widget.ImageView
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.live.model.LiveTypeBean
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.ToastUtils

// 直播类型工具方法 - 统一管理直播类型的标签显示、图标等逻辑

/**
 * 设置多人类型图标
 * @param sdvTypeView 显示类型标签的 ImageView
 * @param liveType 直播类型
 */
fun setMultipleTypeIcon(sdvTypeView: ImageView, liveType: Int?) {
    // The five multi-person codes each get their own tag; NORMAL and the two exclusive codes are
    // not listed here, so they fall to the GONE branch, as does null.
    when (liveType) {
        LiveTypeBean.LIVE_TYPE_MULTIPLE.value -> {
            sdvTypeView?.visibility = View.VISIBLE
            sdvTypeView?.setImageResource(R.drawable.common_icon_tags_qirenjiaoyou)
        }
        LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value -> {
            sdvTypeView?.visibility = View.VISIBLE
            sdvTypeView?.setImageResource(R.drawable.common_icon_tags_qirentianshi)
        }
        LiveTypeBean.LIVE_TYPE_MEET.value -> {
            sdvTypeView?.visibility = View.VISIBLE
            sdvTypeView?.setImageResource(R.drawable.common_icon_tags_yujian)
        }
        LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
            sdvTypeView?.visibility = View.VISIBLE
            sdvTypeView?.setImageResource(R.drawable.common_icon_tags_jiami)
        }
        LiveTypeBean.LIVE_TYPE_YULE.value -> {
            sdvTypeView?.visibility = View.VISIBLE
            sdvTypeView?.setImageResource(R.drawable.common_icon_tags_yule)
        }
        else -> {
            // 其他类型不显示
            sdvTypeView?.visibility = View.GONE
        }
    }
}

/**
 * 判断是否为专属类型（EXCLUSIVE 或 EXCLUSIVE_VOICE）
 */
fun isExclusiveType(liveType: Int?): Boolean {
    // Null compares unequal to both values, so a missing type is never treated as exclusive.
    return liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value ||
           liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
}

/**
 * 获取专属类型图标资源
 * @param liveType 直播类型
 * @return 图标资源 ID，如果不是专属类型返回默认图标
 */
fun getLiveTypeIcon(liveType: Int?): Int {
    // Example: NORMAL or null gets the putong background, the same fallback as any unknown code.
    return when (liveType) {
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> R.drawable.common_pic_live_zhuanshu_bg
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> R.drawable.common_pic_live_yuyinzhuanshu_bg
        else -> R.drawable.common_pic_live_putong_bg
    }
}

/**
 * 设置专属类型图标
 * @param imageView 显示图标的 ImageView
 * @param liveType 直播类型
 */
fun setExclusiveTypeIcon(imageView: ImageView, liveType: Int?) {
    // Only the two exclusive codes show a tag; every other code, null included, sets the view to
    // GONE, so a view that showed a tag earlier is cleared.
    when (liveType) {
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
            imageView?.visibility = View.VISIBLE
            imageView?.setImageResource(R.drawable.common_icon_tags_shipinzhuanshu)
        }
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
            imageView?.visibility = View.VISIBLE
            imageView?.setImageResource(R.drawable.common_icon_tags_yuyinzhuanshu)
        }
        else -> {
            imageView?.visibility = View.GONE
        }
    }
}

/**
 * 判断直播类型是否有效（当前所有类型均视为有效）
 */
fun isValidLiveType(liveType: Int?): Boolean {
    return true
}

/**
 * 判断是否为 MEET 或 YULE 类型
 */
fun isMeetOrYuleType(liveType: Int?): Boolean {
    return liveType == LiveTypeBean.LIVE_TYPE_MEET.value ||
           liveType == LiveTypeBean.LIVE_TYPE_YULE.value
}

/**
 * 判断是否可以进入该直播类型
 * @param liveType 直播类型
 * @return true 可进入，false 不可进入（已弹 Toast 提示）
 */
fun canEnterLiveType(liveType: Int?): Boolean {
    // The eight listed codes are the types that may be opened. Anything else, null included, shows
    // the upgrade toast through the application context and returns false, so the caller only
    // needs to stop on false.
    return when (liveType) {
        LiveTypeBean.LIVE_TYPE_NORMAL.value,
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value,
        LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value,
        LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
        LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
        LiveTypeBean.LIVE_TYPE_MEET.value,
        LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value,
        LiveTypeBean.LIVE_TYPE_YULE.value -> true
        else -> {
            ToastUtils.showShortToast(AppEnv.getContext(), "新玩法需要升级后才可进入房间哦～")
            false
        }
    }
}

/**
 * 获取直播间背景
 * @param liveType 直播类型
 * @return 背景资源 ID：相亲、娱乐房用房间背景，其他类型用普通背景
 */
fun getLiveBackground(liveType: Int?): Int {
    // Reuses isMeetOrYuleType, so the background choice follows the MEET/YULE check; for example,
    // YULE gives bg_meetroom_content and EXCLUSIVE gives bg_live_user.
    return if (isMeetOrYuleType(liveType)) R.drawable.bg_meetroom_content else R.drawable.bg_live_user
}
