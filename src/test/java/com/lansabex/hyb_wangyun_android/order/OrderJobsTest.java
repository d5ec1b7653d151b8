/*
 * Exercises the order tab and the order screens under Robolectric against the shared Backend,
 * whose Store orders the tests read and sometimes change directly. setUp resets and logs in before
 * each test; screens are opened through start, which records their controllers so that tearDown
 * destroys them. ordersTab hosts MianOrderFragment in the bare Host activity, list switches its
 * pager to a status page and returns that page's RecyclerView, and row lays the list out so a
 * given order's item view exists. tapButton then presses a labelled action either in that row or
 * in its overflow popup. Each outcome is checked both on screen and in the Store order.
 */
package com.lansabex.hyb_wangyun_android.order;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import com.lansabex.hyb_wangyun_android.order.view.SimpleSlideView;
import com.lansabex.hyb_wangyun_android.plugin_driver.PluginSearchCarrierActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UseCarMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarChooseDriverActivity;
import com.lansabex.hyb_wangyun_android.view.OrderButtonLinerLayout;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import static org.junit.Assert.assertFalse;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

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
        /**
         * Reuses an existing layout only so that BaseActivity has something to inflate; ordersTab
         * adds the tab over android.R.id.content, not into this layout.
         */
        @Override
        public int getResId() {
            return R.layout.plugin_activity_order_note;
        }

        @Override
        public BasePresenter initPresenter() {
            // Returns no presenter; the host only holds fragments and collects the intents they
            // start.
            return null;
        }

        @Override
        public void initView() {
        }
    }

    /**
     * Static and run once, so every test in the class shares one backend and its Store.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** The screens a test opened: destroyed after it, so none stays on EventBus for the next test. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Each test starts after reset and then login, in that order, so every screen opens as the
     * logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    /**
     * Destroys every screen opened through start and empties the list, so no screen from one test
     * is still registered when the next test runs.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.destroy();
        opened.clear();
    }

    /**
     * Builds the activity, runs setup (create through resume), records the controller for tearDown
     * and returns the activity.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Linear search of the Store by order code. An unknown code fails the test with the code as
     * the message. The returned object is the element of the Store list itself, so tests can set
     * its status directly and the app sees the change on its next load.
     */
    static Store.Order order(String code) {
        for (Store.Order o : Backend.start().store().orders) if (o.order_code.equals(code)) return o;
        throw new AssertionError(code);
    }

    /** The 订单 tab shown, as MainActivity shows it when the user taps it. */
    static MianOrderFragment ordersTab() {
        // Uses the bare Host rather than MainActivity. commitNow attaches the fragment
        // synchronously, so its view exists before the visible hint is set.
        Host host = start(Host.class, null);
        MianOrderFragment f = MianOrderFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The fragment is added directly rather than through a pager, so the visible hint is set
        // by hand; idling the main looper then runs whatever the fragment posted.
        f.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /** The list of status page index (0 进行中 … 3 已关闭) of the tab shown, switched to. */
    static RecyclerView list(MianOrderFragment f, int index) {
        ((androidx.viewpager.widget.ViewPager) f.view.findViewById(MianOrderFragment.isMy ? R.id.myOrder_viewpager : R.id.allOrder_viewpager)).setCurrentItem(index);
        // Idling lets the pager create the page for index before the pages are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (OrderListFragment page : pages(f)) {
            // A page matches only if both its index argument and its isMy argument agree. Pages of
            // both the my-orders and the all-orders pager can be present, and the same index
            // exists in each.
            if (page.getArguments().getInt("index") == index && page.getArguments().getBoolean("isMy") == MianOrderFragment.isMy) {
                return page.view.findViewById(R.id.rv_orderlist);
            }
        }
        // Reached when the page for index has not been created, for example if the pager never
        // switched to it.
        throw new AssertionError("no page " + index);
    }

    /** A pull on the list's refresh layout: dy < 0 up (the next page), > 0 down (refresh). */
    static void pull(RecyclerView list, int dy) {
        // The list's direct parent is taken as the refresh layout, so the touches go there and it
        // sees the drag.
        View refresh = (View) list.getParent();
        // Down, move half way, then up at the full distance, all at x 10 and starting from y 1500,
        // at times 0, 10 and 20 ms. For example, dy 800 goes 1500 to 1900 to 2300, a downward
        // drag, while dy −800 goes 1500 to 1100 to 700.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1500 + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 1500 + dy, 0));
        // Idling runs whatever the release posted, such as the refresh or next-page request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two levels down: each tab fragment of MianOrderFragment holds OrderListFragment pages as its
     * own child fragments. Any other kind of child fragment at that level would fail the cast.
     */
    static List<OrderListFragment> pages(MianOrderFragment f) {
        List<OrderListFragment> pages = new ArrayList<>();
        for (androidx.fragment.app.Fragment tab : f.getChildFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) pages.add((OrderListFragment) page);
        }
        return pages;
    }

    @SuppressWarnings("unchecked")
    static List<OrderModel.ListBean> rows(RecyclerView list) {
        // The adapter's data list holds every row loaded so far, including rows that are not laid
        // out, so counts here do not depend on scrolling.
        return ((BaseQuickAdapter<OrderModel.ListBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Codes come in adapter order, so an index in this list is an adapter position, which is how
     * row finds a view holder.
     */
    static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (OrderModel.ListBean row : rows(list)) codes.add(row.getOrder_code());
        return codes;
    }

    /** The row of code laid out; its buttons by label. */
    static View row(RecyclerView list, String code) throws Exception {
        // Waits until the order is loaded, scrolls to it, and lays out a 1080 by 6000 viewport so
        // the view holder at that position is bound. Without this layout pass,
        // findViewHolderForAdapterPosition would return null.
        waitFor(() -> codes(list).contains(code));
        list.scrollToPosition(codes(list).indexOf(code));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(codes(list).indexOf(code)).itemView;
    }

    /** Taps the order's button of label: in the row, else in the popup behind the dots. */
    static void tapButton(View row, String label) throws Exception {
        // The inline buttons come first; laidOut forces a layout so that their child views exist
        // to be read.
        RecyclerView buttons = row.findViewById(R.id.buttonRecycler);
        for (View b : laidOut(buttons)) {
            if (((TextView) b.findViewById(R.id.tv_button_name)).getText().toString().equals(label)) {
                click(b.findViewById(R.id.tv_button_name));
                return;
            }
        }
        // The label is not inline, so the test opens the dots popup and searches that popup's list
        // using the popup's own label view id.
        click(row.findViewById(R.id.iv_dots));
        for (View b : laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popRecycler))) {
            if (((TextView) b.findViewById(R.id.pop_tv_modify_order)).getText().toString().equals(label)) {
                // In the popup the whole item takes the click, whereas inline buttons are clicked
                // on their label view.
                click(b);
                return;
            }
        }
        // The label was neither inline nor in the popup.
        throw new AssertionError("no button " + label);
    }

    static List<View> laidOut(RecyclerView list) {
        // Exactly 1000 wide and at most 1000 tall, followed by a layout, so only children that fit
        // are created; getChildAt covers only those laid-out children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 1000);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) children.add(list.getChildAt(i));
        return children;
    }

    /** Confirms the AlertDialog shown, once it is there. */
    static void confirm() throws Exception {
        // Finds the shown AlertDialog, passing 0 as the view id, and presses its positive button.
        click(dialog(AlertDialog.class, 0).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * The map engine is native and never reports here that it has loaded: the test calls the
     * OnMapLoadedListener the screen gave the map, found in the map's delegate.
     */
    static void mapLoaded(MapView map) throws Exception {
        // The search starts from the AMap object. If no listener is found within the depth limit,
        // l is null and the call throws, which fails the test.
        AMap.OnMapLoadedListener l = find(map.getMap(), 0);
        l.onMapLoaded();
    }

    /**
     * Depth-first search for the first OnMapLoadedListener reachable from o, through map values,
     * collection elements and instance fields. It stops a branch below depth 5, so the walk is
     * bounded even if objects refer to each other.
     */
    private static AMap.OnMapLoadedListener find(Object o, int depth) throws Exception {
        if (o instanceof AMap.OnMapLoadedListener) return (AMap.OnMapLoadedListener) o;
        if (o == null || depth > 5) return null;
        // A map is searched through its values only, never its keys.
        if (o instanceof Map) o = ((Map<?, ?>) o).values();
        if (o instanceof Collection) {
            for (Object e : (Collection<?>) o) {
                AMap.OnMapLoadedListener l = find(e, depth + 1);
                if (l != null) return l;
            }
        }
        // Instance fields of superclasses are searched too, up to the first class whose name
        // starts with java or android, so platform internals are not entered.
        for (Class<?> c = o.getClass(); c != null && !c.getName().startsWith("java") && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped, and so are primitive fields, which cannot hold a
                // listener.
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                // setAccessible is needed to read private fields of the map classes.
                field.setAccessible(true);
                AMap.OnMapLoadedListener l = find(field.get(o), depth + 1);
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The order detail of code, loaded. */
    static OrderDetailActivity detail(String code) throws Exception {
        // The detail screen receives the order code in the extra_orderid extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("extra_orderid", code);
        OrderDetailActivity a = start(OrderDetailActivity.class, intent);
        // The map load is reported by hand before the wait, so the screen can go on to show the
        // order.
        mapLoaded(a.findViewById(R.id.map_order_detail));
        TextView title = a.findViewById(R.id.orderCode);
        // The title showing the code is the sign that the detail has loaded.
        waitFor(() -> code.equals(title.getText().toString()));
        return a;
    }

    @Test
    public void listsByStatusPagedAndRefreshed() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        // the paid order of 李师傅 was taken: 待装货
        waitFor(() -> rows(going).size() == 7);
        // The Store holds status "30" for order 012, and the row checked next must show it as 待装货.
        assertEquals("30", order("HY20240602012").status);
        View taken = row(going, "HY20240602012");
        assertEquals("待装货", ((TextView) taken.findViewById(R.id.order_status)).getText().toString());
        assertEquals("4.2米厢式:", ((TextView) taken.findViewById(R.id.order_car_type)).getText().toString());
        // its buttons side by side
        List<View> buttons = laidOut(taken.findViewById(R.id.buttonRecycler));
        // Equal tops mean the first two buttons sit side by side rather than stacked; this needs
        // at least two buttons in the row.
        assertEquals(buttons.get(0).getTop(), buttons.get(1).getTop());
        // refresh: an order cancelled meanwhile leaves 进行中
        order("HY20240608018").status = "100";
        pull(going, 800);
        waitFor(() -> rows(going).size() == 6);
        // 已完成 holds eleven: ten on the first page, the eleventh when pulled up at the end
        RecyclerView done = list(f, 1);
        waitFor(() -> rows(done).size() == 10);
        // The list is scrolled to its last row and laid out at 1080 by 1200, so the upward pull
        // happens with the end of the list on screen.
        done.scrollToPosition(9);
        done.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        done.layout(0, 0, 1080, 1200);
        pull(done, -800);
        waitFor(() -> rows(done).size() == 11);
        RecyclerView cancelled = list(f, 2);
        // Both conditions must hold together: two cancelled orders, one of which is 019.
        waitFor(() -> codes(cancelled).size() == 2 && codes(cancelled).contains("HY20240609019"));
        RecyclerView closed = list(f, 3);
        waitFor(() -> codes(closed).size() == 1 && codes(closed).contains("HY20240610020"));
    }

    /** The value beside title in an appeal's grid, once the grid shows it. */
    static String gridValue(RecyclerView grid, String title) throws Exception {
        // The loop has no exit except a match, so an absent title is left to AppTestSupport.row to
        // end.
        for (int i = 0; ; i++) {
            View item = AppTestSupport.row(grid, i);
            if (title.equals(((TextView) item.findViewById(R.id.text1)).getText().toString())) {
                return ((TextView) item.findViewById(R.id.text2)).getText().toString();
            }
        }
    }

    /** Taps the row of a list at position, once the list holds it. */
    static void tapRow(RecyclerView list, int position) throws Exception {
        click(AppTestSupport.row(list, position));
    }

    /** The next screen started, once one is. */
    static Intent next(Activity a) throws Exception {
        // The wait only peeks, so it does not take the intent off the queue;
        // getNextStartedActivity then removes it, and a second call sees the intent started after
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theAllOrdersScreenListsEachOfItsThreeTabs() throws Exception {
        AllOrderActivity a = start(AllOrderActivity.class, null);
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.orderlist_viewpager);
        // Three tabs, of which index 2 is the cancelled list checked below.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are taken from the activity's manager by position, which requires all three
        // pages to be attached once the looper is idle.
        RecyclerView cancelled = ((OrderListFragment) a.getSupportFragmentManager().getFragments().get(2)).view.findViewById(R.id.rv_orderlist);
        // Here the cancelled list must equal exactly one code, 019.
        waitFor(() -> codes(cancelled).equals(Arrays.asList("HY20240609019")));
    }

    /** The slide panel's offset from the top, as its listener is told it once the 500 ms pause has run. */
    @Test
    public void theSlidePanelOffsetIsZeroBackAtTheTop() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SimpleSlideView slide = new SimpleSlideView(app);
        slide.addView(new View(app));
        NestedScrollView scroll = new NestedScrollView(app);
        LinearLayout content = new LinearLayout(app);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new View(app), new LinearLayout.LayoutParams(1080, 1500));
        content.addView(new View(app), new LinearLayout.LayoutParams(1080, 1500));
        scroll.addView(content);
        slide.addView(scroll);
        // The view is built in code, not inflated, so onFinishInflate is called by reflection to
        // run the setup that normally follows inflation.
        ReflectionHelpers.callInstanceMethod(slide, "onFinishInflate");
        // A one-element array lets the lambda write back the reported value; −1 means nothing has
        // been reported yet.
        int[] told = {-1};
        slide.setScrollListener((view, dy) -> told[0] = dy);
        // A 1200-pixel-tall panel over 3000 pixels of content, so scrolling to 300 is within
        // range.
        slide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        slide.layout(0, 0, 1080, 1200);
        scroll.scrollTo(0, 300);
        // Advances looper time by 500 ms so the delayed report runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A scroll position of 300 is reported as −300, the negative of the position.
        assertEquals(-300, told[0]);
        scroll.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Back at the top, the report is 0.
        assertEquals(0, told[0]);
    }

    @Test
    public void filterShowsOnTheButtonAndTabsClearIt() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        waitFor(() -> rows(going).size() == 7);
        click(f.view.findViewById(R.id.tv_filter));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.ev_order_num)).setText("HY2024060");
        ((EditText) pop.findViewById(R.id.ev_driver_name)).setText("李");
        // A short idle lets any delayed handling of the two typed fields run before confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        click(pop.findViewById(R.id.btn_confirm));
        // 011 … 017 of 李师傅; 018 goes to a carrier
        waitFor(() -> rows(going).size() == 6 && !codes(going).contains("HY20240608018"));
        TextView filter = f.view.findViewById(R.id.tv_filter);
        // Orange button text is the sign that a filter is active.
        assertEquals(Color.parseColor("#FF6F00"), filter.getCurrentTextColor());
        // 全部订单: the filter is cleared, the button plain again
        ((androidx.viewpager.widget.ViewPager) f.view.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#999999"), filter.getCurrentTextColor());
        // list reads MianOrderFragment.isMy, so after the tab switch index 0 comes from the
        // all-orders pager.
        RecyclerView all = list(f, 0);
        // Seven rows again, the unfiltered count.
        waitFor(() -> rows(all).size() == 7);
    }

    @Test
    public void detailShowsTheOrderCopiesCallsAndShares() throws Exception {
        // Opens order 014's detail; the fields checked below come from that order's seed in the
        // Store.
        OrderDetailActivity a = detail("HY20240604014");
        assertEquals("待卸货", ((TextView) a.findViewById(R.id.center_txt)).getText().toString());
        assertEquals("李师傅", ((TextView) a.findViewById(R.id.tv_driverName_order_detail)).getText().toString());
        assertEquals("浙A12345", ((TextView) a.findViewById(R.id.tv_driver_license)).getText().toString());
        assertEquals("4.2米厢式", ((TextView) a.findViewById(R.id.tv_car_type_order_detail)).getText().toString());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.stepView)).getChildCount());
        assertEquals("10吨", ((TextView) a.findViewById(R.id.goodsWeight)).getText().toString());
        assertEquals("1000.00元", ((TextView) a.findViewById(R.id.tv_pre_freight)).getText().toString());
        assertEquals("(服务费130.00元)", ((TextView) a.findViewById(R.id.tvServiceMoney3)).getText().toString());
        // call the driver
        click(a.findViewById(R.id.orderCallOrAddTip));
        // The call button starts an intent whose data is the driver's number as a tel: URI.
        assertEquals("tel:13900000001", next(a).getData().toString());
        // share: the page of the order goes to the share sheet
        click(a.findViewById(R.id.order_detail_share));
        // The started intent is a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("orderShare?order_code=HY20240604014"));
        // the base-info page copies the order number
        click(a.findViewById(R.id.baseLL));
        // The intent the detail started is passed to start, so the base-info screen is built from
        // exactly what the detail sent.
        OrderDetailsBaseInfoActivity base = start(OrderDetailsBaseInfoActivity.class, next(a));
        click(base.findViewById(R.id.cpCode));
        ClipboardManager clip = (ClipboardManager) base.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the bare order code on the clipboard as the first item.
        assertEquals("HY20240604014", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(a.findViewById(R.id.goodsLL));
        start(OrderDetailsGoodsInfoActivity.class, next(a));
        click(a.findViewById(R.id.llPayInfo));
        OrderDetailsPayInfoActivity pay = start(OrderDetailsPayInfoActivity.class, next(a));
        // The pay-info screen shows the order amount with a ￥ prefix and two decimals.
        assertEquals("￥2130.00", ((TextView) pay.findViewById(R.id.tv_order_amount)).getText().toString());
        // a completed one shows its stops too
        assertEquals(2, ((ViewGroup) detail("HY20240301001").findViewById(R.id.stepView)).getChildCount());
    }

    @Test
    public void cancelAnOrderAfterConfirming() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        tapButton(row(going, "HY20240601011"), "取消订单");
        confirm();
        // The row leaves the in-progress list once the cancellation is saved, and the Store then
        // holds status "100".
        waitFor(() -> !codes(going).contains("HY20240601011"));
        assertEquals("100", order("HY20240601011").status);
    }

    @Test
    public void confirmReceipt() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        tapButton(row(going, "HY20240605015"), "确认收货");
        confirm();
        waitFor(() -> !codes(going).contains("HY20240605015"));
        // After receipt the row leaves the in-progress list and the Store status becomes "60".
        assertEquals("60", order("HY20240605015").status);
    }

    @Test
    public void reorderFromTheListAndEditFromTheDetail() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        tapButton(row(going, "HY20240603013"), "再来一单");
        // f.getActivity() is the Host built by ordersTab, and the row buttons start their screens
        // from it.
        Host host = (Host) f.getActivity();
        Intent again = next(host);
        assertEquals("again", again.getStringExtra("from"));
        // The order travels as a string extra that contains its code.
        assertTrue(again.getStringExtra("orderInfoModel").contains("HY20240603013"));
        UseCarMainActivity form = start(UseCarMainActivity.class, again);
        // A short idle lets the form fill its fields from the extra before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("日用百货", ((EditText) form.findViewById(R.id.et_cargo_name)).getText().toString());
        assertEquals("日用百货", ((TextView) form.findViewById(R.id.tv_goods_type_use_car)).getText().toString());
        assertEquals("整车运输", ((TextView) form.findViewById(R.id.tv_business_type)).getText().toString());
        OrderDetailActivity a = detail("HY20240603013");
        tapButton(a.findViewById(R.id.orderButton), "修改订单");
        Intent modify = next(a);
        assertEquals("modify", modify.getStringExtra("from"));
        // the edit sends the cargo and business ids it was given
        UseCarMainActivity edit = start(UseCarMainActivity.class, modify);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The edit form's fragment sits in R.id.container, and its ids are read by reflection as
        // strings.
        Fragment edited = edit.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("2", ReflectionHelpers.getField(edited, "cargoCategoryId"));
        assertEquals("1", ReflectionHelpers.getField(edited, "cargoBusinessId"));
    }

    @Test
    public void changeTheCarrierOrTheDriverAndAddACarrier() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        tapButton(row(going, "HY20240608018"), "更换承运人");
        Host host = (Host) f.getActivity();
        ReAllotListActivity pick = start(ReAllotListActivity.class, next(host));
        // The picker's title must name the member-carrier list.
        assertEquals("会员承运人", pick.getCenter_txt().getText().toString());
        RecyclerView carriers = pick.findViewById(R.id.recycler_reallot);
        // Two carriers are listed; row 1, the second one, is tapped next.
        waitFor(() -> carriers.getAdapter().getItemCount() == 2);
        // 宁波安达 (3002)
        tapRow(carriers, 1);
        // Once the choice is saved, the Store order's carrier_id becomes "3002".
        waitFor(() -> "3002".equals(order("HY20240608018").carrier_id));
        // add a carrier from there
        click(pick.getRight_img());
        // The add button starts the carrier search for a result; only the target class is checked.
        assertEquals(PluginSearchCarrierActivity.class.getName(), shadowOf(pick).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // a driver's order goes to the choose-driver screen
        tapButton(row(going, "HY20240601011"), "更换司机");
        Intent drivers = next(host);
        assertEquals(UserCarChooseDriverActivity.class.getName(), drivers.getComponent().getClassName());
        // The driver-change screen receives the order code in the order_code extra.
        assertEquals("HY20240601011", drivers.getStringExtra("order_code"));
    }

    @Test
    public void applyForPaymentAndModifyTheFreight() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        tapButton(row(going, "HY20240604014"), "申请支付");
        Host host = (Host) f.getActivity();
        // The apply dialog is started for a result, so it is taken from the result queue rather
        // than through next.
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        ApplyPayDialog apply = start(ApplyPayDialog.class, open.intent);
        // Ticks the prepaid amount before the apply button is pressed.
        click(apply.findViewById(R.id.ll_prepaid));
        click(apply.findViewById(R.id.btn_apply_pay));
        waitFor(apply::isFinishing);
        // The Store records the prepaid application as "1", together with the logged-in user's
        // name.
        assertEquals("1", order("HY20240604014").pay.get("prepaid_apply_status"));
        assertEquals("张三", order("HY20240604014").pay.get("prepaid_apply_user"));
        // modify the amounts: 到付 800
        ApplyPayDialog again = start(ApplyPayDialog.class, open.intent);
        click(again.findViewById(R.id.btnModify));
        ShadowActivity.IntentForResult modifyIntent = shadowOf(again).getNextStartedActivityForResult();
        ApplyPayDialog modify = start(ApplyPayDialog.class, modifyIntent.intent);
        EditText delivery = modify.findViewById(R.id.dialog_et_delivery);
        // Waits for the current cash-on-delivery amount, 700.00, to show before typing a new one.
        waitFor(() -> "700.00".equals(delivery.getText().toString()));
        // a lone point typed becomes "0."
        delivery.setText(".");
        // The field's own input handling turns a lone "." into "0.".
        assertEquals("0.", delivery.getText().toString());
        delivery.setText("800");
        click(modify.findViewById(R.id.btn_apply_pay));
        waitFor(modify::isFinishing);
        assertEquals("800.00", order("HY20240604014").cash_on_delivery_money);
        // The Store keeps 800.00 on delivery and the new total of 2236.50.
        assertEquals("2236.50", order("HY20240604014").money);
        // The modify screen's result is fed back to the earlier dialog by hand, and that dialog
        // then shows the amount followed by " 元".
        shadowOf(again).receiveResult(modifyIntent.intent, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("800.00 元", ((TextView) again.findViewById(R.id.tv_delivery_money)).getText().toString());
    }

    @Test
    public void applyRulesFollowTheStatusAndWhatWasApplied() throws Exception {
        // The item is built in code rather than loaded: status 50, prepaid already applied ("1"),
        // cash on delivery and pay-back not applied ("0"), and pay-back 0.00.
        OrderModel.ListBean item = new OrderModel.ListBean();
        item.setOrder_code("HY20240605015");
        item.setStatus("50");
        item.setIs_can_edit_money("1");
        item.setPrepaid_apply_status("1");
        item.setCash_on_delivery_apply_status("0");
        item.setPay_back_apply_status("0");
        item.setPrepaid_money("1000.00");
        item.setCash_on_delivery_money("700.00");
        item.setPay_back_money("0.00");
        ApplyPayDialog apply = start(ApplyPayDialog.class, new Intent(RuntimeEnvironment.getApplication(), ApplyPayDialog.class).putExtra("item", item));
        // 预付 was applied for already
        click(apply.findViewById(R.id.ll_prepaid));
        assertEquals("您已申请支付了预付金额，不能再次申请哦~", ShadowToast.getTextOfLatestToast());
        // 到付 waits for 确认收货
        click(apply.findViewById(R.id.ll_delivery));
        assertEquals("到付金额需在确认收货后才可以申请支付", ShadowToast.getTextOfLatestToast());
        // 回付 of 0.00 can't be ticked
        assertFalse(((CheckBox) apply.findViewById(R.id.checkbox_back_pay)).isEnabled());
        click(apply.findViewById(R.id.btn_apply_pay));
        assertEquals("请勾选金额", ShadowToast.getTextOfLatestToast());
        // the stand-in holds the same rules
        order("HY20240605015").status = "60";
        item.setStatus("60");
        item.setCash_on_delivery_apply_status("1");
        ApplyPayDialog later = start(ApplyPayDialog.class, new Intent(RuntimeEnvironment.getApplication(), ApplyPayDialog.class).putExtra("item", item));
        click(later.findViewById(R.id.ll_delivery));
        assertEquals("您已申请支付了到付金额，不能再次申请哦~", ShadowToast.getTextOfLatestToast());
        // Back to not applied: now cash on delivery can be ticked and applied, and the Store
        // records "1".
        item.setCash_on_delivery_apply_status("0");
        ApplyPayDialog ok = start(ApplyPayDialog.class, new Intent(RuntimeEnvironment.getApplication(), ApplyPayDialog.class).putExtra("item", item));
        click(ok.findViewById(R.id.ll_delivery));
        click(ok.findViewById(R.id.btn_apply_pay));
        waitFor(ok::isFinishing);
        assertEquals("1", order("HY20240605015").pay.get("cash_on_delivery_apply_status"));
    }

    /** LoadOrderActivity as the button opens it: time and weight entered, confirmed. */
    static void loadOrUnload(Activity from, String code, String weight, String time) throws Exception {
        // Opens the screen from the next intent the caller started.
        LoadOrderActivity a = start(LoadOrderActivity.class, next(from));
        EditText w = a.findViewById(R.id.tvLoadWeight);
        // Waits until the weight field has been filled from the order before touching it.
        waitFor(() -> w.getText().length() > 0);
        // null keeps the filled-in weight. Otherwise the field is enabled first, so the text can
        // be set even if the screen disabled it.
        if (weight != null) {
            w.setEnabled(true);
            w.setText(weight);
        }
        ((TextView) a.findViewById(R.id.tvLoadTime)).setText(time);
        click(a.findViewById(R.id.tvLoadConfirm));
        // The load button asks again in an AlertDialog, and confirm presses OK; the screen then
        // finishes.
        confirm();
        waitFor(a::isFinishing);
    }

    @Test
    public void confirmLoadingWithTheCheckThenUnloading() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        Host host = (Host) f.getActivity();
        // the check: loading before 李师傅 took the order is refused
        tapButton(row(going, "HY20240603013"), "确认装货");
        EditText w;
        LoadOrderActivity early;
        // a weight typed and left before the order has loaded: "." then "5" is 0.5
        synchronized (Backend.start().store()) {
            early = start(LoadOrderActivity.class, next(host));
            w = early.findViewById(R.id.tvLoadWeight);
            w.requestFocus();
            w.setText(".");
            // The "5" goes in at the cursor after the ".", which the field has already turned into
            // "0.", giving "0.5".
            w.getText().insert(w.getSelectionEnd(), "5");
            assertEquals("0.5", w.getText().toString());
            // Dropping focus is the point where the typed weight is left.
            w.clearFocus();
        }
        // Once the order arrives the field shows its weight, 10.
        waitFor(() -> "10".equals(w.getText().toString()));
        ((TextView) early.findViewById(R.id.tvLoadTime)).setText("2024-06-02 10:00");
        click(early.findViewById(R.id.tvLoadConfirm));
        // A load time earlier than the time the order was taken is refused with a toast.
        waitFor(() -> "装货时间不能早于接单时间".equals(ShadowToast.getTextOfLatestToast()));
        tapButton(row(going, "HY20240603013"), "确认装货");
        // Loading with a valid later time sets the Store status to "40" and make_time to the given
        // time.
        loadOrUnload(host, "HY20240603013", null, "2024-06-20 08:00");
        assertEquals("40", order("HY20240603013").status);
        assertEquals("2024-06-20 08:00", order("HY20240603013").make_time);
        // The list row must also show status 40 after it reloads.
        waitFor(() -> codes(going).contains("HY20240603013") && "40".equals(rows(going).get(codes(going).indexOf("HY20240603013")).getStatus()));
        // unloading, 6 h later, what was loaded: a normal order waiting for receipt
        tapButton(row(going, "HY20240603013"), "确认卸货");
        // Unloading six hours later sets the Store status to "50" and abnormal_status to "1".
        loadOrUnload(host, "HY20240603013", null, "2024-06-20 14:00");
        assertEquals("50", order("HY20240603013").status);
        assertEquals("1", order("HY20240603013").abnormal_status);
    }

    /** Picks a PNG for the photo chooser the screen opened. */
    static void pickPhoto(Activity a) throws Exception {
        // The chooser is a Dialog containing the up_xiangce item, which is tapped to pick from the
        // gallery.
        click(dialog(Dialog.class, R.id.up_xiangce).findViewById(R.id.up_xiangce));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A 60 by 40 blue PNG in the cache directory is returned as the gallery's result, as a
        // file Uri.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void loadingPhotosFixedAndTheDriverNotified() throws Exception {
        OrderDetailActivity a = detail("HY20240604014");
        tapButton(a.findViewById(R.id.orderButton), "查看装卸货");
        Dialog pics = dialog(Dialog.class, R.id.img1);
        // Waits until the first image slot has a click listener, the sign that the dialog is ready
        // to be used.
        waitFor(() -> pics.findViewById(R.id.img1).hasOnClickListeners());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(pics.findViewById(R.id.img1));
        pickPhoto(a);
        // Slot 1's clear button becomes visible once the picked photo is in place.
        waitFor(() -> pics.findViewById(R.id.clear1).getVisibility() == View.VISIBLE);
        click(pics.findViewById(R.id.tvConfirm));
        // The Store's loading pictures then contain an uploaded /hyb-oss/ path.
        waitFor(() -> order("HY20240604014").finish_loading_pic.contains("/hyb-oss/"));
        // the notice
        tapButton(a.findViewById(R.id.orderButton), "查看装卸货");
        click(dialog(Dialog.class, R.id.tvNotify).findViewById(R.id.tvNotify));
        Dialog notice = dialog(Dialog.class, R.id.etContent);
        ((EditText) notice.findViewById(R.id.etContent)).setText("请补拍装货照片");
        click(notice.findViewById(R.id.tvConfirm));
        // The notice is confirmed through the backend log line naming driver 3001, the order and
        // the text.
        waitFor(() -> Backend.logLines().stream().anyMatch(l -> l.contains("notice to driver 3001 of order HY20240604014: 请补拍装货照片")));
    }

    @Test
    public void changeTheTotalCargoQuantity() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        tapButton(row(going, "HY20240605015"), "修改货物总量");
        Dialog d = dialog(Dialog.class, R.id.etSum);
        EditText sum = d.findViewById(R.id.etSum);
        // Waits for the confirm button's listener before typing, so the dialog is ready.
        waitFor(() -> d.findViewById(R.id.tvConfirm).hasOnClickListeners());
        sum.setText("12");
        click(d.findViewById(R.id.tvConfirm));
        // The Store's cargo_weight becomes the typed "12".
        waitFor(() -> "12".equals(order("HY20240605015").cargo_weight));
    }

    @Test
    public void submitAndViewAppeals() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView going = list(f, 0);
        Host host = (Host) f.getActivity();
        // general: 017 arrived faster than a truck drives
        tapButton(row(going, "HY20240607017"), "提交申诉");
        OrderComplainActivity general = start(OrderComplainActivity.class, next(host));
        assertEquals("提交申诉", general.getCenter_txt().getText().toString());
        ((EditText) general.findViewById(R.id.evComplainPhone)).setText("13800000001");
        ((EditText) general.findViewById(R.id.etComplain)).setText("路况良好，按时送达");
        click(general.findViewById(R.id.tvComplainCommit));
        waitFor(general::isFinishing);
        // Submitting the appeal sets abnormal_status to "3" in the Store.
        assertEquals("3", order("HY20240607017").abnormal_status);
        // Once the row's can_appeal reads "2", its button changes to 查看申诉, which is tapped next.
        waitFor(() -> "2".equals(rows(going).get(codes(going).indexOf("HY20240607017")).getCan_appeal()));
        tapButton(row(going, "HY20240607017"), "查看申诉");
        OrderComplainActivity view = start(OrderComplainActivity.class, next(host));
        assertEquals("查看申诉", view.getCenter_txt().getText().toString());
        assertEquals("路况良好，按时送达", ((EditText) view.findViewById(R.id.etComplain)).getText().toString());
        // weight mismatch: 016 unloaded 9.5 of 10
        RecyclerView done = list(f, 1);
        tapButton(row(done, "HY20240606016"), "提交申诉");
        Intent weight = next(host);
        // A weight-mismatch order opens the total-weight appeal screen instead of the general one.
        assertEquals(OrderComplainByTotalWeightActivity.class.getName(), weight.getComponent().getClassName());
        OrderComplainByTotalWeightActivity w = start(OrderComplainByTotalWeightActivity.class, weight);
        ((EditText) w.findViewById(R.id.etUnloadWeight)).setText("10");
        ((EditText) w.findViewById(R.id.etComplain)).setText("卸货磅单有误");
        click(w.findViewById(R.id.tvComplainCommit));
        waitFor(() -> "3".equals(order("HY20240606016").abnormal_status));
        // The Store's appeal keeps the typed unloading weight "10".
        assertEquals("10", order("HY20240606016").appeal.get("unloading_weight"));
        // viewed: the figures before the appeal beside it
        waitFor(() -> "2".equals(rows(done).get(codes(done).indexOf("HY20240606016")).getCan_appeal()));
        tapButton(row(done, "HY20240606016"), "查看申诉");
        OrderComplainByTotalWeightActivity viewed = start(OrderComplainByTotalWeightActivity.class, next(host));
        // The grid of earlier figures shows each value prefixed with ":".
        assertEquals(":2000.00元", gridValue(viewed.findViewById(R.id.recyclerOld), "运费"));
        assertEquals(":60.00元", gridValue(viewed.findViewById(R.id.recyclerOld), "服务费"));
    }

    @Test
    public void rateTheDriverAndViewTheRating() throws Exception {
        MianOrderFragment f = ordersTab();
        RecyclerView done = list(f, 1);
        Host host = (Host) f.getActivity();
        tapButton(row(done, "HY20240606016"), "去评价");
        EvaluateActivity rate = start(EvaluateActivity.class, next(host));
        // Tapping rating row 3 is stored as assess "4", and tag rows 0 and 2 are stored as label
        // "1,3", each position plus one.
        tapRow(rate.findViewById(R.id.recycler_assess), 3);
        tapRow(rate.findViewById(R.id.recycler_tag), 0);
        tapRow(rate.findViewById(R.id.recycler_tag), 2);
        ((EditText) rate.findViewById(R.id.ev_content)).setText("准时");
        click(rate.findViewById(R.id.submit));
        waitFor(rate::isFinishing);
        assertEquals("70", order("HY20240606016").status);
        assertEquals("1,3", order("HY20240606016").assess.get("label"));
        assertEquals("4", order("HY20240606016").assess.get("assess"));
        // The list row shows status 70 after it reloads, so its button now reads 查看评价.
        waitFor(() -> "70".equals(rows(done).get(codes(done).indexOf("HY20240606016")).getStatus()));
        tapButton(row(done, "HY20240606016"), "查看评价");
        EvaluateActivity view = start(EvaluateActivity.class, next(host));
        assertEquals("准时", ((EditText) view.findViewById(R.id.ev_content)).getText().toString());
    }

    /** The labels OrderButtonLinerLayout shows for the order (the last three; the rest behind the dots). */
    static List<String> buttons(Activity host, String status, String carriage, String settlement, String canApply) {
        // A fresh layout for each call, filled by setUpData from an item built from the four
        // arguments; all other fields are fixed.
        OrderButtonLinerLayout layout = new OrderButtonLinerLayout(host);
        OrderModel.ListBean item = new OrderModel.ListBean();
        item.setOrder_code("X");
        item.setStatus(status);
        item.setCarriage_type(carriage);
        item.setOrder_type("1");
        item.setIs_show_edit_order("1");
        item.setIs_can_apply(canApply);
        item.setCan_appeal("0");
        // The loading flag is "1" only for status 30 and the unloading flag only for status 40.
        item.setCan_finish_loading("30".equals(status) ? "1" : "0");
        item.setCan_complete_unloading("40".equals(status) ? "1" : "0");
        item.setSettlement_type(settlement);
        layout.setUpData((BaseActivity) host, item, null);
        List<String> labels = new ArrayList<>();
        // Labels are read by reflection from each button object's name field, in adapter order.
        for (Object b : ((BaseQuickAdapter<?, ?>) ((RecyclerView) layout.findViewById(R.id.buttonRecycler)).getAdapter()).getData()) {
            labels.add((String) ReflectionHelpers.getField(b, "name"));
        }
        // A leading "…" stands for a visible dots button, meaning that more actions are behind it.
        if (layout.findViewById(R.id.iv_dots).getVisibility() == View.VISIBLE) labels.add(0, "…");
        return labels;
    }

    @Test
    public void buttonsByStatus() {
        Host host = start(Host.class, null);
        // Statuses 10 and 20 show the same three buttons plus dots, with carriage types 4 and 3
        // respectively.
        assertEquals(Arrays.asList("…", "修改订单", "再来一单", "取消订单"), buttons(host, "10", "4", "1", "0"));
        assertEquals(Arrays.asList("…", "修改订单", "再来一单", "取消订单"), buttons(host, "20", "3", "1", "0"));
        assertEquals(Arrays.asList("…", "确认装货", "更换司机", "取消订单"), buttons(host, "30", "4", "1", "0"));
        assertEquals(Arrays.asList("…", "修改订单", "确认卸货", "申请支付"), buttons(host, "40", "4", "1", "1"));
        assertEquals(Arrays.asList("…", "修改货物总量", "确认收货", "申请支付"), buttons(host, "50", "4", "1", "1"));
        // At status 50, settlement "2" with can-apply "0" leaves only two buttons and no dots.
        assertEquals(Arrays.asList("再来一单", "确认收货"), buttons(host, "50", "4", "2", "0"));
        assertEquals(Arrays.asList("去评价", "再来一单"), buttons(host, "60", "4", "1", "0"));
        assertEquals(Arrays.asList("查看评价", "再来一单"), buttons(host, "70", "4", "1", "0"));
        // Status 100, and 130 checked below, offer only 重新发单.
        assertEquals(Arrays.asList("重新发单"), buttons(host, "100", "4", "1", "0"));
        assertEquals(Arrays.asList("…", "重新分配", "再来一单", "取消订单"), buttons(host, "110", "3", "1", "0"));
        assertEquals(Arrays.asList("重新发单"), buttons(host, "130", "4", "1", "0"));
    }
}
