/*
 * Empty interface with no methods; TextViewSwitcher uses it as its click listener type.
 */
package com.velmerio.matchmaking.switcher;

public interface ISwitcher$SwitcherClickListener {
}
