/*
 * Hosts a tabbed pager of three equipment screens on top of PagerSlidingFragment, supplying the
 * tab strip and ViewPager from a view binding that exists only between createContentView and
 * releaseViews. Tab titles come in through newInstance. The child fragments are added before the
 * superclass onViewCreated runs.
 */
package com.velmerio.matchmaking.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStripEx
import com.velmerio.matchmaking.databinding.FragmentEquipmentBinding

class EquipmentFragment : PagerSlidingFragment() {

    companion object {
        @JvmStatic
        fun newInstance(titles: ArrayList<String>) = EquipmentFragment().apply {
            setTitleList(titles)
        }
    }

    /**
     * This is null outside the view lifecycle, and getIndicator and getViewPager return null
     * during that time.
     */
    private var binding : FragmentEquipmentBinding? = null
    
    override fun getIndicator(): PagerSlidingTabStripEx? {
        return binding?.tabStrip
    }

    override fun getViewPager(): ViewPager? {
        return binding?.viewPager
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentEquipmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun releaseViews() {
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so it is in place before any view is created.
        shouldExpand = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added before super.onViewCreated so the list is already filled when the superclass code
        // runs.
        fragments.add(EnterEffectFragment())
        fragments.add(AvatarFrameFragment())
        fragments.add(MyEquipmentFragment())
        super.onViewCreated(view, savedInstanceState)
        binding?.topBar?.setTitle("装备商城")
    }
}
