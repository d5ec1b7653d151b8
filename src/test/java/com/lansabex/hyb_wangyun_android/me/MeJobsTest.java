/*
 * Drives the personal-info screen and the full-screen picture viewer under Robolectric against the
 * backend that AppTestSupport.startBackend starts once for the class. AppTestSupport.reset runs
 * before each test. Each test logs in, opens a screen, acts on its views, and then checks up to
 * three places: the text or picture shown, the SharedPreferences values read through stored, and
 * what the Backend store or HTTP endpoint now holds. Test pictures are single-colour PNGs written
 * by png, so waitForPicture can recognise a loaded picture from one pixel.
 */
package com.lansabex.hyb_wangyun_android.me;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.MOBILE;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

/**
 * The personal info jobs, run on the app's screens against the backend stand-in. Pictures are
 * real PNGs (native graphics), so what an ImageView shows can be checked by its pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {
    /**
     * Application context used for the preference lookups in stored and for the cache directory
     * that png writes into.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before any test instance exists, which is why it is static; every test in the
     * class talks to this one backend.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /**
     * Runs before each test, ahead of any login or screen the test opens.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    /**
     * Reads a string preference with an empty default, so a key not yet written comes back as the
     * default rather than null; the avatar step waits on exactly that change.
     */
    private String stored(String key) {
        return (String) SharedPreferencesUtil.getData(app, key, "");
    }

    /** A small PNG filled with one colour. */
    private File png(int color) throws Exception {
        // Eight by eight pixels is enough, because waitForPicture samples only the pixel at (4,
        // 4).
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file name is fixed, so a second call overwrites the first picture; each test here
        // needs one colour at a time.
        File file = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back exactly the colour erased in; the quality
            // value 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits until Glide has put a picture of this colour into the view. */
    private static void waitForPicture(ImageView view, int color) throws Exception {
        waitFor(() -> {
            Drawable d = view.getDrawable();
            // getCurrent reaches the drawable actually being drawn. Until that is Glide's bitmap
            // drawable with the wanted centre colour the condition stays false, so a placeholder
            // or an earlier picture never satisfies it.
            return d != null && d.getCurrent() instanceof GlideBitmapDrawable
                    && ((GlideBitmapDrawable) d.getCurrent()).getBitmap().getPixel(4, 4) == color;
        });
    }

    @Test
    public void personalInfoShowsAndChangesNameAndAvatar() throws Exception {
        AppTestSupport.login();
        // setup drives the activity through create, start and resume, so the screen starts filling
        // in the profile straight away.
        MeMainActivity a = Robolectric.buildActivity(MeMainActivity.class).setup().get();
        TextView name = a.findViewById(R.id.me_main_name);
        // The name is filled in after the screen opens, so the test waits for it before reading
        // the phone and company fields.
        waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals(MOBILE, ((TextView) a.findViewById(R.id.me_main_phone)).getText().toString());
        assertEquals("杭州顺达物流有限公司", ((TextView) a.findViewById(R.id.me_main_company_name)).getText().toString());

        // A one-character name is refused and the dialog stays open.
        click(name);
        // The dialog is located by the OK button id it contains; the name field is then read from
        // that same dialog.
        Dialog dialog = dialog(Dialog.class, R.id.bumen_ok);
        EditText input = dialog.findViewById(R.id.bumen_name);
        assertEquals("张三", input.getText().toString());
        // One character is below the 2 to 6 range that the toast names, so OK must show the toast
        // and leave the dialog open.
        input.setText("李");
        click(dialog.findViewById(R.id.bumen_ok));
        assertEquals("请输入2-6位姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        input.setText("李四");
        click(dialog.findViewById(R.id.bumen_ok));
        waitFor(() -> !dialog.isShowing());
        // A valid name must reach both the local preference and account 2001 in the backend store,
        // the same id that later appears in the avatar path.
        assertEquals("李四", stored("name"));
        assertEquals("李四", Backend.start().store().accountById("2001").name);

        // Avatar: 相册 in the popup, the gallery hands back a picture, it goes up and is shown.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a.findViewById(R.id.me_main_head_img));
        click(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.up_xiangce));
        // The gallery is started for a result. The test then plays the gallery by returning a file
        // Uri of a red PNG through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(Color.RED))));
        // The avatar preference is the value that the next checks compare the backend account and
        // the broadcast against, so the test waits until it is set.
        waitFor(() -> !stored("avatar").isEmpty());
        String url = stored("avatar");
        // The URL must lie under the backend's object-storage path for account 2001; the URL is
        // also the failure message, so a wrong one is shown.
        assertTrue(url, url.startsWith(Backend.start().baseUrl() + "hyb-oss/app/2001/"));
        assertEquals(url, Backend.start().store().accountById("2001").avatar);
        List<Intent> broadcasts = shadowOf(a.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is examined: it must carry the avatar-change action and
        // the same URL as its extra.
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("broadcast_edit_avatar", sent.getAction());
        assertEquals(url, sent.getStringExtra("extra_avatar"));
        // Finally the header image must show the red picture, loaded through Glide from that URL.
        waitForPicture(a.findViewById(R.id.me_main_head_img), Color.RED);
    }

    @Test
    public void bigPictureShowsFullScreenAndATapClosesIt() throws Exception {
        AppTestSupport.login();
        // The picture as the OSS client stores it.
        String url = Backend.start().baseUrl() + "hyb-oss/app/2001/big.png";
        // A plain HTTP PUT of the blue PNG's bytes puts the picture at the URL before the viewer
        // asks for it.
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(Files.readAllBytes(png(Color.BLUE).toPath()));
        }
        // A 200 reply confirms the upload before the viewer is opened; otherwise the later wait
        // could never succeed.
        assertEquals(200, put.getResponseCode());

        // The viewer gets the picture URL only through the BigPicActivity.PIC extra.
        Intent intent = new Intent(app, BigPicActivity.class).putExtra(BigPicActivity.PIC, url);
        BigPicActivity a = Robolectric.buildActivity(BigPicActivity.class, intent).setup().get();
        ImageView photo = a.findViewById(R.id.photo);
        waitForPicture(photo, Color.BLUE);
        // A tap on the photo must finish the activity, which isFinishing then reports.
        photo.performClick();
        assertTrue(a.isFinishing());
    }
}
