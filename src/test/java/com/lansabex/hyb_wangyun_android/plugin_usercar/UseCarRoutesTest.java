/*
 * Robolectric tests drive the car-use route screens end to end: picking a point on the map, adding
 * a common route, and adding and editing a QR route. Each test checks either what a screen returns
 * or what the backend's store holds. A screen launched by another is built by the test from the
 * intent the caller recorded. Its result is then handed back by calling the caller's
 * onActivityResult directly, because activities built separately are not linked. pickOnMap and
 * pickContact supply the map and contacts steps inside the route tests and are package-visible for
 * other tests. Every test starts from a reset, logged-in state with location, contacts and storage
 * permissions granted.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.CityPickerDialogFragment;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * Use a car's map screen, common routes and QR routes against the backend stand-in. The map
 * engine is native code and never finishes a camera move here: the tests report the end of a
 * move to the listener the screen registered on its AMap, with the position the move went to.
 */
@RunWith(RobolectricTestRunner.class)
public class UseCarRoutesTest {

    /**
     * Runs once for the class, so the backend keeps running across tests and only its state is
     * reset per test.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes before login so each test logs in against fresh backend state rather than
        // one left by an earlier test.
        AppTestSupport.reset();
        AppTestSupport.login();
        // Granting these up front lets the screens' permission checks pass without a system
        // prompt, which a Robolectric test could not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * What the engine reports when a camera move ends at lat, lng: the screen's camera listener,
     * taken from the 3dmap 8.0.0 delegate's listener registry (field v, lists by the listener
     * type's hash; the delegate's own getOnCameraChangeListener answers null).
     */
    private static void cameraMovedTo(AMap map, double lat, double lng) {
        // The registry is queried with the listener interface's class hash code as key. The call
        // returns every camera listener the screen registered.
        List<AMap.OnCameraChangeListener> listeners = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(ReflectionHelpers.getField(map, "mapDelegate"), "v"), "a",
                ReflectionHelpers.ClassParameter.from(int.class, AMap.OnCameraChangeListener.class.hashCode()));
        // Only the first listener is told the move finished, at zoom 17 with tilt and bearing 30.
        // This throws if the screen has not registered one yet, so it must run after the activity
        // is set up.
        listeners.get(0).onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 17, 30, 30));
    }

    /** The map screen opened by intent: located, its camera settled, a place searched in city and confirmed. */
    static OftenRouteLIstModel.RouteBean pickOnMap(Intent intent, String city, String place) throws Exception {
        // setup() drives the activity through create, start and resume, which is what starts
        // location and registers the camera listener.
        ChooseAddressMapActivity map = Robolectric.buildActivity(ChooseAddressMapActivity.class, intent).setup().get();
        // Waits until the city label no longer shows the locating placeholder, meaning the
        // location result has arrived.
        waitFor(() -> !"定位中...".equals(map.tvChooseCity.getText().toString()));
        cameraMovedTo(map.aMap, 39.917834, 116.397036);
        // The address view must show the place the test expects for these coordinates before
        // searching, so the search starts from a settled screen.
        waitFor(() -> "故宫博物院".equals(map.tvAddress.getText().toString()));
        click(map.findViewById(R.id.ll_search));
        click(map.searchAddress.findViewById(R.id.tv_choose_city));
        CityPickerDialogFragment picker = (CityPickerDialogFragment) map.getSupportFragmentManager().findFragmentByTag("CityPicker");
        RecyclerView hot = picker.getView().findViewById(R.id.cp_hot_list);
        // Only laid-out children of the hot-city list are scanned, so the city must be visible
        // there. If no name matches, nothing is clicked and the search runs in the current city.
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (city.equals(((TextView) hot.getChildAt(i).findViewById(R.id.cp_hot_name)).getText().toString())) hot.getChildAt(i).performClick();
        }
        // Lets the click's posted work run so the chosen city is applied before the search.
        shadowOf(Looper.getMainLooper()).idle();
        UseCarJobsTest.search(map.searchAddress, place);
        click(map.tvConfirm);
        // The picked place comes back as a serializable RouteBean under the key model in the
        // result intent set by confirming.
        return (OftenRouteLIstModel.RouteBean) shadowOf(map).getResultIntent().getSerializableExtra("model");
    }

    @Test
    public void pickAnAddressOnTheMap() throws Exception {
        // Searching a place in another city checks that the result carries that city's place, not
        // the located one.
        OftenRouteLIstModel.RouteBean picked = pickOnMap(new Intent(RuntimeEnvironment.getApplication(), ChooseAddressMapActivity.class), "上海市", "外滩");
        assertEquals("外滩", picked.getAddress());
        assertEquals("310101", picked.getAdcode());
        // Latitude is compared as text because RouteBean holds it as a string.
        assertEquals("31.240164", picked.getLat());
    }

    /** The phone's contacts: one, 赵六 with the number 137 0000 0006. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns _id, display_name and data1 are the ones a contact lookup reads for the id,
            // name and number.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
            // The number keeps its spaces so the add screen's handling of it can be checked: the
            // route test expects 13700000006 with the spaces gone.
            c.addRow(new Object[]{"1", "赵六", "137 0000 0006"});
            // Each query returns this same single row, whatever the URI, projection or selection.
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The contact the user picks in the phone's contacts for a request. */
    static Intent pickContact(Activity a) {
        // Registering under the contacts authority makes the screen's contact queries resolve to
        // the single-row provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // getNextStartedActivityForResult removes the recorded intent, so this checks the
        // contact-picker launch and also clears it before later launches are read.
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // The id 1 matches the row's _id, so the screen finds that contact when it reads the
        // returned URI.
        return new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"));
    }

    @Test
    public void addACommonRouteWithMapPointsAndContacts() throws Exception {
        UserCarNewRouteActivity hub = Robolectric.buildActivity(UserCarNewRouteActivity.class).setup().get();
        // The common routes are on the second page; idling lets the pager attach that page before
        // its fragment is used.
        hub.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        UserCarOftenRouteFragment routes = (UserCarOftenRouteFragment) ((FragmentStatePagerAdapter) hub.viewPager.getAdapter()).getItem(1);
        // One common route exists beforehand; after saving, the list must grow to two.
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        click(hub.getRight_img());
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        UserCarAddOftenRouteActivity add = Robolectric.buildActivity(UserCarAddOftenRouteActivity.class, intent).setup().get();
        add.routeName.setText("西站-外滩");
        // the start: a point on the map, the sender from the contacts
        add.routeEdit.getChildAt(0).findViewById(R.id.iv_choose_map).performClick();
        Intent map = shadowOf(add).getNextStartedActivityForResult().intent;
        // Request code 1 is the map pick for the row whose map icon was clicked, so the start row
        // receives the first point.
        add.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("model", pickOnMap(map, "北京市", "北京西站")));
        click(add.routeEdit.getChildAt(0).findViewById(R.id.choose_book_phone));
        // Request code 2 is the contact pick, filling the start row's name and number from the
        // contact.
        add.onActivityResult(2, Activity.RESULT_OK, pickContact(add));
        // the destination on the map, the consignee typed
        add.routeEdit.getChildAt(1).findViewById(R.id.iv_choose_map).performClick();
        map = shadowOf(add).getNextStartedActivityForResult().intent;
        add.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("model", pickOnMap(map, "上海市", "外滩")));
        ((EditText) add.routeEdit.getChildAt(1).findViewById(R.id.ev_contact_name)).setText("王五");
        ((EditText) add.routeEdit.getChildAt(1).findViewById(R.id.ev_contact_phone)).setText("13700000003");
        click(add.btnConfirm);
        waitFor(add::isFinishing);
        // The route list reloads only through this result, which the test delivers itself because
        // the add screen is not linked to the fragment.
        routes.onActivityResult(2, Activity.RESULT_OK, null);
        waitFor(() -> routes.oftenRouteLIstModels.size() == 2);
        // The new route is expected first in the list, ahead of the existing one.
        OftenRouteLIstModel route = routes.oftenRouteLIstModels.get(0);
        assertEquals("西站-外滩", route.getRoute_name());
        assertEquals("北京西站", route.getRoute().get(0).getAddress());
        assertEquals("赵六", route.getRoute().get(0).getName());
        assertEquals("13700000006", route.getRoute().get(0).getMobile());
        assertEquals("外滩", route.getRoute().get(1).getAddress());
    }

    /**
     * Clicks the view's parent rather than the view itself, then idles so any work the click posts
     * has run before the next step.
     */
    private static void tap(Activity a, int id) {
        ((View) a.findViewById(id).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into a field, as the user does: focused, then left. */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // Focusing, typing and leaving in turn triggers handlers that run on focus loss, such as
        // recalculating dependent fields, as a real user's input would.
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    @Test
    public void addAQrRouteForChosenDrivers() throws Exception {
        UserCarNewRouteActivity hub = Robolectric.buildActivity(UserCarNewRouteActivity.class).setup().get();
        // The QR routes are on the first page, shown by default, so no page change is needed.
        UserCarQRRouteFragment routes = (UserCarQRRouteFragment) ((FragmentStatePagerAdapter) hub.viewPager.getAdapter()).getItem(0);
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        click(hub.getRight_img());
        Intent[] next = new Intent[1];
        // The add screen starts after the click's work completes, so the test polls until a
        // started intent appears and keeps it in the array, which the lambda can write to.
        waitFor(() -> (next[0] = shadowOf(hub).getNextStartedActivity()) != null);
        UserCarAddQRRouteActivity add = Robolectric.buildActivity(UserCarAddQRRouteActivity.class, next[0]).setup().get();
        type(add, R.id.ev_route_name, "西站-外滩专线");
        // the project, chosen among the projects
        tap(add, R.id.tv_project_name);
        Intent intent = shadowOf(add).getNextStartedActivityForResult().intent;
        OftenRouteQRProjectActivity projects = Robolectric.buildActivity(OftenRouteQRProjectActivity.class, intent).setup().get();
        // Waits for the project list to load its single project before picking row 0, whose id the
        // store later shows as 1.
        waitFor(() -> projects.qrProjectModels.size() == 1);
        AppTestSupport.row(projects.recyclerView, 0).performClick();
        // Request codes 17, 33, 34, 49 and 64 below are passed to onActivityResult for the
        // project, send address, sender contact, take address and drivers.
        add.onActivityResult(17, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        // the addresses on the map, the sender from the contacts
        tap(add, R.id.iv_send_address);
        add.onActivityResult(33, Activity.RESULT_OK, new Intent().putExtra("model",
                pickOnMap(shadowOf(add).getNextStartedActivityForResult().intent, "北京市", "北京西站")));
        add.findViewById(R.id.iv_send_book).performClick();
        add.onActivityResult(34, Activity.RESULT_OK, pickContact(add));
        tap(add, R.id.iv_take_address);
        add.onActivityResult(49, Activity.RESULT_OK, new Intent().putExtra("model",
                pickOnMap(shadowOf(add).getNextStartedActivityForResult().intent, "上海市", "外滩")));
        // Waits until the remaining-amount text is filled once both addresses are set, so later
        // input does not race that update.
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_remain_amount)).length() > 0);
        type(add, R.id.ev_take_name, "王五");
        type(add, R.id.ev_take_mobile, "13700000003");
        // the cargo and the freight, whole car
        type(add, R.id.ev_cargo_name, "蔬菜");
        tap(add, R.id.tv_cargo_category);
        UseCarJobsTest.choose(1);
        tap(add, R.id.tv_business_type);
        UseCarJobsTest.choose(0);
        type(add, R.id.ev_cargo_weight, "30");
        // Prepaid 2000, on delivery 1000 and on return 0 add up to 3000, the unit price typed here
        // and the amount the store must hold.
        type(add, R.id.ev_unit_price, "3000");
        type(add, R.id.ev_settle_prepaid, "2000");
        type(add, R.id.ev_settle_deliverypaid, "1000");
        type(add, R.id.ev_settle_backpaid, "0");
        // drivers, visible to the chosen ones: 李师傅
        tap(add, R.id.iv_carrier_type_driver);
        tap(add, R.id.tv_carrier_visibility);
        // Finds the open dialog that contains the all-scope view; its parent row is clicked and
        // the choice confirmed.
        Dialog visibility = AppTestSupport.dialog(Dialog.class, R.id.iv_all_scope);
        ((View) visibility.findViewById(R.id.iv_all_scope).getParent()).performClick();
        click(visibility.findViewById(R.id.pop_confirm));
        add.findViewById(R.id.ll_choose_driver).performClick();
        intent = shadowOf(add).getNextStartedActivityForResult().intent;
        UserCarChooseDriverActivity choose = Robolectric.buildActivity(UserCarChooseDriverActivity.class, intent).setup().get();
        UserCarChooseDriverRightFragment mine = (UserCarChooseDriverRightFragment) ((FragmentStatePagerAdapter) choose.chooseDriverViewPager.getAdapter()).getItem(0);
        AppTestSupport.row(mine.recyclerDriver, 0).performClick();
        // The selected-count text shows one driver once the row click has been handled, so the
        // submit carries exactly that driver.
        waitFor(() -> "已选(1个)司机".equals(mine.tvSelectNumDriver.getText().toString()));
        click(mine.btnSubmitDriver);
        add.onActivityResult(64, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ((CheckBox) add.findViewById(R.id.checkbox_now_use_car)).setChecked(true);
        click(add.findViewById(R.id.tv_add_qr_route_commit));
        waitFor(add::isFinishing);
        // The new QR route is appended after the existing one, hence index 1.
        Store.QrRoute route = Backend.start().store().qrRoutes.get(1);
        assertEquals("西站-外滩专线", route.fields.get("route_name"));
        assertEquals("1", route.fields.get("project_id"));
        assertEquals("赵六", route.route.get(0).get("name"));
        assertEquals("外滩", route.route.get(1).get("address"));
        assertEquals("2", route.fields.get("jurisdiction"));
        // Only containment is checked, since the field's exact formatting of the id list is not
        // pinned down.
        assertTrue(route.fields.get("driver_ids").contains("3001"));
        assertEquals("3000", route.fields.get("amount"));
    }

    @Test
    public void editAQrRouteAndSaveItsBigQrCode() throws Exception {
        UserCarNewRouteActivity hub = Robolectric.buildActivity(UserCarNewRouteActivity.class).setup().get();
        UserCarQRRouteFragment routes = (UserCarQRRouteFragment) ((FragmentStatePagerAdapter) hub.viewPager.getAdapter()).getItem(0);
        waitFor(() -> routes.oftenRouteLIstModels.size() == 1);
        AppTestSupport.row(routes.recyclerView, 0).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        UserCarAddQRRouteActivity edit = Robolectric.buildActivity(UserCarAddQRRouteActivity.class, intent).setup().get();
        // Editing opens with the existing route's fields loaded; the name appearing shows that
        // loading has finished.
        waitFor(() -> "蔬菜专线".equals(((EditText) edit.findViewById(R.id.ev_route_name)).getText().toString()));
        // the price follows the fields once the route's distance is in
        waitFor(() -> (double) ReflectionHelpers.getField(edit, "distance") > 0);
        // renamed, settled by unit price: 25 yuan a ton, split 0.1 / 66.6 / 33.3 % (100 in all)
        type(edit, R.id.ev_route_name, "蔬菜专线二");
        tap(edit, R.id.tv_settle_type_unit);
        type(edit, R.id.ev_unit_price, "25");
        type(edit, R.id.ev_settle_prepaid, "0.1");
        type(edit, R.id.ev_settle_deliverypaid, "66.6");
        type(edit, R.id.ev_settle_backpaid, "33.3");
        ((CheckBox) edit.findViewById(R.id.checkbox_now_use_car)).setChecked(true);
        click(edit.findViewById(R.id.tv_add_qr_route_commit));
        waitFor(edit::isFinishing);
        // An edit replaces the stored route in place, so it stays at index 0.
        Store.QrRoute route = Backend.start().store().qrRoutes.get(0);
        assertEquals("蔬菜专线二", route.fields.get("route_name"));
        // Choosing settlement by unit price is stored as settlement type 2.
        assertEquals("2", route.fields.get("settlement_type"));
        assertEquals("2500.00", route.fields.get("amount"));
        // the big QR code, saved to the phone's pictures (DCIM, a folder every phone has)
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        click(AppTestSupport.row(routes.recyclerView, 0).findViewById(R.id.qr_img));
        Dialog qr = AppTestSupport.dialog(Dialog.class, R.id.iv_qr_code);
        // A drawable in the dialog's image view shows the QR code was rendered before saving.
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
        click(qr.findViewById(R.id.tv_qr_print));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Saving writes into the Camera folder under DCIM; exactly one non-empty file must be
        // there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
