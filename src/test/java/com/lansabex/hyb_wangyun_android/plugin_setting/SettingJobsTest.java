/*
 * Robolectric tests that run the settings jobs on the app's screens: opening the setting pages,
 * setting the login and pay passwords with an SMS code, cancelling the account, the sound and font
 * preferences, clearing the cache and checking for updates. The backend is kept in a static field
 * so tests can change its Store before acting and inspect it afterwards. setUp only resets, and
 * each test logs in itself, so a test can change an account before the session is made. follow()
 * taps a row and builds whatever activity that tap started. submit() fills both password fields
 * and presses confirm. stored() reads the values the app saved in SharedPreferences.
 */
package com.lansabex.hyb_wangyun_android.plugin_setting;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.MOBILE;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.login;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.smsCode;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.MD5Utils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;
import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;
import backend.Store;

/**
 * The settings jobs, run on the app's screens against the backend stand-in, logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * The application Context that SharedPreferencesUtil reads from in stored().
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist on return.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps the row and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from, int row) throws Exception {
        click(from.findViewById(row));
        // Robolectric only records the started Intent, so the class is loaded by name and built
        // with that Intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked, so a caller whose T does not match the started screen gets a
        // ClassCastException at the assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills both password fields and taps 确定 (no AntiShake there). */
    private static void submit(Activity a, String password, String confirm) {
        type(a, R.id.ev_reset_pwd_set, password);
        type(a, R.id.ev_reset_pwd_confirm, confirm);
        // performClick is used rather than click, and the looper is idled right after, so any
        // toast is shown before the caller reads it.
        a.findViewById(R.id.btn_reset_comfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored(String key) {
        // Using "" as the default makes a missing key read as the empty string, which the
        // account-cancel test checks for "token".
        return (String) SharedPreferencesUtil.getData(app, key, "");
    }

    private static int switchArt(Activity common) {
        // This is the drawable resource the switch image was inflated from, compared against the
        // on and off artwork.
        return shadowOf(((ImageView) common.findViewById(R.id.setting_play_sound)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsEntryOpensAccountCommonAndAbout() throws Exception {
        login();
        PluginSettingMainActivity main = open(PluginSettingMainActivity.class);
        // rows and titles are parallel arrays: each row must open a screen whose centre title is
        // the matching entry.
        int[] rows = {R.id.rv_setting_account, R.id.rv_setting_common, R.id.rv_setting_about};
        String[] titles = {"账号与安全", "通用", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(titles[i], text(follow(main, rows[i]), R.id.center_txt));
        }
    }

    @Test
    public void loginPasswordIsSetWithACodeAndTheNewOneLogsIn() throws Exception {
        login();
        PluginLoginForgetPwdActivity reset = follow(open(PluginSettingAccountActivity.class), R.id.setting_setLoginPwd);
        // The phone field is filled in advance with the logged-in account's mobile.
        assertEquals(MOBILE, text(reset, R.id.ev_reset_pwd_phone));
        reset.findViewById(R.id.tv_reset_pwd_getcode).performClick();
        // The code typed is the one the backend holds for MOBILE after the getcode tap.
        type(reset, R.id.ev_reset_pwd_code, smsCode(MOBILE, 9));
        submit(reset, "newpass2", "newpass2");
        // The reset screen finishes only after the backend accepts the new password.
        waitFor(reset::isFinishing);

        // The old token is captured first, and the wait below passes only when a different token
        // is stored, which proves the new password logged in.
        String token = stored("token");
        PluginLoginMainActivity login = open(PluginLoginMainActivity.class);
        click(login.findViewById(R.id.login_type));
        type(login, R.id.ev_login_phone, MOBILE);
        type(login, R.id.ev_login_pwd, "newpass2");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> !stored("token").equals(token));
    }

    @Test
    public void payPasswordIsSetWithACodeAndMismatchesAreRefused() throws Exception {
        // This is set before login() so the session starts with no pay password, and the screen
        // then opens in its 设置支付密码 mode.
        backend.store().accountByMobile(MOBILE).is_password = "0";
        login();
        PluginLoginForgetPayPwdActivity pay = follow(open(PluginSettingAccountActivity.class), R.id.setting_setPwd);
        assertEquals("设置支付密码", text(pay, R.id.reset_title));
        pay.findViewById(R.id.tv_reset_pwd_getcode).performClick();
        type(pay, R.id.ev_reset_pwd_code, smsCode(MOBILE, 14));
        // The code's reply toasts too: let it come before the mismatch's toast is read.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The two entries differ in their last digit, so the screen refuses them without calling
        // the backend.
        submit(pay, "654321", "654320");
        assertEquals("两次密码不一致，请检查", ShadowToast.getTextOfLatestToast());

        submit(pay, "654321", "654321");
        waitFor(pay::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The flag is checked both in the app's preferences and in the account, and the stored pay
        // password is the MD5 of the six digits.
        assertEquals("1", stored("is_password"));
        Store.Account account = backend.store().accountByMobile(MOBILE);
        assertEquals("1", account.is_password);
        assertEquals(MD5Utils.encode("654321"), account.pay_password);
    }

    @Test
    public void cancelledAccountIsGoneAndTheSessionEndsOnTheLogInScreen() throws Exception {
        login();
        PluginSettingAccountActivity account = open(PluginSettingAccountActivity.class);
        click(account.findViewById(R.id.setting_exit));
        AlertDialog confirm = dialog(AlertDialog.class, 0);
        assertEquals("确定要注销此账号吗？", shadowOf(confirm).getMessage().toString());
        // The positive button is pressed directly, and the result arrives through the backend's
        // reply.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(account::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().accountByMobile(MOBILE));
        // The token is cleared to "", which is the same as stored()'s default for a missing key.
        assertEquals("", stored("token"));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(PluginLoginMainActivity.class.getName(), next.getComponent().getClassName());
        // Comparing with equals requires exactly these two flags on the log-in Intent and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void voiceBroadcastAndFontSizePersistAcrossScreens() throws Exception {
        login();
        PluginSettingCommonActivity common = open(PluginSettingCommonActivity.class);
        // Voice broadcast starts switched on.
        assertEquals(R.drawable.plugin_setting_ic_switch_on, switchArt(common));
        common.findViewById(R.id.setting_play_sound).performClick();
        // A freshly built screen has to show the new state, so the toggle must persist beyond the
        // first screen.
        common = open(PluginSettingCommonActivity.class);
        assertEquals(R.drawable.plugin_setting_ic_switch_off, switchArt(common));

        PluginSettingFontSizeActivity font = follow(common, R.id.rv_setting_font);
        ((SeekBar) font.findViewById(R.id.seekBar)).setProgress(2);
        assertEquals(1.2f, open(PluginSettingMainActivity.class).getResources().getConfiguration().fontScale, 0.001f);
        font = open(PluginSettingFontSizeActivity.class);
        assertEquals(2, ((SeekBar) font.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        login();
        File cached = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 zero bytes are shown as "3.0MB", and after clearing the label reads
            // "0.0KB".
            out.write(new byte[3 * 1024 * 1024]);
        }
        PluginSettingCommonActivity common = open(PluginSettingCommonActivity.class);
        TextView size = common.findViewById(R.id.tv_cache);
        assertEquals("3.0MB", size.getText().toString());
        click(common.findViewById(R.id.rv_setting_clear));
        // Moving the looper clock a second forward lets the clear and the label refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0.0KB", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsNameAndVersionAndChecksForUpdates() throws Exception {
        login();
        PluginSettingAboutActivity about = open(PluginSettingAboutActivity.class);
        assertEquals("v1.1.7", text(about, R.id.tv_update2));
        assertEquals("货运宝网运版v1.1.7", text(follow(about, R.id.rv_setting_about), R.id.app_name));

        click(about.findViewById(R.id.rv_setting_update));
        // With the store's latest version equal to the app's 1.1.7, the check only toasts; raising
        // it to 1.2.0 opens the UpdateDialog instead.
        waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        backend.store().latest.version = "1.2.0";
        click(about.findViewById(R.id.rv_setting_update));
        Dialog update = dialog(UpdateDialog.class, 0);
        assertTrue(update.isShowing());
        // The version label carries a trailing space.
        assertEquals("v1.2.0 ", ((TextView) update.findViewById(R.id.update_new_version)).getText().toString());
    }

    @Test
    public void passwordRulesRefuseBeforeAnyRequest() throws Exception {
        login();
        // The log is emptied so that the empty check at the end covers only this test's taps.
        Backend.LOG.clear();
        PluginLoginForgetPwdActivity loginPwd = open(PluginLoginForgetPwdActivity.class);
        // A code is filled in so that only the password rules can refuse.
        type(loginPwd, R.id.ev_reset_pwd_code, "123456");
        // The cases in turn cover letters only, five characters, and two valid passwords that
        // differ in the last digit.
        String[][] cases = {
                {"abcdef", "abcdef", "密码由6-20字母和数字组成"},
                {"ab123", "ab123", "密码由6-20字母和数字组成"},
                {"abc12345", "abc12346", "两次密码不一致，请检查"},
        };
        for (String[] c : cases) {
            submit(loginPwd, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        PluginLoginForgetPayPwdActivity pay = open(PluginLoginForgetPayPwdActivity.class);
        type(pay, R.id.ev_reset_pwd_code, "123456");
        submit(pay, "12345", "12345");
        // Five digits are refused, because a pay password must be six.
        assertEquals("密码由6位数字密码组成", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.logLines().isEmpty());
        // Neither screen may finish when every submission was refused locally.
        assertFalse(loginPwd.isFinishing() || pay.isFinishing());
    }
}
