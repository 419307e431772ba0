/*
 * Holds the config values returned for each requested key; both may be absent.
 */
package com.velmerio.matchmaking.config

data class AppConfigsBean(
	val app_announcement: ConfigBannerBean?,// banner 配置
	val mine_entrance_option: MineEntranceBean? // 我的页面入口配置
)
