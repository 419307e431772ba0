/*
 * Hosts the paged main screen: PagerSlidingFragment drives a ViewPager and tab strip, and this
 * class adds a RecommendFragment to the page list before the base setup runs. Next to the pager it
 * shows an age-filter label built from stored preferences and a search icon that opens
 * SearchActivity. The view binding lives from createContentView until releaseViews, so every view
 * access goes through the nullable binding. Hidden-state changes and tap-to-refresh requests are
 * passed to the current page, and showing the fragment sets both visibility flags of the
 * activity-scoped MainViewModel.
 */
package com.velmerio.matchmaking.home.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.FragmentMainBinding
import com.velmerio.matchmaking.home.model.MainViewModel
import com.velmerio.matchmaking.search.SearchActivity
import com.velmerio.matchmaking.statistics.EventManager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.PreferenceManager

class MainFragment : PagerSlidingFragment(), TapRefreshListener {
    /**
     * Null outside the view's lifetime; set in createContentView and cleared in releaseViews.
     */
    private var binding: FragmentMainBinding? = null
    /**
     * Obtained from the host activity, so it is the same instance that any fragment asking that
     * activity receives.
     */
    private lateinit var mainViewModel: MainViewModel

    companion object {
        //筛选年龄范围
        val filterAgeMin: Int
            get() = PreferenceManager.getInt("filter_age_min", 0)

        val filterAgeMax: Int
            get() = PreferenceManager.getInt("filter_age_max", 0)

        @JvmStatic
        fun newInstance(titles: ArrayList<String>): MainFragment {
            val fragment = MainFragment()
            fragment.setTitleList(titles)
            return fragment
        }
    }

    /**
     * Examples: (0, 0) gives 筛选; (25, 25) gives 25岁; (20, 30) gives 20-30岁; (0, 30) gives 不限-30岁;
     * (20, 0) gives 20岁-不限, because the 岁 suffix follows whichever side has a number when the
     * maximum is unset.
     */
    private fun updateAgeFilterText(minAge: Int, maxAge: Int) {
        val filterText = binding?.textView
        if (minAge == 0 && maxAge == 0) {
            filterText?.text = "筛选"
        } else if (minAge == maxAge) {
            filterText?.text = "$minAge" + "岁"
        } else {
            var minString = "不限"
            if (minAge > 0) {
                minString = "$minAge"
            }
            var maxString = "不限"
            if (maxAge > 0) {
                maxString = "$maxAge"
            }
            if (maxAge > 0) {
                filterText?.setText("$minString-${maxString}岁")
            } else {
                filterText?.setText("${minString}岁-${maxString}")
            }
        }
    }

    override fun getViewPager(): ViewPager? = binding?.viewPager
    override fun getIndicator(): PagerSlidingTabStripEx? = binding?.tabStrip

    /**
     * Inflated without attaching to the container; the returned root becomes the fragment's
     * content.
     */
    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        // The !! holds because binding was assigned on the line above.
        return binding!!.root
    }

    private fun shouldRefreshOnShow(): Boolean {
        return true
    }

    override fun releaseViews() {
        binding = null
    }

    /**
     * Only "tuijian" is handled, which jumps to page 0 without a scroll animation; any other value
     * is ignored.
     */
    fun selectTab(tab: String) {
        if ("tuijian" == tab) {
            binding?.viewPager?.setCurrentItem(0, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProviders.of(activity as FragmentActivity)[MainViewModel::class.java]
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // shouldRefreshOnShow always returns true, so showing the fragment sets both flags to
        // true, and hiding leaves them as they are.
        if (!hidden) {
            val textShouldOnTop: Boolean = shouldRefreshOnShow()
            mainViewModel.setVisible(textShouldOnTop)
            mainViewModel.setPanelVisible(textShouldOnTop)
        }
        // Forwarded for both hidden and shown, so the visible page sees the same state change.
        currentFragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added before super.onViewCreated runs; titles?.get(0) passes null when no title list was
        // set.
        fragments.add(RecommendFragment.newInstance(titles?.get(0)))
        super.onViewCreated(view, savedInstanceState)

        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        // The safe cast skips the margin when the divider is absent or its params carry no
        // margins.
        val dividerGp = binding?.dividerView?.layoutParams as? ViewGroup.MarginLayoutParams
        dividerGp?.topMargin = statusBarHeight
        // The label reflects the preferences as stored when the view is created.
        updateAgeFilterText(filterAgeMin, filterAgeMax)
        // Logs search_icon_click, then starts SearchActivity only while the fragment is still
        // attached to an activity.
        binding?.imageView?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                EventManager.sendEvent("search_icon_click")
                val activity = activity ?: return
                startActivity(Intent(activity, SearchActivity::class.java))
            }
        })
    }

    override fun refresh() {
        val current = currentFragment
        // A page that does not implement TapRefreshListener makes this a no-op.
        if (current is TapRefreshListener) {
            val listener = current as TapRefreshListener
            listener.refresh()
        }
    }
}
