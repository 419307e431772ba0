/*
 * Each of the four functions returns its argument unchanged, null included.
 */
package com.veltazo.matchmaking

fun resolveUrl(url: String?): String? = url

fun normalizeUrl(url: String?): String? = url

fun toImageUrl(url: String?): String? = url

fun checkImageUrl(url: String?): String? = url
