// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.model;

/** One picked image: the file copied/captured and the compressed file. */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    /** compressPath equals originalPath when the original was already small enough, or compressed in place. */
    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
