// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.model;

import java.util.ArrayList;
import java.util.List;

/** The images of one pick, in pick order (empty on a failure before any image was made). */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(List<TImage> images) {
        this.images = new ArrayList<>(images);
    }

    public static TResult of(List<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
