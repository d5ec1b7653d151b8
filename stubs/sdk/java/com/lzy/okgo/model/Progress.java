// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.model;

/** State of a transfer, handed to AbsCallback.uploadProgress and downloadProgress. */
public class Progress {
    /** Bytes are moving. */
    public static final int LOADING = 2;
    /** The transfer failed part way. */
    public static final int ERROR = 4;
    /** Every byte has moved. */
    public static final int FINISH = 5;

    /** Bytes moved so far. */
    public long currentSize;
    /** Bytes in all, or -1 when the length is unknown. */
    public long totalSize;
    /** currentSize / totalSize, 0 when the length is unknown. */
    public float fraction;
    /** LOADING, ERROR or FINISH. */
    public int status;

    /** A snapshot, so the main thread reads values that the transfer thread no longer changes. */
    public Progress(long currentSize, long totalSize, int status) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
        this.status = status;
    }

    @Override
    public String toString() {
        return "Progress{" + currentSize + "/" + totalSize + ", status=" + status + "}";
    }
}
