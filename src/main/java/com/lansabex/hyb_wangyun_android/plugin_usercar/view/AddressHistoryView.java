/*
 * Renders a read-only vertical list of route stops, one inflated row per stop. The first stop is
 * styled as the sender and every later stop as a receiver. Both initData overloads store the list,
 * clear the existing rows and rebuild them, passing each row and its index to generateItemView.
 * The type field is shared by the second overload and generateItemView, and switches between a
 * compact city label and a full city-county-plus-address layout. Every constructor fills the view
 * with two empty placeholder stops.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OrderDetailModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AddressHistoryView extends LinearLayout {
    /**
     * Holds the list most recently passed to, or built by, initData; the one-argument overload
     * keeps the caller's list object itself.
     */
    List<OftenRouteLIstModel.RouteBean> addressModels = new ArrayList<>();
    /**
     * Zero selects the compact layout in generateItemView, and any other value selects the
     * order-detail layout. Only the two-argument initData sets it, so a later one-argument call
     * keeps the last type.
     */
    int type = 0;


    public AddressHistoryView(Context context) {
        super(context);
        init();
    }


    public AddressHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Builds two blank beans so that a sender row and a receiver row appear before real data
     * arrives, and returns that list.
     */
    public List<OftenRouteLIstModel.RouteBean> init() {
        List<OftenRouteLIstModel.RouteBean> models = new ArrayList<>();
        models.add(new OftenRouteLIstModel.RouteBean());
        models.add(new OftenRouteLIstModel.RouteBean());
        initData(models);
        return models;
    }


    public void initData(List<OftenRouteLIstModel.RouteBean> models) {
        addressModels = models;
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < models.size(); i++) {
            View view = inflate(getContext(), R.layout.plugin_usercar_v3_view_item_history_route, null);
            addView(view, i);
            generateItemView(view, models, i);
        }
    }

    public void initData(List<OrderDetailModel.RouteBean> models, int type) {
        this.type = type;
        Gson gson = new Gson();
        // Converts the order-detail beans by serializing them to JSON and parsing the result as
        // the route-list type, so only fields whose JSON names match in both classes carry over.
        addressModels = gson.fromJson(gson.toJson(models), new TypeToken<List<OftenRouteLIstModel.RouteBean>>() {
        }.getType());
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < addressModels.size(); i++) {
            View view = inflate(getContext(), R.layout.plugin_usercar_v3_view_item_history_route_orderdetail, null);
            addView(view, i);
            generateItemView(view, addressModels, i);
        }
    }


    /**
     * Fills one row from the bean at position; the first-row and last-row styling is chosen from
     * position against models.size(), so models must be the full list.
     */
    private void generateItemView(View view, final List<OftenRouteLIstModel.RouteBean> models, final int position) {
        OftenRouteLIstModel.RouteBean model = models.get(position);

        ImageView addressDot = view.findViewById(R.id.address_dot);
        TextView addressDetail = view.findViewById(R.id.address_detail);
        TextView addressShipper = view.findViewById(R.id.address_shipper);
        TextView addressPhone = view.findViewById(R.id.address_phone);
        TextView addressCity = view.findViewById(R.id.address_city);

        if (position == 0) {
            addressDot.setImageResource(R.drawable.plugin_usercar_v3_circle_dot_blue);
            addressShipper.setHint("发货人");
            addressPhone.setHint("发货人联系方式");
        } else {
            addressDot.setImageResource(R.drawable.plugin_usercar_v3_circle_dot_orange);
            addressShipper.setHint("收货人");
            addressPhone.setHint("收货人联系方式");
        }

        // With a single stop, that row is both first and last and loses both connector lines.
        if (position == 0) {
            view.findViewById(R.id.dot_top).setVisibility(GONE);
        }

        if (position == models.size() - 1) {
            view.findViewById(R.id.dot_bottom).setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the divider's space under the final row.
            view.findViewById(R.id.divider).setVisibility(INVISIBLE);
        } else {
            view.findViewById(R.id.divider).setVisibility(VISIBLE);
        }

        if (type == 0) {
            String address = Utils.getNotNullString(model.getOrder_address());
            if (StringUtils.isEmpty(address)) {
                addressDetail.setVisibility(GONE);
            } else {
                addressDetail.setVisibility(VISIBLE);
                addressDetail.setText(address);
            }
            String default_address = Utils.getNotNullString(model.getAddress());
            // Shows the second part when the address has exactly one space, e.g. "Province City"
            // shows "City"; any other shape shows the whole address.
            if (default_address.split(" ").length == 2) {
                addressCity.setText(default_address.split(" ")[1]);
            } else {
                addressCity.setText(model.getAddress());
            }
        } else {
            addressCity.setTextColor(Color.parseColor("#333333"));
            // Builds the label as city, a hyphen, then county, e.g. "CityA-CountyB".
            addressCity.setText(model.getCity() + "-" + model.getCounty());
            String orderAddress = Utils.getNotNullString(model.getOrder_address());
            // Joins the base address and the order address with a space, even when the order
            // address is empty.
            addressDetail.setText((Utils.getNotNullString(model.getAddress()) + " " + orderAddress));
            addressPhone.setTextColor(Color.parseColor("#999999"));
            addressShipper.setTextColor(Color.parseColor("#999999"));
        }

        // Rows are freshly inflated on every rebuild, so hiding a field here cannot carry over
        // from an earlier render.
        if (StringUtils.isEmpty(model.getName())) {
            addressShipper.setVisibility(GONE);
        } else {
            addressShipper.setText(model.getName());
        }
        if (StringUtils.isEmpty(model.getMobile())) {
            addressPhone.setVisibility(GONE);
        } else {
            addressPhone.setVisibility(VISIBLE);
            addressPhone.setText(model.getMobile());
        }
    }


}
