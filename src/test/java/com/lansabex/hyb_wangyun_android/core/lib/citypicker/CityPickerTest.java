/*
 * Drives CityPicker in a bare AppCompatActivity. With no located city set, the picker calls
 * onLocate, whose GaoDeLocationUtil request reads its position from the amap.location system
 * property and hands the result back through locateComplete. The test waits for the located label,
 * taps the hot city it names, then checks the City given to onPick and that the picker closed.
 */
package com.lansabex.hyb_wangyun_android.core.lib.citypicker;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.OnPickListener;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.GaoDeLocationUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The city picker as the address search opens it: without a located city it asks for a fix
 * (GaoDeLocationUtil over the location stand-in), shows it, and a tapped hot city is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @After
    public void clearPosition() {
        // Removes the position so it does not carry into later tests.
        System.clearProperty("amap.location");
    }

    @Test
    public void locatesAndPicksACity() throws Exception {
        // A "latitude,longitude" pair, set before the picker asks for a fix.
        System.setProperty("amap.location", "31.2397,121.4997");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        City[] picked = new City[1];
        // CityPicker is a single shared instance; the settings chain onto it and show() adds the
        // dialog fragment.
        CityPicker.getInstance()
                .setFragmentManager(activity.getSupportFragmentManager())
                .enableAnimation(true)
                .setShowPriceCity(true)
                .setAnimationStyle(R.style.DefaultCityPickerTheme)
                .setLocatedCity(null)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        picked[0] = data;
                    }

                    @Override
                    public void onLocate() {
                        // Builds a LocatedCity from the fix's city, adcode and coordinates and
                        // passes it to locateComplete; this can come later, hence the waitFor
                        // below.
                        GaoDeLocationUtil.getInstance().requestLocation(activity, location ->
                                CityPicker.getInstance().locateComplete(new LocatedCity(location.getCity(), location.getAdCode(),
                                        location.getLatitude(), location.getLongitude()), 132));
                    }
                })
                .show();
        // Runs the posted fragment transaction so findFragmentByTag can find the picker.
        shadowOf(Looper.getMainLooper()).idle();
        CityPickerDialogFragment dialog = (CityPickerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CityPicker");
        View page = dialog.getView();
        TextView located = page.findViewById(R.id.cp_located);
        // Waits until the label shows the located city.
        waitFor(() -> located.getText().toString().equals("上海市"));

        RecyclerView hot = page.findViewById(R.id.cp_hot_list);
        View guangzhou = null;
        // Looks through the hot list's laid-out rows by name; if none matches, guangzhou stays
        // null and the click throws.
        for (int i = 0; i < hot.getChildCount(); i++) {
            TextView name = hot.getChildAt(i).findViewById(R.id.cp_hot_name);
            if (name.getText().toString().equals("广州市")) guangzhou = hot.getChildAt(i);
        }
        guangzhou.performClick();
        // Delivers the pick and the dismissal on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The adcode and coordinates come from the picker's own data for that hot city.
        assertEquals("440100", picked[0].getAdcode());
        assertEquals("23.125178", picked[0].getLat());
        assertEquals("113.280637", picked[0].getLng());
        // The fragment is gone, so picking a city closed the picker.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CityPicker"));
    }
}
