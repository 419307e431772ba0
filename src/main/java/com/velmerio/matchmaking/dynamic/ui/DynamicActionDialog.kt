/*
 * Bottom dialog that lets the user choose between picking a video or picking album photos, plus an
 * option that only closes it. Both picking choices call the DynamicActionListener, dismiss the
 * dialog and send a statistics event.
 */
package com.velmerio.matchmaking.dynamic.ui

import android.app.Activity
import android.view.LayoutInflater
import com.velmerio.matchmaking.databinding.DialogDynamicActionBinding
import com.velmerio.matchmaking.statistics.EventManager
import com.dalrivex.baseui.dialog.BaseBottomDialog

class DynamicActionDialog(context: Activity, actionListener: DynamicActionListener) : BaseBottomDialog(context) {
    private val listener = actionListener
    private var binding: DialogDynamicActionBinding = DialogDynamicActionBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // Tapping outside dismisses without calling the listener.
        setCanceledOnTouchOutside(true)
        bindClicks()

    }

    private fun bindClicks() {
        with(binding) {
            with(thirdText) {
                setOnClickListener {
                    listener.onVideoSelected()
                    dismiss()
                    EventManager.sendEvent("publish_trends_video_click")
                }
            }

            with(secondText) {
                setOnClickListener {
                    listener.onAlbumSelected()
                    dismiss()
                    EventManager.sendEvent("publish_trends_photoalbum_click")
                }
            }

            // The first option only dismisses; it sends no event and does not notify the listener.
            firstText.setOnClickListener {
                dismiss()
            }

        }
    }

}
