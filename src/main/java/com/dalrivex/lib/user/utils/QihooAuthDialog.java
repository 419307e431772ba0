/*
 * Full-screen, untitled dialog built entirely in code. A coloured title bar holds a centred title
 * and a cancel label that dismisses the dialog, and below it a WebView sits with a centred
 * ProgressBar. The inner WebViewClient shows the progress bar when a page starts and hides it when
 * the page finishes. On each page start it also reports the URL to the OnPageStartedListener,
 * which is how a caller reads redirect URLs during sign-in. Callers set the listener, then call
 * showAuthPage, which loads the URL and shows the dialog.
 */
package com.dalrivex.lib.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivex.utils.DisplayUtils;

public class QihooAuthDialog extends Dialog {

    /**
     * 用于展示网页的WebView
     */
    public WebView webView;
    /**
     * 页面加载前的监听
     */
    private OnPageStartedListener pageStartedListener;
    public ProgressBar progressBar;

    /**
     * 实例化QihooAuthDialog对象
     *
     * @param context 上下文
     */
    public QihooAuthDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        // Runs after setContentView so that the window attributes apply to the already-created
        // window.
        applyWindowStyle();
    }

    /**
     * 封装系列创建代码
     *
     * @param context 上下文实例
     */
    private View createContentView(Context context) {
        // 最外层的LinearLayout
        LinearLayout rl = new LinearLayout(context);
        rl.setOrientation(LinearLayout.VERTICAL);

        // 标题
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(context, 50)));
        titleLayout.setBackgroundColor(Color.parseColor("#22AC38"));
        TextView titleTxt = new TextView(context);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setText("360账号登录");
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setTextSize(20);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleTxt, titleLp);
        // 关闭按钮
        TextView actionTxt = new TextView(context);
        actionTxt.setPadding(DisplayUtils.dp2px(context, 15), 0,
                DisplayUtils.dp2px(context, 15), 0);
        actionTxt.setTextColor(Color.WHITE);
        actionTxt.setText("取消");
        actionTxt.setGravity(Gravity.CENTER);
        actionTxt.setTextSize(18);
        actionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With no horizontal rule, RelativeLayout places the cancel label at the start edge,
        // opposite nothing, while the title stays centred.
        actionLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(actionTxt, actionLp);
        rl.addView(titleLayout);

        // 创建一个RelativeLayout Layout的布局参数，同时把WebView添加进去
        RelativeLayout container = new RelativeLayout(context);
        progressBar = new ProgressBar(context);
        webView = new WebView(context);
        // JavaScript is enabled for the auth page. Cache, history and form data are wiped on each
        // construction, so every dialog starts without stored page data.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.setBackgroundColor(Color.WHITE);
        // The custom client keeps page loads inside this WebView and drives both the progress bar
        // and the page-start listener.
        webView.setWebViewClient(new WebViewClientExtend());

        // The progress bar is added after the WebView, so RelativeLayout draws it on top of the
        // page.
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams proLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        proLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(progressBar, proLp);

        rl.addView(container);
        return rl;
    }

    /**
     * 采用代码设定当前Dialog的位置，宽高以及各种效果
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Removing the background drawable, together with MATCH_PARENT width and height, leaves no
        // default dialog frame or inset around the content.
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
    }

    class WebViewClientExtend extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (pageStartedListener != null) {
                // Fired for every page start, including redirects, with the URL before it loads;
                // with no listener set, only the progress bar reacts.
                pageStartedListener.onPageStarted2(url);
            }
        }
    }


    /**
     * 设置接口
     *
     * @param pageStartedListener
     */
    public void setPageStartedListener(OnPageStartedListener pageStartedListener) {
        this.pageStartedListener = pageStartedListener;
    }

    /**
     * 加载请求页面
     *
     * @param authURL
     */
    public void showAuthPage(String authURL) {
        // Loading begins before show(), so the page may already be loading when the dialog
        // appears.
        webView.loadUrl(authURL);
        super.show();
    }

    /**
     * 定义监听器接口，用于截取返回值
     */
    public interface OnPageStartedListener {
        void onPageStarted2(String url);
    }
}
