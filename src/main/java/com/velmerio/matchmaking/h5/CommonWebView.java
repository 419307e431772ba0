/*
 * Calls a JavaScript function on the loaded page by name, passing a JSONObject as its single
 * argument when one is given.
 */
package com.velmerio.matchmaking.h5;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class CommonWebView extends WebView implements IJSCallback{
    public CommonWebView(@NonNull Context context) {
        super(context);
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void callJs(String method, JSONObject script) {
        // A null or empty method name does nothing.
        if(TextUtils.isEmpty(method)){
            return;
        }
        if(script!=null){
            StringBuilder sb = new StringBuilder();
            sb.append(method).append("(");
            sb.append(script.toString()).append(")");
            // For the method "onPay" and {"a":1}, this runs onPay({"a":1}). The result is
            // discarded because no value callback is passed.
            evaluateJavascript(sb.toString(), null);
        }else{
            // With no payload it runs through a javascript: URL, for example "javascript:onPay()".
            loadUrl("javascript:"+method+"()");
        }
    }
}
