// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Callbacks of one request. onStart runs on the thread that calls execute, before the call is
 * built; convertResponse runs on OkHttp's background thread; the others run on the main looper.
 * A call ends in onSuccess then onFinish, or onError then onFinish; a cancelled call gets only
 * onFinish.
 */
public abstract class AbsCallback<T> {

    /** Before the call is built: the request's params, tag and headers may still change here. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** convertResponse returned {@code response.body()}. */
    public abstract void onSuccess(Response<T> response);

    /** The call failed or convertResponse threw: see {@code response.getException()}. */
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    /** Last callback of every call. */
    public void onFinish() {
    }

    /** Progress of the request body being sent (POST). */
    public void uploadProgress(Progress progress) {
    }

    /** Progress of the response body being read (FileCallback). */
    public void downloadProgress(Progress progress) {
    }

    /** Turns the raw reply into T, on the background thread; throwing makes the call an error. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
