/*
 * Fills a snackbar layout with an avatar, icon, title, message, two buttons, an ok title and
 * message, and an extra line, and fades the title and right button in or out. getLayoutResId names
 * the layout and initViews looks the views up. Every setter and animation goes through a nullable
 * field, so until initViews has run they do nothing.
 */
package com.velmerio.matchmaking.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.velmerio.matchmaking.R
import com.dalrivex.imageloader.FrescoImageLoader

class TSnackbarView(context: Context, attr: AttributeSet?) :
    TSnackbarBaseView(context, attr) {

    /**
     * Set by initViews. It stays null if the layout lacks the id, and then every setter touching
     * it is skipped.
     */
    private var avatarView: SimpleDraweeView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var leftButton: TextView? = null
    private var rightButton: View? = null
    private var okTitleView: TextView? = null
    private var okContentView: TextView? = null
    private var extraView: TextView? = null

    override fun animateIn(delay: Int, time: Int) {
        titleView?.run {
            // Each animation first resets this view's alpha to 0, then fades it to 1 over time ms
            // after delay ms. ViewCompat.animate returns the animator builder, and start starts it.
            this.alpha = 0f
            ViewCompat.animate(titleView!!).alpha(1f).setDuration(time.toLong()).setStartDelay(
                delay.toLong()
            ).start()
        }

        // The right button is animated only while VISIBLE, so a GONE or INVISIBLE button keeps
        // whatever alpha it had. Example: animateIn(100, 300) starts each fade at 100 ms, and the
        // view is fully opaque at 400 ms.
        rightButton?.run {
            if(this.visibility == View.VISIBLE){
                this.alpha = 0f
                ViewCompat.animate(rightButton!!).alpha(1f).setDuration(time.toLong()).setStartDelay(
                    delay.toLong()
                ).start()
            }

        }
    }

    /**
     * This mirrors animateIn. It forces alpha to 1 first so the fade to 0 starts from fully
     * opaque, and it again skips the right button unless it is VISIBLE.
     */
    override fun animateOut(delay: Int, time: Int) {
        titleView?.run {
            this.alpha = 1f
            ViewCompat.animate(titleView!!).alpha(0f).setDuration(time.toLong()).setStartDelay(
                delay.toLong()
            ).start()
        }

        rightButton?.run {
            if(this.visibility == View.VISIBLE){
                this.alpha = 1f
                ViewCompat.animate(rightButton!!).alpha(0f).setDuration(time.toLong()).setStartDelay(
                    delay.toLong()
                ).start()
            }

        }
    }

    override fun getLayoutResId(): Int = R.layout.v_snackbar

    override fun initViews() {
        avatarView = findViewById(R.id.snack_avatar)
        iconView = findViewById(R.id.snack_icon)
        titleView = findViewById(R.id.snack_title)
        contentView = findViewById(R.id.snack_msg)
        leftButton = findViewById(R.id.snack_left_button)
        rightButton = findViewById(R.id.snack_action)
        okTitleView = findViewById(R.id.snack_ok_title)
        okContentView = findViewById(R.id.snack_ok_msg)
        extraView = findViewById(R.id.snack_extra)
    }

    /**
     * The content listener goes to the left button, not the message text. Passing a null listener
     * removes the button's click handler.
     */
    override fun setContentClickListener(listener: OnClickListener?) {
        leftButton?.setOnClickListener(listener)
    }

    override fun setActionClickListener(listener: OnClickListener?) {
        rightButton?.setOnClickListener(listener)
    }

    /**
     * Hiding uses GONE, so the view takes no space. Hiding the right button also makes animateIn
     * and animateOut skip it.
     */
    fun setLeftButtonVisible(show: Boolean) {
        leftButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOkContentVisible(show: Boolean) {
        okContentView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setRightButtonVisible(show: Boolean) {
        rightButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setExtraVisible(show: Boolean) {
        extraView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Hands the avatar URL, the defaultRes placeholder and a fixed tag string to
     * FrescoImageLoader. Nothing loads if the avatar view was not found.
     */
    fun setAvatar(
        avatar: String?,
        defaultRes: Int
    ) {
        avatarView?.let {
            FrescoImageLoader.getInstance().loadUrlWithPlaceholder(it, avatar, defaultRes, "snack_avatar")
        }
    }

    /**
     * These getters let callers style the inner views directly. They return null before initViews.
     */
    fun getContentView() = contentView

    fun getIconView() = iconView

    fun getOkTitleView() = okTitleView

    /**
     * A null text shows as empty in the TextView.
     */
    fun setContent(content: String?) {
        contentView?.text = content
    }

    fun setOkContent(okContent: String?) {
        okContentView?.text = okContent
    }

    fun setOkTitle(okTitle: String?) {
        okTitleView?.text = okTitle
    }

    fun setTitle(title: String?){
        titleView?.text = title
    }
}
