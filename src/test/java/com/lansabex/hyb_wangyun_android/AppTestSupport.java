package com.lansabex.hyb_wangyun_android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_login.TimeCountDownUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * Shared set-up: the backend stand-in on loopback, with the app pointed at it before the
 * application starts, and the waits that Robolectric's still clock needs.
 */
public class AppTestSupport {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "abc123";
    private static final Map<Integer, Long> lastClick = new HashMap<>();

    /** Call from @BeforeClass: the *Api interfaces copy the base URL when they load. */
    public static Backend startBackend() {
        Backend backend = Backend.start();
        System.setProperty("hyb.api.url", backend.baseUrl());
        return backend;
    }

    /** Call from @Before: the stand-in back to its seed, its log empty, no countdown running. */
    public static void reset() throws Exception {
        startBackend().reset();
        Backend.LOG.clear();
        TimeCountDownUtil.singleTime = TimeCountDownUtil.Time;
    }

    public static void agreePrivacy() {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "index_guide_showed", true);
    }

    /** Logs in as the seeded account on the log-in screen (password mode), as the user does first. */
    public static void login() throws Exception {
        agreePrivacy();
        Activity a = Robolectric.buildActivity(PluginLoginMainActivity.class).setup().get();
        click(a.findViewById(R.id.login_type));
        ((EditText) a.findViewById(R.id.ev_login_phone)).setText(MOBILE);
        ((EditText) a.findViewById(R.id.ev_login_pwd)).setText(PASSWORD);
        click(a.findViewById(R.id.btn_login));
        waitFor(() -> !((String) SharedPreferencesUtil.getData(RuntimeEnvironment.getApplication(), "token", "")).isEmpty());
        // The main screen it opens is not built here: its intent leaves the queue of started screens.
        shadowOf(a).clearNextStartedActivities();
    }

    /** Runs the main looper until the condition holds, waiting in real time for OkHttp's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A click that the app's AntiShake (1.5 s of real time per view id) lets through. */
    public static void click(View view) throws Exception {
        Long last = lastClick.get(view.getId());
        if (last != null) {
            long wait = last + 1600 - System.currentTimeMillis();
            if (wait > 0) Thread.sleep(wait);
        }
        lastClick.put(view.getId(), System.currentTimeMillis());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the stand-in logged for mobile and type, once it is there. */
    public static String smsCode(String mobile, int type) throws Exception {
        Pattern pattern = Pattern.compile("SMS code for " + mobile + " \\(type " + type + "\\): (\\d{6})");
        String[] code = new String[1];
        waitFor(() -> {
            List<String> lines = Backend.logLines();
            for (int i = lines.size() - 1; i >= 0; i--) {
                Matcher m = pattern.matcher(lines.get(i));
                if (m.find()) {
                    code[0] = m.group(1);
                    return true;
                }
            }
            return false;
        });
        return code[0];
    }
}
