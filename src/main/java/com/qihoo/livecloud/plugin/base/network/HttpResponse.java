/*
 * Opens an HttpURLConnection for a request's URL and exposes the response through getters. run()
 * connects and keeps the connection in mConnection, and the getters then read the status, length
 * and body from it. Before a successful run() every getter returns a fallback: null, 0, -1, an
 * empty string or false. Failures are printed and reported with their own negative code instead of
 * thrown: -1 connect, -2 stream, -3 read, -4 length, -5 success check and -6 status.
 */
package com.qihoo.livecloud.plugin.base.network;

import com.qihoo.livecloud.tools.SoErrorReport;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    private static final int DEFAULT_TIMEOUT = 15000;
    private String mUrl;
    private HttpRequest.HttpListener mListener = null;
    private HttpURLConnection mConnection = null;
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds, so 15000 means 15
     * seconds for each.
     */
    private int mTimeout = DEFAULT_TIMEOUT;

    public HttpResponse(HttpRequest request) {
        mUrl = request.getUrl();
        mListener = request.getListener();
    }

	/**
	 * Sends one error event tagged plugin_network, with the message cut to its first 100
	 * characters and the exception's simple class name. Any failure while reporting is swallowed,
	 * so this method never throws to its caller.
	 */
	private void reportError(Throwable t, int errcode){
		try {
			Map<String, String> result = new HashMap<String, String>();
			if(t != null) {
				String emsg = t.getMessage();
				if (emsg.length() > 100) {
					emsg = emsg.substring(0, 100);
				}
				String ename = t.getClass().getSimpleName();
				result.put("detail", emsg);
				result.put("etype", ename);
			}
			SoErrorReport.report("plugin_network", errcode, false, false, result);
		} catch (Throwable t1){
		}
	}
    public InputStream getByteStream() {
        if (mConnection == null) {
            return null;
        }

        InputStream is = null;
        try {
            is = mConnection.getInputStream();
        } catch(Throwable t) {
            t.printStackTrace();
			reportError(t, -2);
        }

        return is;
    }

    public long getContentLength() {
        if (mConnection == null) {
            return 0L;
        }

        // HttpURLConnection gives -1 when the length is unknown, and that value is widened to long
        // and passed through.
        int contentLength = 0;
        try {
            contentLength = mConnection.getContentLength();
        } catch(Throwable t) {
            t.printStackTrace();
			reportError(t, -4);
            return 0L;
        }

        return contentLength;
    }

    public int getHttpStatusCode() {
        int statusCode = -1;
        if (mConnection == null) {
            return statusCode;
        }

        try {
            statusCode = mConnection.getResponseCode();
        } catch(Throwable t) {
            t.printStackTrace();
			reportError(t, -6);
        }

        return statusCode;
    }

    public String getString() {
        InputStream is = getByteStream();
        if (is == null) {
            return "";
        }

        // Each line is re-joined with a newline, so a non-empty result always ends in one and CRLF
        // line endings come out as LF.
        StringBuffer str = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                str.append(line);
                str.append("\n");
            }

        } catch(Throwable t) {
            t.printStackTrace();
			reportError(t, -3);
            // A partly read body is discarded on failure, so callers get either the whole text or
            // an empty string.
            str.setLength(0);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch(Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        return str.toString();
    }

    public boolean isSuccessful() {
        if (mConnection == null) {
            return false;
        }

        int statusCode = -1;
        try {
            statusCode = mConnection.getResponseCode();
        } catch(Throwable t) {
            t.printStackTrace();
			reportError(t, -5);
            return false;
        }

        // Only status 200 counts as success; other 2xx codes, such as 204, give false.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            return true;
        }

        return false;
    }

    public void run() {
        try {
            URL url = new URL(mUrl);
            mConnection = (HttpURLConnection)url.openConnection();
            mConnection.setUseCaches(false);
            mConnection.setReadTimeout(mTimeout);
            mConnection.setConnectTimeout(mTimeout);
            mConnection.connect();
        } catch (Throwable t) {
            t.printStackTrace();
			reportError(t, -1);
            // Drops the half-opened connection so every getter sees null and takes its fallback.
            if (mConnection != null) {
                mConnection.disconnect();
                mConnection = null;
            }
        }
    }
}
