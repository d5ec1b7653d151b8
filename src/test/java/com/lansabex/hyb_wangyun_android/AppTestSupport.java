package com.lansabex.hyb_wangyun_android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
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
import okhttp3.Dispatcher;
import butterknife.internal.DebouncingOnClickListener;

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

    /**
     * Call from @Before: the stand-in back to its seed, its log empty, no countdown running, and
     * nothing left of an earlier test that failed midway: its calls cancelled, no screen listed
     * as open, and ButterKnife's clicks enabled (a click that threw left them off, because the
     * looper that would turn them on again is cleared between tests).
     */
    public static void reset() throws Exception {
        startBackend().reset();
        Backend.LOG.clear();
        TimeCountDownUtil.singleTime = TimeCountDownUtil.Time;
        OkGo.getInstance().cancelAll();
        AppUtils.activities.clear();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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

    /** No call left on OkHttp, none of their replies left on the main looper. */
    public static boolean quiet() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The newest showing dialog of type that holds view id (0: any), once it is there. */
    public static <T extends Dialog> T dialog(Class<T> type, int id) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && type.isInstance(d) && (id == 0 || d.findViewById(id) != null)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** The row at position once the list's data holds it (not its empty view), laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            int rows = adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size()
                    : adapter == null ? 0 : adapter.getItemCount();
            if (rows <= position) return false;
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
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
