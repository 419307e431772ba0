/*
 * Shows the logoff notice page in a WebView, with one button whose role depends on the
 * activity-scoped LogoffViewModel. A step value of 1 means applying to log off. The button then
 * waits for a 15-second countdown, unless the notice was already read, and opens the confirm
 * fragment. Any other step value makes it a cancel button that calls cancelLogoff. The step is
 * seeded from UserUtils.getStatus() after the observers are registered. The host activity closes
 * when logoffResult turns true.
 */
package com.velmerio.matchmaking.setting.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.velmerio.ViewModelProviders
import com.velmerio.matchmaking.databinding.FragmentLogoffNoticeBinding
import com.velmerio.matchmaking.setting.model.LogoffViewModel
import com.velmerio.matchmaking.user.UserManager
import com.dalrivex.baseui.base.BaseFragment
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.UserUtils

// 注销须知
class LogoffNoticeFragment : BaseFragment() {

    private var binding: FragmentLogoffNoticeBinding? = null
    /**
     * Exists only while a countdown runs. Every path that stops it goes through cancelTimer, so it
     * is set back to null.
     */
    private var countDownTimer: CountDownTimer? = null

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
        binding = FragmentLogoffNoticeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The timer is also cleared in onDestroyView. Calling cancelTimer twice does nothing more,
     * because the field is already null.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelTimer()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startCountdown() {
        // Clears any earlier timer first, so only one countdown writes to the button at a time.
        cancelTimer()

        // The countdown lasts 15000 ms and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(15 * 1000, 1000) {
            override fun onFinish() {
                binding?.textView?.text = "申请注销"
                binding?.textView?.isEnabled = true
                // Stored in the shared view model, so if the view is recreated in step 1, the
                // observer enables the button at once and does not restart the countdown.
                viewModel.noticeChecked.value = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // The seconds shown are millis / 1000 rounded down, so 9800 shows "(9s)". A tick
                // with 500 ms or less left leaves the last label in place until onFinish sets the
                // plain text.
                if (millisUntilFinished > 500) {
                    binding?.textView?.text = "申请注销" + "(${millisUntilFinished / 1000}s)"
                }
            }
        }
        countDownTimer?.start()
    }

    private fun setupViews() {
        binding?.topBar?.setTitle("注销须知")
        binding?.textView?.setOnClickListener {
            // The same button is shared by both modes. In step 1 it goes through the confirm
            // dialog; in the cancel-logoff state it calls cancelLogoff directly.
            if (viewModel.step.value == 1)
                showConfirmDialog()
            else
                viewModel.cancelLogoff()
        }

        // Observes with the fragment as owner. Step 1 sets the apply label and gates it on
        // noticeChecked; any other value sets the cancel label and enables it.
        viewModel.step.observe(this) {
            if (it == 1) {
                binding?.textView?.text = "申请注销"
                if (viewModel.noticeChecked.value == true) {
                    binding?.textView?.isEnabled = true
                } else {
                    binding?.textView?.isEnabled = false
                    startCountdown()
                }
            } else {
                binding?.textView?.text = "取消注销"
                binding?.textView?.isEnabled = true
            }
        }

        // Only true closes the host activity; false leaves the page open.
        viewModel.logoffResult.observe(this) {
            if (it) { // 关闭页面
                activity?.finish()
            }
        }

        // Assigned after both observers are registered, so the step observer sets the button's
        // first label and enabled state from this value.
        viewModel.step.value = UserUtils.getStatus()

        initWebSettings()
        initWebChromeClient()
        // The same LOGOFF_URL that the confirm screen's fifth text opens, loaded only after the
        // settings and chrome client are in place.
        binding?.webView?.loadUrl(H5UrlConstants.LOGOFF_URL)
    }

    private fun initWebChromeClient() {
        binding?.webView?.webChromeClient = object : WebChromeClient() {
            // The page title is only written to the debug log; the top bar keeps its fixed title.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                val TAG = "LogoffNoticeFragment"
                LivingLog.logDebug(TAG, "onReceivedTitle---TITLE=" + title)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        // If the binding or WebView is null, none of the settings are applied.
        binding?.webView?.let { webView ->//先拿到WebView引用，如果不存在则结束
            webView.settings.apply {
                //1. 核心功能
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                //2. 缩放
                setSupportZoom(true)
                setBuiltInZoomControls(true)
                setDisplayZoomControls(false)
                //3.文件和存储
                allowFileAccess = true
                domStorageEnabled = true
                databaseEnabled = true
                setMediaPlaybackRequiresUserGesture(false)
                //4.字体
                standardFontFamily = "sans-serif"
                fixedFontFamily = "monospace"
                sansSerifFontFamily = "sans-serif"
                serifFontFamily = "sans-serif"
                cursiveFontFamily = "cursive"
                fantasyFontFamily = "fantasy"
                //5.文字渲染
                textZoom = 100//文本缩放比例
                minimumFontSize = 8//最小字体
                defaultFontSize = 16//默认字体
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN//强制单列显示
                //6.图片加载
                setLoadsImagesAutomatically(false)//不自动加载图片
                //7.语言和编码
                defaultTextEncodingName = "UTF-8"
                setNeedInitialFocus(true)
                //8.位置服务
                setGeolocationEnabled(false)
                //9.网络加载
                blockNetworkLoads = false
            }
        }
    }

    /**
     * Shown through the view model's showFragment under the tag "confirm_frag", the same way the
     * confirm screen opens its phone fragment.
     */
    private fun showConfirmDialog() {
        viewModel.showFragment(requireFragmentManager(), viewModel.confirmFragment, "confirm_frag")
    }

    companion object {
    }
}
