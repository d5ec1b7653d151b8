/*
 * A Robolectric test that starts the app's launcher activity and follows every activity it starts
 * by itself until one stays. It then prints that screen's visible texts, and any dialog's, and
 * saves a PNG of the screen with the dialog drawn centred over a dim layer. settle drives the main
 * looper and waits on OkGo's HTTP client, so network replies arrive before the screen is judged.
 */
package com.lansabex.hyb_wangyun_android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start (README): the backend stand-in and the app from its launcher, the host's part played
 * by Robolectric. Prints the screen it reaches and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is started, and its base URL printed, before any activity runs.
        System.out.println("backend stand-in at " + AppTestSupport.startBackend().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The system property start.guideShowed marks the guide as already seen in shared
        // preferences before launch.
        if (Boolean.getBoolean("start.guideShowed")) SharedPreferencesUtil.saveData(app, "guide_showed", true);
        // the location permission granted, as on a phone's every launch after the first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Follows the screens the app starts on its own, as the host would.
        Intent next;
        // Ends when settle finds no started activity, or an intent without a component; each next
        // activity is built from the intent the last one started.
        while ((next = settle(activity)) != null && next.getComponent() != null) {
            System.out.println("passed: " + activity.getClass().getName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }

        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = shownDialog();
        // Each side is at least 1 because a bitmap cannot have a zero size, which a root not yet
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            System.out.println("dialog:");
            View dialogRoot = dialog.getWindow().getDecorView();
            printTexts(dialogRoot);
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            // Centres the dialog's window over the screen picture and its dim layer.
            canvas.translate((bitmap.getWidth() - dialogRoot.getWidth()) / 2f, (bitmap.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Runs the app's clock and OkHttp's calls until the screen starts another or shows a dialog: 3 s
     * of real time, longer while a call is still running (15 s at most), then its reply delivered.
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        // Exits as soon as an activity has been started or a dialog shown. Otherwise it waits at
        // least 3 s, and up to 15 s while OkGo's client still has running calls. Each round
        // advances the main looper's clock by 100 ms and sleeps 20 ms of real time, so the HTTP
        // threads can progress.
        while (shadowOf(activity).peekNextStartedActivity() == null && shownDialog() == null
                && (System.currentTimeMillis() < start + 3000 || calling() && System.currentTimeMillis() < start + 15000)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A last idle runs the tasks the reply just posted; getNextStartedActivity consumes the
        // intent it returns.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean calling() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
    }

    /** The newest dialog showing, a request's progress dialog aside; null when there is none. */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            // Walks back from the newest dialog; a dialog containing img_loading counts as a
            // progress dialog and is skipped.
            if (d.isShowing() && d.findViewById(R.id.img_loading) == null) return d;
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still show their prompt;
            // line breaks become spaces to keep each view's text on one line.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
