package com.velmerio.matchmaking.testing

import android.widget.TextView
import com.velmerio.matchmaking.R
import com.dalrivex.env.AppEnv
import com.dalrivex.imageloader.FrescoConfig
import com.facebook.drawee.backends.pipeline.Fresco
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** What the application sets up before a screen opens: the app context and the image loader. */
object AppTestEnv {
    fun init() {
        val app = RuntimeEnvironment.getApplication()
        AppEnv.init(app, app.packageName, "", 0, "")
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app, FrescoConfig.getImagePipelineConfig(app))
    }

    /** Taps the view under root that shows text (e.g. a top bar's right text). */
    fun click(root: android.view.View, text: String) {
        find(root, text)!!.performClick()
    }

    /**
     * Where a user sees the view once its window is laid out: its rectangle in the window when it is
     * shown, has a size and lies inside the window; null otherwise.
     */
    fun onScreen(view: android.view.View): android.graphics.Rect? {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val rect = android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        val window = android.graphics.Rect(0, 0, view.rootView.width, view.rootView.height)
        return rect.takeIf { view.isShown && !it.isEmpty && window.contains(it) }
    }

    private fun find(view: android.view.View, text: String): android.view.View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()
}
