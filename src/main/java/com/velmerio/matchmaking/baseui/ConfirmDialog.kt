/*
 * Modal two-button confirmation dialog: it inflates its layout, wires the cancel and sure buttons
 * to a ConfirmDialogListener, and exposes setters that fill the text views and, for title and
 * content, make them visible. The setters rely on initViews having bound the views during
 * construction, and a view missing from the layout turns its setter into a no-op.
 */
package com.velmerio.matchmaking.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalrivex.baseui.R

class ConfirmDialog(context: Context, dialogListener: ConfirmDialogListener?) :
    Dialog(context, R.style.CustomDialog) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var subContentView: TextView? = null
    private var cancelView: TextView? = null
    private var sureView: TextView? = null

    private var listener: ConfirmDialogListener? = null

    init {
        setContentView(R.layout.dialog_confirm)
        this.listener = dialogListener;
        // Outside taps and the back key are both disabled, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initViews()
    }


    private fun initViews() {
        titleView = findViewById(R.id.tv_confirm_title)
        contentView = findViewById(R.id.tv_confirm_content)
        subContentView = findViewById(R.id.tv_confirm_sub_content)
        cancelView = findViewById(R.id.tv_cancel)
        sureView = findViewById(R.id.tv_sure)

        // The listener is notified before dismiss runs; with a null listener the button still
        // closes the dialog.
        cancelView?.setOnClickListener {
            listener?.onCancelClicked()
            dismiss()
        }

        sureView?.setOnClickListener {
            listener?.onSureClicked()
            dismiss()
        }
    }

    fun setTitleText(title: String) {
        if (titleView != null) {
            titleView!!.visibility = View.VISIBLE
            titleView!!.text = title
        }
    }

    /**
     * Unlike the title and content setters, the button setters change only the text and leave
     * visibility alone.
     */
    fun setCancelText(cancel: String) {
        if (cancelView != null) {
            cancelView!!.text = cancel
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

    fun setSubContentText(content: CharSequence) {
        if (subContentView != null) {
            subContentView!!.visibility = View.VISIBLE
            subContentView!!.text = content
        }
    }


}
