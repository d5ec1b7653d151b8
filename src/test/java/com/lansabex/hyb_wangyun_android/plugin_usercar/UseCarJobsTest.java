package com.lansabex.hyb_wangyun_android.plugin_usercar;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.row;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import com.google.gson.Gson;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.PwdDialog;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import java.util.Map;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.CityPickerDialogFragment;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginLoginForgetPayPwdActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/**
 * Use a car (plugin_usercar) against the backend stand-in. The home tab's UserCarFragment is
 * hosted as MainActivity hosts it (isIndex 0, canLoadData with the location fix); the order form
 * through UseCarMainActivity. The location stand-in puts the user at 故宫博物院 (Beijing).
 */
@RunWith(RobolectricTestRunner.class)
public class UseCarJobsTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // The login follows the reset, so every test starts logged in.
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    private static Store store() {
        // The store is looked up through Backend.start() on each call rather than held in a field.
        return Backend.start().store();
    }

    /** The home tab: UserCarFragment (isIndex 0), as MainActivity shows it. */
    public static UserCarFragment homeTab() {
        // The bare FragmentActivity is themed with AppTheme before the fragment is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        UserCarFragment f = UserCarFragment.newInstance();
        Bundle bundle = new Bundle();
        // isIndex 0 is the home-tab mode; the order-form helpers pass 1 through their Intent
        // instead.
        bundle.putInt("isIndex", 0);
        f.setArguments(bundle);
        // commitNow runs the transaction at once, so the fragment's view exists when it is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** The home tab given the location fix, as MainActivity does. */
    private static UserCarFragment home() throws Exception {
        UserCarFragment f = homeTab();
        // The one-slot array lets the callback lambda store the fix, since locals captured by a
        // lambda must be effectively final.
        AMapLocation[] fix = new AMapLocation[1];
        GaoDeLocationUtil.getInstance().requestLocation(f.getActivity(), location -> fix[0] = location);
        waitFor(() -> fix[0] != null);
        // canLoadData receives the fix the location utility delivered, and the home tab loads its
        // data from it.
        f.canLoadData(fix[0]);
        return f;
    }

    /**
     * The map engine is native and never finishes a camera move here, so the test hands the
     * fragment the message its camera callbacks send: message 1 with the new centre.
     */
    private static void cameraAt(UserCarFragment f, double lat, double lng) {
        // The Message has what 1 and obj set to a LatLng; the handler reads the new map centre
        // from these.
        f.mHandler.sendMessage(Message.obtain(f.mHandler, 1, new LatLng(lat, lng)));
    }

    @Test
    public void homeMapShowsWhereTheUserIsAndThePinSetsTheStart() throws Exception {
        UserCarFragment f = home();
        // These coordinates are 故宫博物院, and the pin reads that place's name.
        cameraAt(f, 39.917834, 116.397036);
        TextView pin = f.view.findViewById(R.id.tv_adderss);
        waitFor(() -> "故宫博物院".equals(pin.getText().toString()));
        // the user drags the map: the pin's place becomes the start
        f.isMyLocation = false;
        cameraAt(f, 39.9032, 116.3977);
        waitFor(() -> "天安门广场".equals(pin.getText().toString()));
        TextView start = f.addressView.getChildAt(0).findViewById(R.id.address_city);
        waitFor(() -> "天安门广场".equals(start.getText().toString()));
    }

    /** Taps a stop of the form, searches text and picks the first place found. */
    private static void searchStop(UserCarFragment f, int stop, String text) throws Exception {
        f.addressView.getChildAt(stop).performClick();
        // Tapping a stop opens the shared searchAddress view, which search() then fills.
        search(f.searchAddress, text);
    }

    /** Searches text in a screen's search view and picks the first place found. */
    static void search(View searchAddress, String text) throws Exception {
        ((EditText) searchAddress.findViewById(R.id.et_search)).setText(text);
        // Moving the looper 600 ms forward lets the search work that the text change posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView found = searchAddress.findViewById(R.id.rv_address_list);
        // The check that the first title contains the text skips stale results left over from an
        // earlier query.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0
                && ((PoiItem) ((BaseQuickAdapter) found.getAdapter()).getData().get(0)).getTitle().contains(text));
        // Without a measure and layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition(0) returns null.
        found.measure(0, 0);
        found.layout(0, 0, 1000, 2000);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling lets the pick reach the stop row before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String stopText(UserCarFragment f, int stop) {
        return ((TextView) f.addressView.getChildAt(stop).findViewById(R.id.address_city)).getText().toString();
    }

    @Test
    public void routeStopsBySearchAddAndRemove() throws Exception {
        UserCarFragment f = home();
        cameraAt(f, 39.917834, 116.397036);
        // Each poll advances the looper 100 ms so the place lookup for stop 0 can complete.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "故宫博物院".equals(stopText(f, 0));
        });
        searchStop(f, 1, "首都国际机场");
        waitFor(() -> "北京首都国际机场".equals(stopText(f, 1)));
        // Picking a place hides the search view again.
        assertEquals(View.GONE, f.searchAddress.getVisibility());
        // a third stop, then removed again
        click(f.view.findViewById(R.id.ll_add_address));
        // The start and one destination, plus the stop just added, make three rows.
        assertEquals(3, f.addressView.getChildCount());
        // in another city, picked in the city picker
        f.addressView.getChildAt(2).performClick();
        click(f.searchAddress.findViewById(R.id.tv_choose_city));
        // The city picker is found by its "CityPicker" tag in the host's fragment manager.
        CityPickerDialogFragment picker = (CityPickerDialogFragment) f.getActivity().getSupportFragmentManager().findFragmentByTag("CityPicker");
        RecyclerView hot = picker.getView().findViewById(R.id.cp_hot_list);
        // Only the hot cities already laid out as children are scanned, and 上海市 is tapped.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if ("上海市".equals(((TextView) hot.getChildAt(i).findViewById(R.id.cp_hot_name)).getText().toString())) hot.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser shows the city as 上海, without 市.
        assertEquals("上海", ((TextView) f.searchAddress.findViewById(R.id.tv_choose_city)).getText().toString());
        search(f.searchAddress, "外滩");
        waitFor(() -> "外滩".equals(stopText(f, 2)));
        f.addressView.getChildAt(2).findViewById(R.id.address_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting stop 2 brings the form back to its two rows.
        assertEquals(2, f.addressView.getChildCount());
    }

    @Test
    public void contactOfAStopRefusesABadPhone() throws Exception {
        UserCarFragment f = home();
        f.addressView.getChildAt(1).findViewById(R.id.address_edit).performClick();
        Dialog d = AppTestSupport.dialog(Dialog.class, R.id.ev_name);
        ((EditText) d.findViewById(R.id.ev_name)).setText("王五");
        ((EditText) d.findViewById(R.id.ev_phone)).setText("1370000");
        click(d.findViewById(R.id.confirm));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.ev_phone)).setText("13700000003");
        click(d.findViewById(R.id.confirm));
        assertFalse(d.isShowing());
        View row = f.addressView.getChildAt(1);
        assertEquals("王五", ((TextView) row.findViewById(R.id.address_shipper)).getText().toString());
        assertEquals("13700000003", ((TextView) row.findViewById(R.id.address_phone)).getText().toString());
    }

    /** 常用路线 on the home map: the chosen common route gives the stops. */
    private static void useCommonRoute(UserCarFragment f) throws Exception {
        click(f.view.findViewById(R.id.my_route));
        // The route list is started for a result, so its Intent comes from
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        UserCarOftenRouteActivity routes = Robolectric.buildActivity(UserCarOftenRouteActivity.class, intent).setup().get();
        // The seeded store holds one common route.
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        row(routes.recyclerView, 0).performClick();
        // Robolectric does not route the result back, so the test hands it to the fragment with
        // request code 5.
        f.onActivityResult(5, Activity.RESULT_OK, shadowOf(routes).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedCommonRouteGivesTheStops() throws Exception {
        UserCarFragment f = home();
        useCommonRoute(f);
        assertEquals("新发地农产品批发市场", ((TextView) f.addressView.getChildAt(0).findViewById(R.id.address_detail)).getText().toString());
        // The common route fills both stops, including the contact of stop 1.
        assertEquals("北京首都国际机场", ((TextView) f.addressView.getChildAt(1).findViewById(R.id.address_detail)).getText().toString());
        assertEquals("王五", ((TextView) f.addressView.getChildAt(1).findViewById(R.id.address_shipper)).getText().toString());
    }

    @Test
    public void nextOpensTheOrderForm() throws Exception {
        UserCarFragment f = home();
        useCommonRoute(f);
        // Clearing the recorded starts means the next started Intent found can only be the one
        // from the confirm tap.
        shadowOf(f.getActivity()).clearNextStartedActivities();
        Intent[] next = new Intent[1];
        // "next" refuses while the distance is 0: one click once it is in, so no second reply opens a second form
        waitFor(() -> (double) ReflectionHelpers.getField(f, "distance") > 0);
        click(f.view.findViewById(R.id.bt_confirm));
        // The Intent is assigned inside the lambda so it can be asserted after the wait ends.
        waitFor(() -> (next[0] = shadowOf(f.getActivity()).getNextStartedActivity()) != null);
        assertEquals(UseCarMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("index", next[0].getStringExtra("from"));
        // The form opens as the non-home mode (isIndex 1) and is marked as coming from "index".
        assertEquals(1, next[0].getIntExtra("isIndex", 0));
        // an enterprise that has not signed the platform agreement gets the app's toast instead
        store().enterprises.get(0).has_protocol = "0";
        click(f.view.findViewById(R.id.bt_confirm));
        waitFor(() -> "当前企业信息没有签约，快去网页版企业签约哦~".equals(ShadowToast.getTextOfLatestToast()));
        // null shows that the second tap started nothing.
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
    }

    /** The order form as the home tab's next opens it (from index) with the seeded common route. */
    private static UserCarFragment orderForm() throws Exception {
        Map<String, Object> order = new HashMap<>();
        // Only "route" is sent, taken from the first seeded common route, so the form opens with
        // stops and every other field empty.
        order.put("route", store().routes.get(0).route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseCarMainActivity.class)
                .putExtra("orderInfoModel", new Gson().toJson(order)).putExtra("from", "index").putExtra("isIndex", 1);
        UseCarMainActivity a = Robolectric.buildActivity(UseCarMainActivity.class, intent).setup().get();
        // The 100 ms idle lets the fragment's start-up work run before it is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (UserCarFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the position-th choice of a GoodsTypeView sheet, then its confirm. */
    static void choose(int position) throws Exception {
        // The sheet is found by the view it holds, R.id.pop_recycler.
        Dialog sheet = AppTestSupport.dialog(Dialog.class, R.id.pop_recycler);
        RecyclerView types = sheet.findViewById(R.id.pop_recycler);
        BaseQuickAdapter adapter = (BaseQuickAdapter) types.getAdapter();
        // The adapter's listener is called directly with a null view, so it must not rely on the
        // view it is given.
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        click(sheet.findViewById(R.id.pop_confirm));
    }

    private static EditText field(UserCarFragment f, int id) {
        // findViewById is generic, so the id chooses the view, and a non-EditText id fails with
        // ClassCastException at the caller.
        return f.view.findViewById(id);
    }

    /** Send time, cargo 日用百货 / 整车运输, 10 t, no carrier, 300 yuan by car split 200 / 100 / 0, agreement ticked. */
    private static void fillOrder(UserCarFragment f) throws Exception {
        click(f.view.findViewById(R.id.ll_send_time));
        // The date sheet is confirmed as it opens, keeping whatever time it offers first.
        click(AppTestSupport.dialog(Dialog.class, R.id.tx_finish).findViewById(R.id.tx_finish));
        field(f, R.id.et_cargo_name).setText("日用品");
        click(f.view.findViewById(R.id.ll_cargo_type));
        // On the cargo-type sheet, position 1 is 日用百货; on the business-type sheet below, position
        // 0 is 整车运输.
        choose(1);
        click(f.view.findViewById(R.id.rl_business_type));
        choose(0);
        click(f.view.findViewById(R.id.ll_checked_no_carrier));
        // The three parts, 200 + 100 + 0, add up to the 300 total, which the form checks.
        field(f, R.id.ev_by_car_total_price).setText("300");
        field(f, R.id.ev_input_money_0).setText("200");
        field(f, R.id.ev_input_money_1).setText("100");
        field(f, R.id.ev_input_money_2).setText("0");
        ((CheckBox) f.view.findViewById(R.id.checkbox_now_use_car)).setChecked(true);
        // the weight asks for the price once the route's distance is in, else the distance's reply asks again
        waitFor(() -> (double) ReflectionHelpers.getField(f, "distance") > 0);
        EditText weight = field(f, R.id.ev_cargo_weight_use_car);
        // The weight is typed while focused and then unfocused, because losing focus is what sends
        // the price request.
        weight.requestFocus();
        weight.setText("10");
        weight.clearFocus();
        TextView price = f.view.findViewById(R.id.tv_price);
        // A non-empty price label means the price reply has arrived.
        waitFor(() -> price.getText().length() > 0);
    }

    private static void typePassword(PwdDialog dialog, String digits) throws Exception {
        for (char c : digits.toCharArray()) {
            // Each digit is turned into a field name and looked up in R.id, so '1' taps
            // R.id.btn_num_1; a non-digit character throws NoSuchFieldException.
            dialog.findViewById(R.id.class.getField("btn_num_" + c).getInt(null)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placeAnOrderAndPayFromTheBalance() throws Exception {
        UserCarFragment f = orderForm();
        // the stops it carries, shown
        assertEquals("新发地农产品批发市场", ((TextView) f.addressView.getChildAt(0).findViewById(R.id.address_detail)).getText().toString());
        assertEquals("王五", ((TextView) f.addressView.getChildAt(1).findViewById(R.id.address_shipper)).getText().toString());
        fillOrder(f);
        // 319.50 is the 300 freight plus a 19.50 service charge, the same split as fromOrder's pay
        // data.
        assertEquals("￥319.50", ((TextView) f.view.findViewById(R.id.tv_price)).getText().toString());
        // car type 普通货车; the sheet opened again and confirmed unchanged keeps it
        click(f.view.findViewById(R.id.ll_choose_no_carrier_car_type));
        Dialog carTypes = AppTestSupport.dialog(Dialog.class, R.id.pop_recycler);
        // Row 1 of the car-type sheet is 普通货车, stored on the order as car_type "1".
        row(carTypes.findViewById(R.id.pop_recycler), 1).performClick();
        click(carTypes.findViewById(R.id.pop_confirm));
        // The sheet is opened again and confirmed without a tap, and the earlier choice must
        // survive this.
        click(f.view.findViewById(R.id.ll_choose_no_carrier_car_type));
        click(AppTestSupport.dialog(Dialog.class, R.id.pop_recycler).findViewById(R.id.pop_confirm));
        assertEquals("普通货车", ((TextView) f.view.findViewById(R.id.tv_no_carrier_car_type)).getText().toString());
        click(f.view.findViewById(R.id.bt_confirm));
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        PwdDialog pay = AppTestSupport.dialog(PwdDialog.class, 0);
        // The keypad becomes enabled only after the order is created, so the store holds it by
        // then.
        waitFor(() -> pay.findViewById(R.id.btn_num_1).isEnabled());
        // The new order is the last one in the store's list.
        Store.Order order = store().orders.get(store().orders.size() - 1);
        assertEquals("10", order.status);
        assertEquals("319.50", order.money);
        assertEquals("1", order.car_type);
        typePassword(pay, "111111");
        TextView tip = pay.findViewById(R.id.error_tips);
        // The first code is wrong, so the dialog stays and shows an error before the right code is
        // typed.
        waitFor(() -> tip.getText().toString().startsWith("支付密码错误"));
        typePassword(pay, "123456");
        waitFor(() -> f.getActivity().isFinishing());
        assertEquals("1", order.pay_status);
        // 9680.50 + 319.50 = 10000.00, the balance this expects before the payment.
        assertEquals("9680.50", store().accounts.get(0).balance);
    }

    @Test
    public void noPayPasswordOffersToSetOneAndTooManyWrongOnesLock() throws Exception {
        Store.Account account = store().accounts.get(0);
        // With no pay password, confirming offers 前往, which starts the pay-password screen with
        // from "post" instead of the keypad.
        account.is_password = "0";
        UserCarFragment f = orderForm();
        fillOrder(f);
        click(f.view.findViewById(R.id.bt_confirm));
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog setPassword = AppTestSupport.dialog(AlertDialog.class, 0);
        assertEquals("前往", setPassword.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(setPassword.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent set = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(PluginLoginForgetPayPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("post", set.getStringExtra("from"));
        // with a pay password, one wrong try left: the last wrong one locks the keypad
        account.is_password = "1";
        // One try short of PAY_PASSWORD_TRIES means a single wrong code reaches the limit and
        // locks the keypad.
        account.payFailures = Store.PAY_PASSWORD_TRIES - 1;
        // The same form is confirmed again, now that the account has a pay password.
        click(f.view.findViewById(R.id.bt_confirm));
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        PwdDialog pay = AppTestSupport.dialog(PwdDialog.class, 0);
        waitFor(() -> pay.findViewById(R.id.btn_num_1).isEnabled());
        typePassword(pay, "111111");
        TextView tip = pay.findViewById(R.id.error_tips);
        waitFor(() -> tip.getText().toString().contains("锁定"));
        assertFalse(pay.findViewById(R.id.btn_num_1).isEnabled());
    }

    @Test
    public void commonRoutesSearchEditAndDelete() throws Exception {
        UserCarNewRouteActivity hub = Robolectric.buildActivity(UserCarNewRouteActivity.class).setup().get();
        // Page 1 of the hub is the common-route list; it is selected and idled so that page loads.
        hub.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        UserCarOftenRouteFragment routes = (UserCarOftenRouteFragment) ((FragmentStatePagerAdapter) hub.viewPager.getAdapter()).getItem(1);
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        // search: no route is named 港口
        routes.evSearch.setText("港口");
        // The 300 ms idle lets the search posted by the text change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> routes.oftenRouteLIstModels.isEmpty());
        routes.evSearch.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        // edit: rename the route on its screen
        row(routes.recyclerView, 0).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        UserCarAddOftenRouteActivity edit = Robolectric.buildActivity(UserCarAddOftenRouteActivity.class, intent).setup().get();
        edit.routeName.setText("新发地-机场");
        click(edit.btnConfirm);
        waitFor(edit::isFinishing);
        // The route list was started for a result, so the test hands back request code 2 without
        // data, and the list then reloads.
        routes.onActivityResult(2, Activity.RESULT_OK, null);
        waitFor(() -> !routes.oftenRouteLIstModels.isEmpty() && "新发地-机场".equals(routes.oftenRouteLIstModels.get(0).getRoute_name()));
        // delete, confirmed
        row(routes.recyclerView, 0).findViewById(R.id.tv_del_route).performClick();
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> routes.oftenRouteLIstModels.isEmpty());
        // Deleting removes the route from the store as well as from the list.
        assertTrue(store().routes.isEmpty());
    }

    @Test
    public void qrRoutesSwitchWeightOrderAndDelete() throws Exception {
        UserCarNewRouteActivity hub = Robolectric.buildActivity(UserCarNewRouteActivity.class).setup().get();
        // Page 0 is the QR-route list, the pager's first page, so no page switch is needed.
        UserCarQRRouteFragment routes = (UserCarQRRouteFragment) ((FragmentStatePagerAdapter) hub.viewPager.getAdapter()).getItem(0);
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        Store.QrRoute route = store().qrRoutes.get(0);
        // switched off
        click(row(routes.recyclerView, 0).findViewById(R.id.qr_switch));
        // The switch changes the status in both the store and the reloaded row.
        waitFor(() -> "0".equals(route.status) && "0".equals(routes.oftenRouteLIstModels.get(0).getStatus()));
        // 80 t left to ship
        click(row(routes.recyclerView, 0).findViewById(R.id.qr_edit_weight));
        Dialog weight = AppTestSupport.dialog(Dialog.class, R.id.ev_input_left);
        ((EditText) weight.findViewById(R.id.ev_input_left)).setText("80");
        click(weight.findViewById(R.id.tv_confirm));
        // the list reloads with it before the next step, else a later reload is dropped while this one runs
        waitFor(() -> "80".equals(route.surplus_weight) && "80".equals(routes.oftenRouteLIstModels.get(0).getSurplus_weight()));
        // an order from the route opens the order form with it
        click(row(routes.recyclerView, 0).findViewById(R.id.qr_send));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(hub).getNextStartedActivity()) != null);
        // The route's order starts with from "route" and carries the route as the serializable
        // "routeInfo".
        assertEquals("route", next[0].getStringExtra("from"));
        assertEquals("蔬菜专线", ((QrRouteDetailModel) next[0].getSerializableExtra("routeInfo")).getRoute_name());
        // deleted, confirmed
        click(row(routes.recyclerView, 0).findViewById(R.id.qr_del));
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> routes.oftenRouteLIstModels.isEmpty());
        assertTrue(store().qrRoutes.isEmpty());
    }

    @Test
    public void qrProjectsAddRenameAndDelete() throws Exception {
        OftenRouteQRProjectActivity projects = Robolectric.buildActivity(OftenRouteQRProjectActivity.class).setup().get();
        waitFor(() -> projects.qrProjectModels.size() == 1);
        // The seeded project lists the 蔬菜专线 route.
        assertEquals("蔬菜专线", projects.qrProjectModels.get(0).getRoute_list());
        // added
        click(projects.getRight_img());
        Dialog add = AppTestSupport.dialog(Dialog.class, R.id.bumen_name);
        ((EditText) add.findViewById(R.id.bumen_name)).setText("钢材项目");
        click(add.findViewById(R.id.bumen_ok));
        waitFor(() -> projects.qrProjectModels.size() == 2);
        // The added project shows first in the list, at index 0.
        assertEquals("钢材项目", projects.qrProjectModels.get(0).getName());
        // renamed
        click(row(projects.recyclerView, 0).findViewById(R.id.iv_project_edit));
        Dialog rename = AppTestSupport.dialog(Dialog.class, R.id.bumen_name);
        ((EditText) rename.findViewById(R.id.bumen_name)).setText("钢材运输");
        click(rename.findViewById(R.id.bumen_ok));
        waitFor(() -> "钢材运输".equals(projects.qrProjectModels.get(0).getName()));
        // deleted, confirmed
        click(row(projects.recyclerView, 0).findViewById(R.id.tv_del_project));
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> projects.qrProjectModels.size() == 1);
        // After the delete, the seeded 新发地蔬菜配送 is the first project left in the store.
        assertEquals("新发地蔬菜配送", store().projects.get(0).name);
    }

    @Test
    public void assignOneDriverByMobile() throws Exception {
        UserCarFragment f = orderForm();
        click(f.view.findViewById(R.id.ll_checked_driver_or_carrier));
        click(f.view.findViewById(R.id.ll_choose_direct_driver));
        // The path to the driver picker runs through driver or carrier, direct driver and then
        // cooperating driver, and the picker is started for a result.
        click(AppTestSupport.dialog(Dialog.class, R.id.cooperate_driver).findViewById(R.id.cooperate_driver));
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(UserCarChooseDriverActivity.class.getName(), intent.getComponent().getClassName());
        UserCarChooseDriverActivity choose = Robolectric.buildActivity(UserCarChooseDriverActivity.class, intent).setup().get();
        UserCarChooseDriverLeftFragment byMobile = (UserCarChooseDriverLeftFragment) ((FragmentStatePagerAdapter) choose.chooseDriverViewPager.getAdapter()).getItem(0);
        // The mobile is typed while the field has focus, and the driver's name 李师傅 is then filled
        // in from the backend.
        byMobile.etDriverMobile.requestFocus();
        byMobile.etDriverMobile.setText("13900000001");
        waitFor(() -> "李师傅".equals(byMobile.etDriverName.getText().toString()));
        click(byMobile.tvConfirm);
        Intent result = shadowOf(choose).getResultIntent();
        // Picking by mobile returns carriageType "4", and request code 4 hands the result to the
        // form by hand.
        assertEquals("4", result.getStringExtra("carriageType"));
        f.onActivityResult(4, Activity.RESULT_OK, result);
        assertEquals("李师傅（司机）", ((TextView) f.view.findViewById(R.id.tv_driver_name)).getText().toString());
    }

    @Test
    public void atMostFiveDestinations() throws Exception {
        UserCarFragment f = home();
        useCommonRoute(f);
        // The common route gives stops 0 and 1, and the loop adds stops 2 to 5, so there are five
        // destinations after the start.
        for (int stop = 2; stop < 6; stop++) {
            click(f.view.findViewById(R.id.ll_add_address));
            searchStop(f, stop, "天安门");
        }
        // A sixth destination is refused with a toast, and the row count stays at 6.
        click(f.view.findViewById(R.id.ll_add_address));
        assertEquals("最多添加5个收货地", ShadowToast.getTextOfLatestToast());
        assertEquals(6, f.addressView.getChildCount());
    }

    @Test
    public void batchOfDriversPlacesTheirOrders() throws Exception {
        // A third driver, 赵师傅, is added to the store alongside the seeded ones, so the batch list
        // shows it as well.
        Store.Driver zhao = new Store.Driver();
        zhao.id = "3003";
        zhao.ent_id = "1001";
        zhao.mobile = "13900000003";
        zhao.name = "赵师傅";
        zhao.level_star = "5";
        zhao.status = 3;
        store().drivers.add(zhao);
        UserCarFragment f = orderForm();
        fillOrder(f);
        click(f.view.findViewById(R.id.ll_checked_driver_or_carrier));
        click(f.view.findViewById(R.id.ll_choose_direct_driver));
        click(AppTestSupport.dialog(Dialog.class, R.id.cooperate_driver).findViewById(R.id.cooperate_driver));
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        UserCarChooseDriverActivity choose;
        UserCarChooseDriverRightFragment batch;
        // 确定 before the rows come (the stand-in held back): none counted, the app refuses
        synchronized (store()) {
            choose = Robolectric.buildActivity(UserCarChooseDriverActivity.class, intent).setup().get();
            batch = (UserCarChooseDriverRightFragment) ((FragmentStatePagerAdapter) choose.chooseDriverViewPager.getAdapter()).getItem(1);
            click(batch.btnSubmitDriver);
            assertEquals("批量添加司机订单最少为1单哦~", ShadowToast.getTextOfLatestToast());
        }
        // both drivers, two orders for the first
        row(batch.recyclerDriver, 1).performClick();
        row(batch.recyclerDriver, 0).performClick();
        row(batch.recyclerDriver, 0).findViewById(R.id.tv_add_num_driver).performClick();
        waitFor(() -> "已选(2个)司机".equals(batch.tvSelectNumDriver.getText().toString()) && "3个订单".equals(batch.tvOrderCnt.getText().toString()));
        // three for the first, typed in, kept when the list reloads (pulled down, as on a return to the screen)
        ((EditText) row(batch.recyclerDriver, 0).findViewById(R.id.et_num_driver)).setText("3");
        assertEquals("4个订单", batch.tvOrderCnt.getText().toString());
        batch.refresh.autoRefresh();
        waitFor(AppTestSupport::quiet);
        assertEquals("4个订单", batch.tvOrderCnt.getText().toString());
        click(batch.btnSubmitDriver);
        // The batch result is handed to the form with request code 4, as for one driver.
        f.onActivityResult(4, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("司机（批量发单）", ((TextView) f.view.findViewById(R.id.tv_driver_name)).getText().toString());
        // the freight asked for again, for drivers
        TextView price = f.view.findViewById(R.id.tv_price);
        // getOrderPrice must be logged twice, once by fillOrder and once after the drivers are
        // set, and the price must be shown.
        waitFor(() -> Backend.logLines().stream().filter(l -> l.contains("getOrderPrice")).count() == 2 && price.length() > 0);
        // Waiting orders are counted before the confirm, in total and for driver 3001, and the
        // checks below expect 4 and 3 more.
        long waiting = store().orders.stream().filter(o -> "10".equals(o.status)).count();
        long waitingFor3001 = store().orders.stream().filter(o -> "3001".equals(o.driver_id) && "10".equals(o.status)).count();
        click(f.view.findViewById(R.id.bt_confirm));
        click(AppTestSupport.dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE));
        // The keypad dialog appears after the orders exist, so the counts are taken before any
        // payment.
        AppTestSupport.dialog(PwdDialog.class, 0);
        assertEquals(waiting + 4, store().orders.stream().filter(o -> "10".equals(o.status)).count());
        assertEquals(waitingFor3001 + 3, store().orders.stream().filter(o -> "3001".equals(o.driver_id) && "10".equals(o.status)).count());
    }

    private static void confirmShows(UserCarFragment f, String toast) throws Exception {
        click(f.view.findViewById(R.id.bt_confirm));
        // The toast is read right after the tap, so these checks must refuse without waiting on a
        // reply.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cargoWeightIsCappedAt100Tons() throws Exception {
        UserCarFragment f = orderForm();
        fillOrder(f);
        assertEquals("日用百货", ((TextView) f.view.findViewById(R.id.tv_goods_type_use_car)).getText().toString());
        assertEquals("整车运输", ((TextView) f.view.findViewById(R.id.tv_business_type)).getText().toString());
        int orders = store().orders.size();
        field(f, R.id.ev_cargo_weight_use_car).setText("120");
        // 120 t is over the 100 t cap.
        confirmShows(f, "货物总量不能大于100吨哦~");
        // by the cubic metre: unit weight × count at most 100 t
        click(f.view.findViewById(R.id.llUnit));
        // Position 1 of the unit sheet is by the cubic metre; 2.5 t × 50 = 125 t, which is over
        // the cap.
        choose(1);
        field(f, R.id.ev_input_unit_money).setText("2.5");
        field(f, R.id.ev_cargo_weight_use_car).setText("50");
        confirmShows(f, "核算总重量不能大于100吨哦~");
        // Neither refusal created an order.
        assertEquals(orders, store().orders.size());
    }

    @Test
    public void freightMustAddUpStayInRangeAndHaveTheAgreement() throws Exception {
        UserCarFragment f = orderForm();
        fillOrder(f);
        // the detail of the amount: freight lines and the service fee
        click(f.view.findViewById(R.id.tv_rebate));
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivity();
        UserCarTaxPriceDetailActivity detail = Robolectric.buildActivity(UserCarTaxPriceDetailActivity.class, intent).setup().get();
        TextView money = detail.findViewById(R.id.statement_detail_money);
        // The detail screen shows the same ￥319.50 as the form.
        waitFor(() -> "￥319.50".equals(money.getText().toString()));
        // the three parts must add up to the freight
        field(f, R.id.ev_input_money_1).setText("50");
        EditText total = field(f, R.id.ev_by_car_total_price);
        total.requestFocus();
        total.clearFocus();
        waitFor(() -> "实际填写金额总和与运费总额不等".equals(ShadowToast.getTextOfLatestToast()));
        // 35 km × 10 t: the stand-in's range is about 106 to 423 yuan
        field(f, R.id.ev_input_money_1).setText("800");
        total.setText("1000");
        total.requestFocus();
        total.clearFocus();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("请控制运费总额在"));
        field(f, R.id.ev_input_money_1).setText("100");
        // 200 + 100 + 0 = 300 passes both checks, which leaves only the unticked agreement to
        // refuse.
        total.setText("300");
        ((CheckBox) f.view.findViewById(R.id.checkbox_now_use_car)).setChecked(false);
        confirmShows(f, "请勾选《货物托运服务协议》,才能下单哦~");
    }

    /** The order form opened for an order (as the order screens send it) with from "again" or "modify". */
    private static UserCarFragment fromOrder(String from) throws Exception {
        // HY0001 is added to the store for account 2001 on each call, so the "modify" form has an
        // order to change.
        Store.Order o = new Store.Order();
        o.order_code = "HY0001";
        o.account_id = "2001";
        o.status = "10";
        o.cargo = "日用品";
        store().orders.add(o);
        Map<String, Object> desc = new HashMap<>();
        // The keys and values alternate, and the loop below reads them in pairs, so the array must
        // have an even length.
        String[] fields = {"order_code", "HY0001", "status", "10", "cargo", "日用品", "cargo_category", "日用百货", "cargo_category_id", "2",
                "business_type", "整车运输", "business_type_id", "1", "cargo_weight", "10吨", "cargo_weight_type", "1", "unit_cargo_weight", "0",
                "unit_money", "0.00", "send_time", "2030-01-01 08:00", "settlement_type", "1", "distance", "35.20", "carriage_type", "4",
                "is_carriage", "0", "cargo_damage_status", "0", "cargo_damage_unit_price", "0", "cargo_damage_allow_weight", "0"};
        for (int i = 0; i < fields.length; i += 2) desc.put(fields[i], fields[i + 1]);
        Map<String, Object> pay = new HashMap<>();
        String[] payFields = {"money", "319.50", "service_charge_money", "19.50", "prepaid_money", "200", "cash_on_delivery_money", "100",
                "pay_back_money", "0", "is_timely_arrival", "0"};
        for (int i = 0; i < payFields.length; i += 2) pay.put(payFields[i], payFields[i + 1]);
        Map<String, Object> driver = new HashMap<>();
        driver.put("name", "李师傅");
        driver.put("mobile", "13900000001");
        Map<String, Object> order = new HashMap<>();
        order.put("order_desc", desc);
        order.put("pay_info", pay);
        order.put("driver_info", driver);
        // Carriage and other info are sent as empty objects.
        order.put("carriage_info", new HashMap<>());
        order.put("other_info", new HashMap<>());
        order.put("route", store().routes.get(0).route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseCarMainActivity.class)
                .putExtra("orderInfoModel", new Gson().toJson(order)).putExtra("from", from);
        UseCarMainActivity a = Robolectric.buildActivity(UseCarMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (UserCarFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void reorderAndEditAnOrder() throws Exception {
        // again: cargo copied, time and amounts to fill anew
        UserCarFragment again = fromOrder("again");
        assertEquals("日用品", field(again, R.id.et_cargo_name).getText().toString());
        // Reordering copies the cargo but leaves the send time and the amounts empty.
        assertEquals("", ((TextView) again.view.findViewById(R.id.user_car_send_time_value)).getText().toString());
        assertEquals("", field(again, R.id.ev_input_money_0).getText().toString());
        // setUp's two calls are repeated before the second form, which adds another HY0001 of its
        // own.
        AppTestSupport.reset();
        AppTestSupport.login();
        // modify: the cargo changes, the order keeps its code
        UserCarFragment f = fromOrder("modify");
        // In "modify" mode the confirm button reads 修改订单.
        assertEquals("修改订单", ((TextView) f.view.findViewById(R.id.bt_confirm)).getText().toString());
        // the price range the form asks for as it opens is in before the edit asks again
        waitFor(() -> (double) ReflectionHelpers.getField(f, "price_min") > 0);
        field(f, R.id.et_cargo_name).setText("建材");
        ((CheckBox) f.view.findViewById(R.id.checkbox_now_use_car)).setChecked(true);
        EditText total = field(f, R.id.ev_by_car_total_price);
        // The total is set and then focused and unfocused, because losing focus sends the price
        // request that the confirm waits on.
        total.setText("300");
        total.requestFocus();
        total.clearFocus();
        TextView price = f.view.findViewById(R.id.tv_price);
        waitFor(() -> price.getText().length() > 0);
        click(f.view.findViewById(R.id.bt_confirm));
        waitFor(() -> f.getActivity().isFinishing());
        // The order changed is the last in the store's list, the HY0001 that fromOrder added, and
        // it takes the new cargo while its amount stays 319.50.
        Store.Order o = store().orders.get(store().orders.size() - 1);
        assertEquals("建材", o.cargo);
        assertEquals("319.50", o.money);
    }
}
