// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

/** Picks images from the gallery or the camera; the outcome goes to a TakeResultListener. */
public interface TakePhoto {
    /** One image through the system picker (ACTION_PICK image/*). */
    void onPickFromGallery();

    /** As onPickFromGallery, the image copied to outPutUri (a file Uri); not cropped. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Up to limit images through ACTION_GET_CONTENT image/* (EXTRA_ALLOW_MULTIPLE). */
    void onPickMultiple(int limit);

    /** As onPickMultiple; not cropped. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    /** A photo through MediaStore.ACTION_IMAGE_CAPTURE written to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** As onPickFromCapture; not cropped. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Compress every picked image with config (showCompressDialog: see TakePhotoImpl). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /** Restores the pending pick (output Uri, limit, settings) after recreation. */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Feed every activity result here; results of other requests are ignored. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
