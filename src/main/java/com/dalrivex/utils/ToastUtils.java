/*
 * Shows toasts with a custom layout, by default centered and replacing the previous one. Most show
 * methods drop a null context or empty message and funnel into the five-argument
 * showCenteredToast. That method builds the toast, cancels the one held in lastToast, shows the
 * new one and stores it. From a background thread the work goes to the Activity's UI thread, and a
 * non-Activity context shows nothing. On API level 25, reflection swaps the toast's internal
 * handler for one that swallows exceptions from message dispatch.
 */
package com.dalrivex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivex.baseui.R;
import com.dalrivex.env.AppEnv;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Reflective handles to Toast's mTN and its mHandler, set only on API 25 by the static block
     * and otherwise null.
     */
    private static Field handlerField;
    private static Field mTNField;

    /**
     * Held weakly, so a shown toast can be collected; cancelLastToast does nothing once the
     * reference is cleared.
     */
    private static WeakReference<Toast> lastToast;

    public static Toast createToast(Context context, String msg, boolean isLongTime){
        // The layout is inflated with the app context from AppEnv, while the Toast itself uses the
        // caller's context.
        View layoutView = LayoutInflater.from(AppEnv.getContext()).inflate(R.layout.toast_layout, null);
        TextView toastTextView = layoutView.findViewById(R.id.toast_text);
        toastTextView.setText(msg);

        Toast toast = new Toast(context);
        toast.setDuration(isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(layoutView);
        return toast;
    }

    /**
     * 显示长时间 Toast，文案为字符串资源
     * @param context Context
     * @param resId 字符串资源 id
     */
    public static void showLongToastRes(Context context, int resId) {
        // A resource that resolves to an empty string shows nothing, because showLongToast drops
        // empty text.
        if (context == null) {
            return;
        }
        String string = context.getString(resId);
        showLongToast(context, string);
    }

    public static void showLongToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        showCenteredToast(context, msg, true);
    }

    /**
     * 显示短时间 Toast，文案为字符串资源
     * @param context Context
     * @param resId 字符串资源 id
     */
    public static void showShortToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        String string = context.getString(resId);
        showShortToast(context, string);
    }

    public static void showShortToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        showCenteredToast(context, msg, false);
    }

    public static void showToastWithDuration(Context context, String msg, boolean isLongTime) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        showCenteredToast(context, msg, isLongTime);
    }

    public static void showCenteredToastSafely(Context context, String msg, boolean isLongTime) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Same effect as showToastWithDuration: centered, and the old toast is cancelled.
        showCenteredToast(context, msg, isLongTime, true, true);
    }

    public static void showCenteredToast(Context context, String msg, boolean isLongTime) {
        // No empty-message check here; only the five-argument form's null check applies, so an
        // empty string still shows a toast.
        showCenteredToast(context, msg, isLongTime, true, true);
    }

    /**
     * 提供全面合理的 Toast 封装
     * @param context Context
     * @param msg msg
     * @param isLongTime isLongTime
     * @param cancelOld 取消旧的并立即显示下条
     * @param centered 居中处理
     */
    public static void showCenteredToast(final Context context, final String msg, final boolean isLongTime, final boolean cancelOld, final boolean centered) {
        if (context == null || msg == null) {
            return;
        }

        // On the main thread the toast is shown at once; other threads hand the work to the UI
        // thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = createToast(context, msg, isLongTime);

            if (cancelOld) {
                // Cancelling before show lets the new message replace the old one at once instead
                // of waiting behind it.
                cancelLastToast();
            }

            if (centered) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }

            // The handler is wrapped before show, so the shown toast's messages go through the
            // wrapper.
            wrapToastHandler(toast);
            toast.show();
            lastToast = new WeakReference<>(toast);

        } else {
            // Only an Activity offers runOnUiThread here; any other context on a background thread
            // shows nothing.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = createToast(context, msg, isLongTime);

                        if (cancelOld) {
                            cancelLastToast();
                        }

                        if (centered) {
                            toast.setGravity(Gravity.CENTER, 0, 0);
                        }

                        // installSafeHandler and setLastToast do the same as wrapToastHandler and
                        // the lastToast write on the main-thread path.
                        installSafeHandler(toast);
                        toast.show();
                        setLastToast(new WeakReference<>(toast));
                    }
                });
            }
        }
    }

    static void setLastToast(WeakReference<Toast> toast) {
        lastToast = toast;
    }

    static void installSafeHandler(Toast toast) {
        wrapToastHandler(toast);
    }

    /**
     * 取消上一条 Toast
     */
    public static void cancelLastToast() {
        if (lastToast != null) {
            Toast last = lastToast.get();

            if (last != null) {
                last.cancel();
            }
        }
    }

    private static void wrapToastHandler(Toast toast) {
        // Only API 25 is patched. If the static lookup failed, the field is null and the resulting
        // exception is swallowed, leaving the toast unchanged.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                Object tn = mTNField.get(toast);
                Handler handler = (Handler) handlerField.get(tn);

                // The original handler is kept inside the wrapper, which hands each message on to
                // it.
                handlerField.set(tn, new SafelyHandlerWarpper(handler));
            } catch (Exception ignore) {
            }
        }
    }

    static {

        // Looked up once; a failure leaves the remaining fields null.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                mTNField = Toast.class.getDeclaredField("mTN");
                mTNField.setAccessible(true);
                handlerField = mTNField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Stands in for a Toast's handler: exceptions from dispatch are caught and dropped, and
     * message handling is delegated to the original handler.
     */
    public static class SafelyHandlerWarpper extends Handler {
        private Handler wrapped;

        /**
         * Handler() binds to the current thread's Looper, and both call paths create the wrapper
         * on the main thread.
         */
        public SafelyHandlerWarpper(Handler wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Messages without their own callback reach handleMessage below, so the original
                // handler's work runs inside this try.
                super.dispatchMessage(msg);
            } catch (Exception ignore) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            wrapped.handleMessage(msg);
        }
    }
}
