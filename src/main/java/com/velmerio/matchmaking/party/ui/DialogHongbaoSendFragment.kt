/*
 * Shows a fixed-width dialog for sending a rose red packet to the group given in the arguments.
 * The user types a packet count and a rose total, and each is clamped as it is typed against
 * limits from HongbaoConfigBean. A tap on unitText checks the two values against each other and
 * against the cached balance. Valid input goes through a CustomDialogNew confirmation and then
 * HongbaoSendViewModel.sendHongbao, and the fragment closes only when that reports success.
 * Arguments are read in onCreate, the view model is built in onViewCreated, and configLiveData
 * feeds the limits, hints and default note back into the view.
 */
package com.velmerio.matchmaking.party.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.baseui.NoDoubleClickListener
import com.velmerio.matchmaking.databinding.LayoutHongbaoSendDialogBinding
import com.velmerio.matchmaking.party.model.HongbaoConfigBean
import com.velmerio.matchmaking.party.model.HongbaoSendViewModel
import com.velmerio.matchmaking.party.model.RedPacketConfigBean
import com.velmerio.matchmaking.wallet.HalfRechargeActivity
import com.velmerio.matchmaking.wallet.model.BalanceService
import com.velmerio.matchmaking.watch.ui.TextureVideoViewOutlineProvider
import com.dalrivex.baseui.dialog.CustomDialogNew
import com.dalrivex.env.AppEnv
import com.dalrivex.utils.DisplayUtils
import com.dalrivex.utils.NumberUtils
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils

class DialogHongbaoSendFragment : DialogFragment() {

    private var binding: LayoutHongbaoSendDialogBinding? = null

    private var viewModel: HongbaoSendViewModel? = null

    private var groupId: String? = null

    private var redConfig: RedPacketConfigBean? = null
    /**
     * Upper limits for the two inputs; these defaults apply until configLiveData delivers a
     * non-null config, which applyConfig copies in.
     */
    private var maxNum: Int = 100
    private var maxRoses: Int = 10000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.hongbao_custom_dialog_theme)
        arguments?.let {
            groupId = it.getString(KEY_GROUP_ID)
            if (it.containsKey(KEY_RED_PACKET_CONFIG)) {
                // Read only when newInstance stored it, so redConfig stays null when the caller
                // passed none.
                redConfig = it.getParcelable(KEY_RED_PACKET_CONFIG)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutHongbaoSendDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling these turns every later binding?. and viewModel?. call, such as the delayed
        // keyboard post, into a no-op instead of touching a destroyed view.
        binding = null
        viewModel = null
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to 281dp wide with content height each time the dialog starts.
        dialog?.window?.let { window ->
            window.attributes.let { attrs ->
                attrs.width = DisplayUtils.dp2px(281f)
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog?.onWindowAttributesChanged(attrs)
            }
        }
        // Posted 100 ms later rather than called directly; showKeyboard returns early if binding
        // was cleared in the meantime.
        binding?.root?.postDelayed({
            showKeyboard()
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(HongbaoSendViewModel::class.java)
        // groupId is handed over before the config is applied or anything is sent.
        viewModel?.setGroupId(groupId)

        observeConfig()

        // redConfig may be null when newInstance got none; observeConfig is registered first, so
        // any config published to configLiveData reaches applyConfig.
        viewModel?.applyServerConfig(redConfig)

        setupViews()
    }

    private fun setupViews() {
        binding?.root?.run {
            // Clips the root to the outline from TextureVideoViewOutlineProvider, built with 8dp.
            outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dp2px(8f))
            clipToOutline = true
        }

        // amountInput holds the number of packets, and every edit pushes a clamped count to the
        // view model. The setText calls below re-enter this watcher, and the second pass stops
        // because the text needs no further change. For example, typing 150 with maxNum 100 sets
        // 100, shows a toast and rewrites the field to 100; the second pass finds 100 not over the
        // limit and of equal length, so it leaves the text alone.
        binding?.amountInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.trim()?.let { text ->
                    if (text.isNotEmpty()) {
                        val num = NumberUtils.parseIntOrDefault(text, 0)
                        if (num > maxNum) {
                            viewModel?.setNumCount(maxNum)
                            ToastUtils.showShortToast(AppEnv.getContext(), "每次最多发放${maxNum}个红包")
                            binding?.amountInput?.setText(maxNum.toString())
                            binding?.amountInput?.setSelection(maxNum.toString().length)
                        } else {
                            viewModel?.setNumCount(num)
                            // 仅当有效值比输入短时才回写
                            val newText = num.toString()
                            // Rewrites only when the parsed value is shorter than the input, so
                            // 007 becomes 7, and the next pass leaves 7 as it is.
                            if (newText.length < text.length) {
                                binding?.amountInput?.setText(newText)
                                binding?.amountInput?.setSelection(newText.length)
                            }
                        }
                    } else {
                        // An empty field counts as zero, which the send click then rejects.
                        viewModel?.setNumCount(0)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Applies the same clamping and rewrite rules as amountInput, but to the rose total
        // against maxRoses, reported through setXitangCount.
        binding?.countInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.trim()?.let { text ->
                    if (text.isNotEmpty()) {
                        val count = NumberUtils.parseIntOrDefault(text, 0)
                        if (count > maxRoses) {
                            viewModel?.setXitangCount(maxRoses)
                            ToastUtils.showShortToast(AppEnv.getContext(), "每次最多发放$maxRoses"+"玫瑰")
                            binding?.countInput?.setText(maxRoses.toString())
                            binding?.countInput?.setSelection(maxRoses.toString().length)
                        } else {
                            viewModel?.setXitangCount(count)
                            // 仅当有效值比输入短时才回写
                            val newText = count.toString()
                            if (newText.length < text.length) {
                                binding?.countInput?.setText(newText)
                                binding?.countInput?.setSelection(newText.length)
                            }
                        }
                    } else {
                        viewModel?.setXitangCount(0)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // unitText acts as the send button, and NoDoubleClickListener filters repeated taps. The
        // checks run in order, and the first one that fails returns with a toast.
        binding?.unitText?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onSingleClick(v: View?) {
                com.velmerio.matchmaking.statistics.EventManager.sendEvent("hongbao_send")
                val amountStr = binding?.amountInput?.text?.toString()
                val countStr = binding?.countInput?.text?.toString()

                // Both values are parsed again from the fields at click time, not read back from
                // the view model.
                val amount = NumberUtils.parseIntOrDefault(amountStr, 0)
                val xitangCount = NumberUtils.parseIntOrDefault(countStr, 0)

                if (amount == 0) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "红包个数不能为空")
                    return
                }
                // Each packet needs at least one rose, so 5 packets with 3 roses is rejected while
                // 5 with 5 passes.
                if (xitangCount < amount) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "玫瑰个数不能小于红包数")
                    return
                }
                DisplayUtils.hideKeyboard(binding?.root)
                // Uses the cached balance; when it is short, the recharge screen opens with a
                // red-packet title and this dialog stays open.
                if (xitangCount > BalanceService.getCachedBalance()) {
                    ToastUtils.showShortToastRes(AppEnv.getContext(), R.string.balance_error_insufficient)
                    activity?.let {
                        HalfRechargeActivity.start(
                            it,
                            "invest_send_hongbao",
                            StringUtils.getString2(R.string.recharge_title_redpacket),
                        )
                    }
                    return
                }
                confirmSend(amount, xitangCount)
            }
        })


        // The balance text is set once here and is not refreshed by this dialog.
        binding?.titleText?.setText("玫瑰余额 ${BalanceService.getCachedBalance()} 支")
    }

    /**
     * Asks for confirmation before sending; nothing happens if the fragment has no activity.
     */
    private fun confirmSend(count: Int, xitangCount: Int) {
        activity?.let { activity ->
            val dialog = CustomDialogNew(activity)
            dialog.setContentText("发送${xitangCount}玫瑰红包，确认发送红包吗？")
            dialog.confirmButton.text = "确认发送"
            dialog.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onDismiss(result: Any?) {}

                override fun onConfirm() {
                    // The note is read at confirm time. A blank note falls back to the config's
                    // wish_desc and then to a fixed greeting.
                    var note = (binding?.noteInput?.text?.toString() ?: "").trim()
                    if (TextUtils.isEmpty(note)) {
                        note = viewModel?.configLiveData?.value?.wish_desc
                            ?: "大吉大利，恭喜发财"
                    }

                    // Only success dismisses; on failure the dialog stays open with its input and
                    // shows no message here.
                    viewModel?.sendHongbao(count, xitangCount, note) { success ->
                        if (success) {
                            com.velmerio.matchmaking.statistics.EventManager.sendEvent("hongbao_send_success")
                            ToastUtils.showShortToast(AppEnv.getContext(), "发送成功")
                            dismiss()
                        }
                    }
                }

                override fun onCancel() {}
            })
            dialog.show()
        }
    }

    private fun observeConfig() {
        viewModel?.configLiveData?.observe(this) { config ->
            applyConfig(config)
        }
    }

    /**
     * 根据配置调整输入提示文案与上限。
     */
    private fun applyConfig(config: HongbaoConfigBean?) {
        // A null config leaves the current limits, hints and note unchanged.
        config ?: return
        maxNum = config.max_num
        maxRoses = config.max_xitang
        binding?.amountInput?.hint = "${config.min_num}~${config.max_num}"
        binding?.countInput?.hint = "${config.min_xitang}玫瑰起"
        // Prefills the note with wish_desc, overwriting anything typed if the config is emitted
        // again.
        binding?.noteInput?.setText(config.wish_desc)
    }

    private fun showKeyboard() {
        val editText = binding?.amountInput ?: return
        editText.requestFocus()
        val imm = AppEnv.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    override fun dismiss() {
        // Hides the keyboard before the window closes; onCancel does the same for user cancels.
        binding?.root?.let { DisplayUtils.hideKeyboard(it) }
        super.dismiss()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        binding?.root?.let { DisplayUtils.hideKeyboard(it) }
        super.onCancel(dialog)
    }

    companion object {
        private const val KEY_GROUP_ID = "key_group_id"
        private const val KEY_RED_PACKET_CONFIG = "key_red_packet_config"

        fun newInstance(
            groupId: String,
            redConfig: RedPacketConfigBean?,
        ): DialogHongbaoSendFragment {
            return DialogHongbaoSendFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_GROUP_ID, groupId)
                    // The config is stored only when present, matching the containsKey check in
                    // onCreate.
                    if (redConfig != null) {
                        putParcelable(KEY_RED_PACKET_CONFIG, redConfig)
                    }
                }
            }
        }
    }
}
