// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.model;

/**
 * Crop settings. This stand-in does not crop (see TakePhotoImpl): the values are accepted and
 * kept, and the *WithCrop calls hand back the uncropped image.
 */
public class CropOptions {
    private final int aspectX;
    private final int aspectY;
    private final boolean withOwnCrop;

    private CropOptions(int aspectX, int aspectY, boolean withOwnCrop) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.withOwnCrop = withOwnCrop;
    }

    @Override
    public String toString() {
        return "CropOptions{aspect=" + aspectX + ":" + aspectY + ", withOwnCrop=" + withOwnCrop + "}";
    }

    public static class Builder {
        private int aspectX;
        private int aspectY;
        private boolean withOwnCrop = true;

        public Builder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(aspectX, aspectY, withOwnCrop);
        }
    }
}
