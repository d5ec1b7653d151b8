/*
 * Exercises MainActivity after a real log-in against the local Backend: setUp resets state and
 * logs in through the log-in screen, so every test starts with a stored token. Screens are built
 * through main(), which keeps each controller so tearDown can cancel OkGo calls before destroying
 * them. Tests change the Backend's Store (account powers, latest version) before building a
 * screen, so the replies that screen reads carry the change. answer() replies to the location
 * request, and the Me-tab helpers wait for the profile before touching rows or the enterprise
 * popup.
 */
package com.lansabex.hyb_wangyun_android;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.login;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.view.UpdateDialog;
import com.lansabex.hyb_wangyun_android.me.MeMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.CarListActivity;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.DriverListActivity;
import com.lansabex.hyb_wangyun_android.plugin_certification.service.ContactCenterActivity;
import com.lansabex.hyb_wangyun_android.plugin_driver.AddContractorActivity;
import com.lansabex.hyb_wangyun_android.plugin_invoice.InvoiceMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_setting.PluginSettingMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.OftenRouteQRProjectActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarFragment;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarNewRouteActivity;

import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

/**
 * The main screen's jobs: the logged-in launch, the four tabs, the home tab's position, the update
 * check, the Me tab's header and rows, and the switch of enterprise.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Both location permissions, in the order passed back to onRequestPermissionsResult, with one
     * result per entry.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        // Logs in through the real log-in screen, so each test starts with a token and with the
        // account's data loaded from Backend.
        login();
    }

    private static Store.Account account() {
        // The Store's first account; tests change its fields to steer later replies, and read its
        // ent_id back after a switch.
        return Backend.start().store().accounts.get(0);
    }

    /** The main screens built: their tabs stay subscribed to EventBus until the screen goes (their calls first). */
    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void tearDown() {
        // Calls are cancelled before the screens are destroyed, so replies still in flight are
        // dropped first.
        OkGo.getInstance().cancelAll();
        for (ActivityController<MainActivity> main : mains) main.destroy();
        // Cleared so the next test destroys only its own screens.
        mains.clear();
    }

    /** The main screen; it asks for the location, which stays unanswered unless a test answers it. */
    private static MainActivity main(Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept for
        // tearDown.
        mains.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return mains.get(mains.size() - 1).get();
    }

    private static MainActivity main() {
        // A null intent builds the screen as a plain launch.
        return main(null);
    }

    /** The user's answer to the main screen's request for the location. */
    private static void answer(MainActivity main, int grant) {
        // Only a grant is recorded on the application, so later permission checks agree with it. A
        // denial passes just the result codes.
        if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(main.getApplication()).grantPermissions(LOCATION);
        // Uses the request code of the latest request, so this must come after the screen asked;
        // one result per permission in LOCATION.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, LOCATION, new int[]{grant, grant});
    }

    /** The Me tab of a main screen, its profile loaded. */
    private static MainMeFragment meTab(MainActivity main) throws Exception {
        click(main.bottomBarItemMeMain);
        // The mobile number appears only once the profile reply has been shown, so callers then
        // see loaded data.
        waitFor(() -> AppTestSupport.MOBILE.equals(main.mainMeFragment.tvMeMobile.getText().toString()));
        return main.mainMeFragment;
    }

    @Test
    public void loggedInLaunchOpensTheMainScreen() throws Exception {
        SharedPreferencesUtil.saveData(app, "guide_showed", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourTabsThePayTabByPermissionAndBack() throws Exception {
        MainActivity main = main();
        // have_pay_power is stored once the screen's account data arrives; waiting on it means the
        // pay tab's visibility is final.
        waitFor(() -> (int) SharedPreferencesUtil.getData(app, "have_pay_power", 0) == 1);
        String[] labels = {"首页", "订单", "支付", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], main.bottomBarLayoutMain.getBottomItem(i).getTextView().getText().toString());
        }
        // Index 2 is the pay tab, shown while the account has pay power.
        assertEquals(View.VISIBLE, main.bottomBarLayoutMain.getBottomItem(2).getVisibility());
        click(main.bottomBarItemOrderMain);
        // Tapping the order item moves the pager to page 1 and selects that item.
        assertEquals(1, main.viewPageMain.getCurrentItem());
        assertTrue(main.bottomBarItemOrderMain.isSelected());
        // the first back only warns; a second one within 2 s would end the process
        main.onBackPressed();
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The Store is changed after the first screen has loaded, so only the second screen sees
        // both powers at 0.
        account().have_pay_power = 0;
        account().have_cancel_apply_power = 0;
        MainActivity without = main();
        // The pay tab hides only when that screen's reply lands, hence the wait.
        waitFor(() -> without.bottomBarLayoutMain.getBottomItem(2).getVisibility() == View.GONE);
    }

    private static LocatedCity located(UserCarFragment home) throws Exception {
        // locatedCity is private in UserCarFragment and stays null until a position is set.
        Field f = UserCarFragment.class.getDeclaredField("locatedCity");
        f.setAccessible(true);
        return (LocatedCity) f.get(home);
    }

    @Test
    public void homeTabGetsThePositionOrTheDefaultOne() throws Exception {
        // refused: Beijing's default position, and the toast
        MainActivity refused = main();
        answer(refused, PackageManager.PERMISSION_DENIED);
        // 300 ms of looper time lets the denial's toast and the default position come through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("未能获取到定位权限，请到应用设置中打开位置权限", ShadowToast.getTextOfLatestToast());
        assertEquals("39.918043", located(refused.userCarFragment).getLat());
        // granted: where the user is (the location stand-in's first place)
        MainActivity granted = main();
        answer(granted, PackageManager.PERMISSION_GRANTED);
        // The fix arrives asynchronously after the grant, so the test waits for locatedCity to be
        // set.
        waitFor(() -> located(granted.userCarFragment) != null);
        assertEquals("39.917834", located(granted.userCarFragment).getLat());
        // granted before the launch, as on every launch after the first: the fix comes once the home tab is up
        MainActivity later = main();
        waitFor(() -> located(later.userCarFragment) != null);
        assertEquals("39.917834", located(later.userCarFragment).getLat());
    }

    @Test
    public void updateDialogWhenANewerVersionIsOffered() throws Exception {
        // The offered version is set before the screen is built, so its update check sees it.
        Backend.start().store().latest.version = "1.2.0";
        main();
        // Waits for the UpdateDialog, whichever call showed it.
        Dialog update = dialog(UpdateDialog.class, 0);
        assertTrue(update.isShowing());
        // The dialog writes a leading "v" and a trailing space around the version.
        assertEquals("v1.2.0 ", ((TextView) update.findViewById(R.id.update_new_version)).getText().toString());
    }

    @Test
    public void meTabShowsTheProfileAndOpensEachRow() throws Exception {
        MainActivity main = main();
        MainMeFragment me = meTab(main);
        assertEquals("张三", me.tvMeName.getText().toString());
        assertEquals("管理员", me.tv_me_role.getText().toString());
        assertEquals(View.VISIBLE, me.view.findViewById(R.id.tv_invoice).getVisibility());
        // Each row pairs a view id on the Me tab with the screen its click must start.
        Object[][] rows = {
                {R.id.tv_me_driver, DriverListActivity.class}, {R.id.rl_person_info, MeMainActivity.class},
                {R.id.tv_me_route, UserCarNewRouteActivity.class}, {R.id.tv_me_project, OftenRouteQRProjectActivity.class},
                {R.id.tv_me_manager, CarListActivity.class}, {R.id.tv_me_carrier, AddContractorActivity.class},
                {R.id.tv_invoice, InvoiceMainActivity.class}, {R.id.tv_me_setting, PluginSettingMainActivity.class},
                {R.id.right_layout, ContactCenterActivity.class},
        };
        for (Object[] row : rows) {
            click(me.view.findViewById((int) row[0]));
            // getNextStartedActivity takes each intent off the queue, so every row is checked only
            // against the screen it started.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Opens the switch popup of the Me tab and answers its list of enterprises. */
    private static RecyclerView enterprises(MainActivity main) throws Exception {
        MainMeFragment me = meTab(main);
        // The change icon opens the popup; its list is filled from an enterprise reply, hence the
        // wait.
        click(me.view.findViewById(R.id.right_img_change));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycler);
        // Lays the list out at a fixed 1080 by 660 so its rows exist as children before callers
        // use getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(660, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 660);
        return list;
    }

    @Test
    public void switchEnterpriseRestartsOnTheMainScreenWithIt() throws Exception {
        MainActivity main = main();
        RecyclerView list = enterprises(main);
        // Two enterprises are listed; child 1, the second, is the one switched to.
        assertEquals(2, list.getChildCount());
        assertEquals("宁波远航供应链有限公司", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        // Ticks the second enterprise, then confirms with the popup's ok button.
        click(list.getChildAt(1).findViewById(R.id.cb_ll));
        click(list.getRootView().findViewById(R.id.ok));
        // the main screen again (past anything else the screen started meanwhile)
        Intent[] started = new Intent[1];
        // Takes intents off the queue until one targets MainActivity; intents with no component
        // are skipped.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null && started[0].getComponent() != null
                && MainActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Intent restart = started[0];
        // Exactly these two flags, no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        // the new session works for the enterprise chosen
        MainActivity again = main(restart);
        RecyclerView now = enterprises(again);
        assertTrue(((CheckBox) now.getChildAt(1).findViewById(R.id.cb)).isChecked());
        // The Store's account now carries the chosen enterprise id.
        assertEquals("1002", account().ent_id);
    }
}
