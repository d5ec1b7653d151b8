/*
 * Renders a vertical list of route stops, one inflated row per RouteBean. The first row is styled
 * as the sender and every later row as a receiver. initData takes its own copy of the list, clears
 * any old rows and fills each new row through generateItemView. The stored type picks one of two
 * ways to lay out the address text. Every constructor calls init, which shows two blank rows in
 * type 1 until a caller passes real data.
 */
package com.lansabex.hyb_wangyun_android.order.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.order.model.OrderDetailModel;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AddressHistoryView extends LinearLayout {

    /**
     * Private copy of the caller's beans, replaced on every initData call; row i shows element i.
     */
    List<OrderDetailModel.RouteBean> addressModels = new ArrayList<>();
    /**
     * 0 selects the address-detail layout; any other value selects the city-county layout.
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

    public AddressHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds two empty beans so the view starts with one sender row and one receiver row, and
     * returns that list.
     */
    public List<OrderDetailModel.RouteBean> init() {
        List<OrderDetailModel.RouteBean> list = new ArrayList<>();
        list.add(new OrderDetailModel.RouteBean());
        list.add(new OrderDetailModel.RouteBean());
        initData(list, 1);
        return list;
    }

    //类型
    public void initData(List<OrderDetailModel.RouteBean> addressModels, int type) {
        this.type = type;
        Gson gson = new Gson();
        // The Gson round trip creates new bean objects, so later changes the caller makes to the
        // passed list or its beans do not reach the stored copy.
        String s = gson.toJson(addressModels);
        this.addressModels = gson.fromJson(s, new TypeToken<List<OrderDetailModel.RouteBean>>() {
        }.getType());
        // Clearing first stops repeated calls from stacking new rows under the old ones.
        removeAllViews();
        setOrientation(VERTICAL);
        for (int i = 0; i < this.addressModels.size(); i++) {
            View view = View.inflate(getContext(), R.layout.plugin_orderlist_v3_view_item_history_route_orderdetail, null);
            // Adding at index i keeps row order equal to list order.
            addView(view, i);
            generateItemView(view, this.addressModels, i);
        }
    }

    private void generateItemView(View result, final List<OrderDetailModel.RouteBean> addressModels, final int index) {
        OrderDetailModel.RouteBean addressModel = addressModels.get(index);
        TextView dot = (TextView) result.findViewById(R.id.address_dot);
        TextView detail = (TextView) result.findViewById(R.id.address_detail);
        TextView shipper = (TextView) result.findViewById(R.id.address_shipper);
        TextView phone = (TextView) result.findViewById(R.id.address_phone);
        TextView city = (TextView) result.findViewById(R.id.address_city);
        // Only index 0 is the sender; every other index, even in a route with several stops, is
        // labelled as a receiver.
        if (index == 0) {
            dot.setBackground(getResources().getDrawable(R.drawable.plugin_orderlist_v3_dot_blue));
            dot.setText("发");
            shipper.setHint("发货人");
            phone.setHint("发货人联系方式");
        } else {
            dot.setBackground(getResources().getDrawable(R.drawable.plugin_orderlist_v3_dot_orange));
            shipper.setHint("收货人");
            phone.setHint("收货人联系方式");
            dot.setText("收");
        }
        // INVISIBLE hides the last divider but keeps its space, so the last row stays the same
        // height as the others.
        if (index == addressModels.size() - 1) {
            result.findViewById(R.id.divider).setVisibility(INVISIBLE);
        } else {
            result.findViewById(R.id.divider).setVisibility(VISIBLE);
        }
        if (type == 0) {
            String addres = Utils.getNotNullString(addressModel.getOrder_address());
            if (StringUtils.isEmpty(addres)) {
                detail.setVisibility(GONE);

            } else {
                detail.setVisibility(VISIBLE);
                detail.setText(addres);
            }

            String s = Utils.getNotNullString(addressModel.getAddress());
            // With exactly two space-separated parts only the second is shown, so "A B" gives "B";
            // "A B C" or "AB" falls through and shows the whole address.
            if (s.split(" ").length == 2) {
                city.setText(s.split(" ")[1]);
            } else {
                city.setText(addressModel.getAddress());
            }

        } else {
            city.setTextColor(Color.parseColor("#0A0A0A"));
            // The city line shows "city-county" only when city is non-empty, for example "X-Y";
            // otherwise it is blanked.
            if (!StringUtils.isEmpty(addressModel.getCity()))
            {
                city.setText(addressModel.getCity() + "-" + addressModel.getCounty());
            } else {
                city.setText("");
            }

            String addres = Utils.getNotNullString(addressModel.getOrder_address());
            // Address and order address are joined by one space, and an empty order address leaves
            // a trailing space.
            detail.setText(Utils.getNotNullString(addressModel.getAddress()) + " " + addres);
            phone.setTextColor(Color.parseColor("#666666"));
            shipper.setTextColor(Color.parseColor("#666666"));
        }
        // An empty name hides the shipper row, while an empty mobile hides the phone row and a
        // non-empty one sets it VISIBLE again.
        if (StringUtils.isEmpty(addressModel.getName())) {
            shipper.setVisibility(View.GONE);
        }else {
            shipper.setText(addressModel.getName());
        }
        if (StringUtils.isEmpty(addressModel.getMobile())) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setVisibility(VISIBLE);
            phone.setText(addressModel.getMobile());
        }
    }
}
