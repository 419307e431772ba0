/*
 * @JvmStatic lets Java call these as ViewModelProviders.of(...). Each call makes a new provider,
 * but models live in the owner's store, so repeated calls return the same instance for a class.
 */
package com.velmerio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The ViewModel provider of a screen: a fragment's own, or the one its activity shares.
 */
object ViewModelProviders {

    @JvmStatic
    fun of(fragment: Fragment): ViewModelProvider = ViewModelProvider(fragment)

    @JvmStatic
    fun of(activity: FragmentActivity): ViewModelProvider = ViewModelProvider(activity)
}
