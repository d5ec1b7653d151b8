// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: {@code OkGo.<T>post(url)} / {@code OkGo.<T>get(url)} start a request; the singleton
 * holds the OkHttp client and cancels calls by tag. See Request for what a cancelled call
 * delivers (only onFinish).
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private Application context;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Keeps the application context; called once where the app starts. */
    public OkGo init(Application app) {
        this.context = app;
        return this;
    }

    /** The client every request is sent with. */
    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every queued or running call whose tag equals {@code tag}. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Cancels every queued or running call. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
