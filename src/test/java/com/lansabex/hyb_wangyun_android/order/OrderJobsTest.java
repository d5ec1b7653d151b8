package com.lansabex.hyb_wangyun_android.order;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.MianOrderFragment;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.order.model.OrderModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * The 订单 tab (MianOrderFragment, hosted as MainActivity hosts it) and the order screens against
 * the backend stand-in. Seed (HY2024060x…): 011 waits for driver 李师傅 unpaid, 012 paid for him (he
 * takes it), 013 待装货, 014 待卸货, 015 待收货, 016 待评价 with a weight mismatch (member carrier
 * 温州通达), 017 待收货 arrived too fast, 018 waits for member carrier 杭州运通, 019 cancelled, 020
 * closed; ten orders of the invoice screens are 已评价.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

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

    static Store.Order order(String code) {
        for (Store.Order o : Backend.start().store().orders) if (o.order_code.equals(code)) return o;
        throw new AssertionError(code);
    }

    /** The 订单 tab shown, as MainActivity shows it when the user taps it. */
    static MianOrderFragment ordersTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MianOrderFragment f = MianOrderFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /** The list of status page index (0 进行中 … 3 已关闭) of the tab shown, switched to. */
    static RecyclerView list(MianOrderFragment f, int index) {
        ((androidx.viewpager.widget.ViewPager) f.view.findViewById(MianOrderFragment.isMy ? R.id.myOrder_viewpager : R.id.allOrder_viewpager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (OrderListFragment page : pages(f)) {
            if (page.getArguments().getInt("index") == index && page.getArguments().getBoolean("isMy") == MianOrderFragment.isMy) {
                return page.view.findViewById(R.id.rv_orderlist);
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** A pull on the list's refresh layout: dy < 0 up (the next page), > 0 down (refresh). */
    static void pull(RecyclerView list, int dy) {
        View refresh = (View) list.getParent();
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1500 + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1500 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<OrderListFragment> pages(MianOrderFragment f) {
        List<OrderListFragment> pages = new ArrayList<>();
        for (androidx.fragment.app.Fragment tab : f.getChildFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) pages.add((OrderListFragment) page);
        }
        return pages;
    }

    @SuppressWarnings("unchecked")
    static List<OrderModel.ListBean> rows(RecyclerView list) {
        return ((BaseQuickAdapter<OrderModel.ListBean, ?>) list.getAdapter()).getData();
    }

    static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (OrderModel.ListBean row : rows(list)) codes.add(row.getOrder_code());
        return codes;
    }

    /** The row of code laid out; its buttons by label. */
    static View row(RecyclerView list, String code) throws Exception {
        waitFor(() -> codes(list).contains(code));
        list.scrollToPosition(codes(list).indexOf(code));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(codes(list).indexOf(code)).itemView;
    }

    static void tapButton(View row, String label) throws Exception {
        RecyclerView buttons = row.findViewById(R.id.buttonRecycler);
        buttons.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        buttons.layout(0, 0, 1000, 400);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView b = buttons.getChildAt(i).findViewById(R.id.tv_button_name);
            if (b.getText().toString().equals(label)) {
                click(b);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Confirms the latest AlertDialog. */
    static void confirm() throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * The map engine is native and never reports here that it has loaded: the test calls the
     * OnMapLoadedListener the screen gave the map, found in the map's delegate.
     */
    static void mapLoaded(MapView map) throws Exception {
        AMap.OnMapLoadedListener l = find(map.getMap(), 0);
        l.onMapLoaded();
    }

    private static AMap.OnMapLoadedListener find(Object o, int depth) throws Exception {
        if (o instanceof AMap.OnMapLoadedListener) return (AMap.OnMapLoadedListener) o;
        if (o instanceof Collection) for (Object e : (Collection<?>) o) if (e instanceof AMap.OnMapLoadedListener) return (AMap.OnMapLoadedListener) e;
        if (o == null || depth > 2 || o.getClass().getName().startsWith("java") || o.getClass().getName().startsWith("android")) return null;
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                field.setAccessible(true);
                AMap.OnMapLoadedListener l = find(field.get(o), depth + 1);
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The order detail of code, loaded. */
    static OrderDetailActivity detail(String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("extra_orderid", code);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        mapLoaded(a.findViewById(R.id.map_order_detail));
        TextView title = a.findViewById(R.id.orderCode);
        waitFor(() -> code.equals(title.getText().toString()));
        return a;
    }

    @Test
    public void listsByStatusPagedAndRefreshed() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        // the paid order of 李师傅 was taken: 待装货
        waitFor(() -> rows(going).size() == 7);
        assertEquals("30", order("HY20240602012").status);
        assertEquals("待装货", ((TextView) row(going, "HY20240602012").findViewById(R.id.order_status)).getText().toString());
        // refresh: an order cancelled meanwhile leaves 进行中
        order("HY20240608018").status = "100";
        pull(going, 800);
        waitFor(() -> rows(going).size() == 6);
        // 已完成 holds eleven: ten on the first page, the eleventh when pulled up at the end
        RecyclerView done = list(f, 1);
        waitFor(() -> rows(done).size() == 10);
        done.scrollToPosition(9);
        done.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        done.layout(0, 0, 1080, 1200);
        pull(done, -800);
        waitFor(() -> rows(done).size() == 11);
        RecyclerView cancelled = list(f, 2);
        waitFor(() -> codes(cancelled).size() == 2 && codes(cancelled).contains("HY20240609019"));
        RecyclerView closed = list(f, 3);
        waitFor(() -> codes(closed).size() == 1 && codes(closed).contains("HY20240610020"));
    }
}
