/*
 * Drives the driver-management screens under Robolectric against the backend run in the same JVM,
 * then checks both the widgets and the records that the backend's Store holds afterwards. Each
 * test gets a reset and a login in setUp and opens the list through openList. It then moves
 * between screens by taking the Intent the previous activity started (follow) and building the
 * next activity from it. Helpers feed photos through the camera or gallery flow, turn date wheels
 * with synthetic touches and answer AlertDialogs. backToList counts backend log lines so that
 * assertions read the list only after a fresh load.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.plugin_driver.AddDriverActivity;
import com.lansabex.hyb_wangyun_android.view.clipimage.ClipImageActivity;
import com.lansabex.hyb_wangyun_android.view.customcamera.camera.CameraActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import backend.Backend;
import backend.Store;

/**
 * The driver jobs, from 我的司机 (DriverListActivity) against the backend stand-in. Seed: 李师傅
 * (3001, approved) and 王师傅 (3002, ID card rejected), listed newest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverJobsTest {
    /**
     * Kept across helpers so that backToList can pause and resume the same list instance instead
     * of building a new one.
     */
    private ActivityController<DriverListActivity> listController;
    private DriverListActivity list;

    /**
     * Runs once for the class. Per-test state is reset in setUp instead, so the tests do not
     * depend on their order.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes before login, so each test logs in against freshly seeded data.
        AppTestSupport.reset();
        AppTestSupport.login();
        // Granted up front for the camera and gallery flows that photo drives. Only some tests use
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * The same Store object the backend serves from, so the tests can seed it or read it directly.
     */
    private static Store store() {
        return Backend.start().store();
    }

    private void openList() throws Exception {
        listController = Robolectric.buildActivity(DriverListActivity.class).setup();
        list = listController.get();
        // Every test starts from a list whose first page has arrived.
        waitFor(() -> !list.adapter.getData().isEmpty());
    }

    /** Back on the list, which reloads in onResume. */
    private void backToList() throws Exception {
        // Snapshot of successful list loads before resuming. If two loads are logged, the wait
        // below needs a third. Without it, the assertions could read the rows from before the
        // reload.
        long loads = loads();
        listController.pause().resume();
        // quiet() is also required, so that work following the load has run before rows are
        // inspected.
        waitFor(() -> loads() > loads && AppTestSupport.quiet());
    }

    private static long loads() {
        // Only lines ending with this exact suffix count, so failed list requests are not taken as
        // a reload.
        return Backend.logLines().stream().filter(l -> l.endsWith("myDriverList -> 200")).count();
    }

    /** Row position of the list, once its data holds it. */
    private View row(int position) throws Exception {
        return AppTestSupport.row(list.mOrderListRecycler, position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // Activities may be started after asynchronous work, so the test polls rather than reading
        // once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the Intent, so a later follow on the same activity sees
        // only newer starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume before the test touches
        // it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A small PNG filled with one colour, as the gallery hands it back. */
    private static File png(int color) throws Exception {
        // 60 by 40 pixels, which is already a width to height ratio of 3:2.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A fixed name, so every call overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Puts a photo into a slot: 拍照 takes a grey preview frame with CameraActivity; 相册 picks a PNG
     * and, where the screen crops, takes ClipImageActivity's 3:2 crop. Waits for the upload.
     */
    private static void photo(BaseActivity a, View slot, boolean camera, View uploaded) throws Exception {
        // The tapped slot opens a chooser dialog. Its camera or album button is found by the same
        // id that the dialog lookup waits for.
        click(slot);
        int choice = camera ? R.id.up_camera : R.id.up_xiangce;
        click(dialog(Dialog.class, choice).findViewById(choice));
        // The chosen button launches an activity for a result. It is read here so its result can
        // be returned by hand later.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        if (camera) {
            CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, next.intent).setup().get();
            // 640 × 480 at 1.5 bytes per pixel, the size of a YUV 4:2:0 preview frame. Every byte
            // is set to 128, which gives the grey frame the method comment describes.
            byte[] frame = new byte[640 * 480 * 3 / 2];
            Arrays.fill(frame, (byte) 128);
            // The activity's camera is read by reflection. A preview frame has to be delivered
            // before the shutter is tapped, so that there is a frame to save.
            shadowOf((Camera) ReflectionHelpers.getField(cam, "camera")).invokePreviewCallback(frame);
            click(cam.findViewById(R.id.camera_take));
            String path = shadowOf(cam).getResultIntent().getStringExtra("result");
            // Confirms the saved file is a decodable image at the preview width.
            assertEquals(640, BitmapFactory.decodeFile(path).getWidth());
            shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(cam).getResultIntent());
        } else {
            assertEquals(Intent.ACTION_PICK, next.intent.getAction());
            // The gallery's answer is a file Uri to a blue PNG written just now.
            shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(Color.BLUE))));
            ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
            // A crop step happens only when the screen started another activity with this request
            // code. Otherwise the picked image is used as is.
            if (crop != null && crop.requestCode == 2028) {
                ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
                click(clip.getRight_txt());
                Bitmap cropped = BitmapFactory.decodeFile(shadowOf(clip).getResultIntent().getStringExtra("result"));
                // Cross-multiplied ratio check, so integer sizes need no division. For example,
                // 300 × 200 gives 600 = 600, a width to height ratio of 3:2.
                assertEquals(3 * cropped.getHeight(), 2 * cropped.getWidth());
                shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
            }
        }
        // The slot's delete marker appears only after the upload finished. quiet() then lets any
        // follow-up requests end.
        waitFor(() -> uploaded.getVisibility() == View.VISIBLE && AppTestSupport.quiet());
    }

    /** Drags a wheel by rows (down: earlier items) and lets it settle. */
    private static void drag(View wheel, int rows) {
        // The finger travels 2.4 times the 16sp size per row. At a density of 1 that is 38.4 px,
        // so rows = -1 moves the finger up from 200 to 161.6.
        float y = rows * 2.4f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 10, 200 + y, 0));
        // The finger is held at the end point until 900 ms, so the release is not read as a fling
        // and the wheel lands near the dragged row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_MOVE, 10, 200 + y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 200 + y, 0));
        // Gives the wheel a second of main-looper time to finish its settling animation before the
        // date is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a date field's picker, moves its year wheel by years, and takes the date. */
    private static void pickDate(View field, int years) throws Exception {
        click(field);
        // The picker is the root view of the dialog that contains the finish button, so its wheels
        // can be found from there.
        View picker = dialog(Dialog.class, R.id.tx_finish).findViewById(R.id.tx_finish).getRootView();
        // With 0 the wheels are left alone and the preselected date is taken.
        if (years != 0) drag(picker.findViewById(R.id.loop_starday), years);
        picker.findViewById(R.id.tx_finish).performClick();
    }

    private static void answer(int button) throws Exception {
        dialog(AlertDialog.class, 0).getButton(button).performClick();
        // Runs the work posted by the button's click handler before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myDriversAreListedPagedAndSearched() throws Exception {
        Gson gson = new Gson();
        // The Store's lock is held while the ten drivers are appended to the list the backend
        // serves.
        synchronized (store()) {
            for (int i = 0; i < 10; i++) {
                // A Gson round trip makes a deep copy of the approved seed driver, so changing the
                // copy leaves the seed intact.
                Store.Driver d = gson.fromJson(gson.toJson(store().driverById("3001")), Store.Driver.class);
                // Ids run from 400 to 409 and name suffixes from 0 to 9. The list shows newest
                // first, so suffix 9 is row 0.
                d.id = "40" + i;
                d.mobile = "1370000000" + i;
                d.name = "张师傅" + i;
                store().drivers.add(d);
            }
        }
        openList();
        // The ten new drivers fill the whole first page.
        assertEquals(10, list.adapter.getData().size());
        assertEquals("张师傅9", text(row(0), R.id.driver_name));
        assertEquals("(审核通过)", text(row(0), R.id.driver_renzheng_stat));

        // Pulled up at the end of the list: page 2 holds the two seed drivers.
        list.mOrderListRecycler.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = list.findViewById(R.id.mSwipeRefresh);
        // The gesture starts 10 px above the refresh layout's bottom and drags 300 px upwards in
        // two steps.
        float bottom = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, bottom - 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 50, bottom - 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 50, bottom - 300, 0));
        // Page 2 adds the two seeded drivers, for 12 rows. The oldest seed sits at index 11.
        waitFor(() -> list.adapter.getData().size() == 12);
        assertEquals("李师傅", list.adapter.getData().get(11).getName());

        ((EditText) list.findViewById(R.id.edittext)).setText("王");
        click(list.findViewById(R.id.ivSearchDone));
        // The search replaces the list with the single match. quiet() makes sure no page request
        // is still pending.
        waitFor(() -> list.adapter.getData().size() == 1 && AppTestSupport.quiet());
        assertEquals("13900000002", text(row(0), R.id.driver_phone));
        assertEquals("(审核拒绝)", text(row(0), R.id.driver_renzheng_stat));
    }

    @Test
    public void aDriverIsAddedWithPhotosDatesAndAPreCheck() throws Exception {
        openList();
        click(list.getRight_img());
        DriverInfoEntryActivity entry = follow(list, DriverInfoEntryActivity.class);
        ((EditText) entry.findViewById(R.id.et_driver_mobile)).setText("13900000009");
        // Typing the number triggers a lookup of the driver's info. The test waits for it before
        // checking the screen that results.
        waitFor(() -> Backend.logLines().contains("[backend] myDriverInfo -> 200") && AppTestSupport.quiet());
        assertEquals(View.GONE, entry.findViewById(R.id.id_ll).getVisibility());

        // Nothing uploaded yet: refused on the phone, no check sent.
        click(entry.findViewById(R.id.btn_commit));
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(Backend.logLines().contains("[backend] checkDriver -> 200"));

        // The four slots alternate between camera and album, so both photo paths are exercised in
        // one entry.
        photo(entry, entry.findViewById(R.id.up_id_f_iv), true, entry.findViewById(R.id.up_id_f_del));
        photo(entry, entry.findViewById(R.id.up_id_b_iv), false, entry.findViewById(R.id.up_id_b_del));
        photo(entry, entry.findViewById(R.id.up_jsz_f_iv), false, entry.findViewById(R.id.up_jsz_f_del));
        photo(entry, entry.findViewById(R.id.up_jsz_b_iv), true, entry.findViewById(R.id.up_jsz_b_del));
        assertEquals(View.VISIBLE, entry.findViewById(R.id.ll_back).getVisibility());

        ((EditText) entry.findViewById(R.id.step1_persion_name)).setText("赵师傅");
        ((EditText) entry.findViewById(R.id.step1_persion_id_num)).setText("33010219880808123X");
        ((EditText) entry.findViewById(R.id.step1_card_address)).setText("浙江省杭州市西湖区文三路2号");
        ((EditText) entry.findViewById(R.id.step1_card_organ)).setText("杭州市公安局西湖分局");
        // Each date pick with 0 keeps the preselected date.
        pickDate(entry.findViewById(R.id.step1_card_date_start), 0);
        // This control sets the ID card's end date to long term. It is later stored as
        // id_card_valid_is_long "1".
        click(entry.findViewById(R.id.card_selectt_ll));
        assertEquals("长期", text(entry.getWindow().getDecorView(), R.id.step1_card_date_end));
        ((EditText) entry.findViewById(R.id.can_drive_car_type)).setText("C1");
        ((EditText) entry.findViewById(R.id.license_authority)).setText("杭州市公安局交通警察支队");
        pickDate(entry.findViewById(R.id.time_start), 0);
        // The wheel is dragged one row up, which is one year later. The expected text is next
        // year's first of January.
        pickDate(entry.findViewById(R.id.time_end), -1);
        String end = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01";
        assertEquals(end, text(entry.getWindow().getDecorView(), R.id.time_end));

        click(entry.findViewById(R.id.btn_commit));
        waitFor(entry::isFinishing);
        // A newly added driver is appended, so it is the last entry of the store's list.
        Store.Driver added = store().drivers.get(store().drivers.size() - 1);
        assertEquals("33010219880808123X", added.identity);
        assertEquals("1", added.id_card_valid_is_long);
        // The stored photo is the URL the upload returned, under the backend's hyb-oss path.
        assertTrue(added.personal_front.startsWith(Backend.start().baseUrl() + "hyb-oss/"));

        backToList();
        assertEquals("赵师傅", text(row(0), R.id.driver_name));
        assertEquals("(审核通过)", text(row(0), R.id.driver_renzheng_stat));
    }

    @Test
    public void aRejectedDriverIsEditedShowingTheReasonsTipsAndServiceLink() throws Exception {
        openList();
        // Row 0 is the driver whose ID card was rejected, because the list puts the newest first.
        click(row(0).findViewById(R.id.driver_edit));
        DriverInfoEntryActivity entry = follow(list, DriverInfoEntryActivity.class);
        assertEquals("实名认证拒绝原因：身份证照片不清晰", text(entry.getWindow().getDecorView(), R.id.remark_top));

        click(entry.findViewById(R.id.jujue_ll));
        AlertDialog reason = dialog(AlertDialog.class, 0);
        assertEquals("审核拒绝原因", shadowOf(reason).getTitle());
        assertEquals("实名认证拒绝原因：身份证照片不清晰", shadowOf(reason).getMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        click(entry.findViewById(R.id.zhunjia_tip));
        assertEquals("请对照示例图位置填写准驾车型", shadowOf(dialog(AlertDialog.class, 0)).getMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        TextView service = entry.findViewById(R.id.tv_contact_service);
        ((Spanned) service.getText()).getSpans(0, service.length(), ClickableSpan.class)[0].onClick(service);
        assertEquals(Uri.parse("tel:400-0000000"), shadowOf(entry).getNextStartedActivity().getData());

        // The rejected ID card part is editable, the approved licence part is not.
        assertFalse(entry.findViewById(R.id.can_drive_car_type).isEnabled());
        ((EditText) entry.findViewById(R.id.step1_card_address)).setText("浙江省杭州市上城区解放路8号");
        click(entry.findViewById(R.id.btn_commit));
        waitFor(entry::isFinishing);
        // The new address has reached the store, so the edit is saved before the list reloads.
        assertEquals("浙江省杭州市上城区解放路8号", store().driverById("3002").address);

        backToList();
        assertEquals("(审核通过)", text(row(0), R.id.driver_renzheng_stat));
    }

    @Test
    public void orderEditPermissionIsToggledAndADriverDeletedAfterConfirming() throws Exception {
        openList();
        // Row 1 is the approved seed driver. Its switch sends the permission change, and the
        // adapter's copy turns to "1" once the reply comes back.
        click(row(1).findViewById(R.id.iv_switch));
        waitFor(() -> "1".equals(list.adapter.getData().get(1).getEdit_order_power()));
        assertEquals("1", store().driverById("3001").edit_order_power);

        row(1).performLongClick();
        assertEquals("是否删除该司机？", shadowOf(dialog(AlertDialog.class, 0)).getMessage());
        // The negative button cancels the deletion, so the list keeps both rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.adapter.getData().size());
        row(1).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After the positive answer the row disappears and the driver is gone from the store.
        waitFor(() -> list.adapter.getData().size() == 1);
        assertNull(store().driverById("3001"));
    }

    @Test
    public void aQualificationCertificateIsUploadedCheckedAndSubmitted() throws Exception {
        openList();
        // The rejected driver's row has no certificate entry. The approved driver in row 1 has
        // one.
        assertEquals(View.GONE, row(0).findViewById(R.id.driver_cyzgz).getVisibility());
        click(row(1).findViewById(R.id.driver_cyzgz));
        QualificationCertificateActivity cert = follow(list, QualificationCertificateActivity.class);
        photo(cert, cert.findViewById(R.id.up_geren_dlysz_iv), false, cert.findViewById(R.id.up_geren_dlysz_del));

        // A number other than the driver's ID number: the check says so, 继续修改 stays.
        ((EditText) cert.findViewById(R.id.putong_dlys_number)).setText("330100000000");
        click(cert.findViewById(R.id.up_comit));
        // The negative button keeps the form open after the check.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(cert.isFinishing());

        ((EditText) cert.findViewById(R.id.putong_dlys_number)).setText("330102198501011234");
        click(cert.findViewById(R.id.up_comit));
        waitFor(cert::isFinishing);
        // After the submission the certificate status is 3 and the picture is stored under the
        // backend's base URL. The list then shows it as approved.
        assertEquals(3, store().driverById("3001").qualification_certificate_status);
        assertTrue(store().driverById("3001").qualification_certificate_pic.startsWith(Backend.start().baseUrl()));

        backToList();
        assertEquals("审核通过", text(row(1), R.id.driver_congyezige_stat));
    }

    @Test
    public void theChecksRefuseAnEndBeforeTheStartAndJudgeTheIdNumber() throws Exception {
        // Changed before the list loads, so the edit screen reads the new licence status.
        store().driverById("3002").driver_license_status = 2;
        openList();
        click(row(0).findViewById(R.id.driver_edit));
        DriverInfoEntryActivity entry = follow(list, DriverInfoEntryActivity.class);
        TextView end = entry.findViewById(R.id.step1_card_date_end);
        String before = end.getText().toString();
        // Valid from 2015-01-01: an end in 2014 is refused and the old one stays.
        pickDate(end, Calendar.getInstance().get(Calendar.YEAR) - 2014);
        assertEquals("结束时间不可早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, end.getText().toString());
        // The rejected licence too, valid from 2019-01-01.
        TextView licenceEnd = entry.findViewById(R.id.time_end);
        String licenceBefore = licenceEnd.getText().toString();
        // Cleared so that the next assertion cannot pass on the first check's toast.
        ShadowToast.reset();
        pickDate(licenceEnd, Calendar.getInstance().get(Calendar.YEAR) - 2014);
        assertEquals("结束时间不可早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(licenceBefore, licenceEnd.getText().toString());

        // Another driver's ID number: refused, customer service is offered.
        EditText identity = entry.findViewById(R.id.step1_persion_id_num);
        identity.setText("330102198501011234");
        click(entry.findViewById(R.id.btn_commit));
        // This ID number belongs to the approved seed driver, so the duplicate check names that
        // driver's phone.
        assertEquals("该身份证号已登记在司机13900000001名下，请联系客服", shadowOf(dialog(AlertDialog.class, 0)).getMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse("tel:400-000-0000"), shadowOf(entry).getNextStartedActivity().getData());

        // A malformed one: the check says so; sent to manual review anyway, it is stored under review.
        identity.setText("33010219900202345");
        click(entry.findViewById(R.id.btn_commit));
        // Both title and message are polled, because the latest dialog stays the earlier duplicate
        // dialog until the check's reply arrives.
        waitFor(() -> "温馨提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())
                && "身份证号码格式不正确".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(entry::isFinishing);
        // The personal status, the overall status and the licence end date are read after the
        // submission to manual review.
        assertEquals(1, store().driverById("3002").personal_status);
        assertEquals(1, store().driverById("3002").status);
        assertEquals("1861891200", store().driverById("3002").driver_license_valid_to);
    }

    @Test
    public void driversAreAddedInABatchByPhone() throws Exception {
        openList();
        click(list.getRight_img());
        DriverInfoEntryActivity entry = follow(list, DriverInfoEntryActivity.class);
        // The entry screen's right-hand title text opens the batch screen.
        click(entry.getRight_txt());
        AddDriverActivity add = follow(entry, AddDriverActivity.class);
        RecyclerView rows = add.findViewById(R.id.recycler);

        addRow(rows, 0, "13700000001");
        // A number that was added successfully appends a new empty row, so the count reaches 2.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        addRow(rows, 1, "13900000001");
        // The number of an existing driver is refused with a toast, and no row is appended.
        waitFor(() -> "司机13900000001已添加".equals(ShadowToast.getTextOfLatestToast()));
        addRow(rows, 1, "13700000002");
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        click(add.findViewById(R.id.tv_add_all));
        // The third row is still empty, so adding all is refused before any request. Deleting that
        // row leaves two filled rows.
        assertEquals("第3个手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(AppTestSupport.row(rows, 2).findViewById(R.id.iv_del));
        assertEquals(2, rows.getAdapter().getItemCount());

        click(add.findViewById(R.id.tv_add_all));
        waitFor(add::isFinishing);
        // The backend logs the SMS invitation it sends to the new number.
        assertTrue(Backend.logLines().stream().anyMatch(l -> l.startsWith("[backend] SMS to 13700000002: 杭州顺达物流有限公司已将您添加为司机")));
        backToList();
        assertEquals("13700000002", text(row(0), R.id.driver_phone));
        // A driver added only by phone has no name yet, so the row shows "--" and a pending
        // status.
        assertEquals("--", text(row(0), R.id.driver_name));
        assertEquals("(待完善)", text(row(0), R.id.driver_renzheng_stat));
    }

    /** Types a number into a row of the batch screen and taps its 添加. */
    private static void addRow(RecyclerView rows, int position, String mobile) throws Exception {
        ((EditText) AppTestSupport.row(rows, position).findViewById(R.id.ev_mobile)).setText(mobile);
        // Runs the work posted by the text change before 添加 reads the row.
        shadowOf(Looper.getMainLooper()).idle();
        click(AppTestSupport.row(rows, position).findViewById(R.id.tv_add));
    }
}
