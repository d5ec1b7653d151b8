/*
 * Builds a full-screen city list from the cities.json asset, reading its options from the
 * CityPicker singleton when the fragment is constructed. The located row shows a known city, or
 * asks the listener's onLocate for a fix; the answer comes back through locateComplete. Hot cities
 * are the asset entries whose names match a fixed list, shown in a three-column grid. Every pick
 * goes to the listener and then dismisses the dialog.
 */
package com.lansabex.hyb_wangyun_android.core.lib.citypicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.OnPickListener;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.decoration.GridItemDecoration;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.LocatedCity;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The city picker's page: the located city (tap: pick it, or locate again), a grid of hot cities
 * and all cities. A pick goes to the OnPickListener (position = the row's index in its list) and
 * closes the page.
 */
public class CityPickerDialogFragment extends DialogFragment {
    private static final List<String> HOT_CITIES = Arrays.asList("北京市", "上海市", "广州市", "深圳市", "杭州市",
            "南京市", "武汉市", "成都市", "西安市");

    /**
     * These initializers copy the singleton's settings when the fragment is built, so CityPicker
     * must be configured before show(); later changes do not reach an open page.
     */
    private final CityPicker picker = CityPicker.getInstance();
    private final boolean animation = picker.animation;
    private final boolean showProvince = picker.showProvince;
    private final OnPickListener listener = picker.onPickListener;
    private LocatedCity locatedCity = picker.locatedCity;
    private TextView tvLocated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0, the value when setAnimationStyle was never called, falls back to the
        // built-in picker theme.
        setStyle(STYLE_NORMAL, picker.style != 0 ? picker.style : R.style.DefaultCityPickerTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_city_picker_dialog, container, false);
        List<City> cities;
        try {
            // An unreadable asset aborts view creation with an unchecked exception instead of
            // showing an empty list.
            cities = new Gson().fromJson(City.getFromAssets(getContext(), "cities.json"), new TypeToken<List<City>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Hot cities keep the asset's order, not the order of HOT_CITIES. A listed name missing
        // from the asset is skipped, and a name that occurs twice in the asset appears twice in
        // the grid.
        List<City> hot = new ArrayList<>();
        for (City city : cities) {
            if (HOT_CITIES.contains(city.getCity_name())) hot.add(city);
        }

        view.findViewById(R.id.cp_close).setOnClickListener(v -> dismiss());
        tvLocated = view.findViewById(R.id.cp_located);
        tvLocated.setOnClickListener(v -> {
            if (locatedCity != null) {
                pick(0, locatedCity);
            } else {
                locate();
            }
        });

        RecyclerView hotList = view.findViewById(R.id.cp_hot_list);
        hotList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        hotList.addItemDecoration(new GridItemDecoration(3, ScreenUtils.dip2px(getContext(), 10)));
        BaseQuickAdapter<City, BaseViewHolder> hotAdapter = new BaseQuickAdapter<City, BaseViewHolder>(R.layout.core_city_picker_hot_item, hot) {
            @Override
            protected void convert(BaseViewHolder helper, City item) {
                helper.setText(R.id.cp_hot_name, item.getCity_name());
            }
        };
        // For a hot city, position is its index in the grid, not in the full list; the located row
        // always reports 0.
        hotAdapter.setOnItemClickListener((adapter, v, position) -> pick(position, hot.get(position)));
        hotList.setAdapter(hotAdapter);

        RecyclerView cityList = view.findViewById(R.id.cp_city_list);
        cityList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<City, BaseViewHolder> cityAdapter = new BaseQuickAdapter<City, BaseViewHolder>(R.layout.core_city_picker_item, cities) {
            @Override
            protected void convert(BaseViewHolder helper, City item) {
                // City does not override equals, so indexOf matches by identity and finds the
                // row's own index. With showProvince set, the condition holds at index 0 and
                // wherever the province differs from the row above. For example, provinces A, A, B
                // hold at indexes 0 and 2.
                int position = cities.indexOf(item);
                // the province's name heads its first city
                helper.setGone(R.id.cp_province, showProvince
                        && (position == 0 || !cities.get(position - 1).getProvince().equals(item.getProvince())));
                helper.setText(R.id.cp_province, item.getProvince());
                helper.setText(R.id.cp_city_name, item.getCity_name());
            }
        };
        cityAdapter.setOnItemClickListener((adapter, v, position) -> pick(position, cities.get(position)));
        cityList.setAdapter(cityAdapter);

        // With no preset city, the fix starts right away. This runs after tvLocated is assigned,
        // so locate() can show its status text.
        if (locatedCity != null) {
            tvLocated.setText(locatedCity.getName());
        } else {
            locate();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the dialog's window to fill the screen. The animation flag selects the platform's
        // input-method window animation.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (animation) {
            getDialog().getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    private void locate() {
        tvLocated.setText(R.string.cp_locating);
        if (listener != null) {
            listener.onLocate();
        }
    }

    /** A fix, or null when locating failed. */
    void locateComplete(LocatedCity city) {
        // A fix reported before the view exists is dropped, and locatedCity stays unchanged. A
        // null city clears locatedCity, so the next tap on the row asks for a fix again.
        if (tvLocated == null) return;
        locatedCity = city;
        if (city != null) {
            tvLocated.setText(city.getName());
        } else {
            tvLocated.setText(R.string.cp_locate_failed);
        }
    }

    private void pick(int position, City city) {
        if (listener != null) {
            listener.onPick(position, city);
        }
        dismiss();
    }
}
