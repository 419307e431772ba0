/*
 * Callback through which ContactTabView reports a newly selected tab position.
 */
package com.velmerio.matchmaking.contact.ui

interface ContactTabViewSelectListener {

    fun onTabSelected(index: Int);

}
