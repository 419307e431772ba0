/*
 * Runs one screen in two modes, chosen by the view model's loginType. One mode is password login
 * with phone and password. Every other type sets a password with an SMS code and a new password
 * typed twice. showType swaps the visible fields and labels and then calls update. Each text
 * watcher writes its validity flag into the view model before update works out which buttons are
 * enabled. The submit button sends either loginByPassword or setPassword, and the results come
 * back through LiveData observers. They end in RegLoginActivity.onLoggedIn, the log-off question
 * or a return to login mode.
 */
package com.velmerio.matchmaking.login.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityPwdLoginBinding
import com.velmerio.matchmaking.login.CountDownTimerUtils
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.kotlin.Failure
import com.dalrivex.utils.ToastUtils

/**
 * Log in with phone number and password, or set / reset the password with an SMS code (the
 * "forgot password" switch). After setting it the screen returns to the password login.
 */
class PwdLoginActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TYPE = "login_type"

        @JvmStatic
        fun start(context: Context) {
            // With no type given, the screen opens in password login mode.
            start(context, PwdLoginType.TYPE_LOGIN)
        }

        @JvmStatic
        fun start(context: Context, type: PwdLoginType) {
            // The type travels as its ordinal, and onCreate maps it back by index into
            // PwdLoginType.values().
            val intent = Intent(context, PwdLoginActivity::class.java).putExtra(EXTRA_TYPE, type.ordinal)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPwdLoginBinding
    private lateinit var viewModel: PwdLoginViewModel
    private var timer: CountDownTimerUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPwdLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(PwdLoginViewModel::class.java)

        binding.firstImageView.setOnClickListener { finish() }
        binding.firstEditText.hint = "请输入手机号"
        binding.secondEditText.hint = "请输入密码"
        binding.thirdEditText.hint = "请输入验证码"
        binding.fourthEditText.hint = "请设置6-16位密码"
        binding.fifthEditText.hint = "请再次输入密码"
        binding.thirdTextView.text = "忘记密码"
        binding.fourthTextView.text = "获取验证码"
        binding.fifthTextView.text = "验证码登录"
        binding.sixthTextView.text = "我已阅读并同意用户协议和隐私政策"

        binding.firstCheckBox.setOnCheckedChangeListener { _, checked -> viewModel.isAgreed = checked }
        // Forgot password switches to reset mode; the loginType observer then redraws the screen.
        binding.thirdTextView.setOnClickListener { viewModel.loginType.value = PwdLoginType.TYPE_RESET_PWD }
        // The code-login link only closes this screen, which returns to whatever screen opened it.
        binding.fifthTextView.setOnClickListener { finish() }
        binding.fourthTextView.setOnClickListener { requestCode() }
        binding.secondTextView.setOnClickListener { submit() }

        watch(binding.firstEditText) {
            // A valid phone is exactly 11 digits after trimming: 12345678901 passes, while a
            // 10-digit number or one with a letter fails.
            viewModel.isPhoneValid = it.length == 11 && it.all { c -> c.isDigit() }
            update()
        }
        watch(binding.secondEditText) {
            // The login password and the new password share pwdValid, so whichever of the two
            // fields was edited last decides it.
            viewModel.pwdValid = it.isNotEmpty()
            update()
        }
        watch(binding.thirdEditText) {
            viewModel.codeValid = it.isNotEmpty()
            update()
        }
        watch(binding.fourthEditText) {
            viewModel.pwdValid = it.isNotEmpty()
            // A length from 6 through 16 of the trimmed text counts, so 5 characters fail and 16
            // pass.
            viewModel.pwdLengthValid = it.length in 6..16
            // Both password fields check the match, so editing either one keeps pwdConfirmed
            // current.
            viewModel.pwdConfirmed = it == binding.fifthEditText.text.toString()
            update()
        }
        watch(binding.fifthEditText) {
            viewModel.pwdConfirmed = it == binding.fourthEditText.text.toString()
            update()
        }

        viewModel.loginType.observe(this) { showType(it) }
        // In setting mode the get-code button follows submitEnabled; in login mode these two
        // observers leave the buttons alone, and update sets them instead.
        viewModel.submitEnabled.observe(this) { if (isSettingPassword()) binding.fourthTextView.isEnabled = it }
        // The confirm button also needs a code to have been typed.
        viewModel.confirmEnabled.observe(this) { if (isSettingPassword()) binding.secondTextView.isEnabled = it && viewModel.codeValid }

        // A failure without a server message shows a fixed text; a success starts the countdown on
        // the get-code button.
        viewModel.getAuthCodeResult().observe(this) { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(this, (failure as? Failure.FailureCodeMsg)?.message ?: "获取验证码失败")
            }, { startCountDown() })
        }
        // The user model decides between the log-off question and the normal next screen.
        viewModel.getLoginByPasswordResult().observe(this) { result ->
            result.either({ failure -> ToastUtils.showShortToast(this, failure.message) }, { user ->
                if (user.isLogOffing()) {
                    // Agreeing in the dialog asks the view model to cancel the log-off, and its
                    // result arrives in the observer below.
                    RegLoginActivity.askCancelLogoff(this) { viewModel.cancelLogoff() }
                } else {
                    RegLoginActivity.onLoggedIn(this)
                }
            })
        }
        viewModel.getLogoffCancelResult().observe(this) { result ->
            result.either({ failure -> ToastUtils.showShortToast(this, failure.message) }, { RegLoginActivity.onLoggedIn(this) })
        }
        viewModel.getSetPasswordResult().observe(this) { result ->
            result.either({ failure -> ToastUtils.showShortToast(this, failure.message) }, {
                ToastUtils.showShortToast(this, "密码设置成功，请登录")
                // Back in login mode, the user signs in with the new password.
                viewModel.loginType.value = PwdLoginType.TYPE_LOGIN
            })
        }

        // The extra must be a valid PwdLoginType ordinal; when it is absent, the default is login
        // mode.
        val type = PwdLoginType.values()[intent.getIntExtra(EXTRA_TYPE, PwdLoginType.TYPE_LOGIN.ordinal)]
        // loginType is set last so that its observer draws the screen with every listener already
        // attached.
        viewModel.loginType.value = type
    }

    /**
     * Any type other than TYPE_LOGIN, including a null value, counts as setting a password.
     */
    private fun isSettingPassword(): Boolean = viewModel.loginType.value != PwdLoginType.TYPE_LOGIN

    private fun watch(edit: EditText, onText: (String) -> Unit) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The callback receives the text trimmed, and an empty string when the editable is
                // null.
                onText(s?.toString()?.trim() ?: "")
            }
        })
    }

    /**
     * Login mode enables its button directly from the phone and password flags. Setting mode lets
     * the view model recompute its two LiveData flags, which the observers in onCreate then apply.
     */
    private fun update() {
        if (isSettingPassword()) {
            viewModel.updateSubmitEnabled()
            viewModel.updateConfirmEnabled()
        } else {
            binding.secondTextView.isEnabled = viewModel.isPhoneValid && viewModel.pwdValid
        }
    }

    private fun showType(type: PwdLoginType?) {
        // A null type is drawn as setting mode, but its title falls through to the password-login
        // text.
        val setting = type != PwdLoginType.TYPE_LOGIN
        binding.firstTextView.text = when (type) {
            PwdLoginType.TYPE_SET_PWD, PwdLoginType.TYPE_REGISTER -> "设置密码"
            PwdLoginType.TYPE_RESET_PWD -> "重置密码"
            else -> "密码登录"
        }
        binding.secondTextView.text = if (setting) "确定" else "登录"
        binding.firstLinearLayout.visibility = if (setting) View.GONE else View.VISIBLE
        binding.secondLinearLayout.visibility = if (setting) View.VISIBLE else View.GONE
        binding.secondEditText.visibility = if (setting) View.GONE else View.VISIBLE
        binding.thirdEditText.visibility = if (setting) View.VISIBLE else View.GONE
        binding.fourthEditText.visibility = if (setting) View.VISIBLE else View.GONE
        binding.fifthEditText.visibility = if (setting) View.VISIBLE else View.GONE
        binding.thirdTextView.visibility = if (setting) View.GONE else View.VISIBLE
        binding.fourthTextView.visibility = if (setting) View.VISIBLE else View.GONE
        // The buttons are recomputed because the enabling rules differ between the modes.
        update()
    }

    private fun phone(): String = binding.firstEditText.text.toString().trim()

    private fun requestCode() {
        if (!viewModel.isPhoneValid) {
            ToastUtils.showShortToast(this, "请输入正确的手机号")
            return
        }
        viewModel.requestAuthCode(phone())
    }

    private fun submit() {
        // Setting mode does not check the agreement box; the code is trimmed, but the new password
        // is sent as typed.
        if (isSettingPassword()) {
            viewModel.setPassword(phone(), binding.thirdEditText.text.toString().trim(),
                binding.fourthEditText.text.toString())
            return
        }
        // Login needs the agreement box ticked, which writes isAgreed through its listener.
        if (!viewModel.isAgreed) {
            ToastUtils.showShortToast(this, "请先阅读并同意用户协议和隐私政策")
            return
        }
        viewModel.loginByPassword(phone(), binding.secondEditText.text.toString())
    }

    private fun startCountDown() {
        // The running timer is cancelled first, so two countdowns never drive the same button.
        timer?.cancel()
        // The timer is bound to the get-code button, so the countdown shows on that button;
        // markBusy is called before start.
        timer = CountDownTimerUtils(binding.fourthTextView, 60_000L, 1_000L).also {
            it.markBusy()
            it.start()
        }
    }

    override fun onDestroy() {
        // Cancelling stops the countdown from touching the button after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }
}
