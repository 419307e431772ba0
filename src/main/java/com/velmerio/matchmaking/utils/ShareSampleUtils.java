/*
 * Static helpers that each push one fixed sample payload through the ShareSdk library: text,
 * image, web page or GIF to the WXSession and WXTimeLine targets, and web page or image to the QQ
 * and QQZone targets. Every method follows the same order: create an IShareAPI for the target and
 * calling Activity, attach the caller's ShareCallBackListener, stop with a short toast if
 * isAvailable() is false, then fill a new ShareParam and call share(). No state is kept between
 * calls. The WX image variants decode files from the external storage root into byte arrays with
 * ShareUtil, while some QQ variants pass a local file path instead.
 */
package com.velmerio.matchmaking.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.IShareAPI;
import com.dalrivex.lib.share.base.ShareCallBackListener;
import com.dalrivex.lib.share.base.ShareParam;
import com.dalrivex.lib.share.utils.ShareUtil;

import java.io.File;

public class ShareSampleUtils {

    // 分享Text内容给微信会话
    public static void shareTextToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // The listener is attached before the availability check, so it is already set on the API
        // object even when the method returns early.
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setCallBackListener(listener);
        // When the target cannot be used, a toast is shown and no ShareParam is built or shared;
        // the same guard opens every method below.
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // Message type 1 is paired here with plain text and a description; no title or media is
        // set.
        shareParam.setMessageType(1);
        shareParam.setText("风住尘香花已尽，日晚倦梳头。物是人非事事休，欲语泪先流。\n" +
                "闻说双溪春尚好，也拟泛轻舟，只恐双溪舴艋舟，载不动许多愁。");
        shareParam.setDescription("微信的描述s");
        shareAPI.share(shareParam);
    }

    // 分享Text内容给微信朋友圈
    public static void shareTextToWeChatTimeline(Activity activity, ShareCallBackListener listener) {
        // Only the ShareType passed to createApi differs from shareTextToWeChatSession; text and
        // description are identical.
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXTimeLine, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(1);
        shareParam.setText("风住尘香花已尽，日晚倦梳头。物是人非事事休，欲语泪先流。\n" +
                "闻说双溪春尚好，也拟泛轻舟，只恐双溪舴艋舟，载不动许多愁。");
        shareParam.setDescription("微信的描述s");
        shareAPI.share(shareParam);
    }

    // 分享Image内容给微信朋友圈
    public static void shareImageToWeChatTimeline(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXTimeLine, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(3);
        // The path is rebuilt from the external storage root on each call; if decodeFilePath
        // yields null, no image or thumbnail bytes are set and share() still runs without them.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "3.png";

        Bitmap imageData = ShareUtil.decodeFilePath(filePath);
        if (imageData != null) {
            // Two encodings come from the same Bitmap: full image bytes via compressThumbnail with
            // false as its flag, and thumbnail bytes via compressToMaxKb with 32 as its limit.
            byte[] compressImageData = ShareUtil.compressThumbnail(imageData, false);
            byte[] thumbData = ShareUtil.compressToMaxKb(imageData, 32);
            shareParam.setImageData(compressImageData);
            shareParam.setThumbData(thumbData);
            // Recycled only after both byte arrays exist, since a recycled Bitmap can no longer be
            // compressed; the shared data lives on in the arrays.
            imageData.recycle();
        }
        shareAPI.share(shareParam);
    }

    // 分享Image内容给微信会话
    public static void shareImageToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // Same image steps as shareImageToWeChatTimeline, sent to the WXSession target instead.
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(3);
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "3.png";

        Bitmap imageData = ShareUtil.decodeFilePath(filePath);
        if (imageData != null) {
            byte[] compressImageData = ShareUtil.compressThumbnail(imageData, false);
            byte[] thumbData = ShareUtil.compressToMaxKb(imageData, 32);
            shareParam.setImageData(compressImageData);
            shareParam.setThumbData(thumbData);
            imageData.recycle();
        }
        shareAPI.share(shareParam);
    }

    // 分享网页到微信朋友圈
    public static void shareWebPageToWeChatTimeline(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXTimeLine, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // Message type 2 goes with a title, description and page URL; the decoded image below only
        // supplies a thumbnail, with no full image data.
        shareParam.setMessageType(2);
        shareParam.setTitle("这是我的标题");
        shareParam.setDescription("这是我的描述");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");

        String filePath = Environment.getExternalStorageDirectory() + File.separator + "3.png";
        Bitmap imageData = ShareUtil.decodeFilePath(filePath);
        if (imageData != null) {
            byte[] thumbData = ShareUtil.compressToMaxKb(imageData, 32);
            shareParam.setThumbData(thumbData);
            imageData.recycle();
        }
        shareAPI.share(shareParam);
    }

    // 分享网页到微信好友
    public static void shareWebPageToWeChatSession(Activity activity, ShareCallBackListener listener) {
        // Same web page payload and thumbnail steps as shareWebPageToWeChatTimeline, aimed at
        // WXSession.
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(2);
        shareParam.setTitle("这是我的标题");
        shareParam.setDescription("这是我的描述");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");

        String filePath = Environment.getExternalStorageDirectory() + File.separator + "3.png";
        Bitmap imageData = ShareUtil.decodeFilePath(filePath);
        if (imageData != null) {
            byte[] thumbData = ShareUtil.compressToMaxKb(imageData, 32);
            shareParam.setThumbData(thumbData);
            imageData.recycle();
        }

        shareAPI.share(shareParam);
    }

    // 分享Gif到微信回话
    public static void shareGifToWeChatSession(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.WXSession, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // Message type 6 carries the raw GIF file bytes as emoji data; the PNG decoded below adds
        // image and thumbnail bytes alongside them.
        shareParam.setMessageType(6);
        shareParam.setTitle("Gif标题");
        shareParam.setDescription("Gif描述");
        shareParam.setEmojiData(ShareUtil.readFileBytes(Environment.getExternalStorageDirectory() + File.separator + "timg.gif"));
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "3.png";
        Bitmap imageData = ShareUtil.decodeFilePath(filePath);
        if (imageData != null) {
            byte[] compressImageData = ShareUtil.compressThumbnail(imageData, false);
            byte[] thumbData = ShareUtil.compressToMaxKb(imageData, 32);
            shareParam.setImageData(compressImageData);
            shareParam.setThumbData(thumbData);
            imageData.recycle();
        }
        shareAPI.share(shareParam);
    }

    // 分享web到qq会话
    public static void shareWebToQqSession(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.QQ, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // For the QQ target only a title and page URL are set; no description, thumbnail or local
        // file is given.
        shareParam.setMessageType(2);
        shareParam.setTitle("这是我的标题");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");
        shareAPI.share(shareParam);
    }

    // 分享web到qq空间
    public static void shareWebToQzone(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.QQZone, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // No setMessageType call is made for QQZone; the payload is an app name, title,
        // description, page URL, a remote image URL and a local 2.png path.
        shareParam.setAppName("应用名称");
        shareParam.setTitle("标题");
        shareParam.setDescription("描述");
        shareParam.setWebUrl("https://www.jianshu.com/p/e1c48a00951a");
        shareParam.setImageUrl("https://www.baidu.com/img/bd_logo1.png");
        shareParam.setImageLocalUrl(Environment.getExternalStorageDirectory() + File.separator + "2.png");
        shareAPI.share(shareParam);
    }

    // 分享图片到Qq
    public static void shareImageToQq(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.QQ, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // Unlike the WX image methods, this hands over the local path of 2.png instead of decoded
        // bytes, so no Bitmap is created or recycled here.
        shareParam.setMessageType(1);
        shareParam.setTitle("标题sdfsdfsd");
        shareParam.setDescription("描述ssssssss");
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "2.png";
        shareParam.setImageLocalUrl(filePath);
        shareAPI.share(shareParam);
    }

    // 分享标题图片到Qq
    public static void shareTitledImageToQq(Activity activity, ShareCallBackListener listener) {
        IShareAPI shareAPI = ShareSdk.createApi(ShareSdk.ShareType.QQ, activity);
        shareAPI.setCallBackListener(listener);
        if (!shareAPI.isAvailable()) {
            Toast.makeText(activity, "不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareParam shareParam = new ShareParam();
        // Same path-based payload as shareImageToQq, but with message type 3 and different title
        // and description strings.
        shareParam.setMessageType(3);
        shareParam.setTitle("标题");
        shareParam.setDescription("描述");
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "2.png";
        shareParam.setImageLocalUrl(filePath);
        shareAPI.share(shareParam);
    }
}
