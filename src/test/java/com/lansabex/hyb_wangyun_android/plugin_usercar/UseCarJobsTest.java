package com.lansabex.hyb_wangyun_android.plugin_usercar;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;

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
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    private static Store store() {
        return Backend.start().store();
    }

    /** The home tab: UserCarFragment (isIndex 0) given the location fix, as MainActivity does. */
    private static UserCarFragment home() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        UserCarFragment f = UserCarFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("isIndex", 0);
        f.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        AMapLocation[] fix = new AMapLocation[1];
        GaoDeLocationUtil.getInstance().requestLocation(host, location -> fix[0] = location);
        waitFor(() -> fix[0] != null);
        f.canLoadData(fix[0]);
        return f;
    }

    /**
     * The map engine is native and never finishes a camera move here, so the test hands the
     * fragment the message its camera callbacks send: message 1 with the new centre.
     */
    private static void cameraAt(UserCarFragment f, double lat, double lng) {
        f.mHandler.sendMessage(Message.obtain(f.mHandler, 1, new LatLng(lat, lng)));
    }

    @Test
    public void homeMapShowsWhereTheUserIsAndThePinSetsTheStart() throws Exception {
        UserCarFragment f = home();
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
}
