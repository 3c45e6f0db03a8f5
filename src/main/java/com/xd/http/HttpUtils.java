/*
 * Posts a JSON body on a cached thread pool and hands the parsed result back on the main thread.
 * postJson logs the request, runs request on the executor, and then posts the listener call to a
 * main-looper Handler, so the listener never runs on the worker. request turns every outcome into
 * an HttpResult and never throws. A non-200 status, a body that is not an object with a numeric
 * code, or any exception becomes a failed result.
 */
package com.xd.http;

import android.os.Handler;
import android.os.Looper;

import com.xd.XUtils;
import com.xd.log.XLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发送json请求：后台线程请求，主线程回调.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * Created lazily; getIns is synchronized so that concurrent first calls still create a single
     * instance.
     */
    private static HttpUtils ins;

    /**
     * A cached pool reuses idle threads and creates new ones as needed, so concurrent posts do not
     * wait behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public static synchronized HttpUtils getIns() {
        if (ins == null) {
            ins = new HttpUtils();
        }
        return ins;
    }

    public <T> void postJson(String url, String json, HttpListener<T> listener, Class<T> type) {
        XLog.d(TAG, "post:" + url + " " + json);
        executor.execute(() -> {
            HttpResult<T> result = request(url, json, type);
            // The listener is called even for failed results, since request catches its own
            // exceptions.
            mainHandler.post(() -> listener.onFinishRequest(result));
        });
    }

    private <T> HttpResult<T> request(String url, String json, Class<T> type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 ends the request here, with that status as the code and
            // the body left unread. For example, 500 gives code 500 and msg "http 500".
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new HttpResult<>(status, "http " + status, null);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8.name());
            }
            XLog.d(TAG, "response:" + url + " " + body);
            // The body must be a JSON object whose "code" is a number. A missing or non-numeric
            // code, or a null parse result, yields code -1 with msg "bad response".
            Map<?, ?> envelope = XUtils.fromJson(body, Map.class);
            if (envelope == null || !(envelope.get("code") instanceof Number)) {
                return new HttpResult<>(-1, "bad response", null);
            }
            int code = ((Number) envelope.get("code")).intValue();
            Object data = envelope.get("data");
            // String.valueOf turns an absent msg into the text "null". A null data skips
            // conversion and stays null.
            return new HttpResult<>(code, String.valueOf(envelope.get("msg")),
                    data == null ? null : XUtils.convert(data, type));
        } catch (Exception e) {
            XLog.e(TAG, "request failed:" + url + " " + e);
            // getMessage may return null, and String.valueOf then makes it "null" instead of
            // passing null on.
            return new HttpResult<>(-1, String.valueOf(e.getMessage()), null);
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
