/*
 * Layout assertions built on AppTestEnv.onScreen: views must be on screen and must not overlap,
 * and assertInRow also checks their left-to-right order.
 */
package com.velmerio.matchmaking.testing

import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

/** Each view shows whole inside its window (as assertOnScreen) and no two of them lie on one another. */
fun assertApart(vararg views: View) {
    assertOnScreen(*views)
    val at = views.map { AppTestEnv.onScreen(it)!! }
    for (i in views.indices) for (j in i + 1 until views.size) {
        // Every pair is checked once, so 9 views make 36 checks. Rectangles that only share an
        // edge do not count as intersecting.
        assertFalse("${name(views[i])} on ${name(views[j])}", Rect.intersects(at[i], at[j]))
    }
}

/** The views lie apart (assertApart), in this order from left to right, each beside the one before it. */
fun assertInRow(vararg views: View) {
    assertApart(*views)
    val at = views.map { AppTestEnv.onScreen(it)!! }
    for (i in 1 until views.size) {
        val (a, b) = at[i - 1] to at[i]
        // Beside means the earlier right edge is at or left of the later left edge, and their
        // vertical ranges overlap.
        assertTrue("${name(views[i])} not right of ${name(views[i - 1])}: $a, $b", a.right <= b.left && b.top < a.bottom && a.top < b.bottom)
    }
}

private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
