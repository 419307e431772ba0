package com.velmerio.matchmaking.message.tencentim.face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.EditText
import android.widget.TextView
import com.dalrivex.env.AppEnv
import java.util.regex.Pattern

/**
 * The emoji set of chat input: each emoji is written as "[name]" in a message and shown as a
 * picture wherever such text is displayed.
 */
object FaceManager {

    private const val ICON_SIZE = 64

    /** Text form of each emoji, with the character its picture is drawn from. */
    private val emojiKeys = linkedMapOf(
        "[微笑]" to "\uD83D\uDE42", "[大笑]" to "\uD83D\uDE04", "[害羞]" to "\uD83D\uDE0A",
        "[色]" to "\uD83D\uDE0D", "[亲亲]" to "\uD83D\uDE18", "[调皮]" to "\uD83D\uDE1C",
        "[呲牙]" to "\uD83D\uDE01", "[惊讶]" to "\uD83D\uDE2E", "[流泪]" to "\uD83D\uDE22",
        "[大哭]" to "\uD83D\uDE2D", "[发怒]" to "\uD83D\uDE20", "[尴尬]" to "\uD83D\uDE05",
        "[偷笑]" to "\uD83E\uDD2D", "[疑问]" to "\uD83E\uDD14", "[睡]" to "\uD83D\uDE34",
        "[酷]" to "\uD83D\uDE0E", "[晕]" to "\uD83D\uDE35", "[再见]" to "\uD83D\uDC4B",
        "[点赞]" to "\uD83D\uDC4D", "[握手]" to "\uD83E\uDD1D", "[爱心]" to "\u2764\uFE0F",
        "[心碎]" to "\uD83D\uDC94", "[玫瑰]" to "\uD83C\uDF39", "[礼物]" to "\uD83C\uDF81"
    )

    private val emojiPattern = Pattern.compile("\\[[^\\[\\]]+\\]")

    private val emojis: List<Emoji> by lazy {
        emojiKeys.map { (key, glyph) -> Emoji(key, drawIcon(glyph)) }
    }

    @JvmStatic
    fun getEmojiList(): List<Emoji> = emojis

    @JvmStatic
    fun isEmojiKey(text: String?): Boolean = text != null && emojiKeys.containsKey(text)

    /**
     * Shows text in a TextView with each emoji key drawn as its picture. In an EditText being
     * typed into (typing) the cursor stays where it was.
     */
    @JvmStatic
    @JvmOverloads
    fun handleEmojiText(textView: TextView?, text: CharSequence?, typing: Boolean = false) {
        textView ?: return
        if (text == null) {
            textView.text = null
            return
        }
        val selection = if (typing && textView is EditText) textView.selectionStart else -1
        val spannable = SpannableStringBuilder(text)
        handleEmojiText(spannable)
        textView.text = spannable
        if (selection >= 0 && textView is EditText) {
            textView.setSelection(selection.coerceAtMost(spannable.length))
        }
    }

    /**
     * Puts a picture span over each emoji key of the text.
     */
    @JvmStatic
    fun handleEmojiText(text: Spannable) {
        val matcher = emojiPattern.matcher(text)
        while (matcher.find()) {
            val key = matcher.group()
            if (!emojiKeys.containsKey(key)) continue
            val emoji = emojis.firstOrNull { it.content == key } ?: continue
            val drawable = BitmapDrawable(AppEnv.getContext().resources, emoji.icon)
            val size = ICON_SIZE / 2
            drawable.setBounds(0, 0, size, size)
            text.setSpan(ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun drawIcon(glyph: String): Bitmap {
        val bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = ICON_SIZE * 0.8f
        paint.textAlign = Paint.Align.CENTER
        val canvas = Canvas(bitmap)
        val y = ICON_SIZE / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(glyph, ICON_SIZE / 2f, y, paint)
        return bitmap
    }
}
