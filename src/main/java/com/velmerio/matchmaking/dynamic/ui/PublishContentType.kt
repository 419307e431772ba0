/*
 * Lists the media kinds that published content can carry.
 */
package com.velmerio.matchmaking.dynamic.ui

enum class PublishContentType {
  TYPE_IMAGE,
  TYPE_VIDEO
}
