// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A POST. With file params the body is multipart/form-data (text params as form parts, then the
 * files); without, application/x-www-form-urlencoded. Every value of a key is sent.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final long PROGRESS_INTERVAL_NANOS = 200_000_000L;

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request buildRequest(AbsCallback<T> callback) {
        RequestBody body = body();
        if (callback != null) body = new ProgressBody(body, callback);
        return requestBuilder().url(url).post(body).build();
    }

    private RequestBody body() {
        boolean hasFiles = false;
        for (List<HttpParams.FileWrapper> files : params.fileParamsMap.values()) {
            if (!files.isEmpty()) hasFiles = true;
        }
        if (!hasFiles) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<HttpParams.FileWrapper>> e : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper file : e.getValue()) {
                RequestBody part = RequestBody.create(MediaType.parse(file.contentType), file.getFile());
                multipart.addFormDataPart(e.getKey(), file.fileName, part);
            }
        }
        return multipart.build();
    }

    /** Passes the body through, posting uploadProgress to the main looper every 200 ms and at the end. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final Handler main = new Handler(Looper.getMainLooper());
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long current;
                private long lastPost = System.nanoTime();

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    long now = System.nanoTime();
                    boolean done = current == total;
                    if (done || now - lastPost >= PROGRESS_INTERVAL_NANOS) {
                        lastPost = now;
                        final Progress progress = new Progress(current, total, done ? Progress.FINISH : Progress.LOADING);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
