/*
 * Timeline counterpart of the session share API: it fixes the scene to WXSceneTimeline, and web
 * pages are the only content it sends. Login, emoji and mini-program calls post a ShareResult with
 * code 100007 to callBackListener and send nothing to WeChat. sendWebPage follows the same steps
 * in the same order as the session class: thumbnail check, message build, static callback
 * assignment, then sendReq.
 */
package com.dalrivex.lib.share.weixin;

import android.app.Activity;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.OauthParam;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.share.utils.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXShareTimeLineAPI extends AbsWXShareAPI {

    public WXShareTimeLineAPI(Activity activity, String appId) {
        // No app secret is passed here, unlike the session constructor.
        super(activity, appId, SendMessageToWX.Req.WXSceneTimeline);
    }

    @Override
    public boolean isAvailable() {
        // Requires both an installed WeChat app and a reported API level strictly greater than
        // 0x21020001; an equal value counts as unavailable.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0x21020001;
    }

    @Override
    public void oauth(OauthParam param) {
        // The result is posted right away, so callers learn of the refusal through their listener
        // rather than through an exception.
        ShareResult shareResult = new ShareResult(100007, "朋友圈不支持此操作");
        ShareSdk.postResult(callBackListener, shareResult);
    }

    @Override
    protected void sendEmoji(String title, String description, byte[] thumbData, byte[] emojiData) {
        //不支持朋友圈分享自定义表情
        ShareResult shareResult = new ShareResult(100007, "朋友圈不支持此操作");
        ShareSdk.postResult(callBackListener, shareResult);
    }

    @Override
    protected void sendMiniProgram(String title, String description, String url, String miniAidId,String path, int miniProgramType,byte[] thumbData) {
        //朋友圈不支持分享小程序
        ShareResult shareResult = new ShareResult(100007, "朋友圈不支持此操作");
        ShareSdk.postResult(callBackListener, shareResult);
    }

    @Override
    protected void sendWebPage(String title, String description, String url,byte[] thumbData) {

        // An invalid thumbnail posts 100003 and returns before WXBaseActivity.callback is touched.
        if(!isDataValid(thumbData)){
            ShareResult shareResult = new ShareResult(100003, "缩略图不能为空");
            ShareSdk.postResult(callBackListener, shareResult);
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        WXWebpageObject webPageObj = new WXWebpageObject();
        webPageObj.webpageUrl = url;

        message.mediaObject = webPageObj;
        message.title = title;
        message.description = description;
        message.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        req.message = message;
        req.transaction = ShareUtil.makeUniqueId("webpage");
        WXBaseActivity.callback = callBackListener;
        api.sendReq(req);
    }
}
