/*
 * Callback interface that receives a related id when a detail comment is clicked.
 */
package com.velmerio.matchmaking.dynamic.ui

interface ClickDetailCommentListener {
  fun onDetailCommentClick(relateId: String)
}
