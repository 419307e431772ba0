/*
 * Filters log messages against one process-wide level and sends each message that passes to both
 * the Android log and an upload logger from LogEntry. Every level method returns early when
 * sLogLevel exceeds its own threshold, so raising the level silences more methods. The upload
 * logger id is created lazily on the first message that passes and then reused by all methods. Any
 * Throwable from logging is swallowed, so logging never disturbs the caller.
 */
package com.qihoo.videocloud.p2p.core;

import android.util.Log;

import com.qihoo.livecloud.tools.LogEntry;
import com.qihoo.livecloud.tools.Logger;

import java.util.Locale;

public class P2PLogger {
    public static int LOG_LEVEL_TRACE = 0;
    public static int LOG_LEVEL_DEBUG = 1;
    public static int LOG_LEVEL_INFO = 2;
    public static int LOG_LEVEL_WARN = 3;
    public static int LOG_LEVEL_ERROR = 4;
    public static int LOG_LEVEL_NONE = 5;

    /**
     * Defaults to ERROR, so only e() produces output until setLogLevel lowers the level.
     */
    private static int sLogLevel = LOG_LEVEL_ERROR;
    private static int sLogUploadId = -1;

    public static void setLogLevel(int level) {
        // Values outside 0 to 5 are ignored; for example setLogLevel(7) leaves the current level
        // unchanged.
        if (level >= LOG_LEVEL_TRACE && level <= LOG_LEVEL_NONE) {
            sLogLevel = level;
        }
    }

    private static int logGetAndroidUploadId() {
        // A negative id means no upload logger has been created yet; the first call stores the id
        // returned by LogEntry.createLogger.
        if (sLogUploadId < 0) {
            sLogUploadId = LogEntry.createLogger("android_p2p");
        }
        return sLogUploadId;
    }

    public static void v(String tag, String msg) {
        // With sLogLevel at 1 (DEBUG), v returns here while d, i, w and e still log.
        if (sLogLevel > LOG_LEVEL_TRACE) {
            return;
        }

        try {
            Log.v(tag, msg);
            // The second argument, 0 to 4, carries this method's own level to the upload logger.
            Logger.f(logGetAndroidUploadId(), 0, tag, msg);
        } catch (Throwable e) {
        }
    }

    public static void d(String tag, String msg) {
        if (sLogLevel > LOG_LEVEL_DEBUG) {
            return;
        }

        try {
            Log.d(tag, msg);
            Logger.f(logGetAndroidUploadId(), 1, tag, msg);
        } catch (Throwable e) {
        }
    }

    public static void i(String tag, String msg) {
        if (sLogLevel > LOG_LEVEL_INFO) {
            return;
        }

        try {
            Logger.i(tag, msg);
            Logger.f(logGetAndroidUploadId(), 2, tag, msg);
        } catch (Throwable e) {
        }
    }

    public static void w(String tag, String msg) {
        if (sLogLevel > LOG_LEVEL_WARN) {
            return;
        }

        try {
            Log.w(tag, msg);
            Logger.f(logGetAndroidUploadId(), 3, tag, msg);
        } catch (Throwable e) {
        }
    }

    public static void e(String tag, String msg) {
        // Only LOG_LEVEL_NONE (5) is above this threshold, so it is the one level that silences
        // errors.
        if (sLogLevel > LOG_LEVEL_ERROR) {
            return;
        }

        try {
            Log.e(tag, msg);
            Logger.f(logGetAndroidUploadId(), 4, tag, msg);
        } catch (Throwable e) {
        }
    }

    public static void v(String tag, String fmt, Object... args) {
        if (sLogLevel > LOG_LEVEL_TRACE) {
            return;
        }

        try {
            // Locale.US keeps the formatting of numbers independent of the device language. If the
            // format string does not match the arguments, String.format throws before the upload
            // call, so neither output receives the message.
            Log.v(tag, String.format(Locale.US, fmt, args));
            // The upload logger receives the unformatted pattern and its arguments rather than the
            // formatted text.
            Logger.f(logGetAndroidUploadId(), 0, tag, fmt, args);
        } catch (Throwable e) {
        }
    }

    public static void d(String tag, String fmt, Object... args) {
        if (sLogLevel > LOG_LEVEL_DEBUG) {
            return;
        }

        try {
            Log.d(tag, String.format(Locale.US, fmt, args));
            Logger.f(logGetAndroidUploadId(), 1, tag, fmt, args);
        } catch (Throwable e) {
        }
    }

    public static void i(String tag, String fmt, Object... args) {
        if (sLogLevel > LOG_LEVEL_INFO) {
            return;
        }

        try {
            Log.i(tag, String.format(Locale.US, fmt, args));
            Logger.f(logGetAndroidUploadId(), 2, tag, fmt, args);
        } catch (Throwable e) {
        }
    }

    public static void w(String tag, String fmt, Object... args) {
        if (sLogLevel > LOG_LEVEL_WARN) {
            return;
        }

        try {
            Log.w(tag, String.format(Locale.US, fmt, args));
            Logger.f(logGetAndroidUploadId(), 3, tag, fmt, args);
        } catch (Throwable e) {
        }
    }

    public static void e(String tag, String fmt, Object... args) {
        if (sLogLevel > LOG_LEVEL_ERROR) {
            return;
        }

        try {
            Log.e(tag, String.format(Locale.US, fmt, args));
            Logger.f(logGetAndroidUploadId(), 4, tag, fmt, args);
        } catch (Throwable e) {
        }
    }

}
