package com.lansabex.hyb_wangyun_android.pay;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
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
            return R.layout.plugin_activity_order_note;
        }

        @Override
        public BasePresenter initPresenter() {
            return null;
        }

        @Override
        public void initView() {
        }
    }

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    private static Store store() {
        return Backend.start().store();
    }

    private static Store.Order order(String code) {
        for (Store.Order o : store().orders) if (o.order_code.equals(code)) return o;
        throw new AssertionError(code);
    }

    /** The 支付 tab shown, after MainActivity's setPayPermission(info, pay, cancel). */
    private static MainPayFragment payTab() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MainPayFragment f = MainPayFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle(100);
        f.setPayPermission(1, 1, 1);
        return f;
    }

    /** The 订单支付 page's view. */
    private static View orderPage(MainPayFragment f) {
        return f.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.pay_recycler);
    }

    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            codes.add(row instanceof PayOrderModel.Model ? ((PayOrderModel.Model) row).getOrder_code()
                    : row instanceof PayOrderRecordModel.Model ? ((PayOrderRecordModel.Model) row).getOrder_code()
                    : ((PayRecordModel.Model) row).getFlowing_id());
        }
        return codes;
    }

    /** Waits until the list shows these rows. */
    private static void shows(RecyclerView list, String... codes) throws Exception {
        try { waitFor(() -> codes(list).equals(Arrays.asList(codes))); } catch (AssertionError e) { throw new AssertionError(codes(list).toString()); }
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the still clock move on (frames, the filter's typing delay). */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the choice of a drop-down of the 订单支付 page. */
    private static void choose(View page, int tab, String choice) throws Exception {
        click(page.findViewById(tab));
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv_pay);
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
        shows(list, "HY20240606016", "HY20240605015", "HY20240318004");
        View row = row(list, 2);
        assertEquals("待支付金额：861.00元", text(row, R.id.order_money));
        assertEquals("已评价", text(row, R.id.tv_order_status));
        assertEquals("预付金额：600.00元(已支付)", text(row, R.id.tv_pay_pre));
        // quick filters: drivers' orders, not paid yet
        choose(page, R.id.ll_pay_order_type, "司机");
        shows(list, "HY20240605015", "HY20240318004");
        choose(page, R.id.ll_pay_order_p_status, "未支付");
        shows(list, "HY20240605015");
        choose(page, R.id.ll_pay_order_type, "全部");
        choose(page, R.id.ll_pay_order_o_status, "待评价");
        shows(list, "HY20240606016");
        choose(page, R.id.ll_pay_order_o_status, "全部");
        choose(page, R.id.ll_pay_order_p_status, "全部");
        // the advanced filter: the carrier's name, 预付 unpaid
        click(f.getView().findViewById(R.id.tv_filter));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) filter.findViewById(R.id.filter_shipment_name)).setText("温州");
        shows(list, "HY20240606016", "HY20240605015", "HY20240318004");
        idle(20);
        click(filter.findViewById(R.id.btn_confirm));
        shows(list, "HY20240606016");
        assertEquals(Color.parseColor("#FF6F00"), ((TextView) f.getView().findViewById(R.id.tv_filter)).getCurrentTextColor());
    }
}
