/*
 * Demo screen that starts shares and shows each result as a toast. Per-target buttons hand off
 * straight to ShareSampleUtils with the shared callback. The fl_* containers go through onClick,
 * which creates an IShareAPI for the chosen ShareType, stores it in shareApi and, if the API is
 * available, runs share() with a web-page ShareParam. onActivityResult and onNewIntent forward to
 * whichever shareApi was created last, so a later click replaces the object that receives those
 * callbacks. A separate button sets a view background from a file and saves that view's drawing
 * cache as an image.
 */
package com.velmerio.matchmaking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velmerio.matchmaking.utils.ShareSampleUtils;
import com.dalrivex.lib.share.ShareSdk;
import com.dalrivex.lib.share.base.IShareAPI;
import com.dalrivex.lib.share.base.ShareCallBackListener;
import com.dalrivex.lib.share.base.ShareParam;
import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.share.utils.ShareUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareSampleActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set only in onClick, so it stays null until the first fl_* click; that is why the lifecycle
     * forwards check it before use.
     */
    private IShareAPI shareApi;

    /**
     * Every share path uses this callback. resultCode 0 shows a fixed success message, while -2
     * and any other code show the SDK's resultMsg, so the -2 branch behaves like the default one.
     */
    private ShareCallBackListener shareCallBackListener = new ShareCallBackListener() {
        @Override
        public void onResult(ShareResult shareResult) {
            if (shareResult.resultCode == -2) {
                Toast.makeText(ShareSampleActivity.this, shareResult.resultMsg, Toast.LENGTH_SHORT).show();
            } else if (shareResult.resultCode == 0) {
                Toast.makeText(ShareSampleActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShareSampleActivity.this, shareResult.resultMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a ShareParam with message type 2 and the given text fields. No thumbnail is set here,
     * so callers such as share() add thumb data afterwards.
     */
    public static ShareParam createShareParam(String appName, String title, String webUrl, String description, String imageUrl) {
        ShareParam shareParam = new ShareParam();
        shareParam.setMessageType(2);
        shareParam.setAppName(appName);
        shareParam.setTitle(title);
        shareParam.setWebUrl(webUrl);
        shareParam.setDescription(description);
        shareParam.setImageUrl(imageUrl);
        return shareParam;
    }

    /**
     * Returns null when the file is missing, when decoding yields nothing, or when reading throws
     * IOException or OutOfMemoryError. Once the stream is open, the finally block closes it on
     * every path.
     */
    public static Bitmap loadBitmap(File file) {
        FileInputStream input = null;
        try {
            if (!file.exists()) {
                return null;
            } else {
                input = new FileInputStream(file);
                Bitmap bitmap = null;
                // decodeStream returns null for data it cannot decode, and that null is returned
                // unchanged.
                bitmap = BitmapFactory.decodeStream(input);
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Must run after setContentView, because each findViewById call expects the layout that
     * onCreate inflates.
     */
    private void bindClickListeners() {
        findViewById(R.id.btn_qq_title).setOnClickListener(v -> ShareSampleUtils.shareTitledImageToQq(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_qq_url).setOnClickListener(v -> ShareSampleUtils.shareWebToQqSession(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_qq_img).setOnClickListener(v -> ShareSampleUtils.shareImageToQq(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_qzone).setOnClickListener(v -> ShareSampleUtils.shareWebToQzone(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_microblog).setOnClickListener(v -> {

        });

        findViewById(R.id.btn_microblog_url).setOnClickListener(v -> {

        });

        findViewById(R.id.btn_microblog_img).setOnClickListener(v -> {

        });

        findViewById(R.id.btn_weixin_friends).setOnClickListener(v -> ShareSampleUtils.shareImageToWeChatSession(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_weixin_friends_url).setOnClickListener(v -> ShareSampleUtils.shareWebPageToWeChatSession(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_weixin_friends_text).setOnClickListener(v -> ShareSampleUtils.shareTextToWeChatSession(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_weixin_friends_gif).setOnClickListener(v -> ShareSampleUtils.shareGifToWeChatSession(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_weixin_friends_time_img).setOnClickListener(v -> ShareSampleUtils.shareImageToWeChatTimeline(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_weixin_friends_time_url).setOnClickListener(v -> ShareSampleUtils.shareWebPageToWeChatTimeline(ShareSampleActivity.this, shareCallBackListener));

        findViewById(R.id.btn_weixin_friends_time_text).setOnClickListener(v -> ShareSampleUtils.shareTextToWeChatTimeline(ShareSampleActivity.this, shareCallBackListener));

        // These five containers share one handler, onClick, which maps the clicked view id to a
        // ShareType.
        findViewById(R.id.fl_qq).setOnClickListener(this);
        findViewById(R.id.fl_qzone).setOnClickListener(this);
        findViewById(R.id.fl_wx).setOnClickListener(this);
        findViewById(R.id.fl_wx_time_line).setOnClickListener(this);
        findViewById(R.id.fl_wx_talk).setOnClickListener(this);

        /*以1.png作背景，再把该视图的绘图缓存存为2.png*/
        findViewById(R.id.test_shot_screen).setOnClickListener(v -> {
            // Both paths are built from the external storage root, so 1.png is read from the top
            // of that directory and 2.png is written there.
            Bitmap bitmap = ShareSampleActivity.loadBitmap(new File(Environment.getExternalStorageDirectory() + File.separator + "1.png"));
            findViewById(R.id.test_shot_screen).setBackgroundDrawable(new BitmapDrawable(bitmap));

            // The drawing cache must be enabled before getDrawingCache so the view renders into a
            // bitmap that saveBitmap can write. The false argument selects PNG output.
            findViewById(R.id.test_shot_screen).setDrawingCacheEnabled(true);
            saveBitmap(new File(Environment.getExternalStorageDirectory() + File.separator + "2.png"), findViewById(R.id.test_shot_screen).getDrawingCache(), false);
        });
    }

    /**
     * Deletes any existing file first, then writes PNG at quality 100 or JPEG at quality 80. On
     * any Throwable it prints the trace and deletes the partly written file, so a failed save does
     * not leave a truncated image.
     */
    public static void saveBitmap(File file, Bitmap mBitmap, boolean isJPEG) {
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            if (isJPEG) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } else {
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            out.flush();
            out.close();
        } catch (Throwable e) {
            e.printStackTrace();
            file.delete();
        }

    }

    /**
     * Assumes onClick has already set shareApi. The shared callback is registered before share is
     * called so the result reaches the toasts. When the param carries no thumb data, a compressed
     * copy of an app drawable is used instead.
     */
    void share() {
        String imgUrl = "https://www.baidu.com/img/bd_logo1.png";
        ShareParam shareParam = createShareParam("应用名称", "test", "https://www.jianshu.com/p/e1c48a00951a", "test description", imgUrl);
        if (shareParam.getThumbData() == null) {
            shareParam.setThumbData(ShareUtil.compressThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.adms_syc_icon), true));
        }
        shareApi.setCallBackListener(shareCallBackListener);
        shareApi.share(shareParam);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareApi is null until a fl_* click creates an API. Forwarding lets the SDK complete
        // flows that come back through activity results.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        // WXSession is the fallback for any unlisted id.
        ShareSdk.ShareType shareType = ShareSdk.ShareType.WXSession;
        // fl_wx_talk and fl_wx both map to WXSession, so the two containers behave the same.
        if (view.getId() == R.id.fl_wx_talk) {
            shareType = ShareSdk.ShareType.WXSession;
        } else if (view.getId() == R.id.fl_wx) {
            shareType = ShareSdk.ShareType.WXSession;
        } else if (view.getId() == R.id.fl_wx_time_line) {
            shareType = ShareSdk.ShareType.WXTimeLine;
        } else if (view.getId() == R.id.fl_qq) {
            shareType = ShareSdk.ShareType.QQ;
        } else if (view.getId() == R.id.fl_qzone) {
            shareType = ShareSdk.ShareType.QQZone;
        }

        // Replaces any earlier API, so only the latest target receives forwarded results.
        shareApi = ShareSdk.createApi(shareType, this);
        // An unavailable target gets a toast instead, so share() only runs once isAvailable has
        // returned true.
        if (shareApi.isAvailable()) {
            share();
        } else {
            Toast.makeText(this, "不支持", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sample);
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same null guard as onActivityResult; the SDK can also return results through a new
        // intent delivered to this activity.
        if (shareApi != null) {
            shareApi.onNewIntent(intent);
        }
    }
}
