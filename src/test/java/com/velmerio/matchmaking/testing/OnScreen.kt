/*
 * Asserts that every given view is shown, has a size and lies wholly in its window, naming it by
 * resource entry or class on failure.
 */
package com.velmerio.matchmaking.testing

import android.view.View
import org.junit.Assert.assertNotNull

/** Each view shows whole inside its window (as laid out on the test's screen) and has a size. */
fun assertOnScreen(vararg views: View) {
    for (view in views) {
        val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
        assertNotNull("$name off the screen", AppTestEnv.onScreen(view))
    }
}
