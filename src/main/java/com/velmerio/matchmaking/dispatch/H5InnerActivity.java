/*
 * Shows a web page inside a WebView, decides which URLs may load in place, and routes the rest to
 * the system or to JumpUtils. onCreate reads the URL and flags from the intent or saved state,
 * requires an http(s) URL whose domain ends with an exempt suffix, then sets up views, settings,
 * the WebViewClient, the WebChromeClient, cookies and the JS bridge in that order before loading.
 * Later navigation passes through shouldOverrideUrlLoading, which hands custom schemes to the
 * system and sends non-exempt http(s) links to JumpUtils while finishing this activity. Page
 * titles are cached per URL in titles and restored on back. File picks, activity results, EventBus
 * events and chat messages all end up in the shared pluginManager or filePathCallback.
 */
package com.velmerio.matchmaking.dispatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.velmerio.matchmaking.R;
import com.velmerio.matchmaking.dispatch.model.RefreshWebDataEvent;
import com.velmerio.matchmaking.dispatch.model.WebViewGoneInfo;
import com.velmerio.matchmaking.h5.CommonWebView;
import com.velmerio.matchmaking.h5.CookieUtil;
import com.velmerio.matchmaking.live.model.FeedLiveInfoBean;
import com.velmerio.matchmaking.message.WedChatListener;
import com.velmerio.matchmaking.message.WedChatManager;
import com.velmerio.matchmaking.message.msgbean.BaseCustomMsgBean;
import com.velmerio.matchmaking.share.ShareContentBean;
import com.velmerio.matchmaking.share.ShareUtil;
import com.velmerio.matchmaking.user.UserProfileActivity;
import com.velmerio.matchmaking.wallet.model.WXPayResultBean;
import com.velmerio.matchmaking.watch.EnterLiveHelper;
import com.velmerio.utils.JumpUtils;
import com.dalrivex.baseui.base.BaseActivity;
import com.dalrivex.baseui.dialog.CustomDialogNew;
import com.dalrivex.baseui.immerse.ImmerseConfig;
import com.dalrivex.baseui.immerse.MarginWindowInsetsKt;
import com.dalrivex.baseui.permission.PermissionManager;
import com.dalrivex.baseui.views.common.ViewError;
import com.dalrivex.baseui.views.widget.TopBar;
import com.dalrivex.constants.H5UrlConstants;
import com.dalrivex.constants.HttpConstants;
import com.dalrivex.env.AppEnv;
import com.dalrivex.lib.share.base.ShareCallBackListener;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.manager.EventBusManager;
import com.dalrivex.manager.LogManager;
import com.dalrivex.statistics.EventAgentWrapper;
import com.dalrivex.utils.HttpUtils;
import com.dalrivex.utils.JSONUtils;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.ThreadUtils;
import com.dalrivex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5InnerActivity extends BaseActivity {
    public final String logTag = "h5_inner";
    protected String url;
    private String title;
    private String image;
    private String rightUrl;
    private String rightText;
    private String scene;
    private String fromWhere;
    /**
     * Maps a page URL to the title reported by onReceivedTitle; onPageStarted reads it to restore
     * a title, and onBackPressed reads and then removes it.
     */
    private Map<String, String> titles = new HashMap<>();
    private boolean backFinish;
    private boolean handleCloseEvent; // 监听关闭事件

    /**
     * Filled only by initAllowedPrefixes, which onCreate calls before the WebViewClient exists;
     * while null, startsWithAllowedPrefix returns false.
     */
    private List<String> allowedPrefixes;
    /**
     * A null or empty list blocks nothing, because endsWithBlockedSuffix then returns false.
     */
    private List<String> blockedSuffixes;
    /**
     * A domain ending in one of these loads inside this WebView; other http(s) domains go to
     * JumpUtils. findExemptSuffix also uses the list to choose the cookie scope.
     */
    private List<String> exemptSuffixes = Arrays.asList(".app.example", ".matchapp.example", ".site.example"); // 应用自身页面的域名
    protected CommonWebView webView;
    protected View loadingView;
    protected TopBar topBar;
    private boolean white = false;
    /**
     * Set from the intent, and also forced to true by getImmerseConfig when the URL carries
     * immerse=true; initViews reads it to decide whether the top bar gets window-inset margins.
     */
    protected boolean immerse = false;

    private int from = 0;

    public boolean showExemption = false; // 是否显示免责声明

    /**
     * Holds the WebView's pending chooser callback from onShowFileChooser until it is answered,
     * either on permission denial or in onFileChooserResult; it is set to null after each reply so
     * the same callback is not answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback = null; // 上传文件回调

    /**
     * Returns false for the special URL prefixes, which makes getImmerseConfig return null.
     */
    protected boolean useDefaultImmerse() {
        return !isSpecialUrl();
    }

    /**
     * A null url counts as not special.
     */
    private boolean isSpecialUrl() {
        return (url != null && (url.startsWith(H5UrlConstants.SPECIAL_URL) || url.startsWith(H5UrlConstants.SPECIAL_URL_SECONDARY)));
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public class JsInterface{
        private Activity activity;
        private CommonWebView webView;

        public JsInterface(Activity activity, CommonWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        /**
         * Reads invite_code from the JSON message; if the JSON is bad or the key is missing,
         * inviteCode stays empty and the share still goes out with an empty invite_code. The share
         * result is ignored.
         */
        @JavascriptInterface
        public void shareWX(String message) {
            String inviteCode = "";
            try {
                JSONObject jsonObject = new JSONObject(message);
                inviteCode = jsonObject.optString("invite_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ShareUtil.INSTANCE.shareContentToSession(activity, new ShareContentBean("半生缘",
                    "这里有很多好玩的", null, H5UrlConstants.INVITE_URL + "?invite_code=" + inviteCode), new ShareCallBackListener() {
                @Override
                public void onResult(ShareResult result) {
                }
            });
        }

        /**
         * Serializes the app's HTTP headers to JSON and passes them to the page's global
         * setHeaders function as an object literal. The call is posted to the UI thread because
         * evaluateJavascript must run there.
         */
        @JavascriptInterface
        public void getHearInfo() {
            final String message = JSONUtils.toJson(HttpUtils.getHeaders());
            H5InnerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.evaluateJavascript("setHeaders(" + message + ")", null);
                    }
                }
            });
        }

        /**
         * Closes the whole activity instead of stepping back through web history.
         */
        @JavascriptInterface
        public void goBack()
        {
            activity.finish();
        }

        /**
         * The argument must parse into FeedLiveInfoBean. An empty string and a failed parse each
         * show a different toast, and only a parsed bean opens the live room, tagged with source
         * "js".
         */
        @JavascriptInterface
        public void goLiveRoom(String livaInfo)
        {
            if (!TextUtils.isEmpty(livaInfo))
            {
                FeedLiveInfoBean feedLiveInfoBean = JSONUtils.parseJson(FeedLiveInfoBean.class,livaInfo);
                if (feedLiveInfoBean != null)
                {
                    new EnterLiveHelper(activity).checkAndEnterLiveWithUid(feedLiveInfoBean.getLive_id(), feedLiveInfoBean.getLive_type(),"js", null);
                }else
                {
                    ToastUtils.showShortToast(AppEnv.getContext(), "传递的json数据格式错误");
                }
            }else
            {
                ToastUtils.showShortToast(AppEnv.getContext(), "传递的json数据为空");
            }
        }

        /**
         * Expects JSON such as {"uid":"123"}. An empty argument, an empty or missing uid, and
         * malformed JSON each end in a toast instead of opening the profile.
         */
        @JavascriptInterface
        public void goSelfInfo(String uidInfo)
        {
            if (!TextUtils.isEmpty(uidInfo))
            {
                try {
                    JSONObject jsonObject = new JSONObject(uidInfo);
                    String uid = jsonObject.optString("uid");
                    if (!TextUtils.isEmpty(uid))
                    {
                        UserProfileActivity.start(activity, uid);
                    }else
                    {
                        ToastUtils.showShortToast(AppEnv.getContext(), "uid为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(AppEnv.getContext(), "传递的json数据格式错误");
                }
            }else
            {
                ToastUtils.showShortToast(AppEnv.getContext(), "传递的json数据为空");
            }
        }
    }

    /**
     * Created with the activity and attached to the WebView in initJsBridge. Console messages,
     * activity results, chat messages and EventBus events are all forwarded to it.
     */
    private H5InnerPluginManager pluginManager = new H5InnerPluginManager();
    /**
     * Needs webView to exist already, so onCreate calls it after initViews. It also runs before
     * loadUrl so the bridge is in place when the first page starts.
     */
    private void initJsBridge() {
        pluginManager.attach(this,webView);
        webView.addJavascriptInterface(new JsInterface(this,webView),"JsInterface");
    }

    private void initAllowedPrefixes() {
        allowedPrefixes = new ArrayList<>();

        // weixin:// 微信uri
        allowedPrefixes.add("weixin://");
    }

    /**
     * Installs the chrome client that feeds console output to the plugins, records titles and
     * handles file-input requests.
     */
    private void initChromeClient() {
        WebChromeClient chromeClient = new WebChromeClient() {
            // Each console line from the page is trimmed and handed to pluginManager, which gives
            // page scripts a channel through console.log. Calling super keeps the default console
            // handling.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (consoleMessage != null) {
                    String message = consoleMessage.message().trim();
                    pluginManager.handleJsMessage(message);
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LivingLog.logDebug("h5_inner", "onReceivedTitle---TITLE=" + title);
                // 记录每个页面的标题, 返回时恢复
                titles.put(view.getUrl(), title);
                // Recording the title before updateTitle means a later onPageStarted or back press
                // for this URL can restore it without waiting for the page to report it again.
                updateTitle(title);
            }

            // Stores the callback, then asks for storage permission. Only a grant opens the image
            // picker; a denial replies null, which WebView treats as a cancelled pick.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                H5InnerActivity.this.filePathCallback = filePathCallback;

                PermissionManager permissionManager = new PermissionManager();
                permissionManager.requestWriteStoragePermission(H5InnerActivity.this, new PermissionManager.PermissionRequstCallBack() {
                    @Override
                    public void onDenied() {
                        if (H5InnerActivity.this.filePathCallback != null) {
                            H5InnerActivity.this.filePathCallback.onReceiveValue(null);
                            H5InnerActivity.this.filePathCallback = null;
                        }
                    }

                    @Override
                    public void onGranted() {
                        H5InnerActivity.this.openFileChooser();
                    }
                });

                // Returning true tells WebView the app has taken over the callback and will answer
                // it.
                return true;
            }
        };

        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Turns the picker result into the URI array WebView expects. On cancel or with no data,
     * results stays null. For a multi-select, ClipData fills one slot per item. When a single data
     * URI is also present it replaces the ClipData array, so one picked image yields a one-element
     * array.
     */
    private void onFileChooserResult(int resultCode, Intent data) {
        if (filePathCallback == null) return;

        Uri[] results = null;

        if (resultCode == RESULT_OK && data != null) {

            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // A null array tells WebView that nothing was chosen.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Request code 9001 matches the branch in onActivityResult that calls onFileChooserResult.
     * Only images are offered, and a launch failure is reported through LogManager.
     */
    private void openFileChooser() {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), 9001);
        } catch (Exception e) {
            LogManager.getInstance().report("h5_inner","open file error:" + e.getMessage());
        }
    }

    /**
     * A title passed in the intent always wins over the page's own title. With no intent title, a
     * non-empty web title is shown; an empty or null web title leaves the bar unchanged. For
     * example, an intent title of "" and a web title of "Home" shows "Home".
     */
    private void updateTitle(String webTitle) {
        if (topBar == null) return;

        String title = this.title;

        if (!TextUtils.isEmpty(title)) {
            // 如果传入了 title 使用 title
            topBar.setTitle(title);
        } else {
            if (!TextUtils.isEmpty(webTitle)) {
                // 如果没有传入 title, 使用 web title
                topBar.setTitle(webTitle);
            }
        }
    }

    /**
     * Returns true only when the extracted domain is not blocked and ends with an exempt suffix. A
     * null URL, a URL with no dotted token and any exception all give false, so unknown hosts are
     * treated as unsafe.
     */
    private boolean isSafeUrl(String url) {
        if (url == null) return false;

        try {
            final String domain = extractDomain(url);
            if (domain == null) return false;

            if (endsWithBlockedSuffix(domain)) {
                return false;
            } else if (endsWithExemptSuffix(domain)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the first exempt suffix, in list order, that appears anywhere in the domain, or
     * null. syncCookies passes the result to CookieUtil as the cookie scope.
     */
    private String findExemptSuffix(String url) {
        if (TextUtils.isEmpty(url)) return null;

        final String domain = extractDomain(url);

        if (domain != null && exemptSuffixes != null && exemptSuffixes.size() != 0) {
            for (String suffix : exemptSuffixes) {
                if (domain.contains(suffix)) {
                    return suffix;
                }
            }
        }

        return null;
    }

    private boolean startsWithAllowedPrefix(String url) {
        if (TextUtils.isEmpty(url)) return false;

        if (allowedPrefixes == null) return false;

        for (String suffix : this.allowedPrefixes) {
            if (url.startsWith(suffix)) {
                return true;
            }
        }

        return false;
    }

    private boolean endsWithBlockedSuffix(String domain) {
        if (blockedSuffixes != null && blockedSuffixes.size() != 0) {
            for (String suffix : this.blockedSuffixes) {
                if (domain.endsWith(suffix)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean endsWithExemptSuffix(String domain) {
        if (exemptSuffixes != null && exemptSuffixes.size() != 0) {
            for (String suffix : this.exemptSuffixes) {
                if (domain.endsWith(suffix)) {
                    return true;
                }
            }
        }

        return false;
    }

    private String extractDomain(String url) {
        String regex = "[a-zA-Z0-9\\-_]+(\\.[a-zA-Z0-9\\-_]+)+";
        Matcher matcher = Pattern.compile(regex).matcher(url);
        if (!matcher.find() || matcher.groupCount() > 1) {
            return null;
        }
        String domain = matcher.group(0);
        return domain;
    }

    /**
     * JavaScript, DOM storage, database storage and file access are on, and mixed HTTP/HTTPS
     * content is always allowed. Geolocation is off, text zoom is fixed at 100 percent, and pages
     * lay out in a single column.
     */
    private void initWebSettings() {
        WebSettings wSet = webView.getSettings();

        wSet.setJavaScriptEnabled(true); //支持js
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setDisplayZoomControls(false);
        wSet.setAllowFileAccess(true); // 允许访问文件
        wSet.setDomStorageEnabled(true); //开启 DOM storage API 功能
        wSet.setDatabaseEnabled(true); //开启 database storage API 功能
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT); //按照缓存策略从缓存加载，否则从网络加载

        wSet.setMediaPlaybackRequiresUserGesture(false);

        wSet.setStandardFontFamily("sans-serif");
        wSet.setFixedFontFamily("monospace");
        wSet.setSansSerifFontFamily("sans-serif");
        wSet.setSerifFontFamily("sans-serif");
        wSet.setCursiveFontFamily("cursive");
        wSet.setFantasyFontFamily("fantasy");
        wSet.setTextZoom(100);
        wSet.setMinimumFontSize(8);
        wSet.setDefaultFontSize(16);
        wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // WebView 允许加载 HTTP 与 HTTPS 混合内容
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setDefaultTextEncodingName("UTF-8"); // 设置默认字符编码
        wSet.setNeedInitialFocus(true); // 当 webView 调用 requestFocus() 时为页面的某个元素设置焦点

        // 不获取定位信息
        wSet.setGeolocationEnabled(false);
        wSet.setBlockNetworkImage(false);
        wSet.setBlockNetworkLoads(false);

        // The app's own user agent replaces the WebView default only when it is non-empty;
        // otherwise the default is kept.
        String ua = HttpUtils.getUserAgent();
        if (!TextUtils.isEmpty(ua)) {
            wSet.setUserAgentString(ua);
        }
    }

    private void initWebViewClient() {
        WebViewClient wvClient = new WebViewClient() {

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            // Hides the loading view only; super is not called.
            @Override
            public void onPageFinished(WebView webView, String url) {
                LivingLog.logDebug("h5_inner", "onPageFinished ");
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            // Shows the loading view, hides any earlier error view and restores the cached title
            // for this URL. For a URL with no cached title, get returns null and updateTitle then
            // changes the bar only if an intent title was given.
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap b) {
                LivingLog.logDebug("h5_inner", "onPageStarted url = " + url);

                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                final ViewError errorView = findViewById(R.id.view_error);
                if (errorView != null){
                    errorView.setVisibility(View.GONE);
                }

                // 从title map中取出当前 url title
                String title = titles.get(url);
                updateTitle(title);
            }

            private void finishActivity() {
                H5InnerActivity.this.finish();
            }

            // Network failures, meaning host lookup, connection errors and code -8, show a toast
            // and the error view, and a tap on its description reloads the page. Any other error
            // code opens the URL in an outside viewer instead. In both cases the loading view is
            // hidden and the top bar is shown.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LivingLog.logDebug("h5_inner", "onReceivedError code=" + errorCode + ",desc=" + description);
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == -8) {
                    // 网络类错误: 显示错误页, 点击可重新加载
                    ToastUtils.showShortToast(H5InnerActivity.this, StringUtils.getString2(R.string.h5_network_error));

                    final ViewError errorView = findViewById(R.id.view_error);
                    if (errorView != null){
                        errorView.setVisibility(View.VISIBLE);
                        errorView.descriptionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (H5InnerActivity.this.webView != null){
                                    H5InnerActivity.this.webView.reload();
                                }
                            }
                        });
                    }
                } else {
                    //调用系统方法打开url
                    Uri uri = Uri.parse(url);
                    // The intent is built from this.url, which onCreate or the last in-place
                    // navigation set, rather than from failingUrl.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    ToastUtils.showShortToast(H5InnerActivity.this, StringUtils.getString2(R.string.h5_open_in_browser));
                }

                // The top bar is made visible even when hideTopbar hid it, so the user keeps a
                // back button on an error page.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (topBar != null) {
                    LivingLog.logDebug("h5_inner", "reshow topbar");
                    topBar.setVisibility(View.VISIBLE);
                }
            }

            // The log line prints the activity's url field, not the request URL; after logging,
            // super's default handling runs.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                LivingLog.logDebug("h5_inner", "onReceivedHttpError url = " + url);
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // The default handling from super cancels the load when there is a certificate error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LivingLog.logDebug("h5_inner", "onReceivedSslError url = " + url);
                super.onReceivedSslError(view, handler, error);

                if (handler == null || error == null) return;
                String url = error.getUrl();

                String errorStr = error.toString();

            }

            // On Android O and later the crash is reported first. The WebView is then detached
            // from its parent, destroyed and the field set to null, and the activity finishes 100
            // ms later. Returning true tells the system the app handled the lost renderer, so the
            // app process is not killed with it.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // render process 异常终止
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 上报H5页面奔溃
                    EventAgentWrapper.onEvent(AppEnv.getContext(), "h5_render_process_gone", WebViewGoneInfo.buildEventParams("H5InnerActivity", detail.didCrash(), url));
                    LogManager.getInstance().report("webview","H5InnerActivity onRenderProcessGone " + (detail != null ? detail.didCrash() : " null"));
                }

                if(webView != null)
                {
                    ViewParent viewParent=webView.getParent();
                    if(viewParent instanceof ViewGroup)
                    {
                        ((ViewGroup)viewParent).removeView(webView);
                    }

                    webView.destroy();
                    // Setting the field to null makes onBackPressed and onDestroy skip the
                    // destroyed view.
                    webView=null;
                    ThreadUtils.postDelayed(() -> finishActivity(), 100L);
                }
                return true;
            }

            // Checks run in this order: an empty URL is swallowed, the app's own scheme and
            // allowed prefixes go to the system, then the URL gets its extra parameters. Safe
            // http(s) links load in place by returning false. Unsafe ones go to JumpUtils, and
            // this activity finishes. Everything else, including mailto:, returns true, so WebView
            // does not load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String urlStr) {
                LivingLog.logDebug("h5_inner", "shouldOverrideUrlLoading url = " + urlStr);
                if (TextUtils.isEmpty(urlStr)) {
                    return true;
                }

                // 应用自身 scheme 的链接交给系统处理
                if (urlStr.startsWith("yunyikj://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlStr));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException aEx) {
                        aEx.printStackTrace();
                    }
                    return true;
                }

                // 处理需要跳转 APP 的情况
                if (startsWithAllowedPrefix(urlStr)) {
                    // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task. A missing
                    // handler is caught, so the tap just does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(urlStr));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException aEx) {
                        aEx.printStackTrace();
                    }
                    return true;
                }

                // All later checks, and the stored url, use the string returned by appendParams
                // rather than the raw link.
                final String url = JumpUtils.H5Inner.appendParams(urlStr, new HashMap<>());

                if (url.startsWith("https://") || url.startsWith("http://")) {
                    // 安全域名在当前页面打开, 否则交给 JumpUtils 打开并关闭当前页面
                    if (isSafeUrl(url)) {
                        // The url field is kept in step with the page because onReceivedError,
                        // getImmerseConfig and onSaveInstanceState all read it.
                        H5InnerActivity.this.url = url;
                        return false;
                    } else {
                        JumpUtils.H5Inner.openExternal(AppEnv.getContext(), url);
                        H5InnerActivity.this.finish();
                        return true;
                    }
                } else if (url.startsWith("mailto:")) {

                    return true;
                }

                return true;
            }
        };

        webView.setWebViewClient(wvClient);
    }

    /**
     * The WebView is created in code and added to layout_root so that it fills the layout. If the
     * layout has no toolbar, the method returns early and loadingView stays null; the client
     * callbacks then skip the loading view.
     */
    protected void initViews() {
        webView = new CommonWebView(this);
        ((RelativeLayout) findViewById(R.id.layout_root)).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        topBar = (TopBar) findViewById(R.id.toolbar);
        if (topBar == null) return;

        topBar.setBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5InnerActivity.this.onBackPressed();
            }
        });

        // Inset margins apply only when the page is immersive and the top bar is not hidden.
        if (immerse && !hideTopbar) {
            MarginWindowInsetsKt.attachMarginWindowInsets(topBar);
        }

        loadingView = findViewById(R.id.layout_loading);
    }

    /**
     * Returns null for special URLs. Otherwise, an immerse=true query parameter or an already-set
     * immerse flag gives a transparent config and latches the flag for initViews; for example,
     * "...?immerse=true" yields ImmerseConfig(true, true, TRANSPARENT). All other pages get a
     * white config, and a null URL or a parse error falls back to the base class.
     */
    @Override
    public ImmerseConfig getImmerseConfig() {
        if (!useDefaultImmerse()) return null;
        try {
            final String url = this.url;
            if (url == null) return super.getImmerseConfig();

            Uri uri = Uri.parse(url);
            if (uri == null) return super.getImmerseConfig();

            boolean immerse = "true".equals(uri.getQueryParameter("immerse")) || this.immerse;

            if (immerse) {
                this.immerse = true;
                return new ImmerseConfig(true, true, Color.TRANSPARENT);
            }

            return new ImmerseConfig(false, true, Color.WHITE);
        } catch (Exception e) {
            return super.getImmerseConfig();
        }
    }

    /**
     * Sends each result to its handler by request code. Code 9001 comes from openFileChooser, and
     * the others go to pluginManager. For code 3001, success means resultCode == 1, which is a
     * different value from RESULT_OK (-1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20) {
            if (pluginManager != null) {
                pluginManager.replyAvatarUpload(resultCode == RESULT_OK);
            }
        } else if (requestCode == 2001) {
            if (pluginManager != null) {
                pluginManager.onRechargeActivityResult(resultCode, data);
            }
        } else if (requestCode == 9001) {
            onFileChooserResult(resultCode, data);
        } else if (requestCode == 3001) {
            if (pluginManager != null) {
                pluginManager.replyRealName(resultCode == 1);
            }
        }
    }

    /**
     * Steps back in web history when it can, then shows the cached title for the URL reported
     * afterwards. That entry is removed, so it is recorded again on the next load. With no history
     * left, shouldFinishOnBack decides whether the default back action runs.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            try {
                String backUrl = webView.getUrl();
                String title = titles.get(backUrl);
                if (!TextUtils.isEmpty(title)) {
                    if (topBar != null) {
                        topBar.setTitle(title);
                    }
                    titles.remove(backUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (shouldFinishOnBack()) {
            super.onBackPressed();
        }
    }

    /**
     * A subclass can return false to keep the activity open when the web history is empty.
     */
    protected boolean shouldFinishOnBack() {
        return true;
    }

    public String liveId;
    public String authorId;

    private boolean transparent;
    protected boolean hideTopbar; // 隐藏标题栏

    /**
     * readArguments runs before super.onCreate, so url and the flags are set before the base class
     * starts. A missing, empty or non-http(s) URL shows a toast and finishes the activity. Even
     * then, EventBus and the chat listener are still registered below, and onDestroy undoes both.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        boolean readSuccess = readArguments(savedInstanceState);

        onPreCreate();
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        if (!readSuccess || TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "网页错误");
            this.finish();
        } else {
            // In debug builds one production host is swapped for its test host by string
            // replacement, before the safety check runs.
            if (HttpConstants.isDebug) {
                Log.i("h5_inner", "h5 origin url: " + url);
                Uri uri = Uri.parse(url.trim());
                String host = uri.getHost();
                if (TextUtils.equals(host, "h5.matchapp.example")) {
                    url = url.replace(host, "test-h5.matchapp.example");
                }
                Log.i("h5_inner", "h5 changed url: " + url);
            }

            // An unsafe start URL is handed to JumpUtils before any view exists, and the return
            // skips the EventBus and chat registration. onDestroy's isRegistered check covers that
            // path.
            if (!isSafeUrl(url)) {
                JumpUtils.H5Inner.openExternal(AppEnv.getContext(), url);
                finish();
                return;
            }

            // The order matters: initViews creates the WebView that every later step uses, cookies
            // are synced before loadUrl so the first request carries them, and the bridge is
            // attached before the page loads.
            initAllowedPrefixes();
            initViews();
            initWebSettings();
            initWebViewClient();
            initChromeClient();
            syncCookies(url);
            initJsBridge();

            webView.loadUrl(url);

            if (hideTopbar && topBar != null) {
                topBar.setVisibility(View.GONE);
            }
        }

        // The isRegistered check prevents a second EventBus registration for the same instance.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this);
        }

        WedChatManager.INSTANCE.addListener(chatListener);
    }

    /**
     * A fresh launch reads the intent extras. A restore reads only the five keys written by
     * onSaveInstanceState, so title, image, scene, white, immerse and handleCloseEvent go back to
     * their defaults after recreation. Query parameters are parsed in both cases. The method
     * returns true only when a non-empty url was found; any exception returns false.
     */
    private boolean readArguments(@Nullable Bundle savedInstanceState) {
        try {
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                url = intent.getStringExtra("URL");
                if (intent.hasExtra("image")) {
                    image = intent.getStringExtra("image");
                }
                if (intent.hasExtra("rightUrl")) {
                    rightUrl = intent.getStringExtra("rightUrl");
                }
                if (intent.hasExtra("rightText")) {
                    rightText = intent.getStringExtra("rightText");
                }
                if (intent.hasExtra("title")) {
                    title = intent.getStringExtra("title");
                }
                if (intent.hasExtra("backFinish")) {
                    backFinish = intent.getBooleanExtra("backFinish", true);
                }
                if (intent.hasExtra("from")) {
                    from = intent.getIntExtra("from", 0);
                }
                if (intent.hasExtra("hideTopbar")) {
                    hideTopbar = intent.getBooleanExtra("hideTopbar", false);
                }
                if (intent.hasExtra("scene")) {
                    scene = intent.getStringExtra("scene");
                }
                if (intent.hasExtra("handle_close_event")) {
                    handleCloseEvent = intent.getBooleanExtra("handle_close_event", false);
                }

                if (intent.hasExtra("white")) {
                    white = intent.getBooleanExtra("white", false);
                }

                if (intent.hasExtra("immerse")) {
                    immerse = intent.getBooleanExtra("immerse", false);
                }
            } else {
                url = savedInstanceState.getString("URL");
                rightUrl = savedInstanceState.getString("rightUrl");
                rightText = savedInstanceState.getString("rightText");
                backFinish = savedInstanceState.getBoolean("backFinish");
                from = savedInstanceState.getInt("from");
            }

            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                Uri uri = Uri.parse(url);
                fromWhere = uri.getQueryParameter("fromWhere");
                transparent = uri.getBooleanQueryParameter("transparent", false);
                // The current showExemption value is the fallback when the parameter is missing.
                // When the flag ends up true, the disclaimer dialog is shown from here, before
                // setContentView runs.
                showExemption = uri.getBooleanQueryParameter("showExemption", showExemption);
                authorId = uri.getQueryParameter("authorId");
                liveId = uri.getQueryParameter("liveId");

                if (showExemption) showDisclaimerDialog();

                // The notitle parameter can only turn hiding on; it never turns off a hideTopbar
                // value from the intent.
                if (!hideTopbar) hideTopbar = "true".equalsIgnoreCase(uri.getQueryParameter("notitle")); // webView的隐藏topToolBar

                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * The matched exempt suffix, or null when none matches, is passed to CookieUtil together with
     * the URL.
     */
    private void syncCookies(String url) {
        final String exemptSuffix = findExemptSuffix(url);
        CookieUtil.syncCookie(url, exemptSuffix);
    }

    /**
     * Writes the same five keys that the restore branch of readArguments reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", url);
        outState.putString("rightUrl", rightUrl);
        outState.putString("rightText", rightText);
        outState.putBoolean("backFinish", backFinish);
        outState.putInt("from", from);
    }

    /**
     * A replacement layout must still provide layout_root, and may provide toolbar, layout_loading
     * and view_error, because initViews and the client callbacks look them up by these ids.
     */
    protected int getLayoutId() {
        return R.layout.activity_h5_inner;
    }

    /**
     * Hook that runs after the arguments are read but before the base class's onCreate.
     */
    protected void onPreCreate() {
    }

    /**
     * The dialog cannot be cancelled by touch or the back key and has no cancel button, so only
     * the confirm button closes it.
     */
    private void showDisclaimerDialog() {
        CustomDialogNew customDialog = new CustomDialogNew(this);
        customDialog.setTitleText("免责声明");
        customDialog.setContentText("列表中的商品由第三方提供哦，相关服务和责任将由第三方承担。商品都是主播为您亲自筛选的，快去看看吧！");
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setShowCancel(false);

        customDialog.confirmButton.setText("知道了");
        customDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("liveid", liveId);
                map.put("pid", authorId);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate added.
     */
    private WedChatListener chatListener = message -> {
        onChatMessage(message);
    };

    private void onChatMessage(BaseCustomMsgBean message) {
        if (this.pluginManager != null) {
            this.pluginManager.sendRoomMessageFor(message);
        }
    }

    /**
     * Turns off JavaScript on a WebView that still exists without destroying it. It then tells the
     * plugins to leave the live room and removes the EventBus and chat registrations made in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(false);
            }
        }

        if (pluginManager != null) {
            pluginManager.quitLiveRoom();
        }

        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this);
        }
        WedChatManager.INSTANCE.removeListener(chatListener);
    }

    /**
     * EventBus delivers this on the main thread, and the payment result is passed on to the
     * plugins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayResultBean result) {
        if (this.pluginManager != null) {
            this.pluginManager.onWxPayResult(result);
        }
    }

    /**
     * Forwards the event's data to the plugins on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshWebDataEvent webData) {
        if (this.pluginManager != null) {
            this.pluginManager.sendRefreshData(webData.getData());
        }
    }
}
