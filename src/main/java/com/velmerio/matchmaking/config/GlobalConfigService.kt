/*
 * Exposes app-wide switches and settings as static members of a companion object, marked
 * @JvmStatic so Java callers can reach them directly. The two room switches are private in-memory
 * flags that start false. Most other values are read from PreferenceManager on every access, with
 * a fallback default passed in each getter. Nothing is cached, so a changed preference shows up on
 * the next read.
 */
package com.velmerio.matchmaking.config

import com.dalrivex.env.AppEnv
import com.dalrivex.manager.PreferenceManager

/**
 * 全局配置服务，用于判断各种全局开关状态
 */
class GlobalConfigService {

    /**
     * Both room flags live only in this companion object, so each process starts with them false.
     */
    companion object {

        /**
         * 普通房间总开关
         */
        private var normalRoomEnabled: Boolean = false

        /**
         * isNormalRoomAllowed delegates here, so the method and the property always agree.
         */
        @JvmStatic
        fun isNormalRoomEnabled(): Boolean {
            return normalRoomEnabled
        }

        /**
         * 专属房间总开关
         */
        private var exclusiveRoomEnabled: Boolean = false

        /**
         * isExclusiveRoomAllowed and isLiveAllowed both read through this method, so live is off
         * whenever this flag is false, on any device.
         */
        @JvmStatic
        fun isExclusiveRoomEnabled(): Boolean {
            return exclusiveRoomEnabled
        }

        @JvmStatic
        val isNormalRoomAllowed: Boolean
            get() = isNormalRoomEnabled()

        @JvmStatic
        val isExclusiveRoomAllowed: Boolean
            get() = isExclusiveRoomEnabled()

        /**
         * A constant true that never consults preferences.
         */
        @JvmStatic
        val isDefaultEnabled: Boolean
            get() = true

        fun isAvailable(): Boolean {
            return true
        }

        /**
         * 专属直播总开关： 仅华为可用
         */
        @JvmStatic
        val isLiveAllowed: Boolean
            get() = isExclusiveRoomEnabled() && AppEnv.isHuawei()

        /**
         * 专属连线价格
         */
        @JvmStatic
        val exclusiveLinkPrice: Long
            get() = PreferenceManager.getLong("key_exclusive_link_price", 20)

        /**
         * 专属语音连线价格
         */
        @JvmStatic
        val exclusiveVoiceLinkPrice: Long
            get() = PreferenceManager.getLong("key_exclusive_voice_link_price", 10)


        /**
         * 普通连线价格
         */
        @JvmStatic
        val normalLinkPrice: Long
            get() = PreferenceManager.getLong("key_normal_link_price", 20)

        /**
         * 天使厅展示时长
         */
        @JvmStatic
        val angelDuration: Long
            get() = PreferenceManager.getLong("key_angel_duration", 9000)

        /**
         * 连线是否需要实名认证
         * true:需要
         * false:不需要
         *
         */
        @JvmStatic
        val isLinkRealname: Boolean
            get() = PreferenceManager.getBoolean("key_link_realname", false)

        /**
         * 首页弹幕信息
         */
        @JvmStatic
        val homeBang: String
            get() = PreferenceManager.getString("key_home_bang", "")

        /**
         * The new invite dialog is used unless the preference is explicitly set to false.
         */
        @JvmStatic
        val isNewInviteDialogEnabled: Boolean
            get() = PreferenceManager.getBoolean("key_new_invite_dialog", true)

        /**
         * The party-chat safety notice; the built-in text is returned only when no stored value
         * overrides it.
         */
        @JvmStatic
        val safeMsgParty: String
            get() = PreferenceManager.getString(
                "key_safe_msg_party",
                "文明公告：\n群聊中请保持文明用语，低俗、色情、政治敏感、广告等不良聊天内容将会被严厉处理！"
            )

        /**
         * Same pattern as the party notice, for normal rooms.
         */
        @JvmStatic
        val safeMsgNormal: String
            get() = PreferenceManager.getString(
                "key_safe_msg_normal",
                "提倡积极阳光交友，严禁涉黄，涉政，涉恐，低俗，辱骂等不文明行为。发现违规行为将被禁封。保护网络绿色环境，从你我做起！"
            )


        /**
         * The exclusive-room default adds a sentence about stricter supervision of private rooms
         * to the normal-room text.
         */
        @JvmStatic
        val safeMsgExclusive: String
            get() = PreferenceManager.getString(
                "key_safe_msg_exclusive",
                "提倡积极阳光交友，严禁涉黄，涉政，涉恐，低俗，辱骂等不文明行为。发现违规行为将被禁封。专属房间为私密空间，平台会更加严格监管，请自觉遵守相关规章制度。保护网络绿色环境，从你我做起！"
            )

        /**
         * Together with the two switches below, this display switch defaults to true, so the
         * feature shows unless a stored value turns it off.
         */
        @JvmStatic
        val isShowPk: Boolean
            get() = PreferenceManager.getBoolean("key_show_pk", true)

        @JvmStatic
        val isShowGroup: Boolean
            get() = PreferenceManager.getBoolean("key_show_group", true)

        @JvmStatic
        val isCpSupeiEnabled: Boolean
            get() = PreferenceManager.getBoolean("key_cp_supei", true)

        /**
         * 是否隐藏匹配消息（type 194）；未设置时显示
         */
        @JvmStatic
        fun shouldHideMatchMsg(): Boolean = PreferenceManager.getBoolean("key_hide_match_msg", false)

        /** Activity banners (message list, rooms) are hidden when set; shown by default. */
        @JvmStatic
        fun isBannerHidden(): Boolean = PreferenceManager.getBoolean("key_banner_hidden", false)
    }

}
