// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fires the system pick / capture intents and turns the result into files.
 *
 * <p>On RESULT_OK each picked content Uri is copied (ContentResolver) into a file: the
 * *WithCrop gallery pick's output Uri when it is a writable file Uri, else a new file in
 * cacheDir/takephoto. A capture uses the file the camera wrote (a content output Uri is copied).
 * With compression enabled an image larger than maxSize is re-encoded as JPEG, lowering the
 * quality from 90 in steps of 10 down to 10 until it fits (best effort: the last attempt is kept),
 * after downsampling to at most about 3.7 MP; with TakePhotoOptions.correctImage an EXIF-rotated
 * image is also re-encoded upright. Without compression compressPath is the original path.
 * RESULT_CANCELED gives takeCancel(); any other failure takeFail(result, msg).
 *
 * <p>Crop is skipped: the *WithCrop calls behave like the plain ones and return the whole image.
 * showCompressDialog is ignored: compression runs synchronously inside onActivityResult.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final String TAG = "TakePhoto";
    static final int RC_PICK = 1001;
    static final int RC_PICK_MULTIPLE = 1002;
    static final int RC_CAPTURE = 1003;
    private static final String KEY = "com.jph.takephoto.";
    private static final int MAX_PIXELS = 1920 * 1920;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int limit = 1;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(TContextWrap.of(activity), listener);
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(TContextWrap.of(fragment), listener);
    }

    private TakePhotoImpl(TContextWrap contextWrap, TakeResultListener listener) {
        this.contextWrap = contextWrap;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        pickFromGallery(null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        Log.i(TAG, "crop not supported, image returned uncropped: " + options);
        pickFromGallery(outPutUri);
    }

    private void pickFromGallery(Uri target) {
        outPutUri = target;
        limit = 1;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, RC_PICK);
    }

    @Override
    public void onPickMultiple(int limit) {
        outPutUri = null;
        this.limit = Math.max(1, limit);
        // The system document picker with EXTRA_ALLOW_MULTIPLE does not cap how many images the
        // user selects, so limit takes effect only when the result is read: sources keeps the
        // first limit Uris and drops the rest. TakePhoto instead starts its own album-selection
        // screen and passes it the limit.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        Log.i(TAG, "crop not supported, images returned uncropped: " + options);
        onPickMultiple(limit);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        limit = 1;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        // The grant for EXTRA_OUTPUT travels in the ClipData. Setting it here also stops
        // Intent.migrateExtraStreamToClipData from swapping a file Uri for a MediaStore one
        // (targetSdk < 30), so the camera gets exactly outPutUri (that swap throws under Robolectric).
        intent.setClipData(ClipData.newRawUri("", outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        Log.i(TAG, "crop not supported, photo returned uncropped: " + options);
        onPickFromCapture(outPutUri);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @SuppressWarnings("deprecation") // getParcelable(String, Class) is API 33+
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outPutUri = savedInstanceState.getParcelable(KEY + "outPutUri");
        limit = savedInstanceState.getInt(KEY + "limit", 1);
        if (savedInstanceState.containsKey(KEY + "maxSize")) {
            compressConfig = new CompressConfig.Builder()
                    .setMaxSize(savedInstanceState.getInt(KEY + "maxSize"))
                    .enableReserveRaw(savedInstanceState.getBoolean(KEY + "reserveRaw"))
                    .create();
        }
        if (savedInstanceState.containsKey(KEY + "correctImage")) {
            takePhotoOptions = new TakePhotoOptions.Builder()
                    .setCorrectImage(savedInstanceState.getBoolean(KEY + "correctImage")).create();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY + "outPutUri", outPutUri);
        outState.putInt(KEY + "limit", limit);
        if (compressConfig != null) {
            outState.putInt(KEY + "maxSize", compressConfig.getMaxSize());
            outState.putBoolean(KEY + "reserveRaw", compressConfig.isEnableReserveRaw());
        }
        if (takePhotoOptions != null) {
            outState.putBoolean(KEY + "correctImage", takePhotoOptions.isCorrectImage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK && requestCode != RC_PICK_MULTIPLE && requestCode != RC_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        List<TImage> images = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(TResult.of(images), "unexpected result code " + resultCode);
            return;
        }
        Context context = contextWrap.getActivity();
        try {
            if (context == null) {
                throw new IOException("not attached to an activity");
            }
            for (Uri uri : sources(requestCode, data)) {
                File original = toFile(context, uri, requestCode);
                images.add(new TImage(original.getPath(), compress(context, original)));
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "take failed", e);
            listener.takeFail(TResult.of(images), String.valueOf(e.getMessage()));
            return;
        }
        listener.takeSuccess(TResult.of(images));
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (contextWrap.getActivity() == null) {
                throw new IllegalStateException("not attached to an activity");
            }
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) { // ActivityNotFoundException, SecurityException, a detached fragment...
            Log.w(TAG, "cannot start " + intent, e);
            listener.takeFail(TResult.of(new ArrayList<TImage>()), String.valueOf(e.getMessage()));
        }
    }

    /** The Uris a result carries: the capture's output Uri, or the picked Uri(s) up to limit. */
    private List<Uri> sources(int requestCode, Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        if (requestCode == RC_CAPTURE) {
            if (outPutUri == null) {
                throw new IOException("capture output Uri lost");
            }
            uris.add(outPutUri);
            return uris;
        }
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            throw new IOException("no image returned");
        }
        return uris;
    }

    /** The file holding the image of uri (see the class comment for where copies go). */
    private File toFile(Context context, Uri uri, int requestCode) throws IOException {
        File file;
        if (requestCode == RC_CAPTURE && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            ContentResolver resolver = context.getContentResolver();
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            File target = null;
            OutputStream out = null;
            try {
                if (requestCode == RC_PICK && outPutUri != null && ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme())) {
                    try {
                        target = new File(outPutUri.getPath());
                        File dir = target.getParentFile();
                        if (dir != null && !dir.isDirectory()) {
                            dir.mkdirs();
                        }
                        out = new FileOutputStream(target);
                    } catch (IOException | SecurityException e) {
                        Log.w(TAG, "cannot write " + outPutUri + ", using the cache", e);
                    }
                }
                if (out == null) {
                    target = File.createTempFile("take_", "." + extension(resolver, uri), cacheDir(context));
                    out = new FileOutputStream(target);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            file = target;
        }
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("no image data in " + file);
        }
        return file;
    }

    /** Path of the compressed image (the original's when compression is off or not needed). */
    private String compress(Context context, File original) throws IOException {
        if (compressConfig == null) {
            return original.getPath();
        }
        int maxSize = compressConfig.getMaxSize();
        int rotation = takePhotoOptions != null && takePhotoOptions.isCorrectImage() ? exifRotation(original) : 0;
        if (rotation == 0 && (maxSize <= 0 || original.length() <= maxSize)) {
            return original.getPath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((long) (bounds.outWidth / options.inSampleSize) * (bounds.outHeight / options.inSampleSize) > MAX_PIXELS) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + original);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (maxSize <= 0 || bytes.size() <= maxSize || quality <= 10) {
                break;
            }
            quality -= 10;
        }
        bitmap.recycle();
        File target = compressConfig.isEnableReserveRaw()
                ? File.createTempFile("compress_", ".jpg", cacheDir(context)) : original;
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
        return target.getPath();
    }

    /** File extension of uri's MIME type; "jpg" when the provider cannot tell. */
    private static String extension(ContentResolver resolver, Uri uri) {
        try {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            return ext == null ? "jpg" : ext;
        } catch (RuntimeException e) {
            return "jpg";
        }
    }

    private static int exifRotation(File file) {
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static File cacheDir(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return dir;
    }
}
