// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.compress;

/** Compression settings: target size in bytes and whether the uncompressed file is kept. */
public class CompressConfig {
    private final int maxSize;
    private final boolean enableReserveRaw;

    private CompressConfig(int maxSize, boolean enableReserveRaw) {
        this.maxSize = maxSize;
        this.enableReserveRaw = enableReserveRaw;
    }

    /** Upper bound in bytes for the compressed JPEG (0 or less: no bound). */
    public int getMaxSize() {
        return maxSize;
    }

    /** True: the compressed image goes to a new file; false: it replaces the original file. */
    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;
        private boolean enableReserveRaw = true;

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            this.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize, enableReserveRaw);
        }
    }
}
