/*
 * Abstract class rather than interface, so callers subclass it with object expressions and
 * implement its one method.
 */
package com.velmerio.matchmaking.setting

import android.view.View

/**
 * Told when a switch row (mine page item, privacy item) is tapped; isOpen is the switch's state
 * before the tap, and the listener decides whether to flip it.
 */
abstract class SwitchClickListener {
    abstract fun onSwitchClick(view: View, isOpen: Boolean)
}
