/*
 * Sends WeChat chat-session shares and login requests through the inherited api object, with the
 * scene fixed to WXSceneSession when the object is built. Each send method first checks its byte
 * payloads with isDataValid. If a check fails, it posts a ShareResult to callBackListener and
 * returns without contacting WeChat. If the checks pass, it builds a WXMediaMessage and wraps it
 * in a SendMessageToWX.Req tagged with a unique transaction id. It then stores callBackListener in
 * the static WXBaseActivity.callback and calls sendReq. Because that field is static, it holds
 * only the listener of the most recent request across all instances.
 */
package com.dalrivex.lib.share.weixin;

import android.app.Activity;
import android.text.TextUtils;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.OauthParam;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.share.utils.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXShareSessionAPI extends AbsWXShareAPI {


    /**
     * Unlike the timeline constructor, this one passes appSecret to the base class along with the
     * session scene.
     */
    public  WXShareSessionAPI(Activity activity, String appId, String appSecret) {
        super(activity, appId,appSecret,SendMessageToWX.Req.WXSceneSession);

    }

    @Override
    public boolean isAvailable() {
        // Reports available whenever WeChat is installed, with no check on the supported API
        // level.
        return api.isWXAppInstalled();
    }

    @Override
    public void oauth(OauthParam param) {
        // The listener is stored before sendReq so that it is already in place when WeChat replies
        // to the auth request.
        WXBaseActivity.callback = callBackListener;
        final SendAuth.Req req = new SendAuth.Req();
        // A null param or an empty scope falls back to snsapi_userinfo; for example, oauth(null)
        // sends the snsapi_userinfo scope.
        req.scope = (param != null && !TextUtils.isEmpty(param.getScope())) ? param.getScope() : "snsapi_userinfo";
        // The state value is fixed, so it does not vary between requests.
        req.state = "none";
        api.sendReq(req);
    }

    @Override
    protected void sendEmoji(String title, String description, byte[] thumbData, byte[] emojiData) {
        // The thumbnail is checked before the emoji data, so when both arrays are invalid only
        // code 100003 is posted.
        if(!isDataValid(thumbData)){
            ShareResult shareResult = new ShareResult(100003, "缩略图不能为空");
            ShareSdk.postResult(callBackListener, shareResult);
            return;
        }

        if(!isDataValid(emojiData)){
            ShareResult shareResult = new ShareResult(100006, "Emoji不能为空");
            ShareSdk.postResult(callBackListener, shareResult);
            return;
        }
        WXEmojiObject emojiObject = new WXEmojiObject();
        emojiObject.setEmojiData(emojiData);

        WXMediaMessage emojiMsg = new WXMediaMessage(emojiObject);
        emojiMsg.title = title;
        emojiMsg.description = description;
        emojiMsg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        req.message = emojiMsg;
        // The prefix passed to ShareUtil.makeUniqueId marks the kind of request in its transaction
        // tag.
        req.transaction = ShareUtil.makeUniqueId("emoji");
        // The listener is set only after validation has passed, so a rejected share leaves the
        // previous WXBaseActivity.callback in place.
        WXBaseActivity.callback = callBackListener;
        api.sendReq(req);
    }

    @Override
    protected void sendMiniProgram(String title, String description,String url,String miniAppId, String path, int miniProgramType,byte[] thumbData) {
        // Only the thumbnail is validated here; url, miniAppId and path are sent exactly as given,
        // even when they are null.
        if(!isDataValid(thumbData)){
            ShareResult shareResult = new ShareResult(100003, "缩略图不能为空");
            ShareSdk.postResult(callBackListener, shareResult);
            return;
        }

        WXMediaMessage msg = new WXMediaMessage();
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;
        miniProgramObj.userName = miniAppId;     // 小程序原始id
        miniProgramObj.path = path;            // 小程序页面路径
        // miniProgramType is copied through unchecked, so the caller must supply a value that
        // WXMiniProgramObject accepts.
        miniProgramObj.miniprogramType = miniProgramType;
        msg.mediaObject = miniProgramObj;
        msg.thumbData = thumbData;
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        req.message = msg;
        req.transaction = ShareUtil.makeUniqueId("miniprog");
        WXBaseActivity.callback = callBackListener;
        api.sendReq(req);
    }

    @Override
    protected void sendWebPage(String title, String description, String url,byte[] thumbData) {
        // The same thumbnail rule and code 100003 as the other senders apply; the url is not
        // checked.
        if(!isDataValid(thumbData)){
            ShareResult shareResult = new ShareResult(100003, "缩略图不能为空");
            ShareSdk.postResult(callBackListener, shareResult);
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        WXWebpageObject webPageObj = new WXWebpageObject();
        webPageObj.webpageUrl = url;
        message.title = title;
        message.description = description;
        message.mediaObject = webPageObj;
        message.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        req.message = message;
        req.transaction = ShareUtil.makeUniqueId("webpage");
        WXBaseActivity.callback = callBackListener;
        api.sendReq(req);
    }
}
