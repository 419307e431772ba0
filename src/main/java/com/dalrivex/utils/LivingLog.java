/*
 * Logging entry points whose bodies are all empty, so every level, logFormat and logEvent return
 * without writing anything, and lastLogTimes is never filled.
 */
package com.dalrivex.utils;

import java.util.Hashtable;

public class LivingLog {

    private static final Hashtable<String, Long> lastLogTimes = new Hashtable<String, Long>();

    // -- begin log levels
    public  static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logError(String tag, String msg, Throwable t) {
    }

    public static void logFormat(String format, Object... args) {
    }
    // -- end log levels

    public static final void logEvent(String event) {

    }
}
