/*
 * A cargo-type picker panel: a first-level list where exactly one category is selected, and a
 * second-level list of that category's children where up to four can be picked. setData builds the
 * first adapter and, to restore an earlier choice, replays item clicks through the same listeners
 * a user tap runs. The category's position lives in lastGoodsTypePosition and the chosen
 * children's positions in check_cargo_type; both listeners and onClick share this state. On
 * confirm, onClick turns that state into names and ids for the SelectedResult callback. setData
 * must run before the reset button or confirm are used.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.lansabex.hyb_wangyun_android.order.view.FlowLayoutManager;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeView extends LinearLayout implements View.OnClickListener {
    /**
     * Cap on second-level picks; a fifth unchecked tap shows a toast and changes nothing.
     */
    private static final int max_selected  =4 ;
    LinearLayout         recyclerWrap;
    LinearLayout         chooseLl;
    RelativeLayout       rl_title_cargo_type;
    RecyclerView         recyclerViewSecond;
    RecyclerView         recyclerView;
    private String       cargoCategoryId;
    TextView             title;
    /**
     * Shared with the adapters: the checked flag on each item decides how its row is drawn.
     */
    List<
            CargoTypeModel> goodsList;
    SelectedResult selectedResult;
    /**
     * Positions, not ids, of the checked children of the selected category, in the order they were
     * tapped; onClick maps them back to ids and names in that order.
     */
    List<Integer>      check_cargo_type = new ArrayList<>();
    /**
     * -1 means no category is chosen, which onClick rejects with a toast.
     */
    int        lastGoodsTypePosition  = -1      ;//记录货物类型选中的position
    Button     pop_confirm;
    ImageView  pop_cancle;
    private setOnDissClickListener listener;

    public GoodsTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GoodsTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The only constructor that sets goodsList; setData iterates it, so views built by the other
     * constructors need it set before setData.
     */
    public GoodsTypeView(Context context, List<CargoTypeModel> goodsList) {
        super(context);
        this.goodsList = goodsList;
        init();
    }
    private void init() {
        // Inflated without a root, so the layout params are set by hand before addView.
        View view = inflate(getContext(), R.layout.plugin_usercar_view_choose_cargo_type, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = view.findViewById(R.id.choose_pop_title);
        // Change animations are turned off so notifyItemChanged rebinds a row in place without a
        // cross-fade; the cast expects the default item animator.
        recyclerView = view.findViewById(R.id.pop_recycler);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each item gets 7 dp on all four sides, so neighbours sit 14 dp apart.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(7)));
        recyclerView.setLayoutManager(new FlowLayoutManager());
        recyclerWrap = view.findViewById(R.id.second_recycler_wrap);
        //默认隐藏
        recyclerWrap.setVisibility(GONE);
        recyclerViewSecond = view.findViewById(R.id.pop_recycler_second);
        recyclerViewSecond.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(7)));
        recyclerViewSecond.setLayoutManager(new FlowLayoutManager());
        pop_confirm = view.findViewById(R.id.pop_confirm);
        pop_confirm.setOnClickListener(this);
        pop_cancle = view.findViewById(R.id.pop_cancle);
        pop_cancle.setOnClickListener(this);
        chooseLl = view.findViewById(R.id.choose_ll);
        rl_title_cargo_type = view.findViewById(R.id.rl_title_cargo_type);
        addView(view);
        view.findViewById(R.id.pop_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake.check returning true marks a repeated click, which is ignored.
                if (AntiShake.check(v)) { return; } //判断是否多次点击
                // Reset replays a tap on position 0 through the first-level listener, which
                // selects the first category, unchecks the old one's children and empties
                // check_cargo_type; the adapter exists only after setData.
                MyMutiAdapter adapter = (MyMutiAdapter) recyclerView.getAdapter();
                adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
            }
        });
        chooseLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnClick();

                }

            }
        });
        // The empty listener makes the title bar clickable, so taps on it are consumed there and
        // not passed to its parent.
        rl_title_cargo_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setOnDissListener(setOnDissClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the default title text.
     */
    public void setData(String id, String childid) {
        setData(id, childid, "货物类型");
    }

    public void setData(String id, String childid, String titletext) {
        title.setText(titletext);
        // The adapter wraps goodsList itself, so setChecked calls on its items show on the next
        // notify.
        MyMutiAdapter mAdapter = new MyMutiAdapter(R.layout.plugin_usercar_item_choose_cargo, goodsList);
        mAdapter.closeLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        //货物类型的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //单选 先将上一个设置为未选中
                if (lastGoodsTypePosition != -1) {
                    // Single choice: the previous category and all its children are unchecked
                    // before the new one is checked.
                    goodsList.get(lastGoodsTypePosition).setChecked(false);
                    adapter.notifyItemChanged(lastGoodsTypePosition);
                }
                //如果存在子集，则把子集未选中
                if (lastGoodsTypePosition != -1 && goodsList.get(lastGoodsTypePosition).getChildren() != null) {
                    int j = 0;
                    for (j = 0; j < goodsList.get(lastGoodsTypePosition).getChildren().size(); j++) {
                        goodsList.get(lastGoodsTypePosition).getChildren().get(j).setChecked(false);
                    }
                }
                goodsList.get(position).setChecked(true);
                cargoCategoryId = goodsList.get(position).getId();
                lastGoodsTypePosition = position;
                // A new category starts with no child picks, since the stored positions belong to
                // the old child list.
                check_cargo_type.clear();
                //单选 更新点击选中后的状态
                adapter.notifyDataSetChanged();
                //查看是否含有二级类型
                MySecondAdapter mSecondAdapter = new MySecondAdapter(R.layout.plugin_usercar_item_choose_cargo, goodsList.get(position).getChildren());
                recyclerViewSecond.setAdapter(mSecondAdapter);
                //二级列表点击事件 多选
                List<CargoTypeModel.ChildrenBean> data_list = goodsList.get(position).getChildren();
                mSecondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (data_list.get(position).isChecked()) {
                            data_list.get(position).setChecked(false);
                            // The cast selects remove(Object), so the value position is removed
                            // rather than the element at index position.
                            check_cargo_type.remove((Integer) position);
                        } else {
                            // Only adding is capped; unchecking always goes through.
                            if (check_cargo_type.size() >= max_selected) {
                                ToastUtils.showShort(getContext(), "最多选"+max_selected+"个");
                                return;
                            }
                            check_cargo_type.add(position);
                            data_list.get(position).setChecked(true);
                        }
                        Log.i("check_cargo_type", "onItemClick: ---->>" + check_cargo_type);
                        mSecondAdapter.notifyItemChanged(position);
                    }
                });
            }
        });
        // Restores a prior selection: finds the category whose id, as a string, equals id, replays
        // its tap, then checks each child whose id appears in the comma-separated childid.
        // Example: childid "3,7" replays taps on the children with ids 3 and 7, adding their
        // positions to check_cargo_type.
        for (int i = 0; i < goodsList.size(); i++) {
            if (String.valueOf(goodsList.get(i).getId()).equals(id)) {
                // Set before the replayed tap, so the listener's unchecking step acts on this same
                // category and clears its children first.
                lastGoodsTypePosition = i;
                mAdapter.getOnItemClickListener().onItemClick(mAdapter, null, i);
                LogUtils.e("id " + childid);
                if (goodsList.get(i).getChildren() != null) {
                    for (int k = 0; k < goodsList.get(i).getChildren().size(); k++) {
                        LogUtils.e("id " + i + "  " + goodsList.get(i).getChildren().get(k).getId());
                        // childid must be non-null when the matched category has children.
                        for (int a = 0; a < childid.split(",").length; a++) {
                            if (childid.split(",")[a].equals(goodsList.get(i).getChildren().get(k).getId() + "")) {
                                MySecondAdapter mySecondAdapter=   (MySecondAdapter)recyclerViewSecond.getAdapter();
                                // The replayed tap adds k to check_cargo_type and is held to the
                                // four-item cap.
                                mySecondAdapter.getOnItemClickListener().onItemClick(mySecondAdapter, null,  k);
                                goodsList.get(i).getChildren().get(k).setChecked(true);
                                mySecondAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Stops at the first matching category.
                break;

            }
        }
    }

    public void setSelectedResult(SelectedResult selectedResult) {
        this.selectedResult = selectedResult;
    }

    /**
     * 按钮点击事件的回调接口
     */
    public interface SelectedResult {
        /**
         * categoryType and categoryId describe the chosen category; category_snames joins the
         * chosen children's names, each followed by a space, and cargoIds joins their ids with
         * commas.
         */
        void selected(String categoryType, String categoryId, String category_snames, String cargoIds);

        void cancel();
    }

    /**
     * The cancel button only forwards cancel; any other click routed here (the confirm button)
     * validates and reports the selection, then calls cancel as well. Nothing happens while no
     * SelectedResult is set.
     */
    @Override
    public void onClick(View v) {
        if (selectedResult == null) {
            return;
        }
        if (v.getId() == R.id.pop_cancle) {
            selectedResult.cancel();
        } else {
            if (lastGoodsTypePosition == -1) {
                ToastUtils.showShort(getContext(), "请选择" + title.getText().toString());
                return;
            }
            //做未选择子集类型的判断
            if ((this.check_cargo_type.size() == 0) && (goodsList.get(lastGoodsTypePosition).getChildren() != null)) {
                // Reached when the category has a non-null children list but none is picked; a
                // category with null children is confirmed with empty names and ids.
                ToastUtils.showShort(getContext(), "请选择品类细分");
                return;
            }
            StringBuilder build = new StringBuilder();
            StringBuilder buildName = new StringBuilder();
            // Example: check_cargo_type [2, 0] with child ids 13 and 11 and names C and A gives
            // build "13,11," and buildName "C A ".
            for (int k = 0; k < check_cargo_type.size(); k++) {
                build.append(goodsList.get(lastGoodsTypePosition).getChildren().get(check_cargo_type.get(k)).getId() + ",");
                buildName.append(goodsList.get(lastGoodsTypePosition).getChildren().get(check_cargo_type.get(k)).getCargo_type() + " ");
            }
            if (this.check_cargo_type.size() == 0) {
                //不拼接细分
                selectedResult.selected(goodsList.get(lastGoodsTypePosition).getCargo_type(), String.valueOf(goodsList.get(lastGoodsTypePosition).getId()), "", "");
            } else {
                // substring drops the trailing comma, so the example ids become "13,11"; the names
                // keep their trailing space.
                selectedResult.selected(goodsList.get(lastGoodsTypePosition).getCargo_type(), String.valueOf(goodsList.get(lastGoodsTypePosition).getId()), buildName.toString(), build.toString().substring(0, build.toString().length() - 1));
            }
            selectedResult.cancel();
        }
    }


    /**
     * Draws the second-level children; checked items get the checked background and orange text.
     */
    class MySecondAdapter extends BaseQuickAdapter<CargoTypeModel.ChildrenBean, BaseViewHolder> {

        public MySecondAdapter(int layoutResId, List<CargoTypeModel.ChildrenBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, CargoTypeModel.ChildrenBean item) {

            setGoodsTypeGridView(helper, item);
        }

        /**
         * Only when the layout manager is a GridLayoutManager does it give each item a third of
         * the span count, e.g. 2 of 6 spans, three per row; with the FlowLayoutManager set in init
         * the lookup is not installed.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return gridManager.getSpanCount() / 3;
                    }
                });
            }

        }

        // 设置类型选择的view
        private void setGoodsTypeGridView(BaseViewHolder helper, CargoTypeModel.ChildrenBean item) {
            TextView cityName = helper.getView(R.id.cityName);
            cityName.setText(item.getCargo_type());
            if (item.isChecked()) {
                cityName.setBackgroundResource(R.drawable.plugin_usercar_bg_choose_cargo_type_checked);
                cityName.setTextColor(Color.parseColor("#FF6820"));
            } else {
                cityName.setBackgroundResource(R.drawable.plugin_usercar_bg_choose_cargo_type_normal);
                cityName.setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    /**
     * Draws the first-level categories with the same checked and unchecked styling as the second
     * list.
     */
    class MyMutiAdapter extends BaseQuickAdapter<CargoTypeModel, BaseViewHolder> {
        public MyMutiAdapter(int layoutResId, List<CargoTypeModel> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, CargoTypeModel item) {

            setGoodsTypeGridView(helper, item);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        }

        /**
         * Multiplies by the font scale and adds 0.5 so the int cast rounds to the nearest pixel;
         * 14 sp at scale 2.75 gives 38.5, plus 0.5 is 39.
         */
        public int sp2px(Context context, float spValue) {
            final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * fontScale + 0.5f);
        }


        // 设置类型选择的view
        private void setGoodsTypeGridView(BaseViewHolder helper, CargoTypeModel item) {
            TextView cityName = helper.getView(R.id.cityName);
            cityName.setText(item.getCargo_type());
            if (item.isChecked()) {
                cityName.setBackgroundResource(R.drawable.plugin_usercar_bg_choose_cargo_type_checked);
                cityName.setTextColor(Color.parseColor("#FF6820"));
            } else {
                cityName.setBackgroundResource(R.drawable.plugin_usercar_bg_choose_cargo_type_normal);
                cityName.setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    /**
     * @param view      itemView
     * @param spanCount 列数
     * @param dpValue   边距 （dp）
     */
    public static void formatItemView(Context context, View view, int spanCount, float dpValue) {
        // Item width is the screen width minus (spanCount + 1) gaps of dpValue plus 60 dp, split
        // over spanCount columns; spanCount 3 and dpValue 7 reserve 88 dp. Top, left and right
        // margins are dpValue, the bottom margin half of it.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams((ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, (spanCount + 1) * dpValue + 60f)) / spanCount, RecyclerView.LayoutParams.WRAP_CONTENT);
        p.topMargin = ScreenUtils.dip2px(context, dpValue);
        p.bottomMargin = ScreenUtils.dip2px(context, dpValue / 2f);
        p.leftMargin = ScreenUtils.dip2px(context, dpValue);
        p.rightMargin = ScreenUtils.dip2px(context, dpValue);
        view.setLayoutParams(p);
    }

    public interface setOnDissClickListener {
        void setOnClick();
    }


    /**
     * Puts the same space on all four sides of every item, so neighbouring items end up twice
     * space apart.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            {
                outRect.top = space;
                outRect.left = space;
                outRect.right = space;
                outRect.bottom = space;
            }
        }
    }

}
