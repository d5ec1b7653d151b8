/*
 * Hosts one UserCarFragment and gives it a starting location. initView reads either a JSON
 * order-detail extra or a serialized route extra from the launching Intent. It copies that model
 * and the "from" tag into the fragment's arguments, and fills the shared AMapLocation from the
 * route's first point. The fragment is then attached synchronously, and 100 ms later canLoadData
 * receives the location; with neither extra present it gets the location untouched.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteDetailModel;
import com.google.gson.Gson;

public class UseCarMainActivity extends BaseActivity {
    public static final String EXTRA_EXTRADEMAND = "extra_demand";
    public static final String EXTRA_EXTRADEMANDTXT = "extra_txt";
    public static final String ORDERNOTE = "extra_note";
    boolean isDirect = false;
    /**
     * Shared between initView, which fills it from route point 0, and the delayed runnable, which
     * reads it when it fires.
     */
    AMapLocation location = new AMapLocation("");

    @Override
    protected void initActivityBefore() {
        super.initActivityBefore();
        // setTheme only affects views inflated after the call, so this override relies on running
        // ahead of layout inflation.
        setTheme(R.style.DefaultCityPickerTheme);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_main_new;
    }


    @Override
    public void initView() {
        // Declared final so the anonymous Runnable below can capture it.
        final UserCarFragment fragment = new UserCarFragment();
        Bundle bundle = new Bundle();
        // The order-detail extra takes priority: when both extras are present, only orderInfoModel
        // is used and routeInfo is ignored.
        if (getIntent().hasExtra("orderInfoModel")) {
            String orderInfoJson = getIntent().getStringExtra("orderInfoModel");
            if (!StringUtils.isEmpty(orderInfoJson)) {
                final OrderDetailModel orderInfoModel = new Gson().fromJson(orderInfoJson, OrderDetailModel.class);
                // A null parse result leaves initView before the fragment is attached, so nothing
                // is added to the container and canLoadData is never called.
                if (orderInfoModel == null) return;
                bundle.putSerializable("orderInfoModel", orderInfoModel);
                bundle.putString("from", getIntent().getStringExtra("from"));
                // Defaults to -1 when the caller did not pass isIndex.
                bundle.putInt("isIndex", getIntent().getIntExtra("isIndex",-1));
                // 以路线起点作为初始定位
                location.setLatitude(Double.parseDouble(orderInfoModel.getRoute().get(0).getLat()));
                location.setLongitude(Double.parseDouble(orderInfoModel.getRoute().get(0).getLng()));
                location.setCity(orderInfoModel.getRoute().get(0).getCity());
                location.setAdCode(orderInfoModel.getRoute().get(0).getAdcode());
            }
        } else if (getIntent().hasExtra("routeInfo")) {
            QrRouteDetailModel routeInfoModel = (QrRouteDetailModel) getIntent().getSerializableExtra("routeInfo");
            bundle.putSerializable("routeInfo", routeInfoModel);
            // Unlike the order branch, no isIndex is put into the arguments here.
            bundle.putString("from", getIntent().getStringExtra("from"));

            // Same first-point seeding as the order branch. The coordinates are strings, so a
            // non-numeric value makes Double.parseDouble throw, and an empty route list makes
            // get(0) throw; either aborts initView.
            location.setLatitude(Double.parseDouble(routeInfoModel.getRoute().get(0).getLat()));
            location.setLongitude(Double.parseDouble(routeInfoModel.getRoute().get(0).getLng()));
            location.setCity(routeInfoModel.getRoute().get(0).getCity());
            location.setAdCode(routeInfoModel.getRoute().get(0).getAdcode());
        }

        fragment.setArguments(bundle);
        // commitNowAllowingStateLoss attaches the fragment synchronously, so it exists before the
        // delayed call, and it does not throw if the activity's state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss();
        // The Handler is bound to the calling thread's looper. canLoadData runs 100 ms later
        // rather than inline, and it reads location at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.canLoadData(location);
            }
        }, 100);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used for this screen.
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
