/*
 * Drives the invoice screens end to end under Robolectric. One backend is started for the whole
 * class, and before every test it is reset and then logged in. Each test opens a screen and taps
 * through it with the helpers here and in AppTestSupport. It waits on asynchronous replies with
 * waitFor, then checks both what the screens show and what the backend's store recorded. The
 * follow helper turns the last started intent into the next live activity, so a test can walk from
 * the menu through the order lists and the submit form to the preview. Tests also write store
 * records directly before opening a screen, to steer which branch that screen takes.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.MOBILE;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.row;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.smsCode;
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceTemplateConfig;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyTabEditText;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.PwdDialog;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;
import com.lansabex.hyb_wangyun_android.view.TimePicker.LoopView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * The invoice jobs, run on the app's screens against the backend stand-in, logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest {
    /**
     * Pad buttons indexed by digit, so KEYS[d] is the button for digit d; pay depends on this
     * order running 0 to 9.
     */
    private static final int[] KEYS = {R.id.btn_num_0, R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4,
            R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7, R.id.btn_num_8, R.id.btn_num_9};
    /**
     * Set once in startBackend and shared by every test in the class; account, lastInvoice and the
     * tests read and write its store through it.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // Reset runs before login, so each test begins from the same logged-in starting point
        // whatever the previous test changed.
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the last tap started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T follow(Activity from) throws Exception {
        // The wait is needed because a tap may start the next screen only after a reply arrives;
        // getNextStartedActivity then consumes that intent, so a second call would see the one
        // started after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name and built with the same intent, so
        // its extras reach the new screen; the unchecked cast means a wrong T fails with
        // ClassCastException at the caller.
        return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // root has no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static List<?> data(RecyclerView list) {
        // Assumes every list under test uses a BaseQuickAdapter; the adapter's data list is read
        // on each call, so a waitFor on its size sees rows replaced by later replies.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Waits until the list holds that many rows and no reply is still on its way: an order tab
     * loads twice as it opens, and the later reply replaces the rows again, ticks and all.
     */
    private static void holds(RecyclerView list, int rows) throws Exception {
        waitFor(() -> data(list).size() == rows && AppTestSupport.quiet());
    }

    private static RecyclerView orders(Fragment tab) throws Exception {
        // A tab fragment's view may not exist yet when its activity is first shown, so the lookup
        // waits for it before searching.
        waitFor(() -> tab.getView() != null);
        return tab.getView().findViewById(R.id.invoice_recycler);
    }

    private static View drawer() {
        // Reads the most recently shown popup window, so it only finds the filter drawer after
        // that drawer has been opened; each call looks it up again.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running messages posted with delays up to that many
        // milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Store.Account account() {
        // The account that setUp logs in; tests write its fields to steer list permission, pay
        // password state and balance, then read them back.
        return backend.store().accountByMobile(MOBILE);
    }

    private static Store.Invoice lastInvoice() {
        List<Store.Invoice> invoices = backend.store().invoices;
        // The newest invoice is the last entry in the store's list; with no invoices, get(-1)
        // throws IndexOutOfBoundsException.
        return invoices.get(invoices.size() - 1);
    }

    /** The special invoice form of a member carrier's orders, the saved recipient, on to the preview. */
    private static InvoicePreviewActivity paperInvoice(String ids, String money) throws Exception {
        // A type extra of false selects the special invoice form, which needs a recipient before
        // it can be submitted.
        InvoiceSubmitActivity form = open(InvoiceSubmitActivity.class,
                new Intent().putExtra("type", false).putExtra("ids", ids).putExtra("invoiceMoney", money));
        // The enterprise name arrives in a reply; acting before it shows would tap a form that has
        // not loaded.
        waitFor(() -> !text(form, R.id.tv_ep_name).isEmpty());
        click(form.findViewById(R.id.iv_choose_contact));
        // Picks the first saved recipient from the choice dialog, which fills the address fields.
        row(dialog(TitleDialog.class, 0).findViewById(R.id.recycler), 0).performClick();
        idle(200); // the remark preview fills in 100 ms after the template
        click(form.findViewById(R.id.btn_submit));
        return follow(form);
    }

    /** Types digits on the pay password pad. */
    private static void pay(PwdDialog sheet, String digits) {
        // Each digit maps to its button by c - '0', for example '7' gives index 7; a non-digit
        // character falls outside the array and throws.
        for (char c : digits.toCharArray()) sheet.findViewById(KEYS[c - '0']).performClick();
    }

    private static String tip(PwdDialog sheet) {
        return text(sheet.getWindow().getDecorView(), R.id.error_tips);
    }

    @Test
    public void menuShowsPermittedEntriesAndNeedsACertifiedEnterprise() throws Exception {
        // A list permission of 0 hides the records entry, while the normal, member-carrier and
        // authorization entries stay visible.
        account().have_invoice_list_power = 0;
        InvoiceMainActivity main = open(InvoiceMainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.ll_normal).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_record).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_invoice_auth).getVisibility());
        click(main.findViewById(R.id.ll_normal));
        assertTrue(follow(main) instanceof NormalInvoiceActivity);

        // With the enterprise marked uncertified, the authorization entry closes the menu with a
        // toast instead of starting a screen.
        backend.store().enterprise("1001").status = 0;
        click(main.findViewById(R.id.ll_invoice_auth));
        waitFor(main::isFinishing);
        assertEquals("当前企业未认证,无法开票哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void normalInvoiceOrdersAreListedFilteredCopiedAndChosen() throws Exception {
        NormalInvoiceActivity a = open(NormalInvoiceActivity.class, new Intent().putExtra("type", 1));
        // The left tab lists orders that can be invoiced and the right tab those that cannot, each
        // with its reason.
        RecyclerView can = orders(a.left), cannot = orders(a.right);
        holds(can, 3);
        holds(cannot, 1);
        assertEquals("运费未结清", text(row(cannot, 0), R.id.tv_reason));
        // A long press on an order number copies that number to the clipboard.
        row(can, 1).findViewById(R.id.order_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HY20240305002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the drawer: part of the order number, created from a day in 2023 to today
        a.getRight_txt().performClick();
        type(drawer(), R.id.ev_search, "0305");
        // Lets work posted by the text change run before the drawer is read again.
        idle(20);
        drawer().findViewById(R.id.tv_filter_time_start).performClick();
        Dialog start = dialog(Dialog.class, R.id.loop_starday);
        ((LoopView) start.findViewById(R.id.loop_starday)).setCurrentPosition(2023 - 2014);
        start.findViewById(R.id.tx_finish).performClick();
        drawer().findViewById(R.id.tv_filter_time_end).performClick();
        // Confirmed without turning any wheel, so the end date stays at the picker's default.
        dialog(Dialog.class, R.id.loop_startMinute).findViewById(R.id.tx_finish).performClick();
        drawer().findViewById(R.id.btn_confirm).performClick();
        // Only the order whose number contains the typed digits and falls in the range is left.
        waitFor(() -> data(can).size() == 1);

        View tab = a.left.getView();
        row(can, 0).findViewById(R.id.pay_check).performClick();
        // Ticking that one order shows its amount, 4800.00, which the form then receives as
        // invoiceMoney, with the order number as ids.
        assertEquals("可开票金额：¥ 4800.00", text(tab, R.id.tv_money));
        click(tab.findViewById(R.id.btn_next));
        // Read directly rather than through follow, so the form is never built and its extras can
        // be checked as they were sent.
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceSubmitActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("HY20240305002", form.getStringExtra("ids"));
        assertEquals("4800.00", form.getStringExtra("invoiceMoney"));
    }

    @Test
    public void ordersOverTheLimitOrNoneDoNotOpenTheForm() throws Exception {
        NormalInvoiceActivity a = open(NormalInvoiceActivity.class, new Intent().putExtra("type", 1));
        RecyclerView can = orders(a.left);
        holds(can, 3);
        View tab = a.left.getView();
        // With nothing ticked, the next button only shows a toast.
        click(tab.findViewById(R.id.btn_next));
        assertEquals("您还没有选择要开票的订单哦~", ShadowToast.getTextOfLatestToast());
        // Select-all ticks all three orders, for a total of 10600.00, which is over the allowed
        // maximum, so the second tap also starts nothing.
        click(tab.findViewById(R.id.btn_all));
        assertEquals("可开票金额：¥ 10600.00", text(tab, R.id.tv_money));
        click(tab.findViewById(R.id.btn_next));
        assertEquals("所选订单已超出可开票金额最大范围值~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void electronicNormalInvoiceIsSubmittedWithAHistoryTitle() throws Exception {
        // A type extra of true opens the electronic form for one order of 3200.00.
        InvoiceSubmitActivity form = open(InvoiceSubmitActivity.class,
                new Intent().putExtra("type", true).putExtra("ids", "HY20240301001").putExtra("invoiceMoney", "3200.00"));
        waitFor(() -> !text(form, R.id.tv_ep_name).isEmpty());
        click(form.findViewById(R.id.btn_normal));
        click(form.findViewById(R.id.iv_choose_title));
        // Choosing the first history title fills both the title field and the tax number field.
        row(dialog(TitleDialog.class, 0).findViewById(R.id.recycler), 0).performClick();
        assertEquals("杭州顺达物流有限公司", text(form, R.id.ev_title));
        assertEquals("91330100MA2XXXXX1A", text(form, R.id.ev_number_normal));
        type(form.getWindow().getDecorView(), R.id.ev_email, "piao@shunda.com");
        click(form.findViewById(R.id.btn_submit));
        // Waiting for the dialog with the back button shows the submit reply has been handled
        // before the store is read.
        dialog(Dialog.class, R.id.btn_back);

        Store.Invoice invoice = lastInvoice();
        // The stored invoice has type 1, the order amount, the typed email and status 0, and the
        // order is linked to the new invoice.
        assertEquals(Arrays.asList("1", "3200.00", "piao@shunda.com", "0"), Arrays.asList(invoice.type, invoice.money, invoice.email, invoice.status));
        assertEquals(invoice.invoice_id, backend.store().orders.get(0).invoice_id);
    }

    @Test
    public void specialInvoiceThroughAMemberCarrierIsPreviewedAndSubmitted() throws Exception {
        InvoiceMainActivity main = open(InvoiceMainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.ll_vip).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.ll_vip));
        VipInvoiceActivity vip = follow(main);
        RecyclerView carriers = vip.findViewById(R.id.recycler);
        // The member carrier list first holds two carriers.
        waitFor(() -> data(carriers).size() == 2);
        type(vip.getWindow().getDecorView(), R.id.ev_search, "运通");
        // Idling 300 ms lets the search run after the typed text, which filters the list to a
        // single carrier.
        idle(300);
        waitFor(() -> data(carriers).size() == 1);
        row(carriers, 0).performClick();
        click(vip.findViewById(R.id.btn_next));
        NormalInvoiceActivity chosen = follow(vip);
        RecyclerView list = orders(chosen.left);
        // This carrier has two orders; only the second is ticked, so the form gets only that one.
        holds(list, 2);
        row(list, 1).findViewById(R.id.pay_check).performClick();
        click(chosen.left.getView().findViewById(R.id.btn_next));

        InvoiceSubmitActivity form = follow(chosen);
        RecyclerView remarks = form.findViewById(R.id.recyclerRemark);
        waitFor(() -> remarks.getAdapter() != null);
        // The same delay as in paperInvoice, so the remark row holds the template filled with this
        // order's values.
        idle(200);
        assertEquals("浙A67890 杭州市上城区-广州市天河区 服装", text(row(remarks, 0), R.id.tvContent));
        click(form.findViewById(R.id.iv_choose_contact));
        row(dialog(TitleDialog.class, 0).findViewById(R.id.recycler), 0).performClick();
        assertEquals("浙江省杭州市", text(form, R.id.ev_address));
        click(form.findViewById(R.id.ev_address));
        Dialog region = dialog(Dialog.class, R.id.loop_city);
        ((LoopView) region.findViewById(R.id.loop_city)).setCurrentPosition(1);
        region.findViewById(R.id.tx_finish).performClick();
        assertEquals("浙江省宁波市", text(form, R.id.ev_address));
        ((RadioGroup) form.findViewById(R.id.rgDetails)).getChildAt(0).performClick();
        form.findViewById(R.id.llDetailSheet).performClick();
        InvoiceGoodsSheetListActivity sheet = follow(form);
        assertEquals("运输服务  整车运输", text(row(sheet.findViewById(R.id.recycler), 0), R.id.tv_name));

        click(form.findViewById(R.id.btn_submit));
        InvoicePreviewActivity preview = follow(form);
        WebView page = preview.findViewById(R.id.invoicePreview);
        assertEquals(backend.baseUrl() + "invoicePreview", shadowOf(page).getLastLoadedUrl());
        // Robolectric does not finish page loads by itself, so the test calls onPageFinished; the
        // screen then pushes its data through a javascript URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:setDate("));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("详见销货清单"));
        click(preview.findViewById(R.id.submitInvoice));
        dialog(Dialog.class, R.id.btn_back);

        Store.Invoice invoice = lastInvoice();
        // Stored as type 2 with the 5600.00 order amount, the chosen recipient, the changed city
        // with its code, and postage 0.
        assertEquals(Arrays.asList("2", "5600.00", "王五", "330200", "浙江省宁波市", "0"),
                Arrays.asList(invoice.type, invoice.money, invoice.addressee, invoice.city_code, invoice.city, invoice.postage));
        assertEquals("1", backend.store().enterprise("1001").template.template_have_detailed_list);
    }

    @Test
    public void postageIsPaidWithThePayPasswordOrOneIsSetFirst() throws Exception {
        // A paper invoice of 450.00 whose postage is paid on the pay password sheet.
        InvoicePreviewActivity preview = paperInvoice("HY20240320005", "450.00");
        click(preview.findViewById(R.id.submitInvoice));
        PwdDialog sheet = dialog(PwdDialog.class, 0);
        // The sheet shows the postage to pay, 12.
        assertEquals("12", text(sheet.getWindow().getDecorView(), R.id.pwd_money));
        pay(sheet, "111111");
        // One wrong password leaves 4 tries.
        waitFor(() -> "支付密码错误，还可输入4次".equals(tip(sheet)));
        pay(sheet, "123456");
        dialog(Dialog.class, R.id.btn_back);
        // The balance is 10000.00 less the 12 postage, which gives 9988.00.
        assertEquals("9988.00", account().balance);

        // With is_password at 0, submit offers to set a pay password instead of showing the pad.
        account().is_password = "0";
        InvoicePreviewActivity second = paperInvoice("HY20240328010", "380.00");
        click(second.findViewById(R.id.submitInvoice));
        AlertDialog offer = dialog(AlertDialog.class, 0);
        assertEquals("您还没有设置支付密码，设置成功后才能支付哦~", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work already queued on the main looper, so the start triggered by the button is
        // recorded.
        idle(0);
        Intent set = shadowOf(second).getNextStartedActivity();
        assertEquals(PluginLoginForgetPayPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("post", set.getStringExtra("from"));
    }

    @Test
    public void payPasswordLocksAfterFiveWrongOnesUntilItIsReset() throws Exception {
        click(paperInvoice("HY20240320005", "450.00").findViewById(R.id.submitInvoice));
        PwdDialog first = dialog(PwdDialog.class, 0);
        String locked = "支付密码错误次数过多已被锁定，请重置支付密码";
        // Five wrong tries: left counts from 4 down to 0, the tip counts down with it, and the
        // fifth try shows the locked message.
        for (int left = 4; left >= 0; left--) {
            pay(first, "111111");
            String tip = left > 0 ? "支付密码错误，还可输入" + left + "次" : locked;
            waitFor(() -> tip.equals(tip(first)));
        }
        // Once locked, the pad keys are disabled.
        assertFalse(first.findViewById(R.id.btn_num_1).isEnabled());

        // the right password does not pay while locked; 忘记密码 resets it
        InvoicePreviewActivity second = paperInvoice("HY20240328010", "380.00");
        click(second.findViewById(R.id.submitInvoice));
        // Waits until the latest PwdDialog is a new sheet and not the locked one from the first
        // invoice.
        waitFor(() -> dialog(PwdDialog.class, 0) != first);
        PwdDialog sheet = dialog(PwdDialog.class, 0);
        pay(sheet, "123456");
        waitFor(() -> locked.equals(tip(sheet)));
        // The balance is unchanged because the locked account is not charged even with the right
        // password.
        assertEquals("10000.00", account().balance);
        sheet.findViewById(R.id.tv_forget_pay_pwd).performClick();
        PluginLoginForgetPayPwdActivity reset = follow(second);
        reset.findViewById(R.id.tv_reset_pwd_getcode).performClick();
        View form = reset.getWindow().getDecorView();
        // Reads the code the backend issued to this mobile, so the reset passes verification.
        type(form, R.id.ev_reset_pwd_code, smsCode(MOBILE, 14));
        type(form, R.id.ev_reset_pwd_set, "654321");
        type(form, R.id.ev_reset_pwd_confirm, "654321");
        reset.findViewById(R.id.btn_reset_comfirm).performClick();
        waitFor(reset::isFinishing);
        // A successful reset clears the stored count of wrong tries.
        assertEquals(0, account().payFailures);
    }

    @Test
    public void taxQualificationIsSubmittedWithItsProofAndItsStatusShows() throws Exception {
        // With no tax record, the screen shows the uncertified state and an empty form.
        backend.store().enterprise("1001").tax = null;
        TaxLicenseActivity a = open(TaxLicenseActivity.class, null);
        waitFor(() -> "未认证".equals(text(a, R.id.center_txt)));
        assertEquals("杭州顺达物流有限公司", text(a, R.id.ev_ep_name));
        // The enterprise name comes from the account and cannot be edited.
        assertFalse(a.findViewById(R.id.ev_ep_name).isEnabled());
        click(a.findViewById(R.id.iv_more_info));
        WebView rules = dialog(Dialog.class, R.id.wv_rule_info).findViewById(R.id.wv_rule_info);
        assertTrue(shadowOf(rules).getLastLoadDataWithBaseURL().data.contains("一般纳税人"));
        click(a.findViewById(R.id.tv_check_details));
        assertEquals(backend.store().invoiceSettings.confirmation, text(follow(a), R.id.tv_info));

        View form = a.getWindow().getDecorView();
        type(form, R.id.ev_tax_address, "杭州市西湖区文三路100号");
        type(form, R.id.ev_tax_phone, "05718888666601");
        type(form, R.id.ev_tax_bank_name, "工商银行文三路支行");
        type(form, R.id.ev_tax_bank_num, "1202020209000012345");
        // Granted up front so the photo choice is not held back by a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(a.findViewById(R.id.iv_camera));
        dialog(Dialog.class, R.id.up_xiangce).findViewById(R.id.up_xiangce).performClick();
        File proof = new File(a.getCacheDir(), "proof.jpg");
        // A small file gives the picked Uri real content to upload.
        Files.write(proof.toPath(), new byte[]{1, 2, 3});
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Hands the file back as the gallery result, the way a picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        click(a.findViewById(R.id.iv_checked_rule));
        click(a.findViewById(R.id.btn_commit));
        waitFor(a::isFinishing);
        assertEquals("专票资质信息提交成功", ShadowToast.getTextOfLatestToast());
        Store.TaxInfo tax = backend.store().enterprise("1001").tax;
        // The uploaded proof's URL sits under the backend's hyb-oss path; if the check fails, its
        // message shows the actual value.
        assertTrue(tax.pic, tax.pic.startsWith(backend.baseUrl() + "hyb-oss/"));
        TaxLicenseActivity again = open(TaxLicenseActivity.class, null);
        // A newly submitted record shows as under review when the screen is reopened.
        waitFor(() -> "认证中".equals(text(again, R.id.center_txt)));

        // Status 2 with a remark makes the screen show a failure whose reason opens in a dialog.
        tax.status = "2";
        tax.remark = "说明图片不清晰";
        TaxLicenseActivity rejected = open(TaxLicenseActivity.class, null);
        waitFor(() -> "认证失败".equals(text(rejected, R.id.center_txt)));
        click(rejected.findViewById(R.id.ll_reason));
        assertEquals("说明图片不清晰", text(dialog(Dialog.class, R.id.rule_info).getWindow().getDecorView(), R.id.rule_info));
    }

    @Test
    public void recordsAreFilteredAndOpenWithTheirDetailAndTrips() throws Exception {
        InvoiceListActivity a = open(InvoiceListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recycler);
        // Two records, whose amounts total the 5400.00 shown in the header.
        waitFor(() -> data(list).size() == 2);
        assertEquals("￥5400.00", text(a, R.id.tv_money));
        a.getRight_txt().performClick();
        // Filtering by part of the invoice number narrows the list to one record.
        type(drawer(), R.id.ev_search_num, "5001");
        idle(20);
        drawer().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> data(list).size() == 1);
        assertEquals("发票代码：033000005001", text(row(list, 0), R.id.tv_invoice_code));
        row(list, 0).performClick();

        InvoiceDetailsActivity details = follow(a);
        waitFor(() -> "发票状态：开票成功".equals(text(details, R.id.tv_invoice_status)));
        assertEquals("caiwu@shunda.com", text(details, R.id.tv_invoice_email));
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView trips = details.findViewById(R.id.recycler);
        waitFor(() -> data(trips).size() == 1);
        View trip = row(trips, 0);
        assertEquals(Arrays.asList("HY20240210008", "4.2米高栏", "2100.00元"),
                Arrays.asList(text(trip, R.id.order_code), text(trip, R.id.order_car_type), text(trip, R.id.order_money)));
    }

    @Test
    public void remarkTemplateKeepsItsTagsFillsThemPerOrderAndCapsFreeText() throws Exception {
        // The editor needs only a live activity as its context, and the menu screen supplies one.
        MyTabEditText editor = new MyTabEditText(open(InvoiceMainActivity.class, null));
        editor.setDefaultData();
        editor.setWatcher(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The default template has four tags: plate, start place, destination and goods.
        assertEquals("车牌号 起始地-目的地 货物名", editor.getText().toString());
        assertEquals(4, editor.getText().getSpans(0, editor.length(), MyTabEditText.MyTabSpan.class).length);
        InvoiceTemplateConfig.OrderListBean order = InvoiceTemplateConfig.OrderListBean.objectFromData(
                "{\"plate_num\":\"浙A1\",\"cargo\":\"文件\",\"send_place\":\"杭州\",\"take_place\":\"宁波\"}");
        // Each tag is replaced by the matching field of the order.
        assertEquals("浙A1 杭州-宁波 文件", editor.getFormat(order));

        // tags swapped by the drag list: the values follow their tags
        editor.change(Arrays.asList(new MyTabEditText.RangeModel(0, 2, "货物名"), new MyTabEditText.RangeModel(4, 6, "起始地"),
                new MyTabEditText.RangeModel(8, 10, "目的地"), new MyTabEditText.RangeModel(12, 14, "车牌号")));
        assertEquals("文件 杭州-宁波 浙A1", editor.getFormat(order));

        // free text stops at 50 characters; emoji are refused
        editor.getText().append("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        // getInputSize50 counts the free text, which holds exactly 50 after the 50-character
        // append.
        assertEquals(50, editor.getInputSize50());
        editor.getText().insert(0, "😀");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        // The emoji insert is refused, so the count stays at 50.
        assertEquals(50, editor.getInputSize50());

        // a template whose tags lie outside its text falls back to the default
        InvoiceTemplateConfig.TemplateRemarkFormatBean broken = InvoiceTemplateConfig.TemplateRemarkFormatBean.objectFromData(
                "{\"remark\":\"车牌号\",\"position\":[{\"start\":5,\"end\":7,\"name\":\"车牌号\"}]}");
        editor.setRemarkFormat(broken);
        assertEquals("备注不符合规范 重置为默认", ShadowToast.getTextOfLatestToast());
        assertEquals("车牌号 起始地-目的地 货物名", editor.getText().toString());
    }
}
