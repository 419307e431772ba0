/*
 * Drives the input dialog on a bare fragment activity and records what reaches onMessageSend. Each
 * call to send sets the field and fires the send editor action, so the three inputs go through the
 * dialog's own send handling in order.
 */
package com.velmerio.matchmaking.input

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.testing.AppTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The input dialog sends the trimmed text; empty and over-long text stay unsent. */
@RunWith(RobolectricTestRunner::class)
class InputDialogFragmentTest {
    @Test
    fun sendsTrimmedTextAndRefusesEmptyOrTooLong() {
        AppTestEnv.init()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sent = mutableListOf<String>()
        val dialog = InputDialogFragment(object : InputDialogListener {
            override fun onMessageSend(msg: String) { sent.add(msg) }
            override fun onInputHeightChanged(height: Int) {}
            override fun onDismiss() {}
        }, showBarrage = false)
        dialog.show(activity.supportFragmentManager, "input")
        // Running the posted main-thread work creates the dialog's view before requireView is
        // called.
        ShadowLooper.idleMainLooper()
        val edit = dialog.requireView().findViewById<EditText>(R.id.input_edit_text)!!

        fun send(text: String) {
            edit.setText(text)
            edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        }
        send("  hello  ")
        send("   ")
        send("x".repeat(141))

        // "  hello  " arrives trimmed. Three spaces trim to nothing and are refused, and 141
        // characters are refused as well.
        assertEquals(listOf("hello"), sent)
        // A refused text stays in the field instead of being cleared.
        assertEquals("x".repeat(141), edit.text.toString())
    }
}
