/*
 * Abstract base fragment that pairs a ViewPager with a PagerSlidingTabStripEx. Subclasses fill the
 * fragments list, inflate the layout in createContentView, return the pager and strip from
 * getViewPager and getIndicator, and drop their view references in releaseViews. Titles arrive
 * through setTitleList, which must run before onCreate reads them from the arguments.
 * onViewCreated builds an adapter over the same fragments and titles lists, and then, if
 * showIndicator is set, styles the strip. Page selections are forwarded to the PageSelectListener,
 * and tab clicks move the pager.
 */
package com.velmerio.matchmaking.home.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.velmerio.matchmaking.R;
import com.dalrivex.baseui.base.BaseFragment;
import com.dalrivex.manager.LogManager;
import com.dalrivex.utils.DisplayUtils;
import com.dalrivex.utils.LivingLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了ViewPager和对应的Indicator
 */
public abstract class PagerSlidingFragment extends BaseFragment {

    // 所有的fragment
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Null unless setTitleList was called before onCreate; the adapter reads its size for every
     * page title.
     */
    protected List<String> titles;
    /**
     * When false, onViewCreated stops after attaching the adapter and never asks for the
     * indicator.
     */
    protected boolean showIndicator = true;

    /**
     * Passed to the tab strip's setShouldExpand during onViewCreated.
     */
    protected boolean shouldExpand = true;

    private ViewPager viewPager;
    protected PageSelectListener pageSelectListener;

    /**
     *
     * @return 当前显示的fragment
     */
    public Fragment getCurrentFragment() {
        // Returns null until onViewCreated has stored the pager; after that it indexes fragments
        // by the pager's current position.
        if (fragments != null && viewPager != null) {
            return fragments.get(viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * 子类需实现
     */
    @Nullable
    protected abstract ViewPager getViewPager();

    @Nullable
    protected abstract PagerSlidingTabStripEx getIndicator();

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Stores the titles under the "list_title" key, the same key onCreate reads back.
     */
    public void setTitleList(ArrayList<String> titleList) {
        Bundle args = new Bundle();
        args.putStringArrayList("list_title", titleList);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            titles = getArguments().getStringArrayList("list_title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    /**
     * Tab clicks select the page directly; page-change callbacks then report the selection.
     */
    private void onTabClicked(int pos) {
        viewPager.setCurrentItem(pos);
        LivingLog.logError("PagerSlidingFragment", "onTabClicked, pos:" + pos);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter keeps references to this fragment's own lists, not copies.
        ViewPagerAdapter tabPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager = getViewPager();
        // Without a pager the error is reported and setup stops, so no adapter is attached and
        // getCurrentFragment keeps returning null.
        if (viewPager == null) {
            LogManager.getInstance().report("PagerSlidingFragment", "getViewPager is null, this:" + this);
            return;
        }
        viewPager.setAdapter(tabPagerAdapter);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        if (!showIndicator) {
            return;
        }
        PagerSlidingTabStripEx pagerSlidingTabStrip = getIndicator();
        if (pagerSlidingTabStrip == null) {
            LogManager.getInstance().report("PagerSlidingFragment", "getIndicator is null, this:" + this);
            return;
        }
        pagerSlidingTabStrip.setTabPaddingLeftRight(DisplayUtils.dp2px(10.0F)); //默认10dp每个item
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setAllCaps(true);
        pagerSlidingTabStrip.setIndicatorResource(R.drawable.tab_indicator_common);
        pagerSlidingTabStrip.setShouldExpand(shouldExpand);
        pagerSlidingTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LivingLog.logError("PagerSlidingFragment", "onTabPageSelect, pos:" + position);
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected3(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Routes tab taps through onTabClicked, which sets the pager's current item.
        pagerSlidingTabStrip.setOnTabClickListener(position -> onTabClicked(position));
    }

    protected abstract void releaseViews();

    protected abstract @Nullable View createContentView(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup container,
                                                        @Nullable Bundle savedInstanceState);

    public interface PageSelectListener {
        void onPageSelected3(int position);
    }

    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        @SuppressLint("WrongConstant")
        public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode; the
            // lint suppression covers passing the raw number instead of the named constant.
            super(fm, 1);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Returns the fragment at the position when the list is long enough.
            if (fragments != null && fragments.size() > position) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            }
            return 0;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of the titles get an empty title; with 3 fragments and 2
            // titles, the third tab is blank.
            if (position < titles.size()) {
                return titles.get(position);
            }
            return "";
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
