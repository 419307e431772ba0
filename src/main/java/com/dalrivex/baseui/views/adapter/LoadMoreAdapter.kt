/*
 * RecyclerView adapter base that adds one footer row after the list items, while subclasses create
 * and bind the item rows. The last position gets a reserved view type. onCreateViewHolder builds
 * an AdapterLoadingView for that type, and onBindViewHolder passes the current text and flags into
 * it. The setters only store state and do not notify the adapter, so changes show on the footer's
 * next bind. Until setItems gets a list, the adapter reports zero rows and shows no footer.
 */
package com.dalrivex.baseui.views.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalrivex.baseui.feed.AdapterLoadingView

abstract class LoadMoreAdapter<T>(private var context: Context) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * View type reserved for the footer; the base class gives every other position type 0.
     */
    private val VIEW_TYPE_LOADING = Int.MAX_VALUE

    /**
     * Holds the footer view created most recently; each new footer holder replaces it.
     */
    private var loadingView: AdapterLoadingView? = null

    private var loadingText: String? = null              // 提示文本
    private var loadingVisible = true                    // 是否展示提示文本
    private var items: MutableList<T>? = null

    private var loadEnabled = true                       // 加载状态，默认是可加载
    private var endVisible = true


    fun setItems(items: MutableList<T>?) {
        this.items = items
    }

    fun setEndVisible(show:Boolean) {
        this.endVisible = show
    }

    fun setLoadEnabled(loadEnabled: Boolean) {
        this.loadEnabled = loadEnabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == VIEW_TYPE_LOADING) {
            loadingView = AdapterLoadingView(context)
            loadingView?.setShowEndText(loadingVisible)
            if (!TextUtils.isEmpty(loadingText)) loadingView?.setEndText(loadingText)
            setupLoadingLayoutParams(parent, loadingView!!)
            BaseViewHolder(loadingView!!)
        } else createItemViewHolder(parent, viewType)
    }

    protected fun setupLoadingLayoutParams(parentView: ViewGroup?, loadingView: AdapterLoadingView) {
        if (parentView is RecyclerView) {
            val layoutManager: RecyclerView.LayoutManager? = parentView.layoutManager
            // In a staggered grid the footer is marked full span, so it fills a whole row across
            // all columns.
            if (layoutManager is StaggeredGridLayoutManager) {
                var layoutParams: StaggeredGridLayoutManager.LayoutParams?
                if (loadingView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams =
                        loadingView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                } else {
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    layoutParams = StaggeredGridLayoutManager.LayoutParams(-1, -2)
                    loadingView.layoutParams = layoutParams
                }

                layoutParams.setFullSpan(true)
            } else {
                // GridLayoutManager extends LinearLayoutManager, so this early return keeps grids
                // out of the linear branch below.
                if (layoutManager is GridLayoutManager) return

                if (layoutManager is LinearLayoutManager) {
                    // Existing params are kept, and only a view without params gets full-width,
                    // wrap-height params.
                    if (loadingView.layoutParams == null) {
                        loadingView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                    }
                }
            }
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        if (getItemViewType(pos) == VIEW_TYPE_LOADING) {
            // Footer holders always wrap the AdapterLoadingView built in onCreateViewHolder.
            val loadingView = holder.view as AdapterLoadingView

            if (!TextUtils.isEmpty(loadingText)) loadingView.setEndText(loadingText)
            loadingView.setShowEndText(loadingVisible)
            // Runs on every bind, so setLoadEnabled and setEndVisible take effect once the footer
            // is rebound.
            loadingView.updateState(loadEnabled,endVisible)
        } else bindItem(holder, pos)
    }

    abstract fun bindItem(holder: BaseViewHolder, pos: Int)

    override fun getItemCount(): Int {
        // Adds one row for the footer. For example, 3 items give 4 rows with the footer at
        // position 3, and an empty list gives 1 row that holds only the footer.
        return if (items == null) 0 else items!!.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits wherever getLastPosition points, so a subclass that overrides it moves
        // the footer.
        return if (position == getLastPosition()) VIEW_TYPE_LOADING else super.getItemViewType(
            position
        )
    }

    open fun getLastPosition(): Int {
        return itemCount - 1
    }

    fun getItems(): MutableList<T>? {
        return items
    }

    /**
     * Ids equal positions, so an item's id changes when rows are inserted or removed before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
