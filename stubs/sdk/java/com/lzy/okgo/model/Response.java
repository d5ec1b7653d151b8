// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.model;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Outcome of one request as handed to onSuccess / onError: the converted body or the exception,
 * with the OkHttp call and raw response behind it.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    /** A reply that convertResponse turned into {@code body}. */
    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawCall, rawResponse);
    }

    /** A failure; {@code rawResponse} is null when no HTTP response arrived. */
    public static <T> Response<T> error(Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawCall, rawResponse);
    }

    /** The converted body; null on error. */
    public T body() {
        return body;
    }

    /** HTTP status, or -1 when no HTTP response arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** HTTP reason phrase, or null when no HTTP response arrived. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    /** HTTP headers, or null when no HTTP response arrived. */
    public Headers headers() {
        return rawResponse == null ? null : rawResponse.headers();
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return exception;
    }

    /** The OkHttp call that was sent. */
    public Call getRawCall() {
        return rawCall;
    }

    /** The OkHttp response (its body already consumed and closed), or null. */
    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
