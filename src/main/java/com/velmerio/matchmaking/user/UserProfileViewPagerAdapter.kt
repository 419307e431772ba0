/*
 * Pages a fixed list of fragments with matching tab titles, resuming only the fragment currently
 * shown.
 */
package com.velmerio.matchmaking.user

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
class UserProfileViewPagerAdapter(
    fm: FragmentManager,
    private var fragments: List<Fragment>,
    private var titles: List<String>
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles must be at least as long as fragments, or this throws IndexOutOfBoundsException.
        return titles[position]
    }

    override fun saveState(): Parcelable? {
        // Returning null means the adapter adds nothing to the pager's saved state.
        return null
    }
}
