/*
 * Posts the inflation to a Handler on the main looper, so the work still runs on the main thread.
 * It runs after the current message finishes, and the callback follows at once within the same
 * posted message.
 */
package com.dalrivex.baseui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates a layout in a later turn of the main loop and hands the view to the callback, so the
 * caller (a view still being constructed) is not held up by the inflation.
 */
public class AsyncLayoutInflater {

    public interface OnInflateFinishedListener {
        void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent);
    }

    private final LayoutInflater inflater;
    /**
     * Bound to the main looper whatever thread constructs the object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflater(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void inflate(int resId, @Nullable ViewGroup parent, @NonNull OnInflateFinishedListener callback) {
        // parent only supplies layout parameters and the view is not attached to it, so the
        // callback must add the view itself. Nothing here removes the posted work, so the callback
        // can run after the requesting view has gone.
        mainHandler.post(() -> callback.onInflateFinished(inflater.inflate(resId, parent, false), resId, parent));
    }
}
