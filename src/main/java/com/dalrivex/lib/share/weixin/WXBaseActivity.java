/*
 * Activity that receives WeChat's callbacks: onCreate, or onNewIntent for a reused instance, hands
 * the intent to the IWXAPI, which calls onReq or onResp. onResp turns the response code into a
 * ShareResult and posts it to the static callback set by the sender. For a login response it first
 * exchanges the returned code for tokens over HTTP and posts from the request callback. Every path
 * ends in finish().
 */
package com.dalrivex.lib.share.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrivex.lib.share.ShareConfig;
import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.OauthInfo;
import com.dalrivex.lib.share.base.ShareCallBackListener;
import com.dalrivex.lib.share.base.ShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WXBaseActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Static listener written by AbsWXShareAPI just before each request; it is read when the reply
     * arrives, so it must already be set by then.
     */
    public static ShareCallBackListener callback;

    private IWXAPI wxApi = null;
    /**
     * Read when the activity is constructed, so ShareSdk must already hold a config with the
     * WeChat app id and secret.
     */
    private ShareConfig config = ShareSdk.getConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, config.wxAppId, true);
        wxApi.registerApp(config.wxAppId);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                onGetMessageFromWx();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                onShowMessageFromWx((ShowMessageFromWX.Req) baseReq);
                break;
        }
        // The activity finishes after any request, including types the switch ignores.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ShareResult shareResult;
        // Maps each SDK error code to this library's codes: success gives 0, user cancel gives -1,
        // and everything else gives -2 with a message. This mapped result is posted only for
        // non-login responses.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                shareResult = new ShareResult(-2, "不支持");
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                shareResult = new ShareResult(-2, "拒绝授权");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                shareResult = new ShareResult(-2, "连接错误");
                break;

            case BaseResp.ErrCode.ERR_OK:
                shareResult = new ShareResult(0);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                shareResult = new ShareResult(-1);
                break;
            default:
                shareResult = new ShareResult(-2, "未知错误");
                break;
        }

        // Login responses take the token route: the authorization code, app id and secret go into
        // an authorization_code token request, and the earlier mapping is not used.
        if (baseResp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) baseResp).code;
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + config.wxAppId + "&secret=" + config.wxAppSecret + "&code=" + code +

                    "&grant_type=authorization_code";
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();

            // The request is sent asynchronously, so the result is posted and the activity
            // finished from OkHttp's callback thread rather than here.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ShareResult result = new ShareResult(-2);
                    ShareSdk.postResult(callback, result);
                    finish();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body consumes it, so it is read once; a missing errcode reads as
                    // 0 and counts as success.
                    String body = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        int errCode = jsonObject.optInt("errcode");
                        String errMsg = jsonObject.optString("errmsg");
                        ShareResult result = new ShareResult(0, "登录成功");
                        if (errCode != 0) {
                            // Server errors pass through with the server's own code and message
                            // instead of -2.
                            result = new ShareResult(errCode, errMsg);
                        } else {
                            OauthInfo oauthInfo = new OauthInfo();
                            oauthInfo.accessToken = jsonObject.optString("access_token");
                            oauthInfo.expiresIn = jsonObject.optString("expires_in");
                            oauthInfo.openId = jsonObject.optString("openid");
                            oauthInfo.refreshToken = jsonObject.optString("refresh_token");
                            result.oauthInfo = oauthInfo;
                        }
                        ShareSdk.postResult(callback, result);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShareResult result = new ShareResult(-2);
                        ShareSdk.postResult(callback, result);
                        finish();
                    }

                }
            });

        } else {
            ShareSdk.postResult(callback, shareResult);
            finish();
        }

    }

    /**
     * Empty hooks for subclasses; onReq finishes the activity right after either one returns.
     */
    protected void onGetMessageFromWx() {

    }

    protected void onShowMessageFromWx(ShowMessageFromWX.Req req) {

    }
}
