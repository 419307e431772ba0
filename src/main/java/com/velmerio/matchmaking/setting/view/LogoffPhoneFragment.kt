/*
 * Runs the phone-verification step of account deletion: the user enters an 11-character phone
 * number, requests an SMS code, enters a 4-character code and confirms. Text watchers push each
 * field's completeness into the activity-scoped LogoffViewModel, and its LiveData observers
 * re-check canLogoff to enable the confirm button. Each tap disables its own button, shows a
 * shared loading dialog and calls the view model. Result observers then dismiss the dialog and
 * either re-enable the send button, start the resend countdown, or clear the session and open the
 * login screen. The view model is set in onCreate, before initViews runs from onViewCreated.
 */
package com.velmerio.matchmaking.setting.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.R
import com.velmerio.matchmaking.databinding.FragmentLogoffPhoneBinding
import com.velmerio.matchmaking.login.CountDownTimerUtils
import com.velmerio.matchmaking.login.OneKeyLoginActivity
import com.velmerio.matchmaking.login.model.LoginService
import com.velmerio.matchmaking.setting.model.LogoffViewModel
import com.velmerio.utils.JumpUtils
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.baseui.dialog.LoadingDialog
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.kotlin.Failure
import com.dalrivex.lib_tencent_cos.STSTokenManager
import com.dalrivex.utils.StringUtils
import com.dalrivex.utils.ToastUtils
import com.dalrivex.utils.UserUtils

class LogoffPhoneFragment : BaseFragment() {

    /**
     * Taken from the host activity, so its state is shared with other fragments of that activity
     * and outlives this fragment's view.
     */
    private lateinit var viewModel: LogoffViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; every access goes through ?. so
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: FragmentLogoffPhoneBinding? = null
    /**
     * Bound to the send-code text view of the current view; onDestroyView cancels and drops it so
     * the next view builds its own.
     */
    private var countDownTimer: CountDownTimerUtils? = null
    private var loadingDialog: LoadingDialog? = null

    // 显示加载对话框
    private fun showLoading() {
        // Created lazily once and reused for every request, so repeated requests reopen the same
        // dialog instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.show()
    }

    // 开始倒计时
    private fun startCountDown() {
        if (countDownTimer == null) {
            // Built once per view with a 60000 ms span and a 1000 ms interval on the send-code
            // view; later calls only restart this same timer.
            countDownTimer = CountDownTimerUtils(binding?.thirdText, 60000, 1000)
        }
        countDownTimer?.start()
    }

    // 刷新确认注销按钮状态
    private fun refreshConfirmButton() {
        // Both the phone flag and the code flag feed canLogoff, so this runs whenever either one
        // changes.
        binding?.firstText?.isEnabled = viewModel.canLogoff()
    }

    // 关闭加载对话框
    private fun dismissLoadingDialog() {
        // Guarded by isShowing, so a result that arrives while no dialog is open does nothing.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    // 初始化视图和事件监听
    private fun initViews() {
        binding?.run {
            topBar.setTitle("手机号码验证")
            topBar.setBackButtonClickListener { backHandler() }
            fourthText.setOnClickListener { JumpUtils.H5Inner.of(H5UrlConstants.LOGOFF_URL).jump() }
            thirdText.setOnClickListener { sendCodeHandler() }
            // firstImage clears the phone field and secondImage clears the code field; clearing
            // fires the watchers below, which hide the icon again and post false.
            firstImage.setOnClickListener { binding?.secondInput?.setText("") }
            secondImage.setOnClickListener { binding?.firstInput?.setText("") }
            firstText.setOnClickListener { clickAccountLogoff() }
            secondInput?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    s?.run {
                        // Only exactly 11 characters counts as complete; for example 10 or 12 both
                        // hide the clear icon and post false. postValue delivers on the main
                        // thread later, so the button state updates after this callback returns.
                        if (length == 11) {
                            binding?.firstImage?.visibility = View.VISIBLE
                            viewModel.noticeAccepted.postValue(true)
                        } else {
                            binding?.firstImage?.visibility = View.GONE
                            viewModel.noticeAccepted.postValue(false)
                        }
                    }
                }
            })
            firstInput?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    if (null != editable) {
                        // Same rule as the phone field, with a fixed length of 4.
                        if (editable.length == 4) {
                            binding?.secondImage?.visibility = View.VISIBLE
                            viewModel.confirmAccepted.postValue(true)
                        } else {
                            binding?.secondImage?.visibility = View.GONE
                            viewModel.confirmAccepted.postValue(false)
                        }
                    }
                }
            })
            // 结果监听
            viewModel.noticeAccepted.observe(this@LogoffPhoneFragment) { accepted ->
                refreshConfirmButton()
            }
            viewModel.confirmAccepted.observe(this@LogoffPhoneFragment) { confirmAccepted ->
                refreshConfirmButton()
            }
            // A failure re-enables the send button for a retry and shows the server message when
            // the failure carries one, otherwise a generic SMS error; a success leaves the button
            // disabled and starts the countdown.
            viewModel.authCodeResult.observe(this@LogoffPhoneFragment) { either ->
                either.either(
                    { failure ->
                    dismissLoadingDialog()
                    binding?.thirdText?.isEnabled = true
                    if (failure is Failure.FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                    } else {
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.sms_error))
                    }
                }) { isSuccess ->
                    dismissLoadingDialog()
                    startCountDown()
                }
            }
            viewModel.logoffResult.observe(this@LogoffPhoneFragment) { isSuccess ->
                dismissLoadingDialog()
                // On success the storage token, login session and stored user data are cleared
                // before the login screen opens and this activity finishes; on failure only the
                // dialog is dismissed.
                if (isSuccess) {
                    activity?.let {
                        STSTokenManager.clear()
                        LoginService().logout()
                        UserUtils.clearUserData()
                        OneKeyLoginActivity.start(it)
                        it.finish()
                    }
                }
            }
        }
    }

    // 点击返回
    private fun backHandler() {
        viewModel.goBack(requireFragmentManager())
    }

    // 点击发送验证码
    private fun sendCodeHandler() {
        // Disabled before the request so a second tap cannot send another code while this one is
        // pending.
        binding?.thirdText?.isEnabled = false
        showLoading()
        // Sends whatever is in the phone field; the 11-character check only drives the icon and
        // flag, not this call.
        viewModel.requestAuthCode(binding?.secondInput?.text.toString())
    }

    // 点击确认注销
    private fun clickAccountLogoff() {
        binding?.firstText?.isEnabled = false
        showLoading()
        viewModel.deleteAccount(
            binding?.secondInput?.text.toString(),
            binding?.firstInput?.text.toString()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment is not attached; the view model has to exist before
        // initViews registers its observers.
        viewModel = ViewModelProviders.of(activity!!)
            .get(LogoffViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLogoffPhoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The timer refers to this view's text view, so it is cancelled and dropped together with
        // the binding.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
