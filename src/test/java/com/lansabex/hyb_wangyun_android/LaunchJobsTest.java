/*
 * Drives the splash screen under Robolectric. Each test builds SplashActivity, moves the paused
 * main looper on in 100 ms steps until the splash starts a screen or shows a dialog, then checks
 * where it went. The first-launch test walks the guide to its last page and checks that confirming
 * stores guide_showed, so a second splash goes straight to log-in. The offline test stores
 * guide_showed first and removes the active network, so the splash shows an alert and starts
 * nothing. Backend is started once per class, and AppTestSupport.reset runs before each test.
 */
package com.lansabex.hyb_wangyun_android;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;

import java.time.Duration;

/**
 * The launch jobs: the splash plays its GIF, then opens the guide, the log-in screen or, offline,
 * the dialog to the network settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    /**
     * The current test's application, whose shared preferences the splash and guide read and
     * write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Sets hyb.api.url before any app screen is built, so the app's calls go to the local
        // Backend.
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    /** Runs the splash's clock on until it starts the next screen, and answers that screen's intent. */
    private static Intent next(Activity a) throws Exception {
        // Each pass moves the looper clock 100 ms, so the splash's delayed steps run, while
        // waitFor also lets real time pass for network threads. It stops on a dialog as well as an
        // intent, because the offline path starts nothing.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(a).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null;
        });
        // getNextStartedActivity takes the intent off the queue. It is null when the stop came
        // from a dialog, and the offline test asserts that.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenLogIn() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = next(splash);
        // The splash image must have been loaded as an animated GifDrawable, not a still image.
        assertTrue(((ImageView) splash.findViewById(R.id.show)).getDrawable() instanceof GifDrawable);
        assertEquals(AppGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AppGuideActivity.class, guide).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Four guide pages, matched by four radio buttons in the indicator.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((RadioGroup) a.findViewById(R.id.radio_group)).getChildCount());
        // Jumps to the last page without animation; 600 ms of looper time then runs the page
        // change.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View confirm = null;
        // The ViewPager also keeps neighbouring pages as children, so the confirm button is taken
        // from whichever page shows it. If none does, confirm stays null and the next line throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.confirm).getVisibility() == View.VISIBLE) confirm = page.findViewById(R.id.confirm);
        }
        assertEquals("运力管理  方便快捷", ((TextView) ((ViewGroup) confirm.getParent()).findViewById(R.id.title)).getText().toString());
        click(confirm);
        assertEquals(PluginLoginMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Confirming the guide records guide_showed, which the second launch below depends on.
        assertTrue((boolean) SharedPreferencesUtil.getData(app, "guide_showed", false));

        // Same app state, so no guide now; with no token stored, the splash goes to log-in.
        Intent later = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(PluginLoginMainActivity.class.getName(), later.getComponent().getClassName());
    }

    @Test
    public void loggedOutAndOfflineOffersTheNetworkSettings() throws Exception {
        // Skips the guide, so the splash's next check is the network.
        SharedPreferencesUtil.saveData(app, "guide_showed", true);
        // A null active network is how the splash sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null means next() stopped on the dialog, with no screen started.
        assertNull(next(splash));
        AlertDialog dialog = dialog(AlertDialog.class, 0);
        assertEquals("网络链接不可用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must start the system settings action.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
