/*
 * Wraps one shared OkHttp client and Gson instance behind get and post, which only build a Request
 * and hand it to request(). request() posts onBefore to the main thread, enqueues the call, and on
 * the OkHttp worker thread reads the body, checks the status and parses the JSON into the
 * callback's type. Each outcome then posts onDone followed by onSuccess or onError through the
 * same main-looper Handler. Because onBefore is posted before the call is enqueued and all posts
 * go through that one Handler, onBefore runs ahead of onDone for a given request.
 */
package com.alvanix.dongbeinews.http;

import android.os.Handler;
import android.os.Looper;

import com.alvanix.dongbeinews.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Map;

/**
 * 网络请求（OkHttp 2）。Requests run asynchronously and may be started from any thread; the body
 * is parsed with Gson into the callback's type and the callback runs on the main thread. The
 * Response handed on carries a copy of the body, so callers can still read response.body().
 */
public class OkHttpHelper {

    private static final String TAG = "OkHttpHelper";

    private static OkHttpHelper mInstance;

    private OkHttpClient mClient;
    private Gson mGson;

    private OkHttpHelper() {
        mClient = new OkHttpClient();
        mGson = new Gson();
    }

    /**
     * Creates the single instance on first use. It is synchronized so two threads calling at once
     * cannot build two clients.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * GET；url already carries its query string.
     */
    public <T> void get(String url, SpotsCallBack<T> callback) {
        Request request = new Request.Builder().url(url).get().build();
        request(request, callback);
    }

    /**
     * POST form (application/x-www-form-urlencoded, UTF-8)
     */
    public <T> void post(String url, Map<String, String> params, SpotsCallBack<T> callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // A null map sends an empty form body instead of failing.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        request(request, callback);
    }

    private <T> void request(Request request, final SpotsCallBack<T> callback) {
        // Bound to the main looper, so every step posted through it runs on the UI thread whatever
        // thread started the request.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore();
            }
        });
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MyLog.e(TAG, "请求失败：" + request.urlString() + " " + e.getMessage());
                // There is no HTTP response on a transport failure, so onError gets a null
                // response and code -1. Handlers must allow for both.
                deliverError(handler, callback, null, -1, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body;
                try {
                    // string() consumes the body stream, so it can be read only once. copy()
                    // rebuilds a readable body from this text.
                    body = response.body().string();
                } catch (IOException e) {
                    // The body could not be read, so the copy carries an empty body but keeps the
                    // real status code.
                    deliverError(handler, callback, copy(response, ""), response.code(), e);
                    return;
                }
                Response copy = copy(response, body);
                // Non-2xx statuses still arrive in onResponse. A 404, for example, becomes an
                // IOException "HTTP 404 " plus the status message, with the body copy still
                // attached.
                if (!response.isSuccessful()) {
                    MyLog.e(TAG, "请求失败：" + response.request().urlString() + " code=" + response.code());
                    deliverError(handler, callback, copy, response.code(),
                            new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                T t;
                try {
                    // mType is the type argument captured by SpotsCallBack, so with
                    // SpotsCallBack<NewsBean> the body parses straight into a NewsBean.
                    t = mGson.fromJson(body, callback.mType);
                } catch (JsonParseException e) {
                    MyLog.e(TAG, "解析失败：" + response.request().urlString() + " " + e.getMessage());
                    deliverError(handler, callback, copy, response.code(), e);
                    return;
                }
                deliverSuccess(handler, callback, copy, t);
            }
        });
    }

    /**
     * The response with a body that can be read again.
     */
    private Response copy(Response response, String body) {
        // Keeps the original content type, so the rebuilt body reports the same media type as the
        // one just consumed.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
    }

    private <T> void deliverSuccess(Handler handler, final SpotsCallBack<T> callback, final Response response, final T t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onDone runs first so the progress dialog is gone before the caller's success
                // handler reacts.
                callback.onDone();
                callback.onSuccess(response, t);
            }
        });
    }

    private <T> void deliverError(Handler handler, final SpotsCallBack<T> callback, final Response response,
                                  final int code, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same order as on success: the dialog is dismissed, then onError receives the
                // response copy (or null), the code and the cause.
                callback.onDone();
                callback.onError(response, code, e);
            }
        });
    }
}
