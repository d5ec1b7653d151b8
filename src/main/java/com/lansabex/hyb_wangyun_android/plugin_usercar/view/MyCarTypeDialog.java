/*
 * Bottom sheet where the user picks vehicle types from a fixed list of seventeen entries shown as
 * chips in a RecyclerView. Entry 0 (id "9999") means no restriction and excludes all the others.
 * Setting the listener builds the whole view, marks entries as checked from the id string passed
 * to the constructor, and wires the chip, cancel, reset and confirm clicks. Chip clicks and reset
 * change the checked flags in modelList and then rebind the adapter. Confirm joins the checked
 * labels and ids with commas, hands both strings to the listener, and then dismisses.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.order.view.FlowLayoutManager;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.PopCarTypeModel;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCarTypeDialog extends BottomSheetDialogCircle {
    /**
     * Receives the result on confirm; while it is null, confirm delivers nothing and the dialog
     * stays open.
     */
    private onDisMissClickListener listener;
    RecyclerView carTypeRecycler;
    private BaseQuickAdapter adapter;
    /**
     * Backing list shared by the adapter and every click handler. The handlers change checked
     * flags in place, so each change must be followed by notifyDataSetChanged for the chips to
     * update.
     */
    List<PopCarTypeModel> modelList = new ArrayList<>();
    /**
     * Comma-separated ids to preselect. It must not be null: a null value passes both equality
     * checks below and reaches split.
     */
    private String carTypeIds;


    public MyCarTypeDialog(Context context, String carTypeIds) {
        super(context);
        this.carTypeIds = carTypeIds;
    }

    /**
     * The content view is set only here, so this must be called before the dialog is shown. It
     * rebuilds modelList from scratch, so any earlier selection is discarded.
     */
    public void setOnDisMissClickListener(onDisMissClickListener listener) {

        this.listener = listener;
        View rootView = View.inflate(getContext(), R.layout.plugin_usercar_view_choose_car_type_my, null);
        setContentView(rootView);
        carTypeRecycler = findViewById(R.id.pop_recycler);
        carTypeRecycler.setLayoutManager(new FlowLayoutManager());

        // Clearing first keeps a repeated call from appending a second copy of the seventeen
        // entries.
        modelList.clear();
        modelList.add(new PopCarTypeModel("不限", "9999", true));
        modelList.add(new PopCarTypeModel("普通货车", "1", false));
        modelList.add(new PopCarTypeModel("厢式货车", "2", false));
        modelList.add(new PopCarTypeModel("封闭货车", "3", false));
        modelList.add(new PopCarTypeModel("罐式货车", "4", false));
        modelList.add(new PopCarTypeModel("平板货车", "5", false));
        modelList.add(new PopCarTypeModel("集装厢车", "6", false));
        modelList.add(new PopCarTypeModel("自卸货车", "7", false));
        modelList.add(new PopCarTypeModel("特殊结构货车", "8", false));
        modelList.add(new PopCarTypeModel("仓栅式货车", "9", false));
        modelList.add(new PopCarTypeModel("半挂牵引车", "10", false));
        modelList.add(new PopCarTypeModel("全挂牵引车", "11", false));
        modelList.add(new PopCarTypeModel("专项作业车", "12", false));
        modelList.add(new PopCarTypeModel("轮式装载机械", "13", false));
        modelList.add(new PopCarTypeModel("轮式挖掘机械", "14", false));
        modelList.add(new PopCarTypeModel("轮式平地机械", "15", false));
        modelList.add(new PopCarTypeModel("其他", "16", false));
        // An empty string or exactly "9999" leaves entry 0 as the only checked entry. Otherwise entry
        // 0 is cleared and each comma-separated id checks its match. Ids with no match are
        // ignored, so input like "99" leaves nothing checked.
        if (!"".equals(carTypeIds) && !"9999".equals(carTypeIds)) {

            modelList.get(0).setChecked(false);
            // The three-choice limit applies only to taps, so a preselection string with more than
            // three known ids checks all of them.
            for (String id : carTypeIds.split(",")) {
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).getId().equals(id)) {
                        modelList.get(i).setChecked(true);
                    }
                }

            }
        }
        carTypeRecycler.addItemDecoration(new GoodsTypeView.SpaceItemDecoration(DensityUtil.dp2px(7f)));
        // convert runs for each visible chip on every rebind, so colour and background always
        // match the checked flag, and the click listener is attached again with the current holder
        // and item.
        carTypeRecycler.setAdapter(adapter = new BaseQuickAdapter<PopCarTypeModel, BaseViewHolder>(R.layout.plugin_usercar_item_choose_cargo, modelList) {
            @Override
            protected void convert(BaseViewHolder helper, PopCarTypeModel item) {
                TextView cityName = helper.getView(R.id.cityName);
                cityName.setText(item.getShow());
                if (item.isChecked()) {
                    cityName.setBackgroundResource(R.drawable.plugin_usercar_bg_choose_cargo_type_checked);
                    cityName.setTextColor(Color.parseColor("#FF6820"));
                } else {
                    cityName.setBackgroundResource(R.drawable.plugin_usercar_bg_choose_cargo_type_normal);
                    cityName.setTextColor(Color.parseColor("#333333"));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the chip's index in modelList. Index 0 gets
                        // exclusive handling; every other index shares the toggle logic below.
                        int position = helper.getAdapterPosition();
                        //点击的是不限
                        if (position == 0) {
                            //设置第2个item到最后一个item就不选中
                            for (int i = 1; i < modelList.size(); i++) {
                                modelList.get(i).setChecked(false);
                            }
                            //设置不限选中
                            modelList.get(0).setChecked(true);
                            notifyDataSetChanged();
                        }
                        //点击的不是不限,其他item
                        else {
                            //把不限设置为不选中
                            modelList.get(0).setChecked(false);
                            //点击的item正在被选中
                            if (item.isChecked()) {
                                //设置为不选中
                                modelList.get(position).setChecked(false);
                                //判断当前的item是否全部不选中
                                boolean cleanAll = true;
                                // Entry 0 was cleared just above, so this scan only finds other
                                // checked entries. Unchecking the last one falls back to entry 0,
                                // so a tap never leaves nothing checked.
                                for (int i = 0; i < modelList.size(); i++) {
                                    if (modelList.get(i).isChecked()) {
                                        cleanAll = false;
                                    }
                                }
                                //如果全部没有选中,则默认设置不限选中
                                if (cleanAll) {
                                    modelList.get(0).setChecked(true);
                                }
                                notifyDataSetChanged();
                            }
                            //点击的item没有被选中
                            else {
                                //判断已经选中的item数量
                                int index = 0;
                                // Counts checked entries before adding the tapped one. Example:
                                // with ids 2, 5 and 7 checked, tapping 9 counts 3, shows the limit
                                // toast and returns without checking it. With only two checked,
                                // the tapped chip becomes the third.
                                for (int i = 0; i < modelList.size(); i++) {
                                    if (modelList.get(i).isChecked()) {
                                        index++;
                                    }
                                }
                                //如果已经选中的是3个
                                if (index == 3) {
                                    ToastUtils.showShort(MyCarTypeDialog.this.getContext(), "最多能选择3个车型");
                                    return;
                                }
                                modelList.get(position).setChecked(true);
                                notifyDataSetChanged();
                            }
                        }

                    }
                });
            }
        });


        // Cancel closes without calling the listener, so no result is delivered.
        findViewById(R.id.pop_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Restores the default state, with entry 0 alone checked; nothing is delivered until
        // confirm.
        findViewById(R.id.pop_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置不限选中
                modelList.get(0).setChecked(true);
                //重置其他不选中
                for (int i = 1; i < modelList.size(); i++) {
                    modelList.get(i).setChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.pop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(rootView)) {                   //判断是否多次点击
                    return;
                }

                // Each appended entry gets a trailing comma, which the substring calls below
                // strip. Example: with ids 3 and 5 checked, id becomes "3,5," and the listener
                // gets "3,5". When entry 0 is checked, only its id and label are sent.
                StringBuilder id = new StringBuilder();
                StringBuilder show = new StringBuilder();

                //如果不限选中
                if (modelList.get(0).isChecked()) {
                    //取出不限的id和show
                    id.append(modelList.get(0).getId()).append(",");
                    show.append(modelList.get(0).getShow()).append(",");
                } else {
                    for (int i = 1; i < modelList.size(); i++) {
                        if (modelList.get(i).isChecked()) {
                            id.append(modelList.get(i).getId()).append(",");
                            show.append(modelList.get(i).getShow()).append(",");
                        }
                    }
                }


                // id is empty only when nothing is checked, which taps never produce but an
                // unmatched preselection can. The toast then blocks confirm.
                if ("".equals(id.toString())) {
                    ToastUtils.showShort(getContext(), "请选择车型");
                    return;
                }

                if (listener != null) {
                    // Labels go first and ids second, matching the interface's parameter order.
                    listener.setOnCompleteClick(show.toString().substring(0, show.toString().length() - 1), id.toString().substring(0, id.toString().length() - 1));
                    dismiss();
                }

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Callback for the confirmed choice: the first argument receives the comma-joined labels and
     * the second the comma-joined ids, in list order.
     */
    public interface onDisMissClickListener {
        public void setOnCompleteClick(String strCarLengthStr, String id);

    }
}
