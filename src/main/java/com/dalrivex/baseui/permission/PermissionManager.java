/*
 * Drives runtime permission requests and the tip and settings dialogs around them. The startup
 * sequence in checkPermissions walks a queue of permissions one request at a time, calling itself
 * again from each grant or denial callback until the queue is empty or the location step stops it;
 * finishRequest then runs app initialization and reports success. The canRequest flag, shared by
 * that sequence and showPermissionDialog, keeps a second sequence from starting while one runs or
 * a settings dialog is open. The camera, album, audio and storage helpers post tip show and hide
 * events on the event bus around each request and fall back to dialogs on denial.
 */
package com.dalrivex.baseui.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalrivex.baseui.R;
import com.dalrivex.baseui.dialog.CustomDialogNew;
import com.dalrivex.baseui.permission.dialog.PermissionDialogFactory;
import com.dalrivex.baseui.permission.dialog.PermissionDialogInterface;
import com.dalrivex.env.AppEnv;
import com.dalrivex.manager.EventBusManager;
import com.dalrivex.manager.LogManager;
import com.dalrivex.manager.PreferenceCacheManager;
import com.dalrivex.permission.PermissionCallBack;
import com.dalrivex.permission.RequestPermission;
import com.dalrivex.permission.request.RequestInterface;
import com.dalrivex.permission.util.PermissionValue;
import com.dalrivex.utils.DeviceUtils;
import com.dalrivex.utils.StringUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class PermissionManager {
    /**
     * Permissions still to ask for in the startup sequence. It is built by checkPermissions and
     * shared across its recursive calls, so a sequence that stops early resumes from what is left
     * instead of starting over.
     */
    private Queue<String> pendingPermissions = null;
    /**
     * Guard for requestPermissionIfNeeded: cleared when a sequence starts or a settings dialog
     * opens, set again by finishRequest or by the dialog's dismissal. While it is false, new
     * sequence requests are dropped with no callback.
     */
    private boolean canRequest = true;
    private RequestPermission requestPermission = new RequestPermission();
    /**
     * Dialog from PermissionDialogFactory on the last camera or album denial; each such denial
     * replaces it.
     */
    private PermissionDialogInterface dialog;

    /**
     * One step of the startup sequence: asks for the head of pendingPermissions, and from either
     * result callback calls itself again or finishes. A null activity or callback returns without
     * calling finishRequest.
     */
    private void checkPermissions(final Activity activity, final PermissionRequstCallBack callback) {
        if (callback == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        // A fresh queue is built only when nothing is pending, and the preference flag is written
        // each time this branch runs. An empty denied list (everything granted) ends the sequence
        // at once; a null list falls through and the full queue is still built.
        if (pendingPermissions == null || pendingPermissions.size() == 0) {
            List<String> list = getUngrantedPhonePermissions(activity);
            PreferenceCacheManager.putBoolean("key_permission_phone_state_request", true);
            if (list != null && list.size() == 0) {
                finishRequest(activity, callback);
                return;
            }

            pendingPermissions = new ArrayDeque<String>();
            // The queue is filled from getEmptyPermissions, not from the denied list above, so
            // granted entries are asked for again.
            pendingPermissions.addAll(Arrays.asList(PermissionValue.INSTANCE.getEmptyPermissions()));
        }

        // Peek, not poll: if the sequence stops at this entry it stays at the head of the queue,
        // and the next run meets it again.
        String nextPermission = pendingPermissions.peek();
        if (TextUtils.isEmpty(nextPermission)) {
            finishRequest(activity, callback);
            return;
        }
        // The location permission is only asked once, except on special devices running API 28+
        if (!(DeviceUtils.isSpecialDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            if (TextUtils.equals(nextPermission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                boolean isRequestLocationPermission = PreferenceCacheManager.getBoolean("isShowLocationPermissionRequest", false);
                if (isRequestLocationPermission) {
                    finishRequest(activity, callback);
                    return;
                } else {
                    PreferenceCacheManager.putBoolean("isShowLocationPermissionRequest", true);
                }
            }
        }
        // Removed only now, after the location check, so an entry leaves the queue only when it is
        // actually requested.
        nextPermission = pendingPermissions.poll();
        RequestInterface requestInterface = requestPermission.with(activity);
        // On special devices running API 28+ all permissions are requested at once
        if (DeviceUtils.isSpecialDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pendingPermissions.clear();
            requestInterface.setPermissions(PermissionValue.INSTANCE.getLegacyPermissions());
        } else {
            requestInterface.setPermissions(nextPermission);
        }
        // Grant and denial both advance: a denial does not end the sequence, and the next queued
        // permission is asked for regardless.
        requestInterface.setCallBack(new PermissionCallBack() {
            @Override
            public void onGranted(List<String> permissions) {

                if (callback != null) {
                    if (pendingPermissions == null || pendingPermissions.size() == 0) {
                        finishRequest(activity, callback);
                    } else {
                        checkPermissions(activity, callback);
                    }
                }

            }

            @Override
            public boolean shouldShowRationale(@NotNull List<String> permissions) {
                return false;
            }

            @Override
            public void onDenied(List<String> permissions) {
                // A denied READ_PHONE_STATE stores the current time in milliseconds under
                // lastReadPhonePermissionRequestTime; other denied entries leave no record.
                for (String p : permissions) {
                    if (TextUtils.equals(p, Manifest.permission.READ_PHONE_STATE)) {
                        long l = System.currentTimeMillis();
                        PreferenceCacheManager.putLong("lastReadPhonePermissionRequestTime", l);
                    }
                }

                if (callback != null) {
                    if (pendingPermissions == null || pendingPermissions.size() == 0) {
                        finishRequest(activity, callback);
                    } else {
                        checkPermissions(activity, callback);
                    }
                }
            }
        }).request();
    }

    /**
     * The has* checks only read state: each sets a list on the shared builder and treats a null or
     * empty denied list as granted, so one denied entry returns false.
     */
    public boolean hasRecordAudioPermission(Context context) {
        List<String> list = requestPermission.with(context).setPermissions(Manifest.permission.RECORD_AUDIO).
                getDeniedPermissions();
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }

    public boolean hasCameraPermission(Context context) {
        List<String> list = requestPermission.with(context).setPermissions(PermissionValue.INSTANCE.
                getAudioCameraPermissions()).getDeniedPermissions();
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }

    public boolean hasAlbumPermission(Context context) {
        List<String> list = requestPermission.with(context).setPermissions(PermissionValue.INSTANCE
                .getCameraStoragePermissions()).getDeniedPermissions();
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Checks the list from getLocationPermissions.
     */
    public boolean hasPhonePermission(Context context) {
        List<String> list = requestPermission.with(context).setPermissions(PermissionValue.INSTANCE.
                getLocationPermissions()).getDeniedPermissions();
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }

    public boolean hasWriteStoragePermission(Context context) {
        List<String> list = requestPermission.with(context).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .getDeniedPermissions();
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * A tip is posted only when the audio-camera list is not fully granted, and tipShow records
     * that so the grant path hides only a tip it showed; the denial path always posts the hide
     * event.
     */
    public void requestCameraPermission(final Activity activity, final PermissionRequstCallBack callback) {

        boolean showTip = false;
        if (!hasCameraPermission(activity)) {
            showTip = true;
            EventBusManager.getInstance().getEventBus().post(new PermissionTipShowEvent(activity.getString(R.string.permission_camera_tip_title), activity.getString(R.string.permission_camera_tip_content)));
        }

        final boolean tipShow = showTip;
        RequestInterface requestInterface = requestPermission.with(activity);
        requestInterface.setPermissions(PermissionValue.INSTANCE.getAudioCameraPermissions()).setCallBack(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if (tipShow) {
                    EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                }
                if (callback != null) {
                    callback.onGranted();
                }

            }

            @Override
            public boolean shouldShowRationale(@NotNull List<String> permissions) {
                return false;
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                // On denial the factory dialog receives the caller's callback, and a fresh
                // RuntimeException is reported to the log manager; the callback itself is not
                // called here.
                dialog = PermissionDialogFactory.create("CameraPermissionDialog", activity, callback);
                dialog.show();
                LogManager.getInstance().reportException("PermissionManager", new RuntimeException());
            }
        }).request();
    }

    /**
     * Same tip pattern as the camera request, over the camera-storage list; shouldShowRationale
     * also hides the tip and returns false.
     */
    public void requestAlbumPermission(Activity activity, PermissionRequstCallBack callback) {
        boolean isShowTip = false;
        if (!hasAlbumPermission(activity)) {
            isShowTip = true;
            EventBusManager.getInstance().getEventBus().post(new PermissionTipShowEvent(activity.getString(R.string.permission_album_tip_title), activity.getString(R.string.permission_album_tip_content)));
        }

        final boolean showTip = isShowTip;
        RequestInterface requestInterface = requestPermission.with(activity);
        requestInterface.setPermissions(PermissionValue.INSTANCE.getCameraStoragePermissions()).setCallBack(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if (showTip) {
                    EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                }
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public boolean shouldShowRationale(@NotNull List<String> permissions) {
                EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                return false;
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                // A denied WRITE_EXTERNAL_STORAGE takes priority: the settings dialog opens and
                // the loop returns, so the factory dialog below appears only when storage was not
                // among the denied entries.
                for (String item : permissions) {
                    if (TextUtils.equals(item, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionDialog(activity,
                                callback, StringUtils.getString2(R.string.permission_storage_dialog_title), StringUtils.getString2(R.string.permission_storage_dialog_content),
                                StringUtils.getString2(R.string.permission_dialog_negative), StringUtils.getString2(R.string.permission_dialog_positive), true);
                        return;
                    }
                }
                dialog = PermissionDialogFactory.create("CameraPermissionDialog", activity, callback);
                dialog.show();
            }
        }).request();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context. The data URI has the form package:name, pointing the system settings at this app's
     * details screen.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppEnv.getPackageName2(), null));
        context.startActivity(intent);
    }

    /**
     * Denied subset of the list from newEmptyPermissions; checkPermissions uses it only to decide
     * whether a fresh queue is needed, while the queue itself comes from getEmptyPermissions.
     */
    public List<String> getUngrantedPhonePermissions(Context context) {
        RequestInterface requestInterface = requestPermission.with(context);
        List<String> permissions = requestInterface.setPermissions(
                PermissionValue.INSTANCE.newEmptyPermissions()).getDeniedPermissions();
        return permissions;
    }

    /**
     * Entry point for the startup sequence; delegates with forceRequest set to false.
     */
    public void requestPermission(Activity activity, PermissionRequstCallBack callback) {
        requestPermissionIfNeeded(activity, callback, false);
    }

    /**
     * Runs the app's initBaseApplication hook when the Application implements BaseApplicationI;
     * any other Application is skipped.
     */
    private void initBaseApplication2(Activity activity) {
        Application app = activity.getApplication();
        if (app != null && app instanceof BaseApplicationI) {
            ((BaseApplicationI) app).initBaseApplication();
        }
    }

    /**
     * Shared end of the startup sequence. The guard is reopened before the hook and the callback
     * run, so a callback that starts a new sequence is not dropped.
     */
    private void finishRequest(Activity activity, PermissionRequstCallBack callBack) {
        canRequest = true;
        initBaseApplication2(activity);
        callBack.onGranted();
    }

    /**
     * Starts a sequence only when none is running; otherwise the call returns with no callback at
     * all, so a caller cannot rely on hearing back.
     */
    public void requestPermissionIfNeeded(Activity activity, PermissionRequstCallBack callback, boolean forceRequest) {
        if (canRequest) {
            canRequest = false;
            checkPermissions(activity, callback);
        }
    }

    /**
     * Wraps requestSinglePermission for RECORD_AUDIO with the tip events; a denial hides the tip
     * and opens the settings dialog, whose dismissal reports onDenied to the caller.
     */
    public void requestRecordAudioPermission(final Context context, final PermissionRequstCallBack callback) {
        boolean isShowTip = false;
        if (!hasRecordAudioPermission(context)) {
            isShowTip = true;
            EventBusManager.getInstance().getEventBus().post(new PermissionTipShowEvent(context.getString(R.string.permission_record_audio_tip_title), context.getString(R.string.permission_record_audio_tip_content)));
        }

        final boolean showTip = isShowTip;
        requestSinglePermission(context, Manifest.permission.RECORD_AUDIO, new PermissionRequstCallBack() {
            @Override
            public void onGranted() {

                if (showTip) {
                    EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                }
                if (callback != null) {
                    callback.onGranted();
                }

            }

            @Override
            public void onDenied() {
                EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                showPermissionDialog(context, callback, StringUtils.getString2(R.string.permission_record_audio_dialog_title),
                        StringUtils.getString2(R.string.permission_record_audio_dialog_content), StringUtils.getString2(R.string.permission_dialog_negative),
                        StringUtils.getString2(R.string.permission_dialog_positive), true);
            }
        });
    }

    /**
     * Bridges the library's list-based callback to the two-method PermissionRequstCallBack: the
     * permission lists are dropped, and a null callback makes the request silent.
     */
    public void requestSinglePermission(final Context context, String permission, final PermissionRequstCallBack callback) {
        RequestInterface requestInterface = requestPermission.with(context);
        requestInterface.setPermissions(permission).setCallBack(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public boolean shouldShowRationale(@NotNull List<String> permissions) {
                return false;
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }).request();
    }

    /**
     * Same flow as the audio request, applied to WRITE_EXTERNAL_STORAGE with the storage strings.
     */
    public void requestWriteStoragePermission(final Context context, final PermissionRequstCallBack callback) {
        boolean isShowTip = false;
        if (!hasWriteStoragePermission(context)) {
            isShowTip = true;
            EventBusManager.getInstance().getEventBus().post(new PermissionTipShowEvent(context.getString(R.string.permission_storage_tip_title), context.getString(R.string.permission_storage_tip_content)));
        }

        final boolean showTip = isShowTip;
        requestSinglePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRequstCallBack() {
            @Override
            public void onGranted() {
                if (showTip) {
                    EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                }
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                EventBusManager.getInstance().getEventBus().post(new PermissionTipHideEvent());
                showPermissionDialog(context, callback, StringUtils.getString2(R.string.permission_storage_dialog_title),
                        StringUtils.getString2(R.string.permission_storage_dialog_content), StringUtils.getString2(R.string.permission_dialog_negative),
                        StringUtils.getString2(R.string.permission_dialog_positive), true);
            }
        });
    }

    /**
     * Settings prompt used after a denial. canRequest is cleared while it is shown so the startup
     * sequence cannot start over it; dismissal sets it back and passes onDenied to the caller,
     * confirm opens the app's settings screen, and cancel has no handler of its own.
     */
    private void showPermissionDialog(Context context, PermissionRequstCallBack callBack, String title, String message,
                                      String negativeStr, String positiveStr, boolean needContinueRequest) {
        canRequest = false;
        CustomDialogNew builder = new CustomDialogNew(context);
        builder.setTitleText(title);
        builder.setContentText(message);
        // The back key may close the dialog, but a tap outside it does not.
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeText(negativeStr);
        builder.setNeedContinueRequest(needContinueRequest);
        builder.setPositiveText(positiveStr);

        builder.setDismissListener(new CustomDialogNew.DismissListener() {
            @Override
            public void onDismiss(Object v) {
                canRequest = true;
                if (callBack != null) {
                    callBack.onDenied();
                }
            }

            @Override
            public void onConfirm() {
                openAppSettings(context);
            }

            @Override
            public void onCancel() {

            }
        });
        builder.show();
    }

    /**
     * Caller-facing result: onGranted for success, onDenied after a settings dialog is dismissed
     * or a single request is denied. The startup sequence only ever calls onGranted, even when
     * entries were denied.
     */
    public abstract static class PermissionRequstCallBack {
        public abstract void onDenied();

        public abstract void onGranted();
    }
}
