/*
 * Recreates the app-wide setup a screen needs and undoes what each test leaves behind. It also
 * gives tests text-based and touch-based ways to find, tap and measure views. ApiServer.start
 * calls track() and ApiServer.stop calls closeActivities(). Every activity created in between is
 * therefore ended, and the app's static session, room flags and listener lists are reset before
 * the next test. The view helpers walk the hierarchy depth-first and idle the main looper wherever
 * layout or posted work must settle before a result is read.
 */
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
        // Fresco keeps its setup in statics for the whole JVM, so this check makes init() safe to
        // call again in every test.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app, FrescoConfig.getImagePipelineConfig(app))
    }

    /** The activities opened since track(), as the app's lifecycle reports them, until each is destroyed. */
    private val opened = java.util.Collections.synchronizedList(mutableListOf<android.app.Activity>())
    private val tracker = object : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: android.app.Activity, state: android.os.Bundle?) { opened.add(activity) }
        override fun onActivityDestroyed(activity: android.app.Activity) { opened.remove(activity) }
        override fun onActivityStarted(activity: android.app.Activity) {}
        override fun onActivityResumed(activity: android.app.Activity) {}
        override fun onActivityPaused(activity: android.app.Activity) {}
        override fun onActivityStopped(activity: android.app.Activity) {}
        override fun onActivitySaveInstanceState(activity: android.app.Activity, state: android.os.Bundle) {}
    }

    /** Notes each activity the test opens, so that closeActivities() can end it. */
    fun track() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
    }

    /**
     * Ends the activities a test left open (pause, stop, destroy, as leaving them would), so that they
     * stop hearing the app's shared events (EventBus, IM, network state) in the tests after it.
     */
    fun closeActivities() {
        val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        // Iterates over a copy because destroying an activity removes it from opened through the
        // tracker. The list is reversed so the latest-opened screen ends before the one that
        // started it.
        opened.toList().asReversed().forEach { activity ->
            val state = (activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
            // Guarded, so one activity that throws while closing does not keep the rest open.
            runCatching {
                // Pauses only from RESUMED and stops only from STARTED, in the platform's order;
                // an activity already stopped goes straight to destroy.
                if (state?.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED) == true) instrumentation.callActivityOnPause(activity)
                if (state?.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) == true) instrumentation.callActivityOnStop(activity)
                instrumentation.callActivityOnDestroy(activity)
            }
        }
        // Also drops any activity whose destroy threw and so never left the list.
        opened.clear()
        // Lets work posted during teardown run now, not during the next test.
        runCatching { org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        // The room flags those screens kept in the app's statics go back to a fresh start's.
        com.velmerio.matchmaking.constants.ActivityConstants.setLinking(false)
        com.velmerio.matchmaking.constants.ActivityConstants.setInLiveRoom(false)
        com.velmerio.matchmaking.constants.ActivityConstants.setWatching(false)
        com.velmerio.matchmaking.constants.ActivityConstants.setPipEnabled(false)
        com.velmerio.matchmaking.constants.ActivityConstants.setPendingUrl(null)
        com.velmerio.matchmaking.constants.ActivityConstants.setLastUrl(null)
        com.velmerio.matchmaking.constants.ActivityConstants.setWatchingLiveId(null)
        com.velmerio.matchmaking.constants.ActivityConstants.setLiveRoomInfo(null)
        com.velmerio.matchmaking.constants.ActivityConstants.saveEnterPassword(null, null)
        com.velmerio.matchmaking.constants.ActivityConstants.setAutoPlayEnabled(false)
        com.velmerio.matchmaking.constants.ActivityConstants.setCurrentActivity(null)
        signOut()
        // Keeps one registration per test, matching the track() call in ApiServer.start.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker)
    }

    /**
     * The signed-in user's session as the app's sign-out leaves it (LoginService.logout without its
     * request), and the run's shared channels and listener lists empty, as a fresh start has them:
     * the next test neither meets this test's user nor hears its screens' listeners.
     */
    private fun signOut() {
        com.velmerio.matchmaking.user.UserManager.logoutIM()
        com.velmerio.matchmaking.user.UserManager.permission = null
        com.velmerio.matchmaking.user.UserManager.setThreshold(0)
        com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationManager.reset()
        com.velmerio.matchmaking.message.tencentim.conversation2.WDConversationUnreadManager.reset()
        com.velmerio.matchmaking.party.PartyTaskManager.reset()
        com.velmerio.matchmaking.popup.ActivePopupManager.cancelPendingPopup()
        com.dalrivex.statistics.EventAgentWrapper.setUid(null)
        com.velmerio.matchmaking.notice.NoticeManager.currentTNotice = null
        com.velmerio.matchmaking.notice.NoticeManager.scheduleClear()
        // Runs anything the calls above posted to the main thread before the lists below are
        // emptied.
        runCatching { org.robolectric.shadows.ShadowLooper.idleMainLooper() }
        // LiveDataBus is reached through its instance. BalanceService is passed as its Class, so
        // its static field is read.
        empty(com.velmerio.matchmaking.base.LiveDataBus.getInstance(), "channels")
        empty(com.velmerio.matchmaking.message.WedChatManager, "listeners")
        empty(com.velmerio.matchmaking.gift.GiftDataSource, "listeners")
        empty(com.velmerio.matchmaking.wallet.model.BalanceService::class.java, "listeners")
        empty(com.velmerio.matchmaking.home.InviteRecordManager, "inviteList", "unReadList", "listeners")
    }

    /** Empties the named list or map fields of an app singleton (static ones, or those of the instance given). */
    private fun empty(owner: Any, vararg names: String) {
        // A Class argument means the static fields of that class; any other object means fields of
        // its own class. getDeclaredField sees only fields declared there, not inherited ones, and
        // an unknown name throws NoSuchFieldException.
        val type = owner as? Class<*> ?: owner.javaClass
        for (name in names) {
            val field = type.getDeclaredField(name).apply { isAccessible = true }
            // Static fields are read with a null receiver. A field that is null, or holds neither
            // a collection nor a map, is left as it is.
            when (val held = field.get(if (java.lang.reflect.Modifier.isStatic(field.modifiers)) null else owner)) {
                is MutableCollection<*> -> held.clear()
                is MutableMap<*, *> -> held.clear()
            }
        }
    }

    /** Taps the view under root that shows text (e.g. a top bar's right text). */
    fun click(root: android.view.View, text: String) {
        // performClick calls the listener directly, even on a hidden view. Text that is not found
        // throws at the !!.
        find(root, text)!!.performClick()
    }

    /**
     * Taps text under root as a finger does: a touch at the middle of the shown view with that text,
     * which goes to whichever view there takes it (a card or row around a label, an entry under its word).
     */
    fun tap(root: android.view.View, text: String) {
        // Unlike find, this passes over views that are not shown, so a hidden copy of the same
        // text is skipped.
        fun shown(view: android.view.View): android.view.View? {
            if (!view.isShown) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i))?.let { return it }
            return null
        }
        val view = shown(root)!!
        // Example: a view at (100, 200) in the window, 80 by 40 in size, is touched at (140, 220).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        // Down and up share one time and one point, so they form a tap. The root view routes them
        // as a real touch would, so whichever view under the point accepts touches handles them.
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        // View posts its click on ACTION_UP, so idling here lets the click run before tap returns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /**
     * Where a user sees the view once its window is laid out: its rectangle in the window when it is
     * shown, has a size and lies inside the window; null otherwise.
     */
    fun onScreen(view: android.view.View): android.graphics.Rect? {
        // Idles first so pending layout runs before the position is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val rect = android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        val window = android.graphics.Rect(0, 0, view.rootView.width, view.rootView.height)
        // Example: in a 720 by 1440 window, a 100 by 50 view at (650, 10) has right edge 750, so
        // null comes back. A hidden or zero-size view also gives null; edges equal to the window's
        // bounds still count as inside.
        return rect.takeIf { view.isShown && !it.isEmpty && window.contains(it) }
    }

    /** The view under view that shows text, or null. */
    fun find(view: android.view.View, text: String): android.view.View? {
        // Needs the exact full text, so "签到" does not match "已签到". The first match in depth-first
        // child order wins.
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
