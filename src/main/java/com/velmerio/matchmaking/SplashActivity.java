/*
 * Launch screen that makes startup wait first on the privacy policy, then on permissions, then on
 * navigation. onResume calls showPrivacyDialog, which either shows the first policy dialog or goes
 * straight to the permission request. Rejecting the first dialog opens a second one, and rejecting
 * that finishes the activity. Agreeing to either dialog resets the policy, records sub-channel
 * data, initialises Statistics and requests permissions. Whether permissions are granted or
 * denied, scheduleJump posts message 0 to the WeakHandler after splashDelay, and handleMessage
 * then opens MainActivity or OneKeyLoginActivity depending on stored user data.
 */
package com.velmerio.matchmaking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.velmerio.matchmaking.home.model.ActiveDotService;
import com.velmerio.matchmaking.home.model.ActiveOaidService;
import com.velmerio.matchmaking.home.ui.MainActivity;
import com.velmerio.matchmaking.login.OneKeyLoginActivity;
import com.velmerio.matchmaking.login.model.LoginService;
import com.velmerio.matchmaking.privacy.PrivacyCommon;
import com.velmerio.matchmaking.privacy.PrivacyConfig;
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcome;
import com.velmerio.matchmaking.privacy.PrivatePolicyDialogWelcomeSecond;
import com.velmerio.matchmaking.privacy.PrivatePolicyManager;
import com.velmerio.matchmaking.user.UserManager;
import com.dalrivex.base.WeakHandler;
import com.dalrivex.baseui.base.BaseActivity;
import com.dalrivex.baseui.immerse.ImmerseConfig;
import com.dalrivex.baseui.permission.PermissionManager;
import com.dalrivex.env.AppEnv;
import com.dalrivex.manager.LogManager;
import com.dalrivex.manager.PreferenceManager;
import com.dalrivex.statistics.Statistics;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.ThreadUtils;

public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {

    /**
     * 跳转到下一个界面的延迟时间
     */
    private final long splashDelay = 200;
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set by the first scheduleJump. Later grant or deny callbacks from repeated permission
     * requests return early, so navigation is posted only once.
     */
    private boolean hasJumped = false;
    /**
     * True only while the first policy dialog is up. onResume checks it so that coming back to the
     * activity neither opens another copy nor starts the permission flow behind the dialog.
     */
    boolean isPrivacyDialogShowing = false;
    private PrivatePolicyManager privatePolicyManager = PrivatePolicyManager.getInstance();
    PermissionManager permissionManager;

    /**
     * WeakHandler holds this activity, and messages posted to it arrive in handleMessage.
     */
    private WeakHandler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppEnv.sampleIndex = 1;
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Users with a stored gender and name trigger fastLogin here; the same check in
        // navigateToNext later picks MainActivity for them.
        if (UserManager.INSTANCE.hasGenderAndName()) {
            new LoginService().fastLogin();
        }
    }

    @Override
    protected ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(true, true, Color.TRANSPARENT);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only after creation, so the flow is re-entered whenever the
        // activity returns to the foreground. The guards in showPrivacyDialog and scheduleJump
        // limit what repeats.
        showPrivacyDialog();
    }

    /**
     * finish() removes the splash from the back stack, so pressing Back on the next screen does
     * not return here.
     */
    private void navigateToNext() {
        if (UserManager.INSTANCE.hasGenderAndName()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, OneKeyLoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void requestPrivateAndPermission2() {
        LivingLog.logDebug(TAG, "requestPrivateAndPermission() called" + " requestPermission " + isPrivacyDialogShowing);

        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        // Both outcomes schedule the jump, so a denied permission never blocks startup.
        permissionManager.requestPermission(this, new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onGranted() {
                scheduleJump();
            }

            @Override
            public void onDenied() {
                scheduleJump();
            }
        });

        String channel = AppEnv.getChannel();
        // For two specific channels this preference flag is written as soon as the request is
        // issued, before the user answers. Other channels leave it unset.
        if ("vivo".equals(channel) || "yingyongbao".equals(channel)) {
            PreferenceManager.putBoolean("has_requested_phone_permission", true);
        }
    }

    private void showPrivacyDialog() {
        if (isPrivacyDialogShowing) {
            //对话框显示中，不触发权限申请流程，实现入口的唯一性。
            return;
        }

        // When no policy needs showing, the dialog is skipped and permissions are requested
        // directly.
        if (privatePolicyManager.shouldShowPolicy()) {
            isPrivacyDialogShowing = true;
            PrivacyCommon privacyCommon = PrivacyConfig.INSTANCE;
            PrivatePolicyDialogWelcome privatePolicyDialog = new PrivatePolicyDialogWelcome(this, privacyCommon.isShowPrivacyDialogDeny(), privacyCommon.isPrivacyDialogTouchOutside());
            privatePolicyDialog.setListener(new PrivatePolicyDialogWelcome.DismissListener() {
                @Override
                public void onReject() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onClickCancel");
                    // The flag is cleared before the second dialog opens, so the first dialog's
                    // guard no longer applies from here on.
                    isPrivacyDialogShowing = false;
                    showSecondPrivacyDialogIfNeeded();
                }

                @Override
                public void onDismiss(Object reserved) {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog Trigger");
                }

                @Override
                public void onAgree() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onCLickOk");
                    isPrivacyDialogShowing = false;


                    // Statistics.init runs only after the user agrees and after the sub-channel is
                    // saved and reported; the permission request comes last.
                    privatePolicyManager.resetPolicy();


                    BaseApplication.getInstance().saveSubChannelInfo();
                    Statistics.updateSubChannel(getApplicationContext(), AppEnv.getSubChannel());
                    LogManager.getInstance().report("ByteDanceChannel", "splash ok subChannel:" + AppEnv.getSubChannel());

                    Statistics.init(SplashActivity.this);

                    requestPrivateAndPermission2();
                }
            });
            privatePolicyDialog.show();
        } else {
            requestPrivateAndPermission2();
        }
    }

    private void scheduleJump() {
        if (hasJumped) {
            return;
        }

        hasJumped = true;
        // Message 0 calls navigateToNext after 200 ms; handleMessage ignores any other what value.
        handler.sendEmptyMessageDelayed(0, splashDelay);

        // Reporting is posted separately on ThreadUtils with a 500 ms delay, apart from this
        // activity's handler, so it still runs after navigateToNext has finished the activity.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().report("ByteDanceChannel", "splash jump subChannel:" + AppEnv.getSubChannel());
                Statistics.updateSubChannel(AppEnv.getContext(), AppEnv.getSubChannel());
                new ActiveDotService().handleFrom("splash");
                // OAID 已获取时才上报
                if (!TextUtils.isEmpty(Statistics.oaid)) {
                    new ActiveOaidService().handleFrom("splash");
                }
            }
        }, 500);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                navigateToNext();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Second chance after the first dialog is rejected, guarded by its own flag. Rejecting here
     * finishes the activity without navigating; agreeing repeats the steps of the first dialog's
     * onAgree.
     */
    private void showSecondPrivacyDialogIfNeeded() {
        if (isSecondDialogShowing) {
            return;
        }

        if (privatePolicyManager.shouldShowPolicy()) {
            isSecondDialogShowing = true;
            PrivacyCommon privacyCommon = PrivacyConfig.INSTANCE;
            PrivatePolicyDialogWelcomeSecond dialog = new PrivatePolicyDialogWelcomeSecond(this, privacyCommon.isShowPrivacyDialogDeny(), privacyCommon.isPrivacyDialogTouchOutside());
            dialog.setListener(new PrivatePolicyDialogWelcomeSecond.DismissListener() {
                @Override
                public void onReject() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onClickCancel");
                    isSecondDialogShowing = false;
                    // Finishing without calling scheduleJump ends startup, so neither MainActivity
                    // nor the login screen opens.
                    finish();
                }

                @Override
                public void onDismiss(Object reserved) {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog Trigger");
                }

                @Override
                public void onAgree() {
                    LivingLog.logDebug(TAG, "PrivatePolicyDialog onCLickOk");
                    isSecondDialogShowing = false;


                    privatePolicyManager.resetPolicy();


                    BaseApplication.getInstance().saveSubChannelInfo();
                    Statistics.updateSubChannel(getApplicationContext(), AppEnv.getSubChannel());
                    LogManager.getInstance().report("ByteDanceChannel", "splash ok subChannel:" + AppEnv.getSubChannel());

                    Statistics.init(SplashActivity.this);

                    requestPrivateAndPermission2();
                }
            });
            dialog.show();
        } else {
            requestPrivateAndPermission2();
        }
    }

    /**
     * Declared at the end but used like isPrivacyDialogShowing; it is true only while the second
     * dialog is up.
     */
    private boolean isSecondDialogShowing = false;
}
