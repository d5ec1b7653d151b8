/*
 * Drives the vehicle screens under Robolectric against the backend run in the same JVM, and checks
 * the Store records they leave. Covered are the vehicle list in its own and driver-scoped modes,
 * the add and edit form CarInfoActivity2 with photos, pickers, plate keyboard and dates, deletion
 * and assignment by plate search. The e-signing path from CertificationMainActivity through
 * SignActivity is covered too. Each next screen is built from the Intent its predecessor started.
 * Where a screen was started for a result, the result is handed back with receiveResult. row polls
 * a RecyclerView until a given cell shows given text, which is how each test waits for
 * asynchronous loads.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationMainActivity;
import com.lansabex.hyb_wangyun_android.sign.SignActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.Store;

/**
 * Vehicle jobs and the e-sign screen, run on the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleJobsTest {

    /**
     * Runs once for the class. The reset and login in setUp isolate each test.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    /**
     * Linear search by plate. It returns null when no truck has that plate, which is what the
     * deletion check relies on.
     */
    private static Store.Truck truck(String plate) {
        for (Store.Truck t : Backend.start().store().trucks) if (t.plate_num.equals(plate)) return t;
        return null;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // The next start may follow asynchronous work, so the test polls. Reading it consumes the
        // Intent, and the built activity is taken through resume.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The row at position of the list, once the list shows it with text in view id. */
    private static View row(RecyclerView list, int position, int id, String text) throws Exception {
        // Scrolls on every poll, so the holder for the position gets bound even if it was off
        // screen. An unbound or mismatched row keeps the wait going.
        waitFor(() -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            TextView view = holder == null ? null : holder.itemView.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView carList(Activity a) {
        return a.findViewById(R.id.invoice_list_recycler);
    }

    /**
     * Accepts the current AlertDialog and runs the work its click posts.
     */
    private static void confirm() throws Exception {
        dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File png(String name) throws Exception {
        // A tiny grey image is enough for the upload. The name picks the cache file, so different
        // names give separate files.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a licence page, 拍照 in the chooser, and hands back the in-app camera's photo. */
    private static void photograph(CarInfoActivity2 a, int page) throws Exception {
        click(a.findViewById(page));
        click(dialog(Dialog.class, R.id.up_camera).findViewById(R.id.up_camera));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The result is returned only if the chooser started the in-app camera under this request
        // code.
        assertEquals(19, camera.requestCode);
        // The result carries the file path in the "result" extra, and the view id names the file,
        // so the front and back pages upload different files.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("result", png(page + ".png").getPath()));
    }

    /** Opens a picker field, optionally searches, taps the entry called name and hands the choice back. */
    private static void choose(CarInfoActivity2 a, int field, String search, String name) throws Exception {
        click(a.findViewById(field));
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        // The picker is built from the Intent the field launched, and its result is later handed
        // back to the form.
        SearchCarTypeActivity picker = Robolectric.buildActivity(SearchCarTypeActivity.class, open.intent).setup().get();
        if (search != null) ((EditText) picker.findViewById(R.id.edittext)).setText(search);
        // The position in picker.list is used as the adapter position, so row waits until the row
        // there shows the name before tapping it.
        for (int i = 0; i < picker.list.size(); i++) {
            if (picker.list.get(i).name.equals(name)) row(picker.findViewById(R.id.recycler), i, R.id.tv, name).performClick();
        }
        // If no entry matched, nothing was tapped and the picker is still open, so this assertion
        // fails.
        assertTrue(picker.isFinishing());
        // The picker's own result code and data are returned, exactly as the picker set them.
        shadowOf(a).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The key of the plate keyboard with this text. */
    private static View key(View root, String text) {
        // Depth-first search in child order. The first TextView whose text matches wins, and null
        // means no key has that text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(CarInfoActivity2 a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void myVehiclesAndADriversVehiclesListAndARejectedOneIsEditedAndApproved() throws Exception {
        // Without a driver_id extra the list shows the user's own vehicles under the info entry
        // title.
        ActivityController<CarListActivity> mine = Robolectric.buildActivity(CarListActivity.class).setup();
        CarListActivity list = mine.get();
        assertEquals("车辆证件信息录入", list.getCenter_txt().getText().toString());
        View first = row(carList(list), 0, R.id.car_num, "浙A12345");
        assertEquals("审核通过", ((TextView) first.findViewById(R.id.car_state)).getText().toString());
        assertEquals("重型厢式货车", ((TextView) first.findViewById(R.id.car_type)).getText().toString());
        assertEquals("黄色", ((TextView) first.findViewById(R.id.car_color)).getText().toString());
        assertEquals("18000kg", ((TextView) first.findViewById(R.id.car_zhiliang)).getText().toString());
        // Row 1 is the rejected vehicle, and only there the edit control is visible.
        View rejected = row(carList(list), 1, R.id.car_state, "审核拒绝");
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.car_edit).getVisibility());

        CarListActivity drivers = Robolectric.buildActivity(CarListActivity.class,
                new Intent().putExtra("driver_id", "3001")).setup().get();
        assertEquals("车辆管理", drivers.getCenter_txt().getText().toString());
        assertEquals(View.INVISIBLE, row(carList(drivers), 0, R.id.car_num, "浙A12345").findViewById(R.id.car_edit).getVisibility());
        assertEquals(1, carList(drivers).getAdapter().getItemCount());

        click(rejected.findViewById(R.id.car_edit));
        CarInfoActivity2 edit = follow(list, CarInfoActivity2.class);
        assertEquals("车辆证件信息-审核拒绝", edit.getCenter_txt().getText().toString());
        assertEquals("轻型普通货车", ((TextView) edit.findViewById(R.id.step2_car_type_txt)).getText().toString());
        assertEquals("汽油", ((TextView) edit.findViewById(R.id.step2_car_energy_type_txt)).getText().toString());
        type(edit, R.id.step2_car_distinguish_num_txt, "LGWEF4A5XLF000001");
        // Pickers such as colour hand back a code, which is stored as "2" for the chosen colour.
        choose(edit, R.id.step2_car_color, null, "黄色");
        click(edit.findViewById(R.id.register_next));
        waitFor(edit::isFinishing);
        assertEquals(3, truck("浙B67890").status);
        assertEquals("LGWEF4A5XLF000001", truck("浙B67890").vin);
        assertEquals("2", truck("浙B67890").color);

        // Resuming reloads the list, so row 1 now shows the approved status.
        mine.pause().resume();
        row(carList(list), 1, R.id.car_state, "审核通过");
    }

    @Test
    public void aVehicleIsAddedWithItsPapersPickersAndPlateKeyboardAndThenListed() throws Exception {
        // Granted only in this test, the only one that goes through the camera chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<CarListActivity> mine = Robolectric.buildActivity(CarListActivity.class).setup();
        click(mine.get().getRight_img());
        CarInfoActivity2 a = follow(mine.get(), CarInfoActivity2.class);
        assertEquals("新增车辆", a.getCenter_txt().getText().toString());

        photograph(a, R.id.car_xsz);
        // The form keeps the uploaded URL in this field. A non-empty value means the upload of the
        // front page finished.
        waitFor(() -> a.driving_image_f_s != null && !a.driving_image_f_s.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_ll).getVisibility());
        photograph(a, R.id.car_xsz_b);
        waitFor(() -> a.identify_image_f_s != null && !a.identify_image_f_s.isEmpty());

        click(a.findViewById(R.id.activity_lpv));
        View keyboard = a.findViewById(R.id.out_layout);
        // Plate characters are tapped on the in-app keyboard one key at a time, then 完成 closes it.
        // The stored plate is checked after submission.
        for (String k : new String[]{"浙", "A", "D", "1", "2", "3", "4"}) key(keyboard, k).performClick();
        key(keyboard, "完成").performClick();

        choose(a, R.id.step2_car_color, null, "黄色");
        // The search text narrows the picker before the entry is found by its name.
        choose(a, R.id.step2_car_type, "厢式", "重型厢式货车");
        choose(a, R.id.step2_car_energy_type_txt, null, "柴油");
        type(a, R.id.step2_car_syr_txt, "杭州顺达物流有限公司");
        type(a, R.id.step2_car_use_type_txt, "货运");
        type(a, R.id.step2_car_distinguish_num_txt, "LZZ1BLSJ0JA654321");
        type(a, R.id.step2_car_send_place_txt, "浙江省杭州市公安局交通警察支队");
        for (int date : new int[]{R.id.step2_car_register_date_txt, R.id.step2_car_send_date_txt}) {
            click(a.findViewById(date));
            // Each date dialog is accepted as opened, with its preselected date.
            dialog(Dialog.class, R.id.tx_finish).findViewById(R.id.tx_finish).performClick();
        }
        type(a, R.id.step2_car_heding_txt, "9800");
        type(a, R.id.step2_car_zzl_txt, "18000");
        // A gross mass of 18000 is above the 4500 threshold, so the road transport certificate
        // section appears.
        assertEquals(View.VISIBLE, a.findViewById(R.id.daoluyunshuzheng_ll).getVisibility());

        click(a.findViewById(R.id.car_daoluyunshuzheng));
        click(dialog(Dialog.class, R.id.up_xiangce).findViewById(R.id.up_xiangce));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Album path: the ACTION_PICK result is a file Uri, with no crop step for this slot.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("road.png"))));
        waitFor(() -> a.person_daolu_image_f_s != null && !a.person_daolu_image_f_s.isEmpty());
        type(a, R.id.step2_road_txt, "330100054321");
        type(a, R.id.step2_jyxkz_txt, "浙交运管许可杭字330100005432号");

        click(a.findViewById(R.id.register_next));
        waitFor(a::isFinishing);
        Store.Truck added = truck("浙AD1234");
        assertNotNull(added);
        assertEquals(3, added.status);
        assertEquals("2", added.color);
        assertEquals("H12", added.category);
        assertEquals("B", added.vehicle_energy_type);
        // The stored road transport picture is the same URL the form holds after uploading it.
        assertEquals(a.person_daolu_image_f_s, added.road_transport_pic);

        mine.pause().resume();
        // The new vehicle takes list position 2, after the two seeded vehicles.
        assertEquals("审核通过", ((TextView) row(carList(mine.get()), 2, R.id.car_num, "浙AD1234").findViewById(R.id.car_state)).getText().toString());
    }

    @Test
    public void aVehicleIsDeletedAndAnotherAssignedToADriverByPlateSearch() throws Exception {
        CarListActivity mine = Robolectric.buildActivity(CarListActivity.class).setup().get();
        // A long press on the rejected vehicle asks for confirmation before deleting.
        row(carList(mine), 1, R.id.car_num, "浙B67890").performLongClick();
        confirm();
        waitFor(() -> carList(mine).getAdapter().getItemCount() == 1);
        assertNull(truck("浙B67890"));

        ActivityController<CarListActivity> driver = Robolectric.buildActivity(CarListActivity.class,
                new Intent().putExtra("driver_id", "3002")).setup();
        click(driver.get().getRight_img());
        CarManagerActivity search = follow(driver.get(), CarManagerActivity.class);
        EditText plate = search.findViewById(R.id.edittext);
        // A lowercase, partial plate still finds the vehicle with the plate sent through the
        // keyboard's search action.
        plate.setText("a123");
        plate.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View found = row(search.findViewById(R.id.recycler), 0, R.id.name, "浙A12345");
        assertEquals("重型厢式货车", ((TextView) found.findViewById(R.id.category)).getText().toString());
        found.performClick();
        confirm();
        // Assignment happens after the confirmation, and the backend logs the request. The test
        // then checks the driver's truck_ids in the store.
        waitFor(() -> Backend.logLines().contains("[backend] distributionTruck -> 200"));
        assertTrue(Backend.start().store().driverById("3002").truck_ids.contains("3001"));

        driver.pause().resume();
        row(carList(driver.get()), 0, R.id.car_num, "浙A12345");
    }

    @Test
    public void rejectionReasonTipsAndServiceCallOnTheVehicleScreen() throws Exception {
        CarListActivity mine = Robolectric.buildActivity(CarListActivity.class).setup().get();
        // Tapping the row body also opens the edit form for a rejected vehicle.
        row(carList(mine), 1, R.id.car_num, "浙B67890").performClick();
        CarInfoActivity2 a = follow(mine, CarInfoActivity2.class);
        assertEquals("车辆识别代号与行驶证不符，请核对后重新提交", ((TextView) a.findViewById(R.id.remark_top)).getText().toString());

        click(a.findViewById(R.id.step2_cardistinguish_num_tip));
        assertEquals("请对照示例图位置填写车辆识别号码", shadowOf(dialog(AlertDialog.class, 0)).getMessage().toString());

        TextView service = a.findViewById(R.id.tv_contact_service);
        Spanned text = (Spanned) service.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span covers exactly the 联系客服 text.
        assertEquals("联系客服", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(service);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-0000000"), dial.getData());
    }

    @Test
    public void grossMassAbove4500NeedsTheRoadTransportCertificateAndAFaultyVehicleGoesToReview() throws Exception {
        CarListActivity mine = Robolectric.buildActivity(CarListActivity.class).setup().get();
        row(carList(mine), 1, R.id.car_num, "浙B67890").performClick();
        CarInfoActivity2 a = follow(mine, CarInfoActivity2.class);
        View road = a.findViewById(R.id.daoluyunshuzheng_ll);
        assertEquals(View.GONE, road.getVisibility());
        // 4500.5 shows the section and 4500 hides it, so the section appears only above 4500, not
        // at it.
        type(a, R.id.step2_car_zzl_txt, "4500.5");
        assertEquals(View.VISIBLE, road.getVisibility());
        click(a.findViewById(R.id.register_next));
        // While the section is shown, a missing road transport photo stops the submission with a
        // toast.
        assertEquals("请上传道路运输证照片", ShadowToast.getTextOfLatestToast());
        type(a, R.id.step2_car_zzl_txt, "4500");
        assertEquals(View.GONE, road.getVisibility());

        // The stored VIN has 16 characters: the pre-check asks, 继续修改 keeps the form open.
        click(a.findViewById(R.id.register_next));
        AlertDialog check = dialog(AlertDialog.class, 0);
        assertEquals("车辆识别代号应为17位字母和数字，确认提交将转人工审核", shadowOf(check).getMessage().toString());
        check.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.register_next));
        confirm();
        waitFor(a::isFinishing);
        assertEquals(1, truck("浙B67890").status);
    }

    @Test
    public void theSigningPageEndsSignActivityWithOkAndTheSignatureIsRecorded() throws Exception {
        Store.Enterprise ent = Backend.start().store().enterprise("1001");
        // With no protocol on record, the main screen offers to sign.
        ent.has_protocol = "0";
        CertificationMainActivity main = Robolectric.buildActivity(CertificationMainActivity.class).setup().get();
        TextView comit = main.findViewById(R.id.up_comit);
        waitFor(() -> "立即签约".equals(comit.getText().toString()));
        click(comit);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // SignActivity is expected to be started for a result under this request code.
        assertEquals(291, open.requestCode);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, open.intent).setup().get();
        WebView web = sign.findViewById(R.id.web_sign);
        String page = shadowOf(web).getLastLoadedUrl();
        // The WebView is pointed at the backend's esign page. The page URL also serves as the
        // assertion message.
        assertTrue(page, page.startsWith(Backend.start().baseUrl() + "esign?"));

        // Robolectric's WebView loads nothing: the test is the browser. It submits the page's form
        // (its button) and hands the redirect it gets to the screen's WebViewClient, as a WebView would.
        String html;
        try (InputStream in = new URL(page).openStream()) {
            // The \A delimiter makes Scanner return the whole response as one token.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        Matcher action = Pattern.compile("<form action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        // The form action's first character is dropped, so an action starting with a slash joins a
        // base URL that already ends in one.
        StringBuilder submit = new StringBuilder(Backend.start().baseUrl() + action.group(1).substring(1) + "?");
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (field.find()) submit.append(field.group(1)).append('=').append(field.group(2)).append('&');
        HttpURLConnection done = (HttpURLConnection) new URL(submit.toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read here.
        done.setInstanceFollowRedirects(false);
        assertEquals(302, done.getResponseCode());
        // The Location is passed to the screen's WebViewClient as a navigating WebView would do.
        // The client claims it and closes the activity with RESULT_OK.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done.getHeaderField("Location")));

        assertTrue(sign.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // The submission itself marked the enterprise as signed in the store.
        assertEquals("1", ent.has_protocol);
        // The OK result goes back to the main screen by hand, with no data. The status text then
        // updates.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitFor(() -> "已签约".equals(((TextView) main.findViewById(R.id.tv_sign_status)).getText().toString()));
    }
}
