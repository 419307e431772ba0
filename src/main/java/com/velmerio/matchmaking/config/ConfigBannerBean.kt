/*
 * Wraps the banner list; hasData is false when the list is null or empty.
 */
package com.velmerio.matchmaking.config

data class ConfigBannerBean(
	val list: List<ConfigBannerItemBean>?
) {
	fun hasData(): Boolean {
		return (list?.size ?: 0) > 0
	}
}
