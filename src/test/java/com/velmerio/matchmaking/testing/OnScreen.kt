package com.velmerio.matchmaking.testing

import android.view.View
import org.junit.Assert.assertTrue

/** Each view shows whole inside its window (as laid out on the test's screen) and has a size. */
fun assertOnScreen(vararg views: View) {
    for (view in views) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
        assertTrue("$name shown=${view.isShown} at ${at.toList()} size ${view.width}x${view.height} in ${window.width}x${window.height}",
            view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
                at[0] + view.width <= window.width && at[1] + view.height <= window.height)
    }
}
