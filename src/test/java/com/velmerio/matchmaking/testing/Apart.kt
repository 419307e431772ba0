package com.velmerio.matchmaking.testing

import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertFalse

/** Each view shows whole inside its window (as assertOnScreen) and no two of them lie on one another. */
fun assertApart(vararg views: View) {
    assertOnScreen(*views)
    val at = views.map { AppTestEnv.onScreen(it)!! }
    for (i in views.indices) for (j in i + 1 until views.size) {
        assertFalse("${name(views[i])} on ${name(views[j])}", Rect.intersects(at[i], at[j]))
    }
}

private fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
