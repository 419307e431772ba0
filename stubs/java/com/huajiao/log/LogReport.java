/*
 * Stand-in for com.huajiao.log.LogReport, the Huajiao log SDK (private, not served). Plain
 * stand-in: log lines are appended to <log dir>/<log name>.log; uploadLogs zips a log folder
 * into one file and hands it to the callback, which uploads it; upload() has no log server to
 * send to.
 */
package com.huajiao.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogReport {
    private static final LogReport INSTANCE = new LogReport();

    private boolean debug;
    private String logDir;
    private String logName = "log";
    private HashMap<String, String> extras;
    private Writer writer;

    public static LogReport getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    /** Opens the log file for appending (again, after settings change). */
    public synchronized void init() {
        close();
        if (logDir == null) {
            return;
        }
        try {
            File dir = new File(logDir);
            dir.mkdirs();
            writer = new FileWriter(new File(dir, logName + ".log"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public synchronized void log(String tag, String msg) {
        if (writer == null) {
            return;
        }
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " [" + tag + "] " + msg + "\n");
        } catch (IOException e) {
            close();
        }
    }

    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    /** There is no log server: the lines stay in the log file. */
    public void upload() {
        flush();
    }

    /** Zips the files of dir into one file next to it and hands that file to the callback. */
    public void uploadLogs(String dir, int logType, PreUploadLogCallback callback) {
        flush();
        File folder = new File(dir);
        File[] files = folder.listFiles();
        if (files == null || files.length == 0 || callback == null) {
            return;
        }
        File zip = new File(folder.getParentFile(), folder.getName() + "_" + logType + "_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            zip.delete();
            return;
        }
        callback.onPreUpload(dir, zip.getName(), zip);
    }

    private void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
