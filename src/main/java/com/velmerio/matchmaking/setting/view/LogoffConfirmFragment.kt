/*
 * Shows the logoff confirmation screen, which lists the account's remaining balances before the
 * user goes on. In onCreate it takes LogoffViewModel from the host activity, the same way the
 * notice fragment does, so both share its state. After the view exists, setupViews registers the
 * listeners and the walletBalance observer, and then checkBalanceBeforeLogoff is called. The
 * observer fills the first two texts with the amounts highlighted. Ticking the checkbox enables
 * the third text, which asks the view model to show its phone fragment.
 */
package com.velmerio.matchmaking.setting.view

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentLogoffConfirmBinding
import com.velmerio.matchmaking.setting.model.LogoffViewModel
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.StringUtils

// 申请注销账号确认
class LogoffConfirmFragment : BaseFragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView, so callbacks that arrive outside
     * that window skip their UI updates through the ?. calls.
     */
    private var binding: FragmentLogoffConfirmBinding? = null

    private lateinit var viewModel: LogoffViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(activity!!).get(LogoffViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLogoffConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews, so the walletBalance observer is already registered when the
        // check's result is posted.
        viewModel.checkBalanceBeforeLogoff()
    }

    /**
     * 高亮文本
     */
    private fun highlightText(totalStr: String, subStr: String, color: Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(totalStr)
        // The span starts at the first occurrence of subStr. For example, with totalStr "a 120 b"
        // and subStr "120", index is 2 and the span covers 2 to 5.
        val index = totalStr.indexOf(subStr)
        // EXCLUSIVE_INCLUSIVE means text inserted at the span's end takes the colour and text
        // inserted at its start does not.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            index,
            index + subStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    private fun setupViews() {
        binding?.topBar?.setTitle("申请注销账号")
        binding?.topBar?.setBackButtonClickListener { viewModel.goBack(requireFragmentManager()) }
        // The third text is the way forward, so it stays clickable only while the box is checked.
        binding?.checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            binding?.thirdText?.isEnabled = isChecked
        }

        binding?.fifthText?.setOnClickListener { JumpUtils.H5Inner.of(H5UrlConstants.LOGOFF_URL).jump() }
        binding?.thirdText?.setOnClickListener {
            viewModel.showFragment(requireFragmentManager(), viewModel.phoneFragment, "phone_frag")
        }

        // The observer is tied to the activity's lifecycle rather than the view's, so it relies on
        // binding?. to drop updates after the view is gone.
        viewModel.walletBalance.observe(activity!!) {
            // A null rose count is shown as 0, so the text still formats, with "0" highlighted.
            val coinValue = it.rose ?: 0L
            val coinValueStr = coinValue.toString()
            val firstStr = StringUtils.getString2(R.string.logoff_confirm_xitang, coinValueStr)
            binding?.firstText?.text = highlightText(
                firstStr,
                coinValueStr,
                AppEnv.getContext().getResources().getColor(R.color.global_main_color)
            )

            // coin is already a String and goes into the resource text as it is, with null shown
            // as "0".
            val taelValue = it.coin ?: "0"
            val secondStr = StringUtils.getString2(R.string.logoff_confirm_rmb, taelValue)
            binding?.secondText?.text = highlightText(
                secondStr,
                taelValue,
                AppEnv.getContext().getResources().getColor(R.color.global_main_color)
            )
        }
    }
}
