/*
 * Feeds hand-built OkHttp responses straight into AesCallBack.convertResponse, with no network, to
 * check how the envelope's code decides the result. envelope() builds the JSON, encrypting data
 * with AESUtil, the codec the callback decrypts with; failure() returns the message of the
 * exception convertResponse must throw. Toasts are posted to the main looper, so each toast check
 * idles it first. The activity from setUp is the callback's context.
 */
package com.lansabex.hyb_wangyun_android.core.net;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.AESUtil;
import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;
import com.lansabex.hyb_wangyun_android.plugin_setting.PolicyWebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The reply envelope's codes, as AesCallBack reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class AesCallBackEnvelopeTest {
    private PolicyWebViewActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.agreePrivacy();
        activity = Robolectric.buildActivity(PolicyWebViewActivity.class).setup().get();
    }

    private static Response reply(int http, String body) {
        // OkHttp's builder needs request, protocol, code and message; the callback's inputs are
        // the HTTP code and the body.
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/v1_1_7/login").build())
                .protocol(Protocol.HTTP_1_1).code(http).message("status")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    private static String envelope(int code, String msg, String data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        // Data is left out when null, as in the refusals below.
        if (data != null) json.put("data", AESUtil.encrypt(data));
        return json.toString();
    }

    private String failure(AesCallBack<List<String>> callBack, Response response) {
        // fail() throws an AssertionError, which is not an Exception, so it escapes this catch;
        // the final return is not reached.
        try {
            callBack.convertResponse(response);
            fail("expected a failure");
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }

    @Test
    public void successDecryptsDataAndRefusalsFailWithTheirMessage() throws Exception {
        // Both flags off; the 602 check below shows that this keeps the 602 toast away.
        AesCallBack<List<String>> quiet = new AesCallBack<List<String>>(activity, false, false) {
        };
        // A 200 envelope: data is decrypted and parsed into the list, so index 1 is "b".
        List<String> body = quiet.convertResponse(reply(200, envelope(200, "ok", "[\"a\",\"b\"]")));
        assertEquals("b", body.get(1));

        // The exception carries the code with a fixed text, while the server's msg is what the
        // toast shows.
        assertEquals("601:验证失败", failure(quiet, reply(200, envelope(601, "签名错误", null))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts so the null check sees only what the 602 reply shows.
        ShadowToast.reset();
        assertEquals("602:验证码错误", failure(quiet, reply(200, envelope(602, "验证码错误", null))));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("show602Toast off: no toast", ShadowToast.getTextOfLatestToast());

        // The one-argument constructor keeps the default flags, under which 602 does show its
        // toast.
        AesCallBack<List<String>> loud = new AesCallBack<List<String>>(activity) {
        };
        assertEquals("602:验证码错误", failure(loud, reply(200, envelope(602, "验证码错误", null))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Another code gives a fixed message with no code, and the server's msg is not used.
        assertEquals("系统错误", failure(loud, reply(200, envelope(603, "数据库异常", null))));
        // A non-200 HTTP status: the raw body text becomes the message.
        assertEquals("not found", failure(loud, reply(404, "not found")));
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialogOnce() throws Exception {
        // isForceUpdate is static, so it is cleared before the test and again at its end, keeping
        // other tests unaffected.
        AppUtils.isForceUpdate = false;
        AesCallBack<List<String>> callBack = new AesCallBack<List<String>>(activity) {
        };
        // The update data the callback reads; is_force "1" makes it a forced update.
        String update = "{\"version\":\"1.2.0\",\"is_force\":\"1\",\"notice\":\"修复问题\",\"apk_url\":\"http://127.0.0.1/app.apk\"}";
        assertEquals("9999:请更新", failure(callBack, reply(200, envelope(9999, "请更新", update))));
        Dialog dialog = dialog(UpdateDialog.class, 0);
        assertTrue(dialog.isShowing());
        assertEquals("v1.2.0 ", ((TextView) dialog.findViewById(R.id.update_new_version)).getText().toString());
        // A forced update hides the close button.
        assertEquals("forced: no close button", View.GONE, dialog.findViewById(R.id.update_close).getVisibility());

        // A second 9999 while the dialog shows fails with a different message and shows no new
        // dialog, so the latest one is still the first.
        assertEquals("9999:正在显示请更新", failure(callBack, reply(200, envelope(9999, "请更新", update))));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        AppUtils.isForceUpdate = false;
    }
}
