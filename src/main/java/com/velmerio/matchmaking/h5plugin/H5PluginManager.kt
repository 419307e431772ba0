/*
 * Hosts an embedded H5 page for a live room inside a ViewGroup the caller supplies, and passes
 * text the page sends back to an H5PluginListener. bindView stores the parent and builds a
 * CommonWebView with its settings, both clients, attach and the showTask bridge method, so it must
 * run before loadRoom. loadRoom saves authorId and liveId, builds the page URL with a fresh
 * timestamp, syncs cookies and loads it. Those saved values are reused when link URLs are
 * rewritten and when a crashed renderer is rebuilt. Messages go both ways: JSON printed to the
 * page console reaches jsBridge, and sendSocketMessage pushes data into the page through callJs.
 */
package com.velmerio.matchmaking.h5plugin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.velmerio.matchmaking.dispatch.H5InnerPluginManager
import com.velmerio.matchmaking.dispatch.model.WebViewGoneInfo
import com.velmerio.matchmaking.h5.CommonWebView
import com.velmerio.matchmaking.h5.CookieUtil
import com.velmerio.matchmaking.h5.IJSBridgeMethod
import com.velmerio.matchmaking.h5.JSBridgeUtil
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean
import com.velmerio.utils.JumpUtils
import com.dalrivex.constants.H5UrlConstants
import com.dalrivex.env.AppEnv
import com.dalrivex.manager.LogManager
import com.dalrivex.statistics.EventAgentWrapper
import com.dalrivex.utils.HttpUtils
import com.dalrivex.utils.LivingLog
import com.dalrivex.utils.UserUtils

import java.net.URI
import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

/**
 * description: 对h5中心能力进行二次封装, 能最简单的调用h5的接口
 */
class H5PluginManager : H5InnerPluginManager() {
    /**
     * Set by bindView. setUpWebView does nothing while it is null, and the render-crash rebuild
     * needs it to add the new view.
     */
    private var parentView: ViewGroup? = null

    //透传过来的属性
    private var authorId: String? = null
    /**
     * Like authorId, it is stored by loadRoom and reused when rewriting link URLs and when
     * reloading after a renderer crash.
     */
    private var liveId: String? = null
    /**
     * bindView assigns this only after setUpWebView, so it is null until then, and handleJsMessage
     * checks it before every call.
     */
    private var listener: H5PluginListener? = null

    //禁用webHost
    override fun canFinish(): Boolean {
        // Always reports false for this manager, whatever the page state.
        return false
    }

    //当前的webUrl
    private var webUrl: String? = null
    /**
     * One handler instance; when jsBridge invokes it, the action, param and json are passed
     * unchanged to handleJsMessage.
     */
    private val jsBridgeMethod =
        IJSBridgeMethod { action, param, json ->
            handleJsMessage(
                action,
                param,
                json
            )
        }

    /**
     * 注册jsBridge
     */
    private fun registerJsMethods() {
        //方法名为showTask
        jsBridge.registerMethod("showTask", jsBridgeMethod)
    }


    /**
     * 从 URL 中提取域名
     *
     * @param url 完整的 URL 字符串
     * @return 域名（如 www.example.com），无匹配时返回 null
     */
    private fun extractDomain(url: String?): String? {
        if (url == null) return null
        return try {
            // URI throws on malformed input, and the catch turns that into null. host is also null
            // for URIs without an authority, such as mailto:. Lowercasing with Locale.ROOT makes
            // the suffix checks in isTrustedHost case-insensitive and independent of the device
            // locale.
            URI(url).host?.lowercase(Locale.ROOT)
        } catch (e: Exception) {
            null
        }
    }


    /**
     * 配置 WebChromeClient
     */
    private fun setupChromeClient() {
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage != null) {
                    // The trim drops every character at or below a space, including control
                    // characters, so a padded JSON line still passes the brace checks below.
                    val console_message = consoleMessage.message()
                        .trim { it <= ' ' }
                    LivingLog.logDebug(TAG, "onConsole: $console_message")
                    // JSON 格式的控制台输出交给 jsBridge 处理
                    if (!TextUtils.isEmpty(console_message) && console_message.startsWith("{") && console_message.endsWith(
                            "}"
                        )
                    ) {
                        // Only text that starts with { and ends with } is forwarded, which lets
                        // the page reach jsBridge through console output; plain log lines are only
                        // logged.
                        jsBridge.handleMessage(console_message)
                    }
                }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                LivingLog.logFormat(TAG, "onReceivedTitle---TITLE=", title)
            }
        }
        if (webView != null) {
            webView?.webChromeClient = webChromeClient
        }
    }

    /**
     * webViewClient 配置
     */
    private fun setupWebViewClient() {
        // webview 相关设置
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                LivingLog.logDebug(TAG, "onPageFinished ")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LivingLog.logDebug(TAG, "onPageStarted url = $url")
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                LivingLog.logDebug(TAG, "onReceivedError code=$errorCode,desc=$description")
                // Timeout, connection and host-lookup failures stay shown in the WebView. Any
                // other error code opens the current webUrl with an ACTION_VIEW intent so another
                // app handles it.
                if (errorCode != WebViewClient.ERROR_TIMEOUT
                    && errorCode != WebViewClient.ERROR_CONNECT
                    && errorCode != WebViewClient.ERROR_HOST_LOOKUP
                ) {
                    //如果异常则用浏览器打开
                    val uri = Uri.parse(webUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    activityRef?.get()?.startActivity(intent)
                }
            }


            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                LivingLog.logDebug(TAG, "onReceivedHttpError url = " + view?.url + ", error:" + errorResponse)
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                LivingLog.logDebug(TAG, "onReceivedSslError url = " + view?.url + ", error:" + error)
                // Only logs here; the decision on the certificate is left to the base
                // WebViewClient.
                super.onReceivedSslError(view, handler, error)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // The analytics event and the log report are sent only on API 26 and up; the
                // rebuild below is tried on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    EventAgentWrapper.onEvent(
                        AppEnv.getContext(),
                        "h5_render_process_gone",
                        WebViewGoneInfo.buildEventParams(
                            "H5PluginManager",
                            detail?.didCrash() == true,
                            webUrl
                        )
                    )
                    LogManager.getInstance().report("webview", "H5PluginManager onRenderProcessGone " + (detail?.didCrash() ?: " null"))
                }
                try {
                    // 渲染进程崩溃后重建 webView 并重新加载房间
                    if (webView?.parent != null && webView != null && parentView != null) {
                        parentView?.removeView(webView)
                        webView?.destroy()
                        webView = null
                        setUpWebView()
                        loadRoom(authorId, liveId)
                        // Returning true tells WebView the app handled the loss. Returning false,
                        // here or after an exception, leaves the platform's default handling.
                        return true
                    }
                    return false
                } catch (e: Exception) {
                    LogManager.getInstance().reportException("webview", e)
                    return false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                LivingLog.logDebug(TAG, "shouldOverrideUrlLoading url = $url")
                // An empty URL is swallowed: returning true stops WebView from loading anything.
                if (TextUtils.isEmpty(url)) return true

                //如果是跳转的app特定协议,直接拉起
                if (url!!.startsWith("sampleapp://")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    try {
                        activityRef?.get()?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                } else if (matchesScheme(url)) {
                    // URLs with a prefix from the schemes list open in a new task, and the in-page
                    // navigation is again cancelled.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse(url)
                    try {
                        activityRef?.get()?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                val params = HashMap<String, String>()
                // All other URLs get the room context added (authorId, current uid, liveId and a
                // millisecond timestamp) before the code decides where they open.
                val newUrl = JumpUtils.H5Inner.appendParams(
                    url,
                    authorId,
                    UserUtils.getUid(),
                    liveId,
                    null,
                    System.currentTimeMillis().toString(),
                    null,
                    null
                )
                // An http(s) URL to a trusted host returns false, so this WebView loads the
                // rewritten URL and it becomes webUrl. An http(s) URL to any other host falls
                // through to openPage. mailto: and all other schemes are dropped with no action.
                if (newUrl.startsWith("https://") || newUrl.startsWith("http://")) {
                    if (isTrustedHost(newUrl)) {
                        this@H5PluginManager.webUrl = newUrl
                        return false
                    }
                } else if (newUrl.startsWith("mailto:")) {
                    return true
                } else {
                    return true
                }
                // Reached only for http or https URLs whose host fails isTrustedHost; they open
                // through JumpUtils.H5Inner.openPage instead of this WebView.
                JumpUtils.H5Inner.openPage(AppEnv.getContext(), newUrl)
                return true
            }
        }
        if (webView != null) {
            webView?.webViewClient = webViewClient
        }
    }

    /**
     * 配置 WebSettings
     */
    private fun configureSettings() {
        // This is null when no WebView exists yet, and then no setting is applied.
        val settings = webView?.settings
        if (settings != null) {
            //JS 支持
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true

            // 缩放
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false

            // 文件访问
            settings.allowFileAccess = true

            // 缓存
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT

            // 媒体和自动播放
            settings.mediaPlaybackRequiresUserGesture = false

            // 字体
            settings.standardFontFamily = "sans-serif"
            settings.fixedFontFamily = "monospace"
            settings.sansSerifFontFamily = "sans-serif"
            settings.serifFontFamily = "sans-serif"
            settings.cursiveFontFamily = "cursive"
            settings.fantasyFontFamily = "fantasy"

            settings.setTextZoom(100)
            settings.minimumFontSize = 8
            settings.defaultFontSize = 16

            // HTTP 混合内容策略 (Android 5.0+)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // 布局
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.defaultTextEncodingName = "UTF-8"

            // 交互
            settings.setNeedInitialFocus(true)
            settings.setGeolocationEnabled(false)

            // 网络优化
            settings.blockNetworkImage = false
            settings.blockNetworkLoads = false

            //设置 User-Agent
            val ua = HttpUtils.getUserAgent()
            // The platform default user agent is kept when HttpUtils returns null or empty text.
            if (!TextUtils.isEmpty(ua)) {
                settings.userAgentString = ua
            }
        }
    }

    /**
     * 检查域名是否可信
     */
    private fun isTrustedHost(url: String?): Boolean {
        if (url == null) return false
        return try {
            val host = extractDomain(url) ?: return false
            // Matching is by suffix with the leading dot, so the host must be a subdomain of a
            // listed domain. A host that ends in the same letters without the dot does not match.
            // A bare listed domain fails too, except the one entry that is also compared by
            // equality.
            host.endsWith(".360.cn") ||
                    host.endsWith(".360.com") ||
                    host.endsWith(".so.com") ||
                    host.endsWith(".360kan.com") ||
                    host.endsWith(".360pay.cn") ||  // 360支付
                    host.endsWith(".alipay.com") ||  // 支付宝支付
                    host == "sample-games.example" ||
                    host.endsWith(".sample-games.example")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查 URL 是否匹配特定的 scheme
     */
    private val schemes: MutableList<String> = mutableListOf(
        "weixin://"
    )

    /**
     * A case-sensitive prefix test against each entry of schemes; an empty URL never matches.
     */
    private fun matchesScheme(url: String): Boolean {
        if (TextUtils.isEmpty(url)) return false
        for (scheme in schemes) {
            if (url.startsWith(scheme)) return true
        }
        return false
    }

    /**
     * 处理h5发送过来的信息
     *
     * @param action 方法名
     * @param json   返回的字段及对应的内容
     */
    private fun handleJsMessage(action: String?, param: String?, json: JSONObject?) {
        //js端发送过来 {"text":"xxx"}
        if (json != null) {
            // optString returns empty text when the text field is absent, so the listener always
            // gets a non-null value. action and param are not used.
            val content = json.optString("text")
            if (listener != null) {
                listener?.onText(content)
            }
        } else if (listener != null) {
            // A bridge call without a JSON payload is still reported, as empty text.
            listener?.onText("")
        }
    }

    /**
     * 同步cookie
     *
     * @param url
     */
    private fun syncCookie(url: String) {
        // loadRoom calls this before loadUrl, so cookies for the URL are in place when the first
        // request goes out.
        CookieUtil.syncCookie(url, null)
    }

    /**
     * 创建webView并加入承载的父布局
     */
    private fun setUpWebView() {
        //创建加入view，渲染dom结构
        if (parentView != null) {
            // Fills the parent in both directions, since -1 is MATCH_PARENT.
            webView = CommonWebView(parentView!!.context)
            parentView!!.addView(webView, -1, -1)

            //配置h5的常用属性
            configureSettings()

            //处理WebViewClient
            setupWebViewClient()

            //处理ChromeClient
            setupChromeClient()

            // The parent's context must be a FragmentActivity, or this cast throws. attach runs
            // after both clients are set, and the bridge method is registered after attach.
            attach(parentView!!.context as FragmentActivity, webView)

            // 注册jsBridge
            registerJsMethods()
        }
    }

    /**
     * 清除当前的页面
     */
    fun clearPage() {
        // Only replaces the document. webUrl, authorId and liveId stay set, so a renderer-crash
        // rebuild still reloads the room.
        webView?.loadUrl("about:blank")
    }

    /**
     * 绑定承载的父布局并设置回调
     *
     * @param parentView
     * @param h5pluginListener
     */
    fun bindView(parentView: ViewGroup, h5pluginListener: H5PluginListener) {
        this.parentView = parentView
        // If the parent's context is not a FragmentActivity, setUpWebView throws before the
        // listener is assigned.
        setUpWebView()
        this.listener = h5pluginListener
    }


    /**
     * 加载房间的webUrl
     *
     * @param authorId 房间主playerId
     * @param liveId 直播间id
     */
    fun loadRoom(authorId: String?, liveId: String?) {
        this.authorId = authorId
        this.liveId = liveId
        // Each call adds a fresh millisecond timestamp, so every load uses a distinct URL.
        webUrl = JumpUtils.H5Inner.appendParams(
            H5UrlConstants.h5PluginUrl,
            authorId,
            UserUtils.getUid(),
            liveId,
            null,
            System.currentTimeMillis().toString(),
            null,
            null
        )
        //同步cookie
        syncCookie(webUrl!!)
        // If bindView has not created a WebView, nothing loads, but webUrl, the ids and the cookie
        // sync still take effect.
        webView?.loadUrl(webUrl!!)
    }

    /**
     * 发送消息给H5，
     */
    fun sendSocketMessage(msg: BaseCustomMsgBean) {
        try {
            val obj = JSONObject()
            obj.put("type", msg.type)
            obj.put("timestamp", msg.timestamp)
            // msg.data must be the text of a JSON object. JSONObject throws on anything else, and
            // the catch drops the message after printing the stack trace.
            obj.put("data", JSONObject(msg.data))
            // The page receives an object with type, timestamp and data under messageSocket,
            // wrapped by JSBridgeUtil.buildResponse with 0 and empty text as its first two
            // arguments.
            webView?.callJs(
                "messageSocket",
                JSBridgeUtil.buildResponse(
                    0,
                    "",
                    obj
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "H5PluginManager"
    }

}
