/*
 * WeChat sharing base: each instance creates and registers an IWXAPI for the app id, and share
 * dispatches on message type to text, web page, image, mini program or emoji senders. The web
 * page, mini program and emoji senders are left to subclasses. Results never come back here; each
 * sender stores callBackListener in WXBaseActivity.callback before sendReq, so the activity that
 * receives WeChat's reply can post the outcome.
 */
package com.dalrivex.lib.share.weixin;

import android.app.Activity;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.BaseShareAPI;
import com.dalrivex.lib.share.base.ShareParam;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.share.utils.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享基类
 */
public abstract class AbsWXShareAPI extends BaseShareAPI {

    /**
     * The client is created and registered in each constructor, and every request goes through it.
     */
    IWXAPI api;

    /**
     * Target scene given at construction and copied into each request.
     */
    int scene;
    /**
     * Static, so shared by all instances; each constructor overwrites it with its own app id.
     */
    static String appId;
    /**
     * Also static, but only the four-argument constructor sets it, so instances built with the
     * other constructor keep whatever value an earlier instance left.
     */
    static String appSecret;

    AbsWXShareAPI(Activity activity, String appId, String appSecret, int scene) {
        super(activity, appId);
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        this.scene = scene;

        this.appSecret = appSecret;
        this.appId = appId;
    }


    AbsWXShareAPI(Activity activity, String appId, int scene) {
        super(activity, appId);
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        this.scene = scene;

        this.appId = appId;
    }

    private void sendImage(byte[] thumbData, byte[] imageData) {
        // 初始化一个WXImageObject对象，填充图片
        if (!isDataValid(thumbData)) {
            ShareResult result = new ShareResult(100003, "缩略图不能为空");
            ShareSdk.postResult(callBackListener, result);
            return;
        }
        if (!isDataValid(imageData)) {
            ShareResult result = new ShareResult(100005, "图片不能为空");
            ShareSdk.postResult(callBackListener, result);
            return;
        }
        // The full image bytes are decoded back into a Bitmap for the image object, while the
        // thumbnail stays as raw bytes.
        WXImageObject imgObj = new WXImageObject(ShareUtil.decodeBitmap(imageData));

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction ids carry the "image" or "text" prefix plus a millisecond stamp.
        req.transaction = ShareUtil.makeUniqueId("image");
        req.message = msg;
        req.scene = scene;

        // This must come before sendReq: the response arrives in WXBaseActivity, which reads only
        // this static field, so the latest sender's listener receives it.
        WXBaseActivity.callback = callBackListener;
        api.sendReq(req);
    }


    private void sendText(String text, String description) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.makeUniqueId("text");
        req.message = msg;
        req.scene = scene;

        WXBaseActivity.callback = callBackListener;
        // 调用api接口发送数据到微信
        api.sendReq(req);

    }

    @Override
    public void share(ShareParam param)
    {
        // Types 1, 2, 3, 5 and 6 are handled; any other type sends nothing and posts no result.
        switch (param.getMessageType())
        {
            case 1:
            {
                sendText(param.getText(), param.getDescription());
                break;
            }
            case 2:{
                sendWebPage(param.getTitle(), param.getDescription(), param.getWebUrl(), param.getThumbData());
                break;
            }
            case 3:{
                sendImage(param.getThumbData(), param.getImageData());
                break;
            }
            case 5:{
                sendMiniProgram(param.getTitle(), param.getDescription(), param.getWebUrl(), param.getMiniProgName(), param.getMiniProgPath(), param.getMiniProgType(), param.getThumbData());
                break;
            }
            case 6:{
                sendEmoji(param.getTitle(), param.getDescription(), param.getThumbData(), param.getEmojiData());
                break;
            }
            default:break;
        }
    }


    protected abstract void sendMiniProgram(String title, String description, String webUrl, String miniProgName, String miniProgPath, int miniProgType, byte[] thumbData);

    protected abstract void sendWebPage(String title, String description, String webUrl, byte[] thumbData);

    protected abstract void sendEmoji(String title, String description, byte[] thumbData, byte[] emojiData);


}
