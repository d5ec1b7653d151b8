// Stand-in for the OkGo 3.x HTTP library (com.lzy.okgo), written for this project from its callers.
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters: text values in {@link #urlParamsMap}, files in {@link #fileParamsMap}, both
 * in insertion order. Callers read and change both maps directly. A put replaces the values of its
 * key unless it is given {@code false} as isReplace, in which case it appends. Serializable, so it
 * travels in an Intent extra; Gson-friendly, so callers may log it as JSON.
 */
public class HttpParams implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Text parameters: key to values. */
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /** File parameters: key to files. */
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(String key, String value) {
        put(key, value);
    }

    /** Copies every key of {@code params} in, each with its own list. */
    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<FileWrapper>> e : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        add(urlParamsMap, key, value, isReplace);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, char value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** A file part named after the file, its type guessed from the name. */
    public void put(String key, File file) {
        if (key == null || file == null) return;
        put(key, new FileWrapper(file, file.getName()));
    }

    /** Sets the file of {@code key} (putting back a wrapper read from fileParamsMap changes nothing). */
    public void put(String key, FileWrapper fileWrapper) {
        if (key == null || fileWrapper == null) return;
        add(fileParamsMap, key, fileWrapper);
    }

    /** Removes every text and file parameter. */
    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    /**
     * Replaces (default) or appends. A replace puts a new list under a key already present, which
     * does not change the map's structure: callers put while they iterate over the keys.
     */
    private static <V> void add(LinkedHashMap<String, List<V>> map, String key, V value, boolean... isReplace) {
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<V> values = map.get(key);
        if (replace || values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    @Override
    public String toString() {
        return "HttpParams{url=" + urlParamsMap + ", files=" + fileParamsMap + "}";
    }

    /** One file part: the file (kept as a path), the name sent for it and its content type. */
    public static class FileWrapper implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String path;
        /** File name sent in the part's Content-Disposition. */
        public final String fileName;
        /** Content type of the part, such as "image/jpeg". */
        public final String contentType;
        /** Length of the file when it was put, in bytes. */
        public final long fileSize;

        FileWrapper(File file, String fileName) {
            this.path = file.getAbsolutePath();
            this.fileName = fileName;
            String guessed = URLConnection.guessContentTypeFromName(fileName);
            this.contentType = guessed != null ? guessed : "application/octet-stream";
            this.fileSize = file.length();
        }

        /** The file to send. */
        public File getFile() {
            return new File(path);
        }

        @Override
        public String toString() {
            return "FileWrapper{" + path + ", name=" + fileName + ", type=" + contentType + ", size=" + fileSize + "}";
        }
    }
}
