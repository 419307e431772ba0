/*
 * Runs as a two-stage screen tracked by the unbound flag. In the first stage only the code field
 * shows: the send text asks for a code to the current phone, and submit verifies it. A true
 * unbindVerifyResult calls showRebind(), which reveals the phone field and switches both buttons
 * to the new-phone calls. The current number arrives through phoneBean from loadMobile(). Failures
 * from the rebind and update steps toast only when they carry a code and message.
 */
package com.velmerio.matchmaking.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityVerifyPhoneBinding
import com.velmerio.matchmaking.user.model.VerifyPhoneViewModel
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Changes the bound phone in two steps: the code sent to the current phone unbinds it, then a code
 * sent to the new phone binds that one.
 */
class VerifyPhoneActivity : BaseActivity() {

    private lateinit var binding: ActivityVerifyPhoneBinding
    private lateinit var viewModel: VerifyPhoneViewModel
    /**
     * False until the old phone's code is verified; it decides which view model calls both buttons
     * make.
     */
    private var unbound = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(VerifyPhoneViewModel::class.java)
        binding.topBar.setTitle("更换手机号")
        binding.codeInputView.visibility = View.GONE
        binding.phoneInputLayout.visibility = View.GONE
        binding.titleText.text = "验证当前手机号"

        // The validity flags are updated on every edit and read by canSubmit() in the second
        // stage; for example, a 10-character phone leaves mobileValid false.
        binding.phoneEdit.addTextChangedListener(watcher { viewModel.mobileValid.value = it.length == 11 })
        binding.codeEdit.addTextChangedListener(watcher { viewModel.codeValid.value = it.isNotEmpty() })
        binding.clearPhoneIcon.setOnClickListener { binding.phoneEdit.setText("") }
        binding.clearCodeIcon.setOnClickListener { binding.codeEdit.setText("") }
        binding.sendCodeText.setOnClickListener {
            if (unbound) viewModel.sendRebindCode(binding.phoneEdit.text.toString()) else viewModel.sendUnbindCode()
        }
        binding.submitText.setOnClickListener { submit() }

        viewModel.phoneBean.observe(this, Observer { either ->
            either.either({}, { binding.subtitleText.text = it.mobile })
        })
        // Only a true result shows the hint; a false result shows nothing.
        viewModel.unbindCodeResult.observe(this, Observer {
            if (it) binding.tipText.text = "验证码已发送"
        })
        viewModel.unbindVerifyResult.observe(this, Observer { if (it) showRebind() })
        viewModel.rebindResult.observe(this, Observer { either ->
            either.either({ showFailure(it) }, { binding.tipText.text = "验证码已发送" })
        })
        viewModel.updateMobileResult.observe(this, Observer { either ->
            either.either({ showFailure(it) }, {
                ToastUtils.showShortToast(AppEnv.getContext(), "手机号已更换")
                finish()
            })
        })
        viewModel.loadMobile()
    }

    private fun submit() {
        val code = binding.codeEdit.text.toString()
        if (!unbound) {
            // An empty code is ignored without a message in the first stage.
            if (code.isNotEmpty()) viewModel.verifyUnbindCode(code)
        } else if (viewModel.canSubmit()) {
            viewModel.updateMobile(binding.phoneEdit.text.toString(), code)
        }
    }

    private fun showRebind() {
        unbound = true
        binding.titleText.text = "绑定新手机号"
        // Clears the old number, the first stage's hint and the code, so the new phone starts from
        // empty fields. Clearing codeEdit fires its watcher, which sets codeValid back to false.
        binding.subtitleText.text = ""
        binding.tipText.text = ""
        binding.codeEdit.setText("")
        binding.phoneInputLayout.visibility = View.VISIBLE
    }

    private fun showFailure(failure: Failure) {
        // Other kinds of failure are dropped without a message.
        if (failure is Failure.FailureCodeMsg) {
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }
    }

    private fun watcher(onChange: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange(s?.toString() ?: "")
    }
}
