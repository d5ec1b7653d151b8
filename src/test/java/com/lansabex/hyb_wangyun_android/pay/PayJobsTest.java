/*
 * Drives the 支付 tab end to end under Robolectric. Each test hosts MainPayFragment in a bare
 * BaseActivity and waits for the seeded order list. It then clicks rows, drop-downs, the filter
 * popup and the password sheet, and checks both the views and the backend store's accounts and
 * orders. setUp resets and logs in before each test, and tearDown destroys every host kept in the
 * static hosts list so its fragments leave EventBus. Replies land only as time passes, so helpers
 * either poll with waitFor or move the main looper's clock with idle. payTab must run before
 * orderPage and the row helpers.
 */
package com.lansabex.hyb_wangyun_android.pay;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.row;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.MainPayFragment;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.order.OrderDetailActivity;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;
import com.lansabex.hyb_wangyun_android.view.TimePicker.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * The 支付 tab (MainPayFragment, hosted as MainActivity hosts it, with the permissions
 * getSystemConfig gives) against the backend stand-in. Seed: applied parts await payment on
 * HY20240605015 (待收货, driver, 预付 1000 + fee 65), HY20240606016 (待评价, carrier, 1000 + 30) and
 * HY20240318004 (已评价, driver, 到付 and 回付 808.45 + 52.55, its 预付 paid in batch LS20240320001:
 * 600 + 39); balance 10000.00, pay password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** A plain BaseActivity for the tab, as MainActivity is one. */
    public static class Host extends BaseActivity {
        @Override
        public int getResId() {
            // The host's own layout is never inspected; payTab adds the tab under
            // android.R.id.content, on top of it.
            return R.layout.plugin_activity_order_note;
        }

        @Override
        public BasePresenter initPresenter() {
            // Returning null leaves the host without a presenter; the tests drive the fragment,
            // not the host.
            return null;
        }

        @Override
        public void initView() {
        }
    }

    @BeforeClass
    public static void backend() {
        // Started once per class; setUp resets its store for each test, so no test sees another's
        // payments or cancellations.
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts from the seed in the class comment: balance, password failures, and
        // each order's pay and apply states.
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    /** The tab's hosts: their fragments stay subscribed to EventBus until the host goes. */
    private static final List<ActivityController<Host>> hosts = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroying each host ends its fragments' EventBus subscriptions. Clearing the list is
        // also what keeps payTab's hosts.get(0) pointing at the current test's host.
        for (ActivityController<Host> host : hosts) host.destroy();
        hosts.clear();
    }

    private static Store store() {
        // Tests use the store directly, either to seed it before a screen loads or to check it
        // after a payment or cancellation.
        return Backend.start().store();
    }

    private static Store.Order order(String code) {
        // Linear search by order_code. An unknown code fails the test with the code as the message
        // instead of returning null.
        for (Store.Order o : store().orders) if (o.order_code.equals(code)) return o;
        throw new AssertionError(code);
    }

    /** The 支付 tab shown, after MainActivity's setPayPermission(info, pay, cancel). */
    private static MainPayFragment payTab() throws Exception {
        // setup() moves the host through create, start and resume, so the fragment transaction
        // below can commit.
        hosts.add(Robolectric.buildActivity(Host.class).setup());
        // Index 0 is this test's host only because tearDown emptied the list; a second payTab call
        // in one test would still return the first host.
        Host host = hosts.get(0).get();
        MainPayFragment f = MainPayFragment.newInstance();
        // commitNow attaches the tab synchronously, so its view and child fragments exist before
        // idle runs the pending frames.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle(100);
        // Passes 1 for each of info, pay and cancel, so the pay and cancel actions the tests click
        // are granted.
        f.setPayPermission(1, 1, 1);
        return f;
    }

    /** The 订单支付 page, once it lists the seeded orders. */
    private static View orderPage(MainPayFragment f) throws Exception {
        // The first child fragment is the 订单支付 page. The order checked next fixes every row index
        // the tests use: row 0 HY20240606016, row 1 HY20240605015, row 2 HY20240318004.
        View page = f.getChildFragmentManager().getFragments().get(0).getView();
        shows(list(page), "HY20240606016", "HY20240605015", "HY20240318004");
        return page;
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.pay_recycler);
    }

    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        // The adapter holds one of three row types, depending on the page. Order rows and
        // per-order record rows give their order code, and batch rows give their flowing id; any
        // other type fails the cast.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            codes.add(row instanceof PayOrderModel.Model ? ((PayOrderModel.Model) row).getOrder_code()
                    : row instanceof PayOrderRecordModel.Model ? ((PayOrderRecordModel.Model) row).getOrder_code()
                    : ((PayRecordModel.Model) row).getFlowing_id());
        }
        return codes;
    }

    /**
     * Waits until the list shows these rows and no reply is still on its way: a list drops a
     * reload asked for while one runs, and a record page loads again when it is shown.
     */
    private static void shows(RecyclerView list, String... codes) throws Exception {
        // The whole list is compared, order included, so calling with no codes waits for an empty
        // list, as the filters that match nothing do.
        waitFor(() -> codes(list).equals(Arrays.asList(codes)) && AppTestSupport.quiet());
    }

    /** Lets the still clock move on (frames, the filter's typing delay). */
    private static void idle(int millis) {
        // Runs the main-looper messages that fall due within the given milliseconds, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity opened last. */
    private static Intent next(Activity from) throws Exception {
        // Peeking first keeps the wait from consuming the intent. getNextStartedActivity then
        // removes it, so two calls in a row return successive launches.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Indexed by digit value, so KEYS[c - '0'] maps '0' to '9' onto their key ids; a non-digit
     * char would index out of range.
     */
    private static final int[] KEYS = {R.id.btn_num_0, R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4,
            R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7, R.id.btn_num_8, R.id.btn_num_9};

    /** The pay password sheet, its keypad enabled as getPasswordStatus allows. */
    private static PwdDialog sheet() throws Exception {
        PwdDialog sheet = dialog(PwdDialog.class, 0);
        // btn_num_1 is checked as one sample key; the keypad stays disabled until the password
        // status reply has arrived.
        waitFor(() -> sheet.findViewById(R.id.btn_num_1).isEnabled());
        return sheet;
    }

    private static void type(PwdDialog sheet, String digits) {
        // One click per digit, in order; the tests always type six digits at a time.
        for (char c : digits.toCharArray()) sheet.findViewById(KEYS[c - '0']).performClick();
    }

    private static String tip(PwdDialog sheet) {
        // The tip is read from the sheet's decor view. Callers poll it with waitFor because it
        // changes only after the server answers.
        return text(sheet.getWindow().getDecorView(), R.id.error_tips);
    }

    /** Picks the choice of a drop-down of the 订单支付 page. */
    private static void choose(View page, int tab, String choice) throws Exception {
        click(page.findViewById(tab));
        // The drop-down is taken to be the latest popup window the application has shown.
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv_pay);
        // No upper bound: the loop returns only on a match, so a choice that is absent ends only
        // by whatever row() does past the last row.
        for (int i = 0; ; i++) {
            View row = row(choices, i);
            if (text(row, R.id.filter_name).equals(choice)) {
                click(row);
                return;
            }
        }
    }

    @Test
    public void ordersAwaitingPaymentAreListedAndFiltered() throws Exception {
        MainPayFragment f = payTab();
        View page = orderPage(f);
        RecyclerView list = list(page);
        View row = row(list, 2);
        // 861.00 is 808.45 + 52.55, the 到付/回付 and fee still due on HY20240318004. Its 预付 of 600
        // was paid in the batch, so it is marked 已支付 and not counted.
        assertEquals("待支付金额：861.00元", text(row, R.id.order_money));
        assertEquals("已评价", text(row, R.id.tv_order_status));
        assertEquals("预付金额：600.00元(已支付)", text(row, R.id.tv_pay_pre));
        // quick filters: drivers' orders, not paid yet
        choose(page, R.id.ll_pay_order_type, "司机");
        shows(list, "HY20240605015", "HY20240318004");
        // The filters combine: with 司机 still set, 未支付 drops HY20240318004, whose 预付 is paid.
        choose(page, R.id.ll_pay_order_p_status, "未支付");
        shows(list, "HY20240605015");
        // With 未支付 still set, resetting the type to 全部 brings back the carrier's HY20240606016.
        choose(page, R.id.ll_pay_order_type, "全部");
        shows(list, "HY20240606016", "HY20240605015");
        choose(page, R.id.ll_pay_order_o_status, "待评价");
        shows(list, "HY20240606016");
        choose(page, R.id.ll_pay_order_o_status, "全部");
        shows(list, "HY20240606016", "HY20240605015");
        // Every drop-down is back at 全部 before the advanced filter is tried.
        choose(page, R.id.ll_pay_order_p_status, "全部");
        // the advanced filter: the carrier's name, 预付 unpaid
        click(f.getView().findViewById(R.id.tv_filter));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.filter_shipment_name)).setText("温州");
        // Typing alone does not reload, so all three rows remain. idle(20) then lets the typing
        // delay pass before confirm applies the name.
        shows(list, "HY20240606016", "HY20240605015", "HY20240318004");
        idle(20);
        click(filter.findViewById(R.id.btn_confirm));
        shows(list, "HY20240606016");
        // After confirm, the filter label shows #FF6F00.
        assertEquals(Color.parseColor("#FF6F00"), ((TextView) f.getView().findViewById(R.id.tv_filter)).getCurrentTextColor());
    }

    @Test
    public void selectionCountsAndSums() throws Exception {
        View page = orderPage(payTab());
        RecyclerView list = list(page);
        click(page.findViewById(R.id.btn_commit));
        // With nothing checked, both actions stop at a toast.
        assertEquals("您还没有选择要支付的订单哦~", ShadowToast.getTextOfLatestToast());
        click(page.findViewById(R.id.btn_cancel));
        assertEquals("您还没有选择要取消申请的订单哦~", ShadowToast.getTextOfLatestToast());
        click(row(list, 1).findViewById(R.id.pay_check));
        click(row(list, 2).findViewById(R.id.pay_check));
        // 1926.00 = 1065 (1000 + 65 on HY20240605015) + 861 (the unpaid part of HY20240318004),
        // and two orders are counted.
        assertEquals("￥1926.00", text(page, R.id.tv_money));
        assertEquals("结算(2)", text(page, R.id.btn_commit));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_money_detail).getVisibility());
        // select all, then none
        click(page.findViewById(R.id.iv_money_all));
        // Select-all adds HY20240606016's 1000 + 30, giving 2956.00 over three orders.
        assertEquals("￥2956.00", text(page, R.id.tv_money));
        assertEquals("结算(3)", text(page, R.id.btn_commit));
        idle(600);
        click(page.findViewById(R.id.iv_money_all));
        // An empty selection shows ￥0 without decimals, unlike the summed amounts.
        assertEquals("￥0", text(page, R.id.tv_money));
        assertEquals("结算(0)", text(page, R.id.btn_commit));
        assertEquals(View.GONE, page.findViewById(R.id.tv_money_detail).getVisibility());
    }

    @Test
    public void feeBreakdownOfTheChosenOrders() throws Exception {
        MainPayFragment f = payTab();
        View page = orderPage(f);
        RecyclerView list = list(page);
        // Rows 0 and 1 are the two 预付 orders, HY20240606016 and HY20240605015.
        click(row(list, 0).findViewById(R.id.pay_check));
        click(row(list, 1).findViewById(R.id.pay_check));
        click(page.findViewById(R.id.tv_money_detail));
        // The tab only starts the intent; building PayDetailActivity from it shows what the intent
        // carries.
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, next(f.getActivity())).setup().get();
        View v = detail.getWindow().getDecorView();
        // 2000.00 is 1000 + 1000 of 预付, the two zeros are the unpaid kinds, and 95.00 is the fees
        // 30 + 65.
        assertEquals(Arrays.asList("2000.00", "0.00", "0.00", "95.00"), Arrays.asList(text(v, R.id.ev_input_money_0),
                text(v, R.id.ev_input_money_1), text(v, R.id.ev_input_money_2), text(v, R.id.ev_input_money_3)));
    }

    @Test
    public void payFromTheBalanceWithThePayPassword() throws Exception {
        MainPayFragment f = payTab();
        View page = orderPage(f);
        RecyclerView list = list(page);
        click(row(list, 1).findViewById(R.id.pay_check));
        click(page.findViewById(R.id.btn_commit));
        PwdDialog sheet = sheet();
        // The sheet shows HY20240605015's 1000 + 65.
        assertEquals("1065.00", text(sheet.getWindow().getDecorView(), R.id.pwd_money));
        type(sheet, "111111");
        waitFor(() -> "支付密码错误，还可输入4次".equals(tip(sheet)));
        type(sheet, "123456");
        Intent done = next(f.getActivity());
        assertEquals("1065.00", done.getStringExtra("money"));
        // The paid order leaves the list, and the other two keep their order.
        shows(list, "HY20240606016", "HY20240318004");
        // 8935.00 = 10000.00 − 1065.00.
        assertEquals("8935.00", store().accountByMobile(AppTestSupport.MOBILE).balance);
        assertEquals("1", order("HY20240605015").pay.get("prepaid_status"));
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, done).setup().get();
        View back = success.findViewById(R.id.btn_back);
        // The paid amount is read as the third child of btn_back's parent, prefixed with ￥.
        assertEquals("￥1065.00", ((TextView) ((ViewGroup) back.getParent()).getChildAt(2)).getText().toString());
    }

    @Test
    public void lockedOrMissingPayPassword() throws Exception {
        // one try left: a wrong one locks the keypad (the rule itself: InvoiceJobsTest)
        store().accountByMobile(AppTestSupport.MOBILE).payFailures = Store.PAY_PASSWORD_TRIES - 1;
        // The failure count is seeded before payTab, so the sheet's status check already sees one
        // try left.
        MainPayFragment f = payTab();
        View page = orderPage(f);
        RecyclerView list = list(page);
        click(row(list, 1).findViewById(R.id.pay_check));
        click(page.findViewById(R.id.btn_commit));
        PwdDialog sheet = sheet();
        type(sheet, "111111");
        waitFor(() -> "支付密码错误次数过多已被锁定，请重置支付密码".equals(tip(sheet)));
        // Once locked, the keypad is disabled, so no further digits can be typed.
        assertFalse(sheet.findViewById(R.id.btn_num_1).isEnabled());
        sheet.findViewById(R.id.tv_forget_pay_pwd).performClick();
        assertEquals(PluginLoginForgetPayPwdActivity.class.getName(), next(f.getActivity()).getComponent().getClassName());
        // no pay password set: the app offers to set one
        store().accountByMobile(AppTestSupport.MOBILE).is_password = "0";
        // 600 ms are let pass on the looper before the next btn_commit tap.
        idle(600);
        click(page.findViewById(R.id.btn_commit));
        // Accepting the dialog's offer opens the screen for setting a pay password.
        click(dialog(AlertDialog.class, 0).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent set = next(f.getActivity());
        assertEquals(PluginLoginForgetPayPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("pay", set.getStringExtra("from"));
    }

    @Test
    public void cancelPaymentApplications() throws Exception {
        View page = orderPage(payTab());
        RecyclerView list = list(page);
        // Row 0 is HY20240606016, the carrier's order.
        click(row(list, 0).findViewById(R.id.pay_check));
        click(page.findViewById(R.id.btn_cancel));
        AlertDialog confirm = dialog(AlertDialog.class, 0);
        assertEquals("当前订单确定要取消申请?", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        shows(list, "HY20240605015", "HY20240318004");
        assertEquals("支付订单已取消申请成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets the order's prepaid_apply_status back to "0", which is why it drops out
        // of the list.
        assertEquals("0", order("HY20240606016").pay.get("prepaid_apply_status"));
    }

    @Test
    public void paymentRecordsTotalsBatchesAndFilters() throws Exception {
        MainPayFragment f = payTab();
        ((ViewPager) f.getView().findViewById(R.id.pay_viewpager)).setCurrentItem(1);
        // Lets the record page and its own child pages build after the switch.
        idle(100);
        PayOrderRecordListFragment records = (PayOrderRecordListFragment) f.getChildFragmentManager().getFragments().get(1);
        // The record page's first child lists batches; its second, used below, lists orders.
        View left = records.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView batches = list(left);
        shows(batches, "LS20240320001");
        // 639.00 is the batch's 600 + 39.
        assertEquals("639.00", text(left, R.id.tvTotalMoney));
        View batch = row(batches, 0);
        assertEquals("操作人：张三", text(batch, R.id.tv_deal_people));
        // A long click on the batch code copies it to the clipboard.
        batch.findViewById(R.id.tv_record_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LS20240320001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the totals; a batch's orders
        click(left.findViewById(R.id.header));
        Intent totals = next(f.getActivity());
        // The batch total is split into 600.00 预付 and 39.00 fee, with the two other kinds at 0.00.
        assertEquals(Arrays.asList("639.00", "600.00", "0.00", "0.00", "39.00"), totals.getStringArrayListExtra("money"));
        RecyclerView lines = Robolectric.buildActivity(PayOrderMoneyDetailsActivity.class, totals).setup().get().findViewById(R.id.detailRecyclerView);
        // The fifth line, index 4, is the fee.
        assertEquals("服务费", text(row(lines, 4), R.id.tv_pre_pay_title));
        assertEquals("39.00", text(row(lines, 4), R.id.tv_pre_pay_money));
        click(batch);
        RecordListActivity paid = Robolectric.buildActivity(RecordListActivity.class, next(f.getActivity())).setup().get();
        // The batch holds only HY20240318004.
        shows(paid.findViewById(R.id.pay_recycler), "HY20240318004");
        // batches from 2025 on: none
        click(f.getView().findViewById(R.id.tv_filter));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_filter_time_start).performClick();
        Dialog start = dialog(Dialog.class, R.id.loop_starday);
        ((LoopView) start.findViewById(R.id.loop_starday)).setCurrentPosition(2025 - 2014);
        start.findViewById(R.id.tx_finish).performClick();
        filter.findViewById(R.id.tv_filter_time_end).performClick();
        // The end picker is confirmed as it opens. The chosen range matches no batch, so the batch
        // list empties.
        dialog(Dialog.class, R.id.tx_finish).findViewById(R.id.tx_finish).performClick();
        click(filter.findViewById(R.id.btn_confirm));
        shows(batches);
        // per order: its amount grid; filtered by the order code
        ((ViewPager) records.getView().findViewById(R.id.mPayViewPager)).setCurrentItem(1);
        idle(100);
        RecyclerView orders = list(records.getChildFragmentManager().getFragments().get(1).getView());
        shows(orders, "HY20240318004");
        RecyclerView grid = row(orders, 0).findViewById(R.id.rv_pay_money);
        // 600.00 paid 预付, 0.00 twice, a rate of 6.5%, 1408.45 (600 + 808.45) and a 39.00 fee;
        // 39.00 is 6.5% of 600.
        assertEquals(Arrays.asList("600.00", "0.00", "0.00", "6.5%", "1408.45", "39.00"), ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData());
        click(f.getView().findViewById(R.id.tv_filter));
        filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.ev_order_num)).setText("HY20240605015");
        idle(20);
        click(filter.findViewById(R.id.btn_confirm));
        // HY20240605015 has no payment record, so filtering by its code leaves the order list
        // empty.
        shows(orders);
    }

    @Test
    public void aRowOpensTheOrderDetail() throws Exception {
        MainPayFragment f = payTab();
        RecyclerView list = list(orderPage(f));
        // Row 1 is HY20240605015, and its code travels as extra_orderid.
        click(row(list, 1));
        Intent detail = next(f.getActivity());
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HY20240605015", detail.getStringExtra("extra_orderid"));
    }
}
