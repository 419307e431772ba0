/*
 * One banner entry: the image is required, while schema and title may be null.
 */
package com.velmerio.matchmaking.config

data class ConfigBannerItemBean(
	val image: String,
	val schema: String?,
	val title: String?
)
