// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions), written for this project from its callers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Runtime permissions as an rx (1.x) Observable.
 *
 * <p>{@link #request} works on subscription: permissions already granted
 * (ContextCompat.checkSelfPermission) give {@code true} at once. Missing ones are asked for through
 * the host activity's ActivityResultRegistry (every androidx ComponentActivity, so every
 * AppCompatActivity/FragmentActivity), and the answer is emitted when the user replies; that
 * result reaches the registry through the activity's onRequestPermissionsResult. When the context
 * wraps no such activity the current grant state is emitted instead (after
 * ActivityCompat.requestPermissions for a plain Activity, whose answer cannot be observed here).
 * Must be subscribed on the main thread; never emits an error.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /** A helper bound to this context (an Activity, or any context wrapping one, to be able to ask). */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** Emits once: true when every permission is granted (after asking for the missing ones), then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            final List<String> missing = missing(permissions);
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            Activity activity = findActivity(context);
            if (activity instanceof ActivityResultRegistryOwner && !activity.isFinishing()) {
                return ask(((ActivityResultRegistryOwner) activity).getActivityResultRegistry(), missing);
            }
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
            }
            return Observable.just(missing(permissions).isEmpty());
        });
    }

    private Observable<Boolean> ask(ActivityResultRegistry registry, final List<String> missing) {
        final AsyncSubject<Boolean> subject = AsyncSubject.create();
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = registry.register(
                "com.tbruyelle.rxpermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> answer) -> {
                    holder[0].unregister();
                    boolean all = true;
                    for (String p : missing) {
                        Boolean granted = answer.get(p);
                        // The map is empty when the request was interrupted: fall back to the state.
                        if (granted == null) {
                            granted = isGranted(p);
                        }
                        all &= granted;
                    }
                    subject.onNext(all);
                    subject.onCompleted();
                });
        holder[0] = launcher;
        launcher.launch(missing.toArray(new String[0]));
        return subject;
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) {
                missing.add(p);
            }
        }
        return missing;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
