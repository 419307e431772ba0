/*
 * Demo screen that starts a login for the chosen account type and reports the outcome in a toast.
 * Each button calls login, which creates an IOAuthAPI and, if that type is supported, attaches a
 * result listener and calls authorize. The latest API is kept in oauthApi so onNewIntent and
 * onActivityResult can forward the login response back to it.
 */
package com.velmerio.matchmaking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalrivex.lib.share.base.ShareResult;
import com.dalrivex.lib.user.UserSDK;
import com.dalrivex.lib.user.base.IOAuthAPI;

public class UserSampleActivity extends AppCompatActivity {

    /**
     * Replaced on every login call, so forwarded callbacks reach only the most recent API. It is
     * null before the first click, hence the guards below.
     */
    private IOAuthAPI<ShareResult> oauthApi;

    private void bindClickListeners() {
        findViewById(R.id.btn_qq).setOnClickListener(v -> login(UserSDK.UserType.QQ));
        findViewById(R.id.btn_wx).setOnClickListener(v -> login(UserSDK.UserType.WXSESSION));
        findViewById(R.id.btn_sina).setOnClickListener(v -> {

        });

        findViewById(R.id.btn_qihoo).setOnClickListener(v -> login(UserSDK.UserType.QIHOO));

        findViewById(R.id.btn_cmic).setOnClickListener(v -> login(UserSDK.UserType.CMIC));
        findViewById(R.id.btn_cucc).setOnClickListener(v -> login(UserSDK.UserType.CUCC));
    }

    private void login(UserSDK.UserType authType) {
        oauthApi = UserSDK.createUserAPI(UserSampleActivity.this, authType);
        // For an unsupported type a toast is shown and no listener is attached, yet oauthApi still
        // holds the newly created object.
        if (oauthApi.isSupported()) {
            oauthApi.setOauthListener(new IOAuthAPI.OauthListener<ShareResult>() {
                @Override
                public void onResult(ShareResult o) {
                    // resultCode 0 means success; any other code shows the SDK's resultMsg.
                    if (o.resultCode == 0) {
                        Toast.makeText(UserSampleActivity.this, "登录成功"
                                , Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserSampleActivity.this, o.resultMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            oauthApi.authorize();
        } else {
            Toast.makeText(UserSampleActivity.this, "暂时不支持此种登录方式", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sample);
        bindClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (oauthApi != null) {
            oauthApi.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (oauthApi != null) {
            oauthApi.onActivityResult(requestCode, resultCode, data);
        }
    }
}
