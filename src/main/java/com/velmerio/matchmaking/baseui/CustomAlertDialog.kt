/*
 * Single-button alert dialog that shows a title and content and reports confirmation to an
 * AlertDialogListener. Outside taps and setCancelable(false) keep it open, and its one button
 * dismisses the dialog before notifying the listener.
 */
package com.velmerio.matchmaking.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalrivex.baseui.R

open class CustomAlertDialog(context: Context, dialogListener: AlertDialogListener?) :
    Dialog(context, R.style.CustomDialog) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var sureView: TextView? = null
    /**
     * Nothing here ever sets this to false, so onBackPressed always reaches the base handler,
     * which does not dismiss because the dialog is not cancelable.
     */
    private var backPressEnabled: Boolean = true

    private var listener: AlertDialogListener? = null


    init {
        setContentView(R.layout.dialog_custom_alert)
        this.listener = dialogListener;
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViews()
    }


    private fun initViews() {
        titleView = findViewById(R.id.tv_alert_title)
        contentView = findViewById<TextView>(R.id.tv_alert_content)
        sureView = findViewById(R.id.tv_sure)

        sureView?.setOnClickListener {
            // The dialog is dismissed before the callback runs, which is the reverse of
            // ConfirmDialog's order.
            dismiss()
            listener?.onSureClicked()
        }
    }

    fun setTitleText(title: String) {
        if (titleView != null) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }
    }


    fun setSureText(sure: String) {
        if (sureView != null) {
            sureView!!.text = sure
        }
    }

    fun setContentText(content: CharSequence) {
        if (contentView != null) {
            contentView!!.visibility = View.VISIBLE
            contentView!!.text = content
        }
    }

    override fun onBackPressed() {
        if (!backPressEnabled) {
            return
        }
        super.onBackPressed()
    }

}
