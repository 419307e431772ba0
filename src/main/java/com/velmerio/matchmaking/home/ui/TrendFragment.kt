/*
 * A single-page tab container holding a DynamicFragment titled by the first entry of the list
 * given to newInstance. The overrides hand the binding's strip and pager to the
 * PagerSlidingFragment base. Activity results, hidden-state changes, refresh requests and title
 * clicks are all passed on to the current child, but only when that child is a DynamicFragment or
 * a TapRefreshListener. onCreate fetches a MainViewModel scoped to the hosting activity.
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
import com.velmerio.matchmaking.databinding.FragmentTrendBinding
import com.velmerio.matchmaking.home.model.MainViewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.LivingLog
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class TrendFragment : PagerSlidingFragment(), TapRefreshListener {

    private var binding: FragmentTrendBinding? = null

    /**
     * Assigned in onCreate. Reading it before that throws because it is lateinit.
     */
    private lateinit var viewModel: MainViewModel

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ) = FragmentTrendBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun getIndicator(): PagerSlidingTabStripEx? = binding?.tabStrip

    override fun getViewPager(): ViewPager? = binding?.viewPager

    override fun releaseViews() {
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = currentFragment
        // Only a DynamicFragment child receives the result; any other child, or no child at all,
        // leaves it unhandled.
        if (fragment != null && fragment is DynamicFragment) {
            (fragment as DynamicFragment).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(activity as FragmentActivity).get(MainViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LivingLog.logWarning("trend-hide", "hidden:" + hidden)
        // The current child gets the same hidden flag as this container, so it can react when the
        // tab is shown or hidden.
        if (currentFragment != null)
            currentFragment!!.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no title list set, a null title is passed; a list that is set must hold at least
        // one entry, or get(0) throws.
        fragments.add(DynamicFragment.newInstance(titles?.get(0)))
        super.onViewCreated(view, savedInstanceState)
        // The divider's top margin becomes the status bar height, and this applies only when its
        // layout params support margins.
        val statusHeight = QMUIStatusBarHelper.getStatusbarHeight(AppEnv.getContext())
        if (binding?.divider?.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding?.divider?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                statusHeight
        }
        binding?.titleText?.setOnClickListener {
            onTabButtonClick(it)
        }
    }

    /**
     * Does nothing unless the current child also implements TapRefreshListener.
     */
    override fun refresh() {
        val fragment = currentFragment
        if (fragment != null && fragment is TapRefreshListener) {
            (fragment as TapRefreshListener).refresh()
        }
    }


    companion object {

        @JvmStatic
        fun newInstance(titles: ArrayList<String>): TrendFragment {
            return TrendFragment().apply {
                setTitleList(titles)
            }
        }
    }

    /**
     * Opens the child's action dialog only when the current child is a DynamicFragment and this
     * fragment is attached to an activity.
     */
    private fun onTabButtonClick(v: View) {
        val fragment = currentFragment
        if (fragment != null && fragment is DynamicFragment) {
            val dynamicFragment = fragment as DynamicFragment
            val activity: FragmentActivity? = activity
            if (activity != null) {
                dynamicFragment.showActionDialog(activity)

            }
        }
    }
}
