/*
 * Shows an editable vertical list of route stops: a start point followed by one or more
 * destinations, each in its own inflated row with edit and delete icons. init seeds two stops,
 * prefilling the start with the name and mobile stored in shared preferences. Each initData call
 * first tells the ObserverDataChanged observer whether the stop count changed. It then lets
 * initDataWithoutNotify swap in the list and rebuild every row. Row taps are forwarded with their
 * index to the OnAddressStepViewClickListener; the rows only report clicks, and the list changes
 * only when initData is called again.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.speech.utils.LogUtil;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.ChooseCityModel;

import java.util.ArrayList;
import java.util.List;

public class AddressStepView extends LinearLayout {
    /**
     * Holds the list last passed to initDataWithoutNotify; initData compares its size with the
     * incoming list to choose the notification.
     */
    List<ChooseCityModel> addressModels = new ArrayList<>();

    OnAddressStepViewClickListener clickListener;

    ObserverDataChanged observerDataChanged;


    public AddressStepView(Context context) {
        super(context);
        init();
    }


    public AddressStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Runs from every constructor, before any observer can be attached, so this first rebuild
     * sends no notification.
     */
    public List<ChooseCityModel> init() {
        List<ChooseCityModel> models = new ArrayList<>();
        ChooseCityModel chooseCityModel = new ChooseCityModel();
        String startRealName = (String) SharedPreferencesUtil.getData(getContext(), "name", "");
        String startPhone = (String) SharedPreferencesUtil.getData(getContext(), "mobile", "");
        chooseCityModel.setName(startRealName);
        chooseCityModel.setMobile(startPhone);
        models.add(chooseCityModel);
        models.add(new ChooseCityModel());
        initData(models, "init");
        return models;
    }


    /**
     * 添加、删除调用此方法会更新数据，
     * 不需要再次notifyDatasetChange
     */
    public void initData(List<ChooseCityModel> models, String type) {
        LogUtil.e("lanlan------from" + type);
        // The comparison uses the stored list object. If a caller edits that same list in place
        // and passes it back, both sizes match, and a part change is reported even after an add or
        // delete.
        if (addressModels.size() == models.size()) {
            if (observerDataChanged != null) {
                observerDataChanged.onDataPartChange();
            }
        } else {
            if (observerDataChanged != null) {
                observerDataChanged.onDataSizeChange();
            }
        }
        // The observer runs before the rows are rebuilt, so during its callback addressModels and
        // the rows still reflect the previous list.
        initDataWithoutNotify(models);
    }

    public void initDataWithoutNotify(List<ChooseCityModel> models) {
        addressModels = models;
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < models.size(); i++) {
            View view = inflate(getContext(), R.layout.plugin_usercar_v3_view_address_step, null);
            addView(view, i);
            generateItemView(view, models, i);
        }
    }

    private void generateItemView(View view, final List<ChooseCityModel> models, final int position) {
        ChooseCityModel model = models.get(position);

        ImageView addressDot = view.findViewById(R.id.address_dot);
        TextView addressCity = view.findViewById(R.id.address_city);
        TextView addressDetail = view.findViewById(R.id.address_detail);
        TextView addressShipper = view.findViewById(R.id.address_shipper);
        TextView addressPhone = view.findViewById(R.id.address_phone);
        ImageView addressEdit = view.findViewById(R.id.address_edit);
        ImageView addressDel = view.findViewById(R.id.address_del);

        // Position 0 is the start and position 1 the first destination; neither shows a delete
        // icon, so deletion is offered only from index 2 onward.
        if (position == 0) {
            addressDot.setImageResource(R.drawable.plugin_usercar_v3_start);
            addressDel.setVisibility(INVISIBLE);
            addressShipper.setHint("发货人");
            addressPhone.setHint("发货人联系方式");
            addressDot.setOnClickListener(null);
        } else {
            if (position == 1) {
                addressDel.setVisibility(INVISIBLE);
            } else {
                addressDel.setVisibility(VISIBLE);
            }
            addressDot.setImageResource(R.drawable.plugin_usercar_v3_end);
            addressShipper.setHint("收货人");
            addressPhone.setHint("收货人联系方式");
            addressDot.setOnClickListener(null);
        }

        // The captured position stays valid only until the next rebuild, which replaces every row
        // and its listeners.
        addressDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClickDelete(position);
            }
        });


        String default_address = Utils.getNotNullString(model.getAddress());
        String address = Utils.getNotNullString(model.getOrder_address());
        if (StringUtils.isEmpty(address)) {
            addressDetail.setVisibility(GONE);
        } else {
            addressDetail.setVisibility(VISIBLE);
            addressDetail.setText(address);
        }
        // Any address with at least one space shows only its last space-separated part, e.g.
        // "Province City District" shows "District"; otherwise the full address is used.
        if (default_address.split(" ").length >= 2) {
            addressCity.setText(default_address.split(" ")[default_address.split(" ").length - 1]);
        } else {
            addressCity.setText(model.getAddress());
        }
        addressPhone.setText(model.getMobile());
        addressShipper.setText(model.getName());

        // Row and edit taps go through NoDoubleClickListener, while the delete icon above uses a
        // plain click listener.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (clickListener != null) clickListener.onClickItem(position);
            }
        });

        addressEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (clickListener != null) clickListener.onClickEdit(position);
            }
        });
    }


    public void setClickListener(OnAddressStepViewClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * onDataSizeChange fires when the new list's stop count differs from the previous one, and
     * onDataPartChange fires when the counts are equal.
     */
    public interface ObserverDataChanged {
        void onDataSizeChange();

        void onDataPartChange();
    }

    public interface OnAddressStepViewClickListener {
        void onClickAdd();

        void onClickDelete(int position);

        void onClickItem(int position);

        void onClickEdit(int position);


        void onClickHistory();
    }


    public void setObserverDataChanged(ObserverDataChanged observerDataChanged) {
        this.observerDataChanged = observerDataChanged;
    }

}
