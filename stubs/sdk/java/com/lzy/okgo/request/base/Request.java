// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * A request being built: URL, params, tag and headers, sent by {@link #execute}. Builder methods
 * return the request itself as R (PostRequest or GetRequest).
 *
 * <p>Cancellation (OkGo.cancelTag / cancelAll) reaches calls that are queued or running, including
 * one whose convertResponse is still running: such a call delivers neither onSuccess nor onError,
 * only onFinish.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();
    protected Object tag;
    protected CacheMode cacheMode;
    /** The call that execute sent; null before. */
    private volatile Call sentCall;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    /** The live params: changes made to them (in onStart, say) are what is sent. */
    public HttpParams getParams() {
        return params;
    }

    /** Tag of the call, for OkGo.cancelTag. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return self();
    }

    /** Accepted and kept; the stand-in has no cache, so it changes nothing. */
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /**
     * After execute, the call that was sent. Before it, a new unsent call built from the request
     * as it is now (so its URL and body show the current params).
     */
    public Call getRawCall() {
        Call call = sentCall;
        return call != null ? call : OkGo.getInstance().getOkHttpClient().newCall(buildRequest(null));
    }

    /** The OkHttp request for the current state; {@code callback} (may be null) gets upload progress. */
    protected abstract okhttp3.Request buildRequest(AbsCallback<T> callback);

    /** Common part of {@link #buildRequest}: headers and tag. */
    protected okhttp3.Request.Builder requestBuilder() {
        return new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
    }

    /**
     * onStart on this thread, then the call is built from the params as onStart left them and
     * queued on OkHttp. convertResponse runs on OkHttp's thread; onSuccess or onError, then
     * onFinish, run on the main looper. The callback's type is not tied to T, so that
     * {@code OkGo.post(url).execute(new AesCallBack<X>(...){...})}, where T is inferred as Object,
     * compiles.
     */
    @SuppressWarnings("unchecked")
    public void execute(AbsCallback<?> anyCallback) {
        final AbsCallback<T> callback = (AbsCallback<T>) anyCallback;
        callback.onStart(this);
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(callback));
        } catch (RuntimeException e) {
            // A URL OkHttp can't parse, for instance: nothing was sent.
            deliver(main, callback, null, Response.<T>error(e, null, null));
            return;
        }
        sentCall = call;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(main, callback, call, Response.<T>error(e, call, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(raw), call, raw);
                } catch (Throwable t) {
                    result = Response.error(t, call, raw);
                } finally {
                    raw.close();
                }
                deliver(main, callback, call, result);
            }
        });
    }

    private void deliver(Handler main, final AbsCallback<T> callback, final Call call, final Response<T> result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    if (result.getException() == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                }
                callback.onFinish();
            }
        });
    }
}
