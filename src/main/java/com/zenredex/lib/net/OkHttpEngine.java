/*
 * IHttpEngine on okhttp, one instance per request. send() snapshots the request and either
 * downloads its files on a shared thread pool or builds one HTTP call and enqueues it. read() maps
 * the reply into an HttpResponse and deliver() posts it to the main thread. The volatile call and
 * canceled fields are shared between the caller's thread, okhttp's threads and the download
 * worker. Once canceled is set it is never cleared, so a cancelled engine delivers nothing more
 * and cannot be reused.
 */
package com.zenredex.lib.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenredex.lib.net.file.DownloadFile;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.HttpResponse;
import com.zenredex.lib.net.response.IResponse;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The engine behind HttpEngineFactory, on okhttp.
 * <p>
 * The API replies {"errno": 0, "errmsg": "", "data": ...}: errno 0 gives code 200 and
 * parseResponse(data); another errno gives that code, errmsg as message and parseJson(reply) as
 * data. The response's body is then the data's JSON (null without data). A reply of another form
 * goes whole to parseResponse and is the body. A network failure gives code -1.
 * <p>
 * The system property {@value #HOST_OVERRIDE} (e.g. http://127.0.0.1:8080) sends every request
 * and download to that scheme, host and port instead of the one in its URL.
 */
class OkHttpEngine implements IHttpEngine {
    /**
     * redirect() reads this property on every call, so setting or clearing it takes effect for the
     * next request without rebuilding anything.
     */
    static final String HOST_OVERRIDE = "api.host.override";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client shared by all engines: connections are pooled across requests, with a 15 s
     * connect and 30 s read timeout.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * A cached pool creates threads as needed, so each download batch runs on its own worker while
     * the files within a batch are fetched one by one.
     */
    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool();

    private final Gson gson = new Gson();
    private IRequest request;
    private RequestListener callback;
    private DownloadListener downloadListener;
    /**
     * Written by send() or by the download worker for each file, and read by cancel() from another
     * thread, hence volatile.
     */
    private volatile Call call;
    private volatile boolean canceled;

    @Override
    public IHttpEngine setRequest(IRequest request) {
        this.request = request;
        return this;
    }

    @Override
    public IHttpEngine setCallback(RequestListener listener) {
        this.callback = listener;
        return this;
    }

    @Override
    public IHttpEngine setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    @Override
    public void execute() {
        send(null);
    }

    @Override
    public void post() {
        send("POST");
    }

    @Override
    public void get() {
        send("GET");
    }

    @Override
    public void cancel() {
        // The flag is set before the call is aborted, so the resulting onFailure or IOException
        // already sees canceled and is either dropped or reported as a cancel.
        canceled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    private void send(String method) {
        // The request is captured once, so callbacks report the request that was actually sent
        // even if setRequest is called again later.
        final IRequest req = request;
        if (req == null) {
            return;
        }
        List<DownloadFile> files = req.getDownloadFiles();
        // Download files take precedence over a normal call. The list is copied so changes to the
        // request's own list do not affect the worker's loop.
        if (files != null && !files.isEmpty()) {
            download(new ArrayList<>(files));
            return;
        }
        Request httpRequest;
        try {
            // A build failure, such as a URL okhttp rejects, is delivered like a network error:
            // code -1 with the exception text, on the main thread.
            httpRequest = build(req, method);
        } catch (Exception e) {
            deliver(req, failure(e.toString()));
            return;
        }
        // Kept in the field so cancel() can abort the call while it is in flight.
        call = CLIENT.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // This also fires after cancel(); deliver() drops it because canceled is already
                // set.
                deliver(req, failure(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                IResponse result;
                try {
                    // read() consumes the whole body; the finally block closes the response even
                    // when reading throws.
                    result = read(req, response);
                } catch (IOException e) {
                    result = failure(e.getMessage());
                } finally {
                    response.close();
                }
                deliver(req, result);
            }
        });
    }

    private Request build(IRequest req, String method) {
        Uri.Builder uri = req.getUriBuilder();
        Map<String, String> params = req.getParams();
        boolean hasParams = params != null && !params.isEmpty();
        // processUrl gets the params as JSON, or null when there are none, and its return value
        // becomes the body. For example, params {a=1} are passed as {"a":"1"}.
        String body = req.processUrl(hasParams ? gson.toJson(params) : null);
        // post() always posts, get() never does, and execute() posts only when the body is
        // non-empty. So execute() with no params and a processUrl that returns null sends a GET.
        boolean post = "POST".equals(method) || (method == null && body != null && !body.isEmpty());
        // Only GETs put the params in the query; a POST carries them only through the body
        // processUrl returned.
        if (!post && hasParams) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                uri.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(redirect(uri.build().toString()));
        Map<String, String> headers = req.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Headers with a null name or value are skipped, and header() replaces any earlier
                // header of the same name.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (post) {
            // A post() without a body still sends an empty JSON-typed body, because okhttp
            // requires a body for POST.
            builder.post(RequestBody.create(body == null ? "" : body, JSON));
        }
        return builder.build();
    }

    private IResponse read(IRequest req, Response response) throws IOException {
        ResponseBody responseBody = response.body();
        // The whole reply is read into memory as text; a missing body counts as empty text.
        String text = responseBody == null ? "" : responseBody.string();
        HttpResponse result = new HttpResponse();
        result.setBody(text);
        result.setCode(response.code());
        result.setMessage(response.message());
        JSONObject reply = null;
        try {
            // Text that is not a JSON object, such as an array, HTML or empty text, leaves reply
            // null and takes the non-API branch.
            reply = new JSONObject(text);
        } catch (Exception ignored) {
            // not the API's reply form
        }
        try {
            if (reply != null && reply.has("errno")) {
                // The body of a reply in the API form is its data's JSON, as the readers keep it.
                result.setBody(reply.isNull("data") ? null : reply.get("data").toString());
                // A missing or non-numeric errno reads as -1, which counts as an API error.
                int errno = reply.optInt("errno", -1);
                // An errno of 0 inside a non-2xx HTTP reply takes the error branch; there the code
                // stays the HTTP status because only a non-zero errno replaces it.
                if (errno == 0 && response.isSuccessful()) {
                    result.setCode(200);
                    result.setMessage(reply.optString("errmsg"));
                    result.setData(req.parseResponse(reply.isNull("data") ? null : reply.get("data").toString()));
                } else {
                    if (errno != 0) {
                        result.setCode(errno);
                    }
                    // When errmsg is absent, the HTTP reason phrase is kept as the message; error
                    // data comes from the whole reply text, not just data.
                    result.setMessage(reply.optString("errmsg", response.message()));
                    result.setData(req.parseJson(text));
                }
            } else if (response.isSuccessful()) {
                // A non-API reply that is not 2xx carries no data, only its HTTP code, message and
                // raw body.
                result.setData(req.parseResponse(text));
            }
        } catch (Exception e) {
            // An unparsable reply keeps its code and carries no data.
            result.setData(null);
        }
        return result;
    }

    /**
     * A network or build failure carries no body and no data.
     */
    private static IResponse failure(String message) {
        HttpResponse result = new HttpResponse();
        result.setCode(-1);
        result.setMessage(message);
        return result;
    }

    private void deliver(final IRequest req, final IResponse response) {
        // Both the listener and the canceled flag are checked on the network thread, and the flag
        // again on the main thread, so a cancel made between posting and running still suppresses
        // the callback.
        final RequestListener listener = callback;
        if (listener == null || canceled) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    listener.onResponse(req, response);
                }
            }
        });
    }

    static String redirect(String url) {
        String to = System.getProperty(HOST_OVERRIDE);
        if (to == null || to.isEmpty()) {
            return url;
        }
        HttpUrl from = HttpUrl.parse(url);
        HttpUrl target = HttpUrl.parse(to);
        // If either URL fails to parse, the original is used unchanged.
        if (from == null || target == null) {
            return url;
        }
        return from.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private void download(final List<DownloadFile> files) {
        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                // After a cancel, the current fetch fails with CANCEL and every file still waiting
                // gets only a CANCEL event, without a START.
                for (DownloadFile file : files) {
                    if (canceled) {
                        report(file, Event.CANCEL, 0, 0);
                        continue;
                    }
                    report(file, Event.START, 0, 0);
                    // The percent and byte count here are ignored by the complete, error and
                    // cancel events.
                    report(file, fetch(file), 100, 0);
                }
            }
        });
    }

    private enum Event {START, PROGRESS, COMPLETE, ERROR, CANCEL}

    private Event fetch(DownloadFile file) {
        // A file without a URL or a target name fails at once, without any network call.
        if (file.url == null || file.fileName == null) {
            return Event.ERROR;
        }
        File target = new File(file.fileName);
        try {
            // Replaces the shared call field for each file, so cancel() aborts whichever file is
            // downloading now.
            call = CLIENT.newCall(new Request.Builder().url(redirect(file.url)).build());
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                // A non-2xx reply or a missing body is an error before the target file is opened,
                // so nothing is written.
                if (!response.isSuccessful() || body == null) {
                    return Event.ERROR;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    // The mkdirs result is not checked; if the folder cannot be made, opening the
                    // stream throws and the file ends as an error.
                    parent.mkdirs();
                }
                // The length is -1 when the server gives none, which keeps percent at 0 for the
                // whole download.
                long length = body.contentLength();
                long written = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        // Long arithmetic avoids overflow on large files. For example, after 8192
                        // of 20000 bytes, 8192*100/20000 = 40. Progress is reported only when the
                        // percent changes, so at most 101 times per file when the length is known,
                        // and once when it is not.
                        int percent = length > 0 ? (int) (written * 100 / length) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            report(file, Event.PROGRESS, percent, written);
                        }
                    }
                }
                return Event.COMPLETE;
            }
        } catch (IOException e) {
            // A partial file is deleted on any IOException; the outcome is CANCEL if cancel()
            // caused the failure, ERROR otherwise.
            target.delete();
            return canceled ? Event.CANCEL : Event.ERROR;
        }
    }

    private void report(final DownloadFile file, final Event event, final int percent, final long written) {
        // Without a download listener the files are still fetched, but no events are posted.
        final DownloadListener listener = downloadListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case START:
                        listener.onStart(file);
                        break;
                    case PROGRESS:
                        listener.onProgress(file, percent, written);
                        break;
                    case COMPLETE:
                        listener.onComplete(file);
                        break;
                    case ERROR:
                        listener.onError(file);
                        break;
                    // CANCEL is the only event left for the default branch.
                    default:
                        listener.onCancel(file);
                }
            }
        });
    }
}
