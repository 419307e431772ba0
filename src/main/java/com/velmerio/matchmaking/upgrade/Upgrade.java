/*
 * Checks a remote config for a newer app version, asks the user, downloads the package with a
 * progress notification, verifies it and hands it to the system installer. checkUpgrade starts the
 * chain: requestUpgradeInfo fetches an UpgradeInfoBean, processUpgradeInfo chooses the optional or
 * forced dialog, and confirming runs downloadApk on a new thread, whose listener verifies the file
 * and calls installApk. Three static flags, downloading, upgradeDialogShowing and checkingUpgrade,
 * are shared by all instances and make checkUpgrade refuse while any step is active. On Android 8
 * and later without install permission the path waits in pendingApkPath until installPendingApk
 * resumes it.
 */
package com.velmerio.matchmaking.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.velmerio.matchmaking.R;

import com.velmerio.matchmaking.statistics.EventManager;
import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;
import com.dalrivex.baseui.dialog.CustomDialogNew;
import com.dalrivex.baseui.dialog.LoadingDialog;
import com.dalrivex.env.AppEnv;
import com.dalrivex.manager.LogManager;
import com.dalrivex.manager.PreferenceManager;
import com.dalrivex.utils.FileUtils;
import com.dalrivex.utils.HttpUtils;
import com.dalrivex.utils.LivingLog;
import com.dalrivex.utils.SecurityUtils;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.TimeUtils;
import com.dalrivex.utils.ToastUtils;
import com.dalrivex.utils.Utils;

import java.io.File;

public class Upgrade {

    private final String tag = Upgrade.class.getSimpleName();

    /**
     * Set when a dialog is shown and cleared on dismissal or when downloadApk starts;
     * showUpgradeDialog and checkUpgrade read it to avoid a second dialog or check.
     */
    public static boolean upgradeDialogShowing = false;

    /**
     * True from the start of downloadApk until the download completes or fails, and cleared early
     * when a cached file already passes verification.
     */
    public static boolean downloading = false;

    /**
     * Set only by showLoadingDialog and cleared when that dialog is dismissed or a download fails,
     * so silent checks never set it.
     */
    public static boolean checkingUpgrade = false;

    /**
     * Preference key for the time in milliseconds of the last automatic check, read by
     * shouldAutoUpgrade and written by saveAutoUpgradeTime.
     */
    private static String keyAutoUpgradeTime = "key_auto_upgrade_time";

    private NotificationManager notificationManager;

    /**
     * Builder and last built notification are kept so progress and failure updates rebuild the
     * same notification; notification being null means no download notification was shown.
     */
    private NotificationCompat.Builder notificationBuilder;

    private Notification notification;

    /**
     * Latest server response; downloadApk, verifyApk and both dialogs read it, so
     * processUpgradeInfo must set it before any of them run.
     */
    private UpgradeInfoBean upgradeInfo;

    private LoadingDialog loadingDialog;

    private Activity activity;

    /**
     * Engine of the latest check or download, kept so cancelRequest can stop it; each new request
     * replaces it.
     */
    private IHttpEngine httpEngine;

    private boolean silentCheck = false;//读取后台配置决定是否弹窗

    /**
     * Static so a later call to showUnknownSourcesDialog sees a dialog already on screen, even one
     * opened by another instance.
     */
    private static CustomDialogNew permissionDialog;

    /**
     * 等待安装权限的安装包路径
     */
    private static String pendingApkPath;

    /**
     * 重新下载广播Action
     */
    final String redownloadAction = "upgrade_redownload";

    /**
     * Event key passed to every LogManager report in this class.
     */
    private String eventKey = "Event_Key_Update";

    public Upgrade(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示后台下载通知
     */
    private void showDownloadNotification() {
        // Reset so progress from an earlier attempt does not hold back updates for a retried
        // download.
        lastProgress = 0;

        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is null below Android 8, and createNotificationBuilder then builds without a
        // channel id.
        NotificationChannel channel = createNotificationChannel(this.notificationManager, "dalrivex_jiaoyou_upgrade", "半生缘升级");

        notificationBuilder = createNotificationBuilder(activity, channel);
        notificationBuilder.setContentText(StringUtils.getString2(R.string.upgrade_downloading));
        notificationBuilder.setSmallIcon(getSmallIcon());
        notificationBuilder.setContentTitle(StringUtils.getString2(R.string.app_name));
        notificationBuilder.setTicker(StringUtils.getString2(R.string.upgrade_downloading));
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setVibrate(new long[]{0});
        notificationBuilder.setSound(null);

        notification = notificationBuilder.build();
        // Marks the notification ongoing so it stays while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // Every download notification uses id 1100, so later notify calls replace this one and
        // cancelNotification removes it.
        this.notificationManager.notify(1100, notification);
    }

    private int lastProgress = 0;
    /**
     * 更新下载进度通知
     *
     * @param progress 下载进度
     */
    private void updateProgressNotification(int progress) {
        // Only strictly higher progress is posted: after 40, a repeated 40 or a lower 38 returns
        // without a notify call, so the notification is not rebuilt on every callback. Nothing
        // happens before showDownloadNotification has run.
        if (null == this.notification || progress <= this.lastProgress) {
            return;
        }
        this.lastProgress = progress;

        String progressText = StringUtils.getString2(R.string.update_progress, progress);
        notificationBuilder.setContentText(progressText);
        notificationManager.notify(1100, notificationBuilder.build());
    }

    private void showUpgradeError(int status) {
        try {
            // Silent checks report nothing on failure; manual checks close the loading dialog and
            // show a toast.
            if (!this.silentCheck) {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                    this.loadingDialog = null;
                }
                if (status == 3001) {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.already_latest_version));
                } else {
                    ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.already_latest_version));
                }
            }
        } catch (Throwable e) {
            Log.e(tag, "upgrade, error", e);
        }
    }

    /**
     * Called from the request callback after a 200 response whose body parsed to UpgradeInfoBean;
     * it closes the loading dialog first so a manual check leaves no spinner behind.
     */
    private void processUpgradeInfo(UpgradeInfoBean upgradeInfo) {
        if (null != this.loadingDialog) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        this.upgradeInfo = upgradeInfo;

        LivingLog.logDebug(tag, "ADDTIME = " + this.upgradeInfo.toString());

        // The version name is stored only when the server offers a download URL.
        if (!TextUtils.isEmpty(this.upgradeInfo.url)) {
            saveVersionCode(this.upgradeInfo.name);
        }

        boolean popup = this.upgradeInfo.popup;
        String curVersionName = AppEnv.getAppKey();
        String newestVersionName = this.upgradeInfo.name;
        // Silent checks also need the server's popup flag besides a URL and a newer version, and
        // stay quiet otherwise; manual checks ignore popup and toast that the app is current when
        // no newer version with a URL exists.
        if (this.silentCheck) {
            // 查看是否设置了不弹窗
            if (popup && !TextUtils.isEmpty(this.upgradeInfo.url)) {
                // 收到的版本比本地版本新时提示
                if (newestVersionName != null && compareVersionNames(newestVersionName, curVersionName) > 0) {
                    // A forced upgrade is shown even when isPopupSuppressed asks to hold popups
                    // back.
                    if (!this.isPopupSuppressed() || upgradeInfo.force) {
                        showUpgradeDialog(this.upgradeInfo.force);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(this.upgradeInfo.url) && newestVersionName != null && compareVersionNames(newestVersionName, curVersionName) > 0) {
                showUpgradeDialog(this.upgradeInfo.force);
            } else {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.already_latest_version));
            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment after dropping non-digits and leading
     * zeros; a longer digit string is larger, and equal lengths compare as text, which matches
     * numeric order. Only the sign matters. Example: "1.10.2" vs "1.9": segment 0 is "1" on both
     * sides, segment 1 has lengths 2 and 1, so it returns 1. A missing segment counts as "", so
     * "1.0" equals "1" because "0" loses its only zero.
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * True when no time has been saved (the default 0 is below 10) or when the saved time falls on
     * an earlier day, which limits automatic checks to one per day as long as callers save the
     * time after each check.
     */
    public static boolean shouldAutoUpgrade() {
        long lastTime = PreferenceManager.getLong(keyAutoUpgradeTime, 0l);
        if (lastTime < 10) {
            return true;
        }
        return !TimeUtils.isToday(lastTime);
    }

    private void showOptionalUpgradeDialog() {
        final UpgradeDialog dialog = new UpgradeDialog(activity, R.style.MyDialogStyle, R.layout.ll_upgrade_dialog_layout);
        dialog.show();
        upgradeDialogShowing = true;
        // With outside taps and back both disabled, only the two buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView noUpgradeView = (TextView) dialog.findViewById(R.id.tv_btn_no);
        noUpgradeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the refusal as "1" under the isshowtips preference.
                setTipsShown(true);
                upgradeDialogShowing = false;
                dialog.dismiss();
            }
        });

        TextView upgradeView = (TextView) dialog.findViewById(R.id.tv_btn_yes);
        upgradeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "update_btn_clicked,升级按钮被点击了!", 0, null));
                // The download runs off the main thread; downloadApk clears upgradeDialogShowing
                // itself, and the dismiss listener clears it too.
                Thread thread = new Thread("Upgrade-confirm") {

                    @Override
                    public void run() {
                        downloadApk();
                    }
                };
                thread.start();
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                upgradeDialogShowing = false;
            }
        });

        // Text is set after show() because UpgradeDialog finds its views only in onCreate, which
        // the first show() triggers.
        dialog.setDescription(upgradeInfo.desc);
        dialog.setVersionName(upgradeInfo.name);
    }

    /**
     * Forced variant: only the upgrade button is left, and a dismissal other than the upgrade
     * button finishes the activity so the old version cannot be used.
     */
    private void showForceUpgradeDialog() {
        final UpgradeDialog dialog = new UpgradeDialog(activity, R.style.MyDialogStyle, R.layout.ll_upgrade_dialog_layout);
        dialog.show();
        upgradeDialogShowing = true;

        TextView upgradeView = (TextView) dialog.findViewById(R.id.tv_btn_yes);
        // Decline and cancel buttons are hidden so upgrading is the only choice inside the dialog.
        dialog.findViewById(R.id.tv_btn_no).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_btn_cancel).setVisibility(View.GONE);

        upgradeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventManager.sendEvent("agree_app_upgrade_click");
                LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "update_btn_clicked,升级按钮被点击了!", 0, null));
                Thread thread = new Thread("Upgrade-force") {

                    @Override
                    public void run() {
                        downloadApk();
                    }
                };
                thread.start();
                // Removing the listener first keeps the confirm path from finishing the activity;
                // upgradeDialogShowing is then cleared by downloadApk instead.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                upgradeDialogShowing = false;
                activity.finish();
            }
        });

        // Back is still allowed, but it goes through the dismiss listener to activity.finish().
        dialog.setCanceledOnTouchOutside(false);

        dialog.setDescription(upgradeInfo.desc);
        dialog.setVersionName(upgradeInfo.name);
    }

    private void showLoadingDialog() {
        // Returns without a dialog when the activity is finishing, leaving checkingUpgrade
        // unchanged.
        if (this.activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }

        // A dialog from an earlier check is closed first so only one is on screen.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        checkingUpgrade = true;
        this.loadingDialog = new LoadingDialog(this.activity);
        this.loadingDialog.show();
        this.loadingDialog.setCanceledOnTouchOutside(false);
        // Dismissal, whether from processUpgradeInfo or showUpgradeError, is what clears
        // checkingUpgrade and the field.
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInter) {
                loadingDialog = null;
                checkingUpgrade = false;
            }
        });
    }

    private void showUpgradeDialog(boolean isForce) {
        // The flag is static, so a dialog opened by another Upgrade instance also blocks this one.
        if (Upgrade.upgradeDialogShowing) {
            return;
        }
        
        /*上报打开升级弹框事件*/
        if (silentCheck) {
            // The event value tells silent checks apart from manual ones.
            EventManager.sendEventWithValue("app_upgrade_popup", "系统推送");
        } else {
            EventManager.sendEventWithValue("app_upgrade_popup", "检查更新");
        }

        if (isForce) {
            showForceUpgradeDialog();
        } else {
            showOptionalUpgradeDialog();
        }
    }

    /**
     * 显示询问打开允许安装从非市场获取的APK权限对话框
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showUnknownSourcesDialog(Activity activity) {
        // A dialog still on screen is kept; a hidden one is dismissed and replaced by one built
        // for the given activity.
        if (null != permissionDialog) {
            if (permissionDialog.isShowing()) {
                return;
            } else {
                permissionDialog.dismiss();
            }
        }
        permissionDialog = new CustomDialogNew(activity);
        permissionDialog.setTitleText(StringUtils.getString2(R.string.permission_unknown_source));
        permissionDialog.setNegativeText(StringUtils.getString2(R.string.cancel));
        permissionDialog.setPositiveText(StringUtils.getString2(R.string.permission_settings));
        permissionDialog.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onDismiss(Object info) {

            }

            @Override
            public void onConfirm() {
                try {
                    // 打开允许安装未知来源应用的设置页面
                    Uri uri = Uri.parse("package:com.velmerio.matchmaking");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uses request code 10086, the same code installApk passes to
                    // requestPermissions.
                    activity.startActivityForResult(intent, 10086);
                } catch (Exception e) {
                    LogManager.getInstance().reportException("upgrade", e);
                }
            }

            @Override
            public void onCancel() {
                // Reads the static field, so this dismisses whichever permission dialog is
                // current.
                getPermissionDialog().dismiss();
            }
        });
        permissionDialog.show();
    }
    //记录当前自动升级时间
    //用于判断自动升级是否为一天一次
    public static void saveAutoUpgradeTime() {
        PreferenceManager.putLong(keyAutoUpgradeTime, System.currentTimeMillis());
    }

    static CustomDialogNew getPermissionDialog() {
        return permissionDialog;
    }

    private void requestUpgradeInfo() {
        // A new engine per check; the field keeps it for cancelRequest.
        httpEngine = HttpEngineFactory.create();

        IRequest request = new UpgradeRequest();
        httpEngine.setRequest(request);

        httpEngine.setCallback(new RequestListener() {

            @Override
            public void onResponse(IRequest request, IResponse response) {
                // A null response maps to status -1; a non-200 code, or a body that did not parse
                // to UpgradeInfoBean, goes to showUpgradeError with that code.
                if (null != response) {
                    int code = response.getCode();
                    if (code == 200) {
                        Object result = response.getData();
                        if (null != result && result instanceof UpgradeInfoBean) {
                            processUpgradeInfo((UpgradeInfoBean) result);
                        } else {
                            showUpgradeError(code);
                        }
                    } else {
                        showUpgradeError(code);
                    }
                } else {
                    showUpgradeError(-1);
                }
            }
        });
        httpEngine.execute();
    }

    private void downloadApk() {
        // Flags are set on entry so checkUpgrade refuses new checks while a cached file is being
        // verified.
        Upgrade.downloading = true;
        Upgrade.upgradeDialogShowing = false;

        // The file sits in the base dir under a name taken from the URL, so a package saved
        // earlier from the same URL is found here again.
        String downloadApkFileName = FileUtils.getBaseDir() + buildApkFileName(this.upgradeInfo.url);
        File apkFile = new File(downloadApkFileName);
        if (apkFile.exists()) {
            // A cached file that passes verifyApk is installed at once without downloading; one
            // that fails is deleted and fetched again.
            if (verifyApk(apkFile, this.upgradeInfo.getMd5())) {
                Upgrade.downloading = false;
                Upgrade.installApk(downloadApkFileName, activity, true);
                return;
            } else {
                apkFile.delete();
            }
        }
        httpEngine = HttpEngineFactory.create();

        IRequest request = new UpgradeDownloadRequest(new DownloadFile(this.upgradeInfo.url, downloadApkFileName));
        httpEngine.setRequest(request);

        DownloadListener downloadListener = new DownloadListener() {

            @Override
            public void onProgress(DownloadFile task, int step, long interval) {
                // Progress goes to updateProgressNotification, which drops any value not above the
                // last one posted.
                updateProgressNotification(step);
            }

            @Override
            public void onError(DownloadFile task) {
                // On failure the ongoing notification becomes a tap-to-retry one and the busy
                // flags are cleared so checkUpgrade works again.
                showRedownloadNotification();
                Upgrade.downloading = false;
                Upgrade.checkingUpgrade = false;
                LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_download_failed,下载安装包失败!", 0, null));
            }

            @Override
            public void onComplete(DownloadFile task) {
                Upgrade.downloading = false;
                // 下载完成后校验安装包，通过则安装，否则删除并提示重新下载
                File downloadFile = new File(task.fileName);
                if (downloadFile.exists()) {
                    LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_check_md5_failed,下载安装包成功!", 0, null));
                    // A verified package gets its notification removed and a chmod 755 attempt
                    // whose failure is only logged, then goes to installApk with the permission
                    // request enabled.
                    if (verifyApk(downloadFile, upgradeInfo.getMd5())) {
                        // 停止通知
                        cancelNotification();

                        String command = "chmod 755 "+downloadFile.getAbsolutePath();
                        try {
                            Runtime.getRuntime().exec(command);
                        } catch (Exception e) {
                            LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_exec_all_cmd_failed,执行chmod 755失败!", 1, "cmd:"+command+","+e.getMessage()));
                            e.printStackTrace();
                        }

                        Upgrade.installApk(downloadFile.getAbsolutePath(), activity, true);
                    } else {
                        // 删除不正确的安装包
                        LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_check_md5_failed,下载完成后MD5校验失败!", 0, null));
                        // A package that fails verification is deleted so the next attempt
                        // downloads afresh instead of reusing it.
                        downloadFile.delete();
                        showRedownloadNotification();
                        Upgrade.downloading = false;
                        Upgrade.checkingUpgrade = false;
                    }
                }
            }

            @Override
            public void onCancel(DownloadFile task) {
                // 取消不需要处理
            }
        };
        httpEngine.setDownloadListener(downloadListener);

        // The notification is posted before execute so onProgress always has a builder to update.
        showDownloadNotification();
        Upgrade.downloading = true;
        Upgrade.upgradeDialogShowing = false;

        httpEngine.execute();
    }

    private String buildApkFileName(String original) {

        String returnValue = new Long(System.currentTimeMillis()).toString() + ".X";

        int start = original.lastIndexOf("/");
        if (start > 0) {
            returnValue = original.substring(start + 1);
            start = returnValue.indexOf("?");
            if (start > 0) {
                returnValue = returnValue.substring(0, returnValue.indexOf("?"));
            }
            if (returnValue.trim().length() > 0) {
            }
        }

        return returnValue;
    }

    private int getSmallIcon() {
        return R.drawable.ic_logo;
    }

    /**
     * Hands filePath to the system installer through an ACTION_VIEW intent started from the
     * application context, hence FLAG_ACTIVITY_NEW_TASK. From API 24 the file is shared as a
     * content Uri from the FileProvider with authority package name plus ".fileProvider", with
     * read permission granted; below that a file Uri is used. Exceptions are reported, not thrown.
     */
    public static void installApk(String filePath, Activity activity, boolean requestPermission) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(AppEnv.getContext(), AppEnv.getPackageName2() + ".fileProvider", new File(filePath));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                //判断是否是8.0,8.0需要处理未知应用来源权限问题,否则直接安装
                if (sdkVersion >= 26) {
                    // Without install permission on API 26 and later, the path is kept for
                    // installPendingApk, the permission is requested on the activity if
                    // requestPermission is true, and nothing is installed in this call.
                    boolean b = AppEnv.getContext().getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        pendingApkPath = filePath;
                        if (requestPermission) {
                            try {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10086);
                            } catch (Exception e) {
                                LogManager.getInstance().reportException("upgrade", e);
                            }
                        }
                        return;
                    }
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppEnv.getContext().startActivity(intent);
        } catch (Exception e) {
            LogManager.getInstance().reportException("installApk", e);
        }
    }

    /**
     * 继续安装等待安装权限的安装包
     */
    public static void installPendingApk(Activity activity, boolean requestPermission) {
        // Does nothing when no path is waiting. The path is cleared before installApk runs, so a
        // second call cannot install twice; if permission is still missing, installApk stores it
        // again.
        if (TextUtils.isEmpty(pendingApkPath)) {
            return;
        }
        String path = pendingApkPath;
        pendingApkPath = null;
        installApk(path, activity, requestPermission);
    }

    /**
     * 停止显示通知
     */
    private void cancelNotification() {
        // Returns when no download notification was ever created.
        if (this.notificationManager == null) {
            return;
        }
        this.notificationManager.cancel(1100);
    }

    /**
     * 显示重新下载通知
     */
    private void showRedownloadNotification() {
        // Returns unless showDownloadNotification ran, since the builder and manager come from
        // there.
        if(null == notification){
            return;
        }
        notificationBuilder.setContentText(StringUtils.getString2(R.string.upgrade_downloading_failed));
        IntentFilter filter = new IntentFilter();
        filter.addAction(redownloadAction);
        // Any earlier registration is removed first so repeated failures leave one receiver; the
        // exception thrown when none was registered is ignored.
        try {
            activity.unregisterReceiver(redownloadReceiver);

        } catch (Exception e) {
        }
        // From Android 14 a receiver for the app's own broadcast must say it is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(redownloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(redownloadReceiver, filter);
        }

        Intent intent = new Intent(redownloadAction);
        // Tapping the notification sends the redownload broadcast to redownloadReceiver, which
        // restarts downloadApk with the same upgradeInfo; FLAG_IMMUTABLE meets the rule that
        // PendingIntents state their mutability from API 31.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(1100, notificationBuilder.build());

        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.update_failed_click_retry));
    }

    /**
     * 接收重新下载通知的广播
     */
    BroadcastReceiver redownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts downloadApk from onReceive, which for a receiver registered without a
            // handler runs on the main thread.
            if (intent.getAction().equals(redownloadAction)) {
                downloadApk();
            }
        }
    };

    /**
     * Stores the given string under the versioncode preference; processUpgradeInfo passes the
     * server's version name.
     */
    public void saveVersionCode(String path) {
        String oldVersionCode = PreferenceManager.getString("versioncode", "0");
        PreferenceManager.putString("versioncode", path);
    }

    /**
     * Stored as "1" or "0" under isshowtips; the optional dialog's decline button sets "1".
     */
    public void setTipsShown(boolean value) {
        PreferenceManager.putString("isshowtips", value ? "1" : "0");
    }


    public boolean isPopupSuppressed() {
        return false;
    }

    /**
     * Cancels whatever check or download the current engine holds; does nothing before the first
     * request.
     */
    public void cancelRequest() {
        if (this.httpEngine != null) {
            this.httpEngine.cancel();
        }
    }


    /**
     * Runs three checks in order and returns false at the first failure, reporting it: the file
     * must match upgradeInfo's md5 through FileUtils.acceptFile, the archive's package name must
     * equal this app's, and the archive's signature must equal the installed app's. upgradeInfo
     * must be set before calling.
     */
    public boolean verifyApk(File file, String targetMd5) {
        if (!FileUtils.acceptFile(file, this.upgradeInfo.getMd5())) {
            String message = "fileMd5 " + SecurityUtils.getFileMd5(file)
                    + " upgrateInfoMd5 " + this.upgradeInfo.getMd5();
            LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_check_md5_failed,下载完成后MD5校验失败!", 111, message));
            return false;
        }
        String downLoadPath = file.getAbsolutePath();

        // 包名校验
        if (!AppEnv.getPackageName2().equals(Utils.getArchivePackageName(downLoadPath))) {
            LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_check_md5_failed,包名验证失败!", 0, null));
            return false;
        }

        //签名校验
        if (!TextUtils.equals(Utils.getAppSignature(), Utils.getArchiveSignature(downLoadPath))) {
            LogManager.getInstance().reportHttp(LogManager.getInstance().buildResultMessage(eventKey, "apk_check_md5_failed,签名验证失败!", 0, null));
            return false;
        }

        return true;
    }


    /**
     * Entry point. With no network, or while a download, dialog or manual check is active, it only
     * toasts and returns. Otherwise it cancels any pending request and records silentCheck before
     * requesting, because processUpgradeInfo and showUpgradeError read it when the response
     * arrives; the loading dialog appears only for manual checks.
     */
    public void checkUpgrade(boolean silentCheck) {
        if (!HttpUtils.isNetworkAvailable(this.activity)) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.network_exception_toast));
            return;
        }

        if (downloading || upgradeDialogShowing || checkingUpgrade) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.downloading_update));
            return;
        }
        this.cancelRequest();

        this.silentCheck = silentCheck;

        if (!silentCheck) {
            this.showLoadingDialog();
        }
        this.requestUpgradeInfo();
    }


    public NotificationCompat.Builder createNotificationBuilder(Context context, NotificationChannel channel) {
        NotificationCompat.Builder builder;

        // Below Android 8, or without a channel, the builder gets a null channel id, which those
        // versions ignore.
        if (channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, (String) null);
        } else {
            builder = new NotificationCompat.Builder(context, channel.getId());
        }

        return builder;
    }


    /**
     * Returns null below Android 8. Lights and sound are off and the vibration pattern is a single
     * zero, so the channel posts quietly; registering an id that already exists does not create a
     * second channel.
     */
    public NotificationChannel createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName) {
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.enableLights(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return notificationChannel;
    }

}
