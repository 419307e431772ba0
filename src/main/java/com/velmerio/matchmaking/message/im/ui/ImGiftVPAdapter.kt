/*
 * Feeds a ViewPager one page per category: gift categories get a gift grid, and backpack
 * categories get a backpack list or an empty view. setCategories replaces the data and ids and
 * triggers a rebuild. instantiateItem builds each page and registers its adapter in a shared list,
 * and destroyItem prunes that list. Selection calls reach only the adapters of pages that
 * currently exist.
 */
package com.velmerio.matchmaking.message.im.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.gift.GiftViewItemDecoration
import com.dalrivex.env.AppEnv

import java.util.Collections
import java.util.LinkedList

class ImGiftVPAdapter(private var giftListener: ImGiftViewListener,
                      private var giftSelectListener: ImGiftViewSelectListener) : PagerAdapter() {
    private var categories: MutableList<ImBaseAdapterList> = arrayListOf()
    /**
     * Adapters of live pages: added in createPageView, removed in destroyItem.
     */
    private var adapters = Collections.synchronizedList(LinkedList<ImGiftViewAdapterInterface>())
    private var giftId: String? = null
    private var backpackId: String? = null
    private var lastPos = -1 //上一次的显示位置

    /**
     * Returns null for an index out of range, e.g. -1 or size, so getItemPosition treats that page
     * as changed.
     */
    private fun getCategoryItem(position: Int): Any? {
        return if (categories.size > position && position >= 0) categories[position] else null
    }

    private fun getBackpackId(): String? {
        return backpackId
    }

    /**
     * Only the page built at lastPos gets giftId; lastPos then becomes -1, so a rebuild of that
     * page gets null.
     */
    private fun consumeGiftId(position: Int): String? {
        if (position == lastPos) {
            lastPos = -1
            return giftId
        }
        return null
    }

    /**
     * Finds the page's adapter whether the page is a bare RecyclerView or a RelativeLayout holding
     * one as its first child, and unregisters it before removing the view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is View) {
            if (item is RecyclerView) {
                val view = item
                if (view.adapter is ImGiftViewAdapterInterface) {
                    adapters.remove(view.adapter as ImGiftViewAdapterInterface)
                }
            } else if (item is RelativeLayout) {
                val parent = item
                if (parent.childCount > 0) {
                    val child = parent.getChildAt(0)
                    if (child is RecyclerView) {
                        val view = child
                        if (view.adapter is ImGiftViewAdapterInterface) {
                            adapters.remove(view.adapter as ImGiftViewAdapterInterface)
                        }
                    }
                }
            }
            container.removeView(item)
        }
    }

    /**
     * An empty list is ignored and the old data is kept; notifyDataSetChanged comes last so
     * rebuilt pages read the new ids and lastPos.
     */
    fun setCategories(categoryList: List<ImBaseAdapterList>, giftId: String?, lastPos: Int, backpack: String?) {
        if (!categoryList.isEmpty()) {
            categories.clear()
            categories.addAll(categoryList)
            this.giftId = giftId
            this.lastPos = lastPos
            this.backpackId = backpack
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return categories!!.size
    }

    /**
     * Unknown category types get an empty gift layout with no adapter. getItemPosition reads the
     * category and index tags set at the end.
     */
    private fun createPageView(inflater: LayoutInflater, position: Int, cateItem: ImBaseAdapterList): View {
        lateinit var view: View
        if (cateItem is ImGiftAdapterList) {
            view = inflater.inflate(R.layout.im_layout_gift_view, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.gifts_view)!!
            val giftAdapter = GiftAdapter(position, cateItem.giftList, consumeGiftId(position), giftListener, giftSelectListener)
            recyclerView.addItemDecoration(GiftViewItemDecoration())
            recyclerView.adapter = giftAdapter
            adapters.add(giftAdapter)
        } else if (cateItem is ImBackpackAdapterList) {
            view = inflater.inflate(R.layout.im_layout_gift_backpack_view, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.backpack_view)!!
            val emptyLayout = view.findViewById<View>(R.id.tv_empty)!!
            val emptyText = view.findViewById<TextView>(R.id.tv_empty_des)!!
            emptyText.setTextColor(AppEnv.getContext().getResources().getColor(R.color.gift_bkg))
            recyclerView.addItemDecoration(GiftViewItemDecoration())
            // An empty backpack registers no adapter, so selection calls skip this page.
            if (!cateItem.backpackList.isEmpty()) {
                recyclerView.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
                val adapter = ImBackpackAdapter(position, cateItem.backpackList, getBackpackId(), giftListener,giftSelectListener)
                recyclerView.adapter = adapter
                adapters.add(adapter)
            } else {
                recyclerView.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
            }
        } else {
            view = inflater.inflate(R.layout.im_layout_gift_view, null)
        }

        view.setTag(cateItem)
        view.setTag(R.id.tag, position)

        return view
    }

    /**
     * Applies the same position to every live adapter, then clears backpackId so backpack pages
     * built later get null.
     */
    fun selectPosition(pos: Int) {
        for (igvai in adapters) {
            igvai.setSelectedPosition(pos)
        }
        backpackId = null
    }

    fun clearBackpackId() {
        backpackId = null
    }

    /**
     * A page is kept only if its stored category equals the one now at its index; otherwise
     * POSITION_NONE makes the pager rebuild it.
     */
    override fun getItemPosition(obj: Any): Int {
        if (obj is View) {
            val v: View = obj
            val position = v.getTag(R.id.tag) as Int
            return if (v.getTag() == getCategoryItem(position)) POSITION_UNCHANGED else POSITION_NONE
        }
        return super.getItemPosition(obj)
    }

    /**
     * Gift adapters get giftId; every other live adapter gets backpackId.
     */
    fun refreshSelection(pos: Int) {
        for (igvai in adapters) {
            if (igvai is GiftAdapter) {
                igvai.setSelectedGiftId(giftId)
            } else {
                igvai.setSelectedGiftId(backpackId)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.getContext()
        val inflater = LayoutInflater.from(context)
        val view = createPageView(inflater, position, categories[position])
        container.addView(view)
        return view
    }

    /**
     * Each page object is its own view, so plain equality is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    companion object
}
