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
