/*
 * Builds one ViewPager page per category: gift categories get a GiftAdapter list, and backpack
 * categories get a BackpackAdapter list or an empty view. Each page's adapter is kept in a
 * synchronized list while the page exists and is dropped in destroyItem, so the selection calls
 * reach only live pages. setCategories replaces the data and stores a gift id and tab to
 * preselect, and the first page built at that tab takes the gift id once. Pages are tagged with
 * their category and index so getItemPosition can tell which pages still match the data.
 */
package com.velmerio.matchmaking.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.velmerio.matchmaking.R
import java.util.Collections
import java.util.LinkedList

class GiftVPAdapter(
    private var giftListener: GiftViewListener,
    private var selectListener: GiftViewSelectListener
) : PagerAdapter() {

    private var categories: MutableList<BaseAdapterList> = mutableListOf()
    /**
     * Adapters of the pages currently instantiated, added in createPageView and removed in
     * destroyItem.
     */
    private var adapters = Collections.synchronizedList(LinkedList<GiftViewAdapterInterface>())
    private var selectedGiftId: String? = null
    /**
     * Tab index whose page receives selectedGiftId when built, or -1 once that id has been handed
     * out.
     */
    private var selectedPos = -1
    private var backpackId: String? = null

    override fun getCount(): Int = categories.size

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so identity of view and
        // key decides the match.
        return view == item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tab = categories[position]
        val itemView = createPageView(LayoutInflater.from(container.context), position, tab)
        container.addView(itemView)
        return itemView
    }

    /**
     * Bounds-checked lookup, so getItemPosition gets null instead of an exception for an index
     * past the current list.
     */
    private fun getCategoryItem(pos: Int): BaseAdapterList? {
        if (categories.size > pos && pos >= 0) {
            return categories[pos]
        }
        return null
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {

        if (item is View) {
            // Both a bare RecyclerView and a RelativeLayout whose first child is a RecyclerView
            // are handled, so the page's adapter is unregistered either way.
            when (item) {
                is RecyclerView -> {
                    var adapter = item.adapter
                    if (adapter is GiftViewAdapterInterface) {
                        adapters.remove(adapter)
                    }
                }

                is RelativeLayout -> {
                    if (item.childCount > 0) {
                        var view: View = item.getChildAt(0)
                        if (view is RecyclerView) {
                            var adapter = view.adapter
                            if (adapter is GiftViewAdapterInterface) {
                                adapters.remove(adapter)
                            }
                        }
                    }
                }
            }

            container.removeView(item)
        }
    }

    fun hasCategories(): Boolean {
        return categories.size > 0;
    }

    fun setCategories(
        categoryList: List<BaseAdapterList>,
        giftId: String?,
        lastPos: Int,
        backpackId: String?
    ) {
        // An empty list is ignored, which leaves the old categories and selection in place.
        if (categoryList.isNotEmpty()) {
            categories.clear()
            categories.addAll(categoryList)
            selectedGiftId = giftId
            selectedPos = lastPos
            this.backpackId = backpackId

            // Prompts getItemPosition on existing pages, and pages whose tagged category no longer
            // equals the one at their index are destroyed and rebuilt.
            notifyDataSetChanged()
        }
    }

    private fun createPageView(inflater: LayoutInflater, pos: Int, item: BaseAdapterList): View {
        var itemView = when (item) {
            is GiftAdapterList -> {
                val view = inflater.inflate(R.layout.layout_gift_view_list, null)
                val list: RecyclerView = view.findViewById(R.id.gift_view_list)!!

                // 构建Adapter
                val adapter = GiftAdapter(
                    pos, item.giftList,
                    giftListener,
                    consumeSelectedGiftId(pos),
                    selectListener
                )
                list.addItemDecoration(GiftViewItemDecoration())
                list.adapter = adapter
                adapters.add(adapter)
                view
            }
            is BackpackAdapterList -> {
                val view = inflater.inflate(R.layout.layout_gift_view_package, null)
                val list: RecyclerView = view.findViewById(R.id.package_view_list)!!
                val emptyView: View = view.findViewById(R.id.empty_view)!!
                list.addItemDecoration(GiftViewItemDecoration())

                // On an empty backpack no adapter is registered for this page, so later selection
                // calls skip it.
                if (item.backpackList.isNotEmpty()) {
                    list.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                    val adapter = BackpackAdapter(pos, item.backpackList, giftListener, backpackId, selectListener)
                    list.adapter = adapter
                    adapters.add(adapter)
                } else {
                    list.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                }
                view
            }
            else -> {
                // Any other category type gets the list layout with no adapter attached.
                inflater.inflate(R.layout.layout_gift_view_list, null)
            }
        }
        // The category and index stored here are what getItemPosition compares against the current
        // data.
        itemView.tag = item
        itemView.setTag(R.id.gift_view_pager_cat_pos, pos)
        return itemView
    }

    /**
     * 位置匹配时返回一次选中的礼物ID，并清除选中位置
     */
    private fun consumeSelectedGiftId(index: Int): String? {
        // Example: after setCategories with lastPos 2, the first page built at 2 gets the id and
        // selectedPos becomes -1, so a rebuilt page 2 later receives null.
        return if (index == selectedPos) {
            selectedPos = -1
            selectedGiftId
        } else {
            null
        }
    }

    fun resetSelection(pos: Int) {
        // Each live adapter is told the new position, and backpackId is cleared so backpack pages
        // built afterwards start with nothing selected.
        adapters.forEach {
            it.onPositionChanged(pos)
        }
        backpackId = null
    }

    fun setBackpackId(backpack: String?) {
        // The stored id is also what backpack pages built later receive.
        this.backpackId = backpack
        adapters
            .filter {
                it is BackpackAdapter
            }
            .forEach {
                (it as? BackpackAdapter)?.onGiftIdSelected(this.backpackId)
            }
    }

    fun setSelectedGiftId(giftId: String?) {
        // Only the stored value changes here, and live adapters see it when refreshSelectedIds
        // runs.
        this.selectedGiftId = giftId
    }

    override fun getItemPosition(obj: Any): Int {
        return if (obj is View) {
            val pos: Int = obj.getTag(R.id.gift_view_pager_cat_pos) as Int
            // A page stays only if its stored category equals the one now at its tagged index, and
            // otherwise the pager rebuilds it.
            if (obj.tag == getCategoryItem(pos)) {
                PagerAdapter.POSITION_UNCHANGED
            } else {
                PagerAdapter.POSITION_NONE
            }
        } else {
            super.getItemPosition(obj)
        }
    }

    fun refreshSelectedIds(pos: Int) {
        adapters.forEach {
            // Gift pages receive the gift id, and every other live adapter receives the backpack
            // id.
            if (it is GiftAdapter) {
                it.onGiftIdSelected(selectedGiftId)
            } else {
                it.onGiftIdSelected(backpackId)
            }
        }
    }

    companion object
}
