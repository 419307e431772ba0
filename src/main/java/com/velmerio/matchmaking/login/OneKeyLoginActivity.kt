/*
 * Shows the carrier one-key sign-in screen. On create it asks UserSDK for the CUCC API; when that
 * API is missing or unsupported, the screen hides the phone number and points the user to another
 * number. Both buttons go through withAgreement, which runs the action at once if the view model
 * records consent, or else after the agreement dialog's onAgree. The easy-login and log-off-cancel
 * results both end in onLoginResult, which toasts a failure or moves on to the main screen once
 * the profile has gender and name. The carrier API is released in onDestroy.
 */
package com.velmerio.matchmaking.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.ActivityOneKeyLoginBinding
import com.velmerio.matchmaking.home.ui.MainActivity
import com.velmerio.matchmaking.login.model.OneKeyLoginViewModel
import com.velmerio.matchmaking.login.model.RegLoginActivity
import com.velmerio.matchmaking.privacy.LoginAgreeDialog
import com.velmerio.matchmaking.privacy.PrivacyConfig
import com.velmerio.matchmaking.user.UserManager
import com.velmerio.matchmaking.user.model.UserDetailBean
import com.dalrivex.baseui.base.BaseActivity
import com.dalrivex.baseui.immerse.ImmerseConfig
import com.dalrivex.kotlin.Either
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib.user.UserSDK
import com.dalrivex.lib.user.base.IOAuthAPI
import com.dalrivex.utils.ToastUtils

/**
 * The login screen for a user without a finished profile: carrier one-key sign-in of this phone's
 * number, or another phone number. The carrier sign-in is a stand-in that is never supported here,
 * so the screen says so and leads to the phone-number login.
 */
class OneKeyLoginActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            // Starting from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK because there is no current task to add the screen to.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityOneKeyLoginBinding
    private lateinit var viewModel: OneKeyLoginViewModel
    private var carrierApi: IOAuthAPI<*>? = null

    override fun getImmerseConfig(): ImmerseConfig = ImmerseConfig(true, true, Color.TRANSPARENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOneKeyLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(OneKeyLoginViewModel::class.java)

        carrierApi = UserSDK.createUserAPI(this, UserSDK.UserType.CUCC)
        // A null API counts as unsupported as well, because the != true test is met by both null
        // and false.
        if (carrierApi?.isSupported != true) {
            binding.phoneText.visibility = View.GONE
            binding.phoneHintText.text = "无法获取本机号码，请使用其他手机号登录"
        }
        // Any phone info that arrives makes the number visible again, even after it was hidden
        // above, and puts the telecom text in the hint.
        viewModel.phoneInfo.observe(this) { info ->
            binding.phoneText.visibility = View.VISIBLE
            binding.phoneText.text = info.number
            binding.phoneHintText.text = info.telecom
        }

        // The check box starts from the view model's flag and writes back to it, so the view model
        // stays the single record of consent.
        binding.agreementCheckBox.isChecked = viewModel.isPrivacyAgreed
        binding.agreementCheckBox.setOnCheckedChangeListener { _, checked ->
            viewModel.isPrivacyAgreed = checked
        }
        binding.backImage.setOnClickListener { finish() }
        binding.loginText.setOnClickListener { withAgreement { oneKeyLogin() } }
        binding.otherLoginText.setOnClickListener { withAgreement { phoneLogin() } }

        // Both results share one handler, so a cancelled log-off carries on exactly like a
        // sign-in.
        viewModel.easyLoginResult().observe(this) { onLoginResult(it) }
        viewModel.logoffCancelResult().observe(this) { onLoginResult(it) }
    }

    /** Runs the action once the user agrees to the user and privacy policies. */
    private fun withAgreement(action: () -> Unit) {
        if (viewModel.isPrivacyAgreed) {
            action()
            return
        }
        // The dialog is built with the two PrivacyConfig settings as they stand; only its listener
        // decides what happens next.
        val dialog = LoginAgreeDialog(this, PrivacyConfig.isShowPrivacyDialogDeny(), PrivacyConfig.isPrivacyDialogTouchOutside())
        dialog.setListener(object : LoginAgreeDialog.DismissListener {
            override fun onAgree() {
                // Ticking the box fires the change listener, which sets isPrivacyAgreed, so later
                // taps skip the dialog and run the action directly.
                binding.agreementCheckBox.isChecked = true
                action()
            }

            // Rejecting or dismissing does nothing, so the action is simply not run.
            override fun onReject() {}

            override fun onDismiss(obj: Any?) {}
        })
        dialog.show()
    }

    /** The carrier's token signs in through LoginService.easyLogin; without the carrier, the phone login. */
    private fun oneKeyLogin() {
        if (carrierApi?.isSupported != true) {
            ToastUtils.showShortToast(this, "本机号码一键登录不可用，请使用其他手机号登录")
            phoneLogin()
            return
        }
        // Nothing happens when the view model holds no access token.
        viewModel.accessToken?.let { viewModel.oneKeyLogin(it) }
    }

    /** The phone-number and SMS-code login screen. */
    private fun phoneLogin() {
        RegLoginActivity.start(this)
    }

    private fun onLoginResult(result: Either<Failure, UserDetailBean>) {
        // Only a FailureCodeMsg carries the server's message; any other failure shows its toString
        // text.
        result.either({ failure ->
            val message = (failure as? Failure.FailureCodeMsg)?.message ?: failure.toString()
            ToastUtils.showShortToast(this, message)
        }, {
            // On success without gender and name, the screen stays open and nothing further
            // happens here.
            if (UserManager.hasGenderAndName()) {
                MainActivity.start(this)
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null API is skipped by the safe call.
        carrierApi?.release()
    }
}
