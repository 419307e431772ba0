/*
 * Walks through app screens under Robolectric with native graphics and saves a PNG of each one.
 * run starts from the launcher intent and shows each activity with show, accepting the privacy
 * dialog if it appears. It follows next() to each started activity until none is started or six
 * screens have been shown. rooms carries on from the last screen by clicking views by text or id
 * and passing each started intent back to show. settle pumps the main looper while real time
 * passes so network replies can land, and snapshot draws the window and any showing dialog onto
 * one bitmap.
 */
package com.velmerio.matchmaking

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.home.ui.PagerSlidingFragment
import com.velmerio.matchmaking.testing.AppTestEnv
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcome
import com.velmerio.matchmaking.privacy.PrivatePolicyManager
import com.dalrivex.utils.UserUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the program as the README's start command runs it: the launcher activity of the
 * manifest, then each screen it goes on to, each left to settle and written to
 * target/start/<run>-<n>-<screen>.png. Three runs: a new user, who agrees to the privacy policy,
 * a saved user, and a saved user who enters a room of the meet tab and goes live in each room
 * type. The API is the stand-in the system property api.host.override points at.
 * (Not a test of the suite: run it by name, see README.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    /**
     * mkdirs does nothing when the folder already exists, and a file with the same name is
     * overwritten.
     */
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun newUser() {
        run("new-user")
    }

    @Test
    fun savedUser() {
        saveUser()
        run("saved-user")
    }

    /**
     * From the main screen's meet tab: the first room card opens its watch screen; then the go-live
     * button, through the prepare screen, opens the host screen of each room type it offers.
     */
    @Test
    fun rooms() {
        saveUser()
        val main = run("rooms")
        // Taps the view labelled 相亲 inside the content root to bring up the meet tab.
        AppTestEnv.click(main.findViewById(android.R.id.content)!!, "相亲")
        settle(1500)
        snapshot(main, "rooms-3-MainActivity")
        // The meet fragment is found by its tag, and its currently shown page holds the room list.
        val meet = (main as MainActivity).supportFragmentManager.findFragmentByTag(MainActivity.TAB_MEET) as PagerSlidingFragment
        // The first child of the first non-empty RecyclerView is the first room card, and clicking
        // it starts the watch screen.
        list(meet.currentFragment.requireView())!!.getChildAt(0).performClick()
        settle(1500)
        // Robolectric records the watch screen's start without creating it, so next(main) takes
        // the intent and show builds the activity from it.
        show(next(main)!!, "rooms-4")
        var step = 5
        // Each pass reopens the prepare screen from main's go-live image and picks one room type.
        // The prepare screen is saved only on the first pass (step 5), so the four host screens
        // become rooms-6 to rooms-9.
        for (type in listOf(R.id.prepare_type_normal, R.id.prepare_type_multi, R.id.prepare_type_meet_right, R.id.prepare_type_yule)) {
            main.findViewById<View>(R.id.fragment_meet_second_image)!!.performClick()
            settle(1500)
            val prepare = show(next(main)!!, if (step == 5) "rooms-${step++}" else null)
            prepare.findViewById<View>(type)!!.performClick()
            prepare.findViewById<View>(R.id.prepare_start_live)!!.performClick()
            settle(1500)
            show(next(prepare)!!, "rooms-${step++}")
        }
    }

    private fun saveUser() {
        PrivatePolicyManager.getInstance().resetPolicy()
        UserUtils.setUid("10001")
        UserUtils.setToken("token-10001")
        UserUtils.setGender(2)
        UserUtils.setNickname("小雨")
    }

    /**
     * Depth-first search for the first RecyclerView that already has children, so a list that has
     * not loaded yet is passed over. Returns null when none is found, which the caller's !! turns
     * into a failure.
     */
    private fun list(view: View): RecyclerView? {
        if (view is RecyclerView && view.childCount > 0) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) list(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Starts the screen of intent, lets it settle and writes it to file-<screen> (none without file). */
    private fun show(intent: Intent, file: String?): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle(1500)
        // The screen's simple class name is appended, e.g. file rooms-4 gives rooms-4-<simple
        // name>.png.
        if (file != null) snapshot(activity, "$file-${type.simpleName}")
        return activity
    }

    /** The screen an activity started last. */
    private fun next(activity: Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Follows the launcher activity's screens until one stays; gives that one. */
    private fun run(name: String): Activity {
        // What a user answers to the system's permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        var intent: Intent? = launcherIntent()
        var step = 1
        var activity: Activity
        // The do-while always shows the launcher screen. step is raised before the check, so at
        // most six screens (steps 1 to 6) are shown even if each one starts another.
        do {
            activity = show(intent!!, "$name-${step++}")
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog is accepted only while it is still showing, so one dismissed earlier is
            // not clicked again.
            if (dialog is PrivatePolicyDialogWelcome && dialog.isShowing) {
                AppTestEnv.click(dialog.window!!.decorView, "同意")
                settle(1500)
            }
            // This is read after the dialog is handled, because on a first run agreeing is what
            // starts the next screen.
            intent = next(activity)
            println("start: $name ${activity.javaClass.simpleName} -> ${intent?.component?.className ?: "stays"}")
        } while (intent != null && step <= 6)
        return activity
    }

    private fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Takes the first activity in this package that answers MAIN/LAUNCHER; first() throws if
        // the manifest declares none.
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        return main.setClassName(app, info.name)
    }

    /** Runs the main thread's work, waiting for replies from the network meanwhile. */
    private fun settle(millis: Long) {
        // Each pass advances the looper clock 50 ms but sleeps only 20 ms of real time, so looper
        // time runs ahead. settle(1500) gives at most 75 passes, about 3.7 s of looper time, and
        // always at least one pass.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The screen as shown: the activity's window, and a dialog shown over it. */
    private fun snapshot(activity: Activity, file: String) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a view that has not been laid out
        // and still has size 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The canvas is filled with white first so that pixels the window leaves transparent come
        // out white in the PNG.
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            // 0x66000000 is black at alpha 0x66 (about 40%), which dims the screen under the
            // dialog.
            canvas.drawColor(0x66000000)
            val view: View = dialog.window!!.decorView
            canvas.save()
            // Centres the dialog, e.g. a root 720 px wide and a dialog 600 px wide give an x
            // offset of 60.
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        // The quality value of 100 is ignored for PNG, which is lossless.
        File(out, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: wrote target/start/$file.png")
    }
}
