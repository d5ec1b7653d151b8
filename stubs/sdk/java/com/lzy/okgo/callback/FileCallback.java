// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves the response body as {@code destFileDir/destFileName} (made or replaced) and hands that
 * File to onSuccess. While reading it posts downloadProgress to the main looper, at most every
 * 200 ms and once at the end (status FINISH); a read that fails posts one ERROR progress, deletes
 * the partial file and throws. An HTTP status other than 2xx is an error.
 */
public abstract class FileCallback extends AbsCallback<java.io.File> {
    private static final long PROGRESS_INTERVAL_NANOS = 200_000_000L;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        Handler main = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long lastPost = System.nanoTime();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.nanoTime();
                if (now - lastPost >= PROGRESS_INTERVAL_NANOS) {
                    lastPost = now;
                    post(main, new Progress(current, total, Progress.LOADING));
                }
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            if (total != 0) post(main, new Progress(current, total, Progress.ERROR));
            throw e;
        }
        if (current > 0) post(main, new Progress(current, total, Progress.FINISH));
        return file;
    }

    private void post(Handler main, final Progress progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
