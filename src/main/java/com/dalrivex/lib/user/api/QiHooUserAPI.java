/*
 * Runs 360 login in a web dialog. authorize loads ShareConfig, then opens QihooAuthDialog on an
 * authorize URL built from that config. When the dialog starts loading a page whose URL begins
 * with the callback address, the token and expiry are parsed from the URL fragment. They are then
 * used to request the user profile over HTTP. The profile is merged with the token and expiry,
 * passed to onResult, and the dialog is dismissed. shareConfig and authDialog are instance fields
 * shared across these steps.
 */
package com.dalrivex.lib.user.api;

import android.app.Activity;
import android.net.Uri;

import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;
import com.dalrivex.lib.share.ShareConfig;
import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.OauthInfo;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.user.base.BaseUserAPI;
import com.dalrivex.lib.user.request.QiHooMeRequest;
import com.dalrivex.lib.user.utils.QihooAuthDialog;

import java.util.HashMap;

public class QiHooUserAPI extends BaseUserAPI {



    /**
     * This must match the redirect_uri in the authorize URL, because page loads are matched
     * against it by prefix.
     */
    private final String redirectUrl = "https://openapi.360.cn/page/callback";

    private QihooAuthDialog authDialog;
    /**
     * Null until authorize runs, and buildAuthorizeUrl dereferences it.
     */
    private ShareConfig shareConfig;

    public QiHooUserAPI(Activity activity) {
        super(activity);
    }


    /**
     * 构建认证url
     */
    private String buildAuthorizeUrl(){
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("openapi.360.cn");
        builder.path("/oauth2/authorize");
        builder.appendQueryParameter("client_id", shareConfig.qihooClientId);
        // With response_type=token, the token comes back in the redirect URL's fragment, which is
        // where parseOauthInfo reads it.
        builder.appendQueryParameter("response_type", "token");
        builder.appendQueryParameter("redirect_uri", redirectUrl);
        builder.appendQueryParameter("scope", "basic");
        builder.appendQueryParameter("display", shareConfig.qihooDisplay);
        return builder.build().toString();
    }

    /**
     * 从授权页面返回的url中获取access_token、expires_in
     */
    private OauthInfo parseOauthInfo(String url){
        // For example, callback#access_token=abc&expires_in=3600 yields accessToken abc and
        // expiresIn 3600. A URL with no # returns null, and any text after a second # is ignored.
        String[] mainParts = url.split("#");
        if (mainParts.length < 2) {
            return null;
        }
        String[] subParts = mainParts[1].split("&");
        HashMap<String, String> kvs = new HashMap<>();
        for (int i = 0; i < subParts.length; i++) {
            String[] kv = subParts[i].split("=");
            // A pair whose split does not give exactly two parts is dropped, so a value containing
            // = is lost. Values are not URL-decoded, and a missing key leaves its field null.
            if (kv.length == 2) {
                kvs.put(kv[0], kv[1]);
            }
        }

        OauthInfo oauthInfo = new OauthInfo();
        oauthInfo.accessToken = kvs.get("access_token");
        oauthInfo.expiresIn = kvs.get("expires_in");
        return oauthInfo;
    }


    /**
     * 使用access_token获取用户信息
     */
    private void requestUserInfo(final OauthInfo oauthInfo){
        //获取用户信息
        QiHooMeRequest request = new QiHooMeRequest(oauthInfo.accessToken);
        IHttpEngine httpEngine = HttpEngineFactory.create();
        httpEngine.setRequest(request);
        httpEngine.setCallback(new RequestListener() {
            @Override
            public void onResponse(IRequest req, IResponse response) {
                // A null response or null data posts a failure; the dialog is closed either way.
                if (response != null && response.getData() != null) {
                    // The profile object replaces the parsed one, so the token and expiry from the
                    // fragment are copied onto it before it is posted with code 0.
                    OauthInfo info = (OauthInfo) response.getData();
                    info.accessToken = oauthInfo.accessToken;
                    info.expiresIn = oauthInfo.expiresIn;
                    ShareResult shareResult = new ShareResult(0);
                    shareResult.oauthInfo = info;
                    onResult(shareResult);
                } else {
                    onResult(new ShareResult(-2));
                }
                //关闭“授权对话框”
                if(QiHooUserAPI.this.authDialog != null){
                    QiHooUserAPI.this.authDialog.dismiss();
                }
            }
        });
        httpEngine.execute();
    }

    private void showAuthDialog(){

        // With no activity, no dialog is shown and no result is posted to the listener.
        if(activityRef.get() == null)
            return;
        authDialog = new QihooAuthDialog(activityRef.get());
        authDialog.setPageStartedListener(new QihooAuthDialog.OnPageStartedListener() {
            @Override
            public void onPageStarted2(String url) {
                // Only callback URLs are handled; any other page load inside the dialog is
                // ignored.
                if (url.startsWith(redirectUrl)) {
                    OauthInfo oauthInfo = parseOauthInfo(url);
                    // the callback url carries no token fragment when authorization fails
                    if (oauthInfo != null) {
                        requestUserInfo(oauthInfo);
                    }
                }
            }
        });
        authDialog.showAuthPage(buildAuthorizeUrl());
    }

    @Override
    public void authorize() {
        // The config must be loaded before showAuthDialog, because buildAuthorizeUrl reads its
        // client id and display values.
        shareConfig = ShareSdk.getConfig();
        showAuthDialog();
    }
}
