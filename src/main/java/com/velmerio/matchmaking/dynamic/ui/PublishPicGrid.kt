/*
 * Lays out picked photos as a three-column grid inside a ConstraintLayout, with a delete icon
 * pinned to each photo and an add button in the next free cell. setup must run first to store the
 * container, add button and dimensions. showPics then builds one holder per URI and calls
 * layoutItems, which rebuilds every constraint. A delete click finds its holder's index, removes
 * those views, lays the grid out again and drops the matching URI, so holders and pics keep the
 * same order.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.content.Context
import android.net.Uri
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.dalrivex.imageloader.FrescoImageLoader
import java.util.LinkedList

class PublishPicGrid {

  companion object

  /**
   * Pairs one photo with its delete icon; containsView maps a clicked view back to its grid
   * position.
   */
  class PublishPhotoViewHolder(
      val draweeView: SimpleDraweeView,
      val deleteView: View
  ) {
    private val allViews: List<View> = listOf(draweeView, deleteView)

    fun containsView(view: View): Boolean {
      return allViews.contains(view)
    }

    fun getViews(): List<View> {
      return allViews
    }
  }

  /**
   * Both stay null until setup; every layout method returns early while container is null, and
   * layoutItems skips the add button when addView is null.
   */
  private var container: ConstraintLayout? = null
  private var addView: View? = null

  private var picSize = 0
  private var picCorner = 0f
  private var deleteIconSize = 0

  /**
   * 左边界与边的间距
   */
  private var startMargin = 0

  /**
   * 中间元素的间距
   */
  private var spacing = 0

  /**
   * 上边界与边的间距
   */
  private var endMargin = 0

  /**
   * 间距
   */
  private var gap = 0

  /**
   * Called with 0 once a delete leaves no photos.
   */
  private var emptyCallback: ((Int) -> Any)? = null

  /**
   * One holder per shown photo, in grid order; index i sits in row i / 3, column i % 3.
   */
  private var holders = emptyList<PublishPhotoViewHolder>()

  /**
   * URIs in the same order as holders, so a holder's index is also its URI's index.
   */
  private var pics = LinkedList<Uri>()

  private var parentId = R.id.root

  fun setup(context: Context, container: ConstraintLayout?, addView: View?) {
    val res = context.resources

    this.container = container
    this.addView = addView
    this.picSize = res.getDimensionPixelSize(R.dimen.publish_pic_size)
    this.picCorner = res.getDimensionPixelSize(R.dimen.publish_pic_corner).toFloat()
    this.deleteIconSize = res.getDimensionPixelSize(R.dimen.publish_pic_delete_icon_size)
    this.gap = res.getDimensionPixelSize(R.dimen.publish_pic_gap)
    this.spacing = gap
  }

  fun showPics(context: Context, pics: List<Uri>) {
    // An empty list returns before anything is cleared, so the current photos stay shown.
    if (pics.isEmpty()) {
      return
    }
    val items = container ?: return
    this.pics = LinkedList(pics)
    // Old views go before new ones are added, so repeated calls do not stack views.
    clearItems()

    var index = 0
    holders = pics.map {
      createPicItem(context, items, this.pics[index++])
    }
    layoutItems()
  }

  private fun createPicItem(
      context: Context,
      items: ConstraintLayout,
      picPath: Uri
  ): PublishPhotoViewHolder {
    val photo = SimpleDraweeView(context)
    photo.id = ViewCompat.generateViewId()
    val roundingParams = RoundingParams.fromCornersRadius(picCorner)
    photo.hierarchy.roundingParams = roundingParams
    photo.layoutParams = ConstraintLayout.LayoutParams(picSize, picSize)
    FrescoImageLoader.getInstance().loadUriSimple(photo, picPath, "publish")
    items.addView(photo)

    val deleteView = ImageView(context)
    deleteView.id = ViewCompat.generateViewId()
    deleteView.layoutParams = ConstraintLayout.LayoutParams(deleteIconSize, deleteIconSize)
    deleteView.setImageResource(R.drawable.ic_publish_pic_delete)
    items.addView(deleteView)
    // The holder is found by view identity at click time, so the index stays right after earlier
    // deletes; the holder goes before the URI, so the empty callback runs while pics still holds
    // the last URI.
    val listenedDeleteView = deleteView.bindClickListener {
      val index = indexOfView(it)
      removeHolder(index)
      if (pics.size > index) {
        pics.removeAt(index)
      }
    }

    return PublishPhotoViewHolder(photo, listenedDeleteView)
  }

  private fun indexOfView(view: View): Int {
    var index = 0
    for (holder in holders) {
      if (holder.containsView(view)) {
        return index
      }
      index++
    }
    return -1
  }

  private fun ImageView.bindClickListener(fn: (view: View) -> Unit): ImageView {
    setOnClickListener(fn)
    return this
  }

  /**
   * 每行排列3张图片，添加按钮排在最后一张图片之后，满9张时隐藏添加按钮
   */
  private fun layoutItems() {
    val items = container ?: return
    val set = ConstraintSet()
    set.clone(items)
    val gapId = items.id
    val viewHolders = holders.toList()

    // Left-edge cells (index 0, 3, 6) attach LEFT to the parent's LEFT with startMargin, others to
    // the previous photo's RIGHT with spacing; top-row cells attach TOP to the parent's TOP,
    // others to the BOTTOM of the photo three back, so index 4 sits right of index 3 and under
    // index 1.
    for ((index, holder) in viewHolders.withIndex()) {
      val preIndex = index - 1
      val isLeftEdge = (index % 3) == 0
      val isTopEdge = index < 3
      val preViewId = if (isLeftEdge) parentId else viewHolders[preIndex].draweeView.id
      val preGapId = if (isTopEdge) parentId else viewHolders[index - 3].draweeView.id
      val startGap = if (isLeftEdge) startMargin else spacing
      val topGap = if (isTopEdge) endMargin else gap
      val viewId = holder.draweeView.id
      set.connect(viewId, 1, preViewId, if (isLeftEdge) 1 else 2, startGap)
      set.connect(viewId, 3, preGapId, if (isTopEdge) 3 else 4, topGap)
      // Matching RIGHT and TOP pins the delete icon to the photo's top-right corner.
      set.connect(holder.deleteView.id, 2, viewId, 2)
      set.connect(holder.deleteView.id, 3, viewId, 3)
    }

    val addView = addView ?: return
    val size = viewHolders.size
    val viewId = addView.id
    val preViewIdOfAdd: Int
    val startGapOfAdd: Int
    val preGapIdOfAdd: Int
    val topGapOfAdd: Int
    // ConstraintSet sides: 1 LEFT, 2 RIGHT, 3 TOP, 4 BOTTOM, 6 START, 7 END; the defaults place
    // the button after the last photo and below the row above.
    var leftTo = 2
    var rightTo = 7
    var bottomTo = 4
    // With nine photos the button is hidden but still constrained, right of index 8 and below
    // index 5.
    if (size == 9) {
      addView.visibility = View.INVISIBLE
      set.setVisibility(addView.id, View.INVISIBLE)
      preViewIdOfAdd = viewHolders.last().draweeView.id
      startGapOfAdd = spacing
      preGapIdOfAdd = viewHolders[size - 3 - 1].draweeView.id
      topGapOfAdd = gap
    } else {
      addView.visibility = View.VISIBLE
      set.setVisibility(addView.id, View.VISIBLE)

      // A size that is a multiple of 3 starts a new row at the parent's left, and size 0 puts the
      // button at the parent's top-left; for size 4 it goes right of index 3 and under index 1.
      val isAddItemLastInRow = size % 3 == 0
      val isAddItemTopEdge = size < 3
      preViewIdOfAdd =
          if (isAddItemLastInRow) parentId else viewHolders.last().draweeView.id
      startGapOfAdd = if (isAddItemLastInRow) startMargin else spacing
      preGapIdOfAdd = if (isAddItemTopEdge) parentId else viewHolders[size - 3].draweeView.id
      topGapOfAdd = if (isAddItemTopEdge) endMargin else gap
      if (isAddItemLastInRow) {
        leftTo = 1
        rightTo = 6
      }
      if (isAddItemTopEdge) {
        bottomTo = 3
      }
    }

    set.connect(viewId, 1, preViewIdOfAdd, leftTo, startGapOfAdd)
    set.connect(viewId, 6, preViewIdOfAdd, rightTo, startGapOfAdd)
    set.connect(viewId, 3, preGapIdOfAdd, bottomTo, topGapOfAdd)
    TransitionManager.beginDelayedTransition(items)
    set.applyTo(items)
  }

  /**
   * 移除某个index上的图片，
   * 且添加图片的模块如果是不可见，则可见
   */
  private fun removeHolder(index: Int) {
    val items: ViewGroup = container ?: return
    val remainingHolders = mutableListOf<PublishPhotoViewHolder>()
    // An index with no match removes nothing, but the grid is still laid out again.
    for ((i, h) in holders.withIndex()) {
      val toDelete = i == index
      if (toDelete) {
        h.getViews().forEach {
          items.removeView(it)
        }
      }
      if (!toDelete) {
        remainingHolders.add(h)
      }
    }
    holders = remainingHolders
    layoutItems()
    if (holders.isEmpty()) {
      emptyCallback?.invoke(0)
    }
  }
  
  fun setEmptyCallback(deleteEmptyCallback: ((Int) -> Any)?) {
    this.emptyCallback = deleteEmptyCallback
  }

  fun clearItems() {
    val items: ViewGroup = container ?: return
    for (h in holders) {
      h.getViews().forEach {
        items.removeView(it)
      }
    }
    holders = emptyList()
  }

  /**
   * Returns the live list, so it reflects later deletions.
   */
  fun getPics(): LinkedList<Uri> {
    return pics
  }
}
