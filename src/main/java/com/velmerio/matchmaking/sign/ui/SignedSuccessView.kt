/*
 * Shows the award just claimed after a successful sign-in. bind loads its icon into the right
 * image and writes its label on the left, and a tap on the right name text is forwarded to the
 * SignClickListener.
 */
package com.velmerio.matchmaking.sign.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmerio.matchmaking.databinding.LayoutSignedSuccessBinding
import com.velmerio.matchmaking.sign.AwardInfoBean
import com.velmerio.matchmaking.sign.AwardType
import com.velmerio.matchmaking.sign.SignClickListener
import com.velmerio.matchmaking.sign.getAwardName
import com.dalrivex.imageloader.FrescoImageLoader

class SignedSuccessView(
    context: Context, attrs: AttributeSet?,
    listener: SignClickListener
) : ConstraintLayout(context, attrs) {

    /**
     * The context is cast to Activity, so inflating with any other context throws
     * ClassCastException.
     */
    private var binding: LayoutSignedSuccessBinding =
        LayoutSignedSuccessBinding.inflate(LayoutInflater.from(context as Activity), this)

    private val listener = listener

    private fun handleClick(view: SignedSuccessView, v: View) {
        listener.onSignClick()
    }

    init {
        binding.rightNameText
            .setOnClickListener { view -> handleClick(this@SignedSuccessView, view) }
    }

    fun bind(bean: AwardInfoBean) {
        FrescoImageLoader.getInstance()
            .loadUrl(binding.rightImage, bean.icon, "")
        if (bean.type == AwardType.AWARD_ROSE.value) {
            // A rose award with num 5 reads as its award name followed by x5, and other types show
            // their own name.
            binding.leftNameText.text = getAwardName(bean.type) + "x" + bean.num
        } else {
            binding.leftNameText.text = bean.name.toString()
        }
    }

}
