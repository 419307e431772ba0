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
 * target/start/<run>-<n>-<screen>.png. Two runs: a new user, who agrees to the privacy policy,
 * and a saved user. The API is the stand-in the system property api.host.override points at.
 * (Not a test of the suite: run it by name, see README.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun newUser() {
        run("new-user")
    }

    @Test
    fun savedUser() {
        PrivatePolicyManager.getInstance().resetPolicy()
        UserUtils.setUid("10001")
        UserUtils.setToken("token-10001")
        UserUtils.setGender(2)
        UserUtils.setNickname("小雨")
        run("saved-user")
    }

    private fun run(name: String) {
        // What a user answers to the system's permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        var intent: Intent? = launcherIntent()
        var step = 1
        while (intent != null && step <= 6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle(1500)
            snapshot(activity, "$name-${step++}-${type.simpleName}")
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog is PrivatePolicyDialogWelcome && dialog.isShowing) {
                dialog.agreeButton.performClick()
                settle(1500)
            }
            intent = shadowOf(activity).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            println("start: $name ${type.simpleName} -> ${intent?.component?.className ?: "stays"}")
        }
    }

    private fun launcherIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        return main.setClassName(app, info.name)
    }

    /** Runs the main thread's work, waiting for replies from the network meanwhile. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** The screen as shown: the activity's window, and a dialog shown over it. */
    private fun snapshot(activity: Activity, file: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            canvas.drawColor(0x66000000)
            val view: View = dialog.window!!.decorView
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        File(out, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: wrote target/start/$file.png")
    }
}
