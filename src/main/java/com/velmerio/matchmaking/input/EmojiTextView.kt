/*
 * Shows text containing emoji codes: null or empty input clears the view, and any other text goes
 * to FaceManager along with this view to render.
 */
package com.velmerio.matchmaking.input

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.velmerio.matchmaking.message.tencentim.face.FaceManager

class EmojiTextView(context: Context, attr: AttributeSet?) :
    AppCompatTextView(context, attr) {


    fun setEmojiText(content: CharSequence?) {
        // Null and zero-length input both count as empty here, so neither is passed on to
        // FaceManager.
        if (TextUtils.isEmpty(content)) {
            setText("")
        } else {
            // Let FaceManager render emoji codes in the content as images
            FaceManager.handleEmojiText(this, content)
        }
    }


}
