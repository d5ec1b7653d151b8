/*
 * Drives the log-in screens under Robolectric against the backend. The backend is started once per
 * class and reset before each test, and no one is logged in. Tests type into fields and tap, then
 * wait on stored preferences or the latest toast to see the outcome. The session is written to
 * SharedPreferences under keys such as token and id, which the stored helper reads back. Codes
 * sent by SMS are read from the backend through smsCode so code log-in and password reset can
 * complete, and Backend.logLines shows whether any request was sent at all.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.MOBILE;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.PASSWORD;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.smsCode;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;
import com.lansabex.hyb_wangyun_android.plugin_setting.PolicyWebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/**
 * The log-in jobs, run on the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The application context, used to read the session preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // The return value is not kept here; the expired-token test gets the backend again from
        // the same call.
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // No log-in follows the reset, so every test starts logged out.
        AppTestSupport.reset();
    }

    private PluginLoginMainActivity open() {
        return Robolectric.buildActivity(PluginLoginMainActivity.class).setup().get();
    }

    private static void type(PluginLoginMainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String stored(String key) {
        // Returns the empty string when the key is absent, which the tests treat as logged out.
        return (String) SharedPreferencesUtil.getData(app, key, "");
    }

    private static void toPasswordMode(PluginLoginMainActivity a) throws Exception {
        // The toggle's label then offers code log-in back, which shows password mode is on.
        click(a.findViewById(R.id.login_type));
        assertEquals("验证码登录", ((TextView) a.findViewById(R.id.login_type)).getText().toString());
    }

    /** Logs in with mobile and password on the log-in screen and waits for the outcome. */
    private PluginLoginMainActivity passwordLogin(String password) throws Exception {
        PluginLoginMainActivity a = open();
        toPasswordMode(a);
        type(a, R.id.ev_login_phone, MOBILE);
        type(a, R.id.ev_login_pwd, password);
        // Cleared first so the wait below reacts only to a toast from this attempt.
        ShadowToast.reset();
        click(a.findViewById(R.id.btn_login));
        // Ends on whichever comes first: a stored token on success, or any toast on failure.
        waitFor(() -> !stored("token").isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void privacyConsentShowsOnceAndCancelClosesTheApp() throws Exception {
        PluginLoginMainActivity first = open();
        Dialog dialog = dialog(Dialog.class, R.id.cancel_policy);
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_policy_content)).getText().toString();
        assertTrue(text.contains("《隐私政策》"));
        dialog.findViewById(R.id.cancel_policy).performClick();
        // Cancelling finishes the screen and leaves the consent flag false, so the dialog shows
        // again on the next open.
        assertTrue(first.isFinishing());
        assertFalse((boolean) SharedPreferencesUtil.getData(app, "index_guide_showed", false));

        open();
        Dialog second = dialog(Dialog.class, R.id.confirm_policy);
        second.findViewById(R.id.confirm_policy).performClick();
        assertFalse(second.isShowing());
        assertTrue((boolean) SharedPreferencesUtil.getData(app, "index_guide_showed", false));

        open();
        // The latest dialog is still the one from the second open, so the third open showed none.
        assertTrue("no dialog after consent", ShadowDialog.getLatestDialog() == second);
    }

    @Test
    public void smsCodeGoesToTheBackendLogAndTheButtonCountsDown() throws Exception {
        AppTestSupport.agreePrivacy();
        PluginLoginMainActivity a = open();
        TextView getCode = a.findViewById(R.id.tv_login_getcode);
        // Seven digits is not a valid mobile number, so the request is refused before reaching the
        // backend.
        type(a, R.id.ev_login_phone, "1380000");
        click(getCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.logLines().isEmpty());

        type(a, R.id.ev_login_phone, MOBILE);
        click(getCode);
        assertEquals(6, smsCode(MOBILE, 8).length());
        // After the loading dialog closes, one second of idle ticks the counter to 59S, and 60
        // more seconds bring the label back.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void smsCodeLogsInAndAWrongCodeIsRefused() throws Exception {
        AppTestSupport.agreePrivacy();
        PluginLoginMainActivity a = open();
        type(a, R.id.ev_login_phone, MOBILE);
        a.findViewById(R.id.tv_login_getcode).performClick();
        String code = smsCode(MOBILE, 8);

        // Chooses a code that is sure to differ from the real one.
        type(a, R.id.ev_login_code, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", stored("token"));

        type(a, R.id.ev_login_code, code);
        click(a.findViewById(R.id.btn_login));
        waitFor(() -> !stored("token").isEmpty());
        assertEquals("2001", stored("id"));
        assertEquals(MOBILE, stored("mobile"));
    }

    @Test
    public void passwordLogsInAndStoresTheSession() throws Exception {
        AppTestSupport.agreePrivacy();
        // A wrong password shows a toast and leaves no id stored.
        passwordLogin("wrong99");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored("id"));

        passwordLogin(PASSWORD);
        assertEquals("2001", stored("id"));
        assertEquals("1001", stored("ent_id"));
        assertEquals("张三", stored("name"));
        assertEquals("1", stored("is_password"));
        assertFalse(stored("token").isEmpty());
    }

    @Test
    public void passwordCanBeShownAndFieldsCleared() throws Exception {
        AppTestSupport.agreePrivacy();
        PluginLoginMainActivity a = open();
        toPasswordMode(a);
        EditText pwd = a.findViewById(R.id.ev_login_pwd);
        type(a, R.id.ev_login_pwd, "secret1");
        click(a.findViewById(R.id.tv_login_show_pwd));
        // The first tap removes the password masking and the second tap restores it.
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a.findViewById(R.id.tv_login_show_pwd));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        a.findViewById(R.id.clear_pwd).performClick();
        assertEquals("", pwd.getText().toString());
        // Clearing hides the clear button of the password field; typing in the phone field shows
        // the phone field's clear button.
        assertEquals(View.GONE, a.findViewById(R.id.clear_pwd).getVisibility());
        type(a, R.id.ev_login_phone, MOBILE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.clear_phone).getVisibility());
        a.findViewById(R.id.clear_phone).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.ev_login_phone)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        AppTestSupport.agreePrivacy();
        PluginLoginMainActivity login = open();
        toPasswordMode(login);
        click(login.findViewById(R.id.login_forgetpwd));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PluginLoginForgetPwdActivity.class.getName(), next.getComponent().getClassName());

        // Built with the started intent, so the reset screen gets whatever the log-in screen sent.
        PluginLoginForgetPwdActivity reset = Robolectric.buildActivity(PluginLoginForgetPwdActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.ev_reset_pwd_phone)).setText(MOBILE);
        reset.findViewById(R.id.tv_reset_pwd_getcode).performClick();
        ((EditText) reset.findViewById(R.id.ev_reset_pwd_code)).setText(smsCode(MOBILE, 9));
        ((EditText) reset.findViewById(R.id.ev_reset_pwd_set)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.ev_reset_pwd_confirm)).setText("newpass1");
        click(reset.findViewById(R.id.btn_reset_comfirm));
        waitFor(reset::isFinishing);

        // The old password now fails and only the new one logs in.
        passwordLogin(PASSWORD);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        passwordLogin("newpass1");
        assertEquals("2001", stored("id"));
    }

    @Test
    public void resetRefusesAWeakOrMismatchedPasswordWithoutAsking() throws Exception {
        AppTestSupport.agreePrivacy();
        PluginLoginForgetPwdActivity reset = Robolectric.buildActivity(PluginLoginForgetPwdActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.ev_reset_pwd_phone)).setText(MOBILE);
        ((EditText) reset.findViewById(R.id.ev_reset_pwd_code)).setText("123456");
        // Letters only and too short both fail the format check; the third case passes the format
        // but fails the confirmation check.
        String[][] cases = {
                {"abcdef", "abcdef", "密码由6-20字母和数字组成"},
                {"12345", "12345", "密码由6-20字母和数字组成"},
                {"abc12345", "abc12346", "两次密码不一致，请检查"},
        };
        for (String[] c : cases) {
            ((EditText) reset.findViewById(R.id.ev_reset_pwd_set)).setText(c[0]);
            ((EditText) reset.findViewById(R.id.ev_reset_pwd_confirm)).setText(c[1]);
            click(reset.findViewById(R.id.btn_reset_comfirm));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The checks run before any request, so the backend log stays empty and the screen stays
        // open.
        assertTrue("no request reached the stand-in", Backend.logLines().isEmpty());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void expiredTokenClearsTheSessionAndReturnsToLogIn() throws Exception {
        AppTestSupport.agreePrivacy();
        passwordLogin(PASSWORD);
        // Makes existing tokens invalid on the backend.
        AppTestSupport.startBackend().expireTokens();

        PolicyWebViewActivity screen = Robolectric.buildActivity(PolicyWebViewActivity.class).setup().get();
        // The test relies on building this dialog to reach the backend; the expired-token reply
        // must then close the screen, clear the session and start the log-in screen.
        new UpdateDialog(screen, null);
        waitFor(screen::isFinishing);
        assertEquals("", stored("token"));
        assertEquals("", stored("id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PluginLoginMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneTapLogInIsUnavailable() throws Exception {
        AppTestSupport.agreePrivacy();
        PluginLoginMainActivity a = open();
        ShadowToast.reset();
        a.findViewById(R.id.wx_yijian).performClick();
        // Runs the click's queued work before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一键登录不可用，请使用验证码或密码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No screen is started, and the log-in screen stays open.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
