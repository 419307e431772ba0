/*
 * Singleton front for LogReport that writes tagged log lines, flushes, and uploads. Until init()
 * runs, logReport is null and every log, flush and upload call does nothing.
 */
package com.dalrivex.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huajiao.log.LogReport;
import com.dalrivex.utils.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class LogManager {

    final String logPath = FileUtils.getLogCacheDir();
    protected LogReport logReport;
    @SuppressLint("StaticFieldLeak")
    private static volatile LogManager instance;
    @SuppressLint("StaticFieldLeak")
    private HashMap<String, String> extras;

    /**
     * The constructor itself publishes the instance, so creating another LogManager, such as from
     * a subclass in the package, replaces the singleton.
     */
    LogManager() {
        instance = this;
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully built instance.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }


    /**
     * The result is appended right after OK/ERROR with no separator. For example, action "login",
     * result "done", errno 3 and errmsg "timeout" give "loginresult:ERRORdone - errno:3 -
     * errMsg:timeout"; errno 0 gives OK, and a null errmsg prints "null".
     */
    public String buildResultMessage(String action, String result, int errno, String errmsg) {
        final StringBuffer sb = new StringBuffer(action);
        sb.append("result:");
        if (errno == 0) {
            sb.append("OK");
        } else {
            sb.append("ERROR");
        }
        sb.append(result).append(" - errno:" + errno).append(" - errMsg:" + errmsg);
        return sb.toString();
    }

    public void flush() {
        if (logReport != null) {
            logReport.flush();
        }
    }

    @Deprecated
    public void reportEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (logReport != null) {
            logReport.log("event", event);
        }
    }

    public void reportException(String tag, Throwable e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        // The full stack trace text goes through report(), so it is dropped when the tag is empty.
        e.printStackTrace(pw);
        report(tag, sw.toString());
    }

    public void reportHttp(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (logReport != null) {
            logReport.log("http", msg);
        }
    }

    public void report(String tag, String msg) {
        // An empty or null tag or message is ignored.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(tag)) {
            return;
        }
        if (logReport != null) {
            logReport.log(tag, msg);
        }
    }

    public String uploadLogs() {
        if (logReport != null) {
            logReport.upload();
        }
        // The caller gets null whatever happens in upload().
        return null;
    }

    public LogReport getLogReport() {
        return logReport;
    }

    /**
     * Must run before logging takes effect; it sets up the shared LogReport with debug off, the
     * cache log directory, the file name "log" and the given extras.
     */
    public void init(HashMap<String, String> extras) {
        this.extras = extras;
        logReport = LogReport.getInstance();
        logReport.setDebug(false);
        logReport.setLogDir(logPath);
        logReport.setLogName("log");
        logReport.setExtras(this.extras);
        logReport.init();
    }
}
