// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the TakePhoto calls. Capture needs CAMERA; capture and gallery picks also
 * need WRITE_EXTERNAL_STORAGE below Android 10 (before scoped storage: a picked or captured image
 * may then live in shared storage). From Android 10 a gallery pick needs none: the picker grants
 * access to the returned content Uri and the copies go to app-private storage. Every other call
 * (onCreate, onActivityResult, configuration) needs none.
 */
public class PermissionManager {
    /** Request code of the permission requests made here. */
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        /** Everything the call needs is granted. */
        GRANTED,
        /** The user refused at least one permission. */
        DENIED,
        /** Permissions were requested; the answer arrives in onRequestPermissionsResult. */
        WAIT,
        /** The call needs no permission. */
        NOT_NEED
    }

    private PermissionManager() {
    }

    /**
     * GRANTED / NOT_NEED when method may run now. Otherwise requests the missing permissions from
     * the fragment (answer in Fragment.onRequestPermissionsResult) or the activity and returns WAIT.
     */
    @SuppressWarnings("deprecation")
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        List<String> needed = new ArrayList<>();
        String name = method.getName();
        boolean capture = name.startsWith("onPickFromCapture");
        if (capture) {
            needed.add(Manifest.permission.CAMERA);
        }
        if ((capture || name.startsWith("onPickFromGallery") || name.startsWith("onPickMultiple"))
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Activity activity = contextWrap.getActivity();
        if (needed.isEmpty() || activity == null) {
            // Without an activity nothing can be checked or started; TakePhotoImpl reports the failure.
            return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] request = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(request, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    /** GRANTED / DENIED for an answer to checkPermission's request; NOT_NEED for any other request. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED; // the request was interrupted
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * GRANTED: runs the call that was waiting (invokeParam) on the real TakePhoto. DENIED: reports
     * takeFail to the listener. Anything else, or a finished activity, does nothing.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of(new ArrayList<TImage>()), "permission denied");
        } else if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (InvocationTargetException e) {
                Log.w("TakePhoto", "replayed call failed", e.getCause());
                listener.takeFail(TResult.of(new ArrayList<TImage>()), String.valueOf(e.getCause()));
            } catch (IllegalAccessException e) {
                listener.takeFail(TResult.of(new ArrayList<TImage>()), String.valueOf(e));
            }
        }
    }
}
