/*
 * Shows a pull-to-refresh list of drivers, with a search panel over it, and returns the chosen
 * driver or drivers to the caller. Each refresh posts to one of two endpoints, picked by the
 * "from" argument. The response fills listBeans for the main list, but only while the search box
 * is empty, and always fills searchBeans for the search list. Single-choice modes finish at once,
 * either by posting an EventBus_receive event or by setting an activity result. Batch and
 * add-route modes keep picks in selectDriverList, mirror them onto the row models and return them
 * from the submit button. The picked-driver and order-total labels are recounted from listBeans
 * after each change.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.DriverListByCarrierIdModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.SelectDriverListModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.MyXLHRatingBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The mode comes from the argument keys isBatchOrder, from, isFromAddRoute and enable. The other
 * keys read here (consignorId, order_code, weituoren_name and driverIdsList) feed the requests,
 * the events and the preselection.
 */
public class UserCarChooseDriverRightFragment extends BaseFragment {


    @BindView(R.id.recycler_driver)
    RecyclerView recyclerDriver;
    @BindView(R.id.refresh_driver)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_batch_order_driver)
    TextView tvBatchOrderDriver;
    @BindView(R.id.rl_select_layout_driver)
    ConstraintLayout rlSelectLayoutDriver;
    @BindView(R.id.tv_select_num_driver)
    TextView tvSelectNumDriver;
    @BindView(R.id.btn_submit_driver)
    Button btnSubmitDriver;
    /**
     * Main list adapter over listBeans. How its rows bind depends on isBatchOrder and
     * isFromAddRoute, so flipping either of those needs a notifyDataSetChanged before the rows
     * change.
     */
    BaseQuickAdapter adapter;

    private Context context;

    /**
     * Rows of the main list. It is never reassigned. It is only cleared, refilled, sorted or
     * reordered in place, and each change is followed by a notify on the adapter that was built on
     * this list.
     */
    private List<SelectDriverListModel> listBeans = new ArrayList<>();
    /**
     * Picks kept apart from the row models: each entry holds a driver_id, the select flag and an
     * order count. After a reload, rows whose driver_id matches an entry are marked selected
     * again, so picks survive a refresh. onActivityResult may replace the whole list.
     */
    private List<SelectDriverListModel> selectDriverList = new ArrayList<>();
    /**
     * Current mode of the main list; true shows checkboxes and count controls. It is toggled by
     * the batch label, forced false for the five single-choice "from" values, and set true by the
     * batch preselection.
     */
    private boolean isBatchOrder;
    /**
     * One-shot flag taken from the isBatchOrder argument. The first successful shipment load
     * applies the driverIdsList preselection and then clears this flag.
     */
    private boolean isFromBatchOrder;
    /**
     * Icons for the batch label. initView gives them explicit bounds because setCompoundDrawables
     * draws each drawable at whatever bounds it already has.
     */
    private Drawable leftChecked;
    private Drawable leftUnChecked;
    @BindView(R.id.search_img)
    ImageView search_img;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_view)
    LinearLayout searchView;
    @BindView(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @BindView(R.id.recycler_search_driver)
    RecyclerView recyclerSearchDriver;

    /**
     * Rows of the search panel. Every successful load refills this list, whatever the search text
     * is.
     */
    private List<SelectDriverListModel> searchBeans = new ArrayList<>();
    /**
     * Search panel adapter. Its rows show no checkbox or count controls, and taps on them go
     * through its item click listener.
     */
    BaseQuickAdapter selecrAdapter;
    @BindView(R.id.order_cnt)
    TextView tvOrderCnt;
    /**
     * isFromAddRoute follows the argument of the same name. The flag below it limits the add-route
     * preselection to one run, because the load repeats on every resume and every search.
     */
    private boolean isFromAddRoute = false;
    private boolean addRoutePreselectApplied = false;

    /**
     * The bundle given here is the one getIntent() returns later, and initView reads the mode keys
     * from it.
     */
    public static UserCarChooseDriverRightFragment newInstance(Bundle args) {
        UserCarChooseDriverRightFragment fragment = new UserCarChooseDriverRightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the fragment arguments, not an activity Intent. Every mode key in this class is read
     * through this method.
     */
    private Bundle getIntent() {
        return getArguments();
    }


    @Override
    public int getResId() {
        return R.layout.plugin_usercar_fragment_choose_driver_right;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; the fragment sends its requests itself.
        return null;
    }

    /**
     * Kept empty; loading starts from onResume through autoRefresh.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        context = getActivity();
        // The first successful shipment load reads driverIdsList from the arguments when this is
        // true.
        isFromBatchOrder = getIntent().getBoolean("isBatchOrder", false);

        //如果是委托人给他指派的司机 就隐藏多个
        if (getIntent().get("from") != null && (getIntent().getString("from", "").equals("consignor") ||
                getIntent().getString("from", "").equals("reallot") ||
                getIntent().getString("from", "").equals("change_driver") ||
                getIntent().getString("from", "").equals("change_driver_orderdetail") ||
                getIntent().getString("from", "").equals("modify_order")
        )) {
            // In these single-choice modes the batch toggle and the bottom select bar are hidden
            // and isBatchOrder is false. Rows then bind without checkboxes, and a tap finishes the
            // screen.
            tvBatchOrderDriver.setVisibility(View.GONE);
            rlSelectLayoutDriver.setVisibility(View.GONE);
            isBatchOrder = false;
        }

        // This block runs whenever the key exists, even when its value is false. Either way the
        // batch label, the select count, the tips view and the order count are hidden. enable
        // decides whether picking is allowed; when it is false, the search bar and the submit bar
        // are hidden too.
        if (getIntent().get("isFromAddRoute") != null) {
            isFromAddRoute = getIntent().getBoolean("isFromAddRoute", false);
            boolean enable = getIntent().getBoolean("enable", false);
            tvBatchOrderDriver.setVisibility(View.GONE);
            rlSelectLayoutDriver.setVisibility(View.VISIBLE);
            tvSelectNumDriver.setVisibility(View.GONE);
            view.findViewById(R.id.tips).setVisibility(View.GONE);
            tvOrderCnt.setVisibility(View.GONE);
            if (!enable) {
                searchView.setVisibility(View.GONE);
                rlSelectLayoutDriver.setVisibility(View.GONE);
            }
        }

        leftChecked = getResources().getDrawable(R.drawable.plugin_usercar_batch_order_checked);
        // Bounds are set from the minimum size. Without them the icon passed to
        // setCompoundDrawables would have empty bounds and would not show.
        leftChecked.setBounds(0, 0, leftChecked.getMinimumWidth(), leftChecked.getMinimumHeight());
        leftUnChecked = getResources().getDrawable(R.drawable.plugin_usercar_batch_order_unchecked);
        leftUnChecked.setBounds(0, 0, leftUnChecked.getMinimumWidth(), leftUnChecked.getMinimumHeight());

        // Both adapters must exist before any refresh, since the response handlers call
        // notifyDataSetChanged on both of them.
        initRecyclerView();
        refresh.setEnableRefresh(true);//是否启用下拉刷新
        refresh.setEnableLoadMore(false);//是否启用上拉加载更多
        refresh.setDisableContentWhenRefresh(false);//是否在刷新的时候禁止列表的操作
        //刷新 上拉下拉的变化
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull, the autoRefresh from onResume, a non-empty search edit or
                // onActivityResult all end up here.
                getOrderSelectShipmentData("refresh");
            }


        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows fresh rows.
        // autoRefresh shows the refresh header and fires onRefresh.
        refresh.autoRefresh();
    }

    /**
     * Sends one request per call. The endpoint depends on "from", and keywords carries the current
     * search text, so an empty box loads the whole list. Each callback closes the refresh header
     * in onFinish, which runs after success and after error.
     */
    private void getOrderSelectShipmentData(String refres) {
        // For these "from" values the rows come from the carrier's driver list keyed by
        // "consignorId". They are mapped field by field into SelectDriverListModel, with
        // clientele_driver_id stored as driver_id. This branch restores no selection.
        if (getIntent().get("from") != null && (getIntent().getString("from").equals("consignor") || getIntent().getString("from").equals("reallot") || getIntent().getString("from").equals("modify_order") || getIntent().getString("from").equals("change_driver") || getIntent().getString("from").equals("change_driver_orderdetail"))) {
            OkGo.<List<DriverListByCarrierIdModel>>post(UserCarApi.GET_DRIVER_LIST_BY_CARRIERID)
                    .params("carrier_id", getIntent().getString("consignorId"))
                    .params("keywords", searchEdit.getText().toString())
                    .execute(new AesCallBack<List<DriverListByCarrierIdModel>>(context, false) {
                        @Override
                        public void onStart(Request<List<DriverListByCarrierIdModel>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<List<DriverListByCarrierIdModel>> response) {
                            super.onSuccess(response);
                            List<DriverListByCarrierIdModel> driverListByCarrierIdModelsModels = response.body();
                            List<SelectDriverListModel> selectDriverListModelList = new ArrayList<>();
                            for (int i = 0; i < driverListByCarrierIdModelsModels.size(); i++) {
                                SelectDriverListModel selectDriverListModel = new SelectDriverListModel();
                                selectDriverListModel.setAvatar(driverListByCarrierIdModelsModels.get(i).getAvatar());
                                selectDriverListModel.setDriver_id(driverListByCarrierIdModelsModels.get(i).getClientele_driver_id());
                                selectDriverListModel.setName(driverListByCarrierIdModelsModels.get(i).getName());
                                selectDriverListModel.setLevel_star(driverListByCarrierIdModelsModels.get(i).getLevel_star());
                                selectDriverListModel.setMobile(driverListByCarrierIdModelsModels.get(i).getMobile());
                                selectDriverListModel.setStatus_str(driverListByCarrierIdModelsModels.get(i).getStatus_str());
                                selectDriverListModel.setHas_protocol(driverListByCarrierIdModelsModels.get(i).getHas_protocol());
                                selectDriverListModelList.add(selectDriverListModel);
                            }
                            // While the search box has text, the main list is left as it was and
                            // only the search panel gets the results. With an empty box, both
                            // lists get the same rows.
                            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                                listBeans.clear();
                                listBeans.addAll(selectDriverListModelList);
                                adapter.notifyDataSetChanged();
                            }
                            searchBeans.clear();
                            searchBeans.addAll(selectDriverListModelList);
                            selecrAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Response<List<DriverListByCarrierIdModel>> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or error, so the pull header always closes.
                            refresh.finishRefresh();

                        }
                    });

        } else {
            // Endpoint for the remaining modes. It sends the user id saved in SharedPreferences
            // under "id" (an empty string if absent) and a fixed carriage_type of "4", the same
            // value the result intents report as carriageType.
            OkGo.<List<SelectDriverListModel>>post(UserCarApi.OrderSelectShipment)
                    .params("id", String.valueOf(SharedPreferencesUtil.getData(context, "id", "")))
                    .params("carriage_type", "4")
                    .params("keywords", searchEdit.getText().toString())
                    .execute(new AesCallBack<List<SelectDriverListModel>>(context, false) {
                        @Override
                        public void onStart(Request<List<SelectDriverListModel>, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<List<SelectDriverListModel>> response) {
                            super.onSuccess(response);
                            List<SelectDriverListModel> selectDriverListModelsModels = response.body();
                            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                                listBeans.clear();
                                listBeans.addAll(selectDriverListModelsModels);
                                // Rows fresh from the server carry no selection, so this re-marks
                                // each row that matches a kept pick and restores its count. With
                                // picks A(2) and C(1) and rows A, B, C, rows A and C end up
                                // selected with counts 2 and 1.
                                for (int i = 0; i < selectDriverList.size(); i++) {
                                    for (int j = 0; j < listBeans.size(); j++) {
                                        if (listBeans.get(j).getDriver_id().equals(selectDriverList.get(i).getDriver_id())) {
                                            listBeans.get(j).setSelect(true);
                                            listBeans.get(j).setNum(selectDriverList.get(i).getNum());
                                        }
                                    }
                                }

                                // Collections.sort is stable, so this moves selected rows to the
                                // top while each group keeps the server order. The comparator
                                // returns -1 when only the first row is selected, 1 when only the
                                // second is, and 0 otherwise. Rows A, B, C with A and C selected
                                // become A, C, B.
                                Collections.sort(listBeans, new Comparator<SelectDriverListModel>() {
                                    @Override
                                    public int compare(SelectDriverListModel type, SelectDriverListModel type1) {
                                        boolean b1 = type.isSelect();
                                        boolean b2 = type1.isSelect();
                                        return b1 ^ b2 ? (type.isSelect() ? -1 : 1) : 0;
                                    }
                                });
                                adapter.notifyDataSetChanged();
                            }

                            searchBeans.clear();
                            searchBeans.addAll(selectDriverListModelsModels);
                            selecrAdapter.notifyDataSetChanged();

                            // Recounts the labels from the re-marked rows. The preselection blocks
                            // below overwrite both labels when they have driver ids to apply.
                            initTvSelect();
                            //从批量哪儿过来
                            if (isFromBatchOrder) {
                                // Batch preselection: switches the screen into batch mode as if
                                // the label had been tapped, then appends each passed driver to
                                // selectDriverList.
                                tvBatchOrderDriver.setCompoundDrawables(leftChecked, null, null, null);
                                isBatchOrder = true;
                                rlSelectLayoutDriver.setVisibility(View.VISIBLE);
                                // Unchecked cast. When the isBatchOrder argument is true, this
                                // argument must be a List of BatchOrderSelectedModel.
                                List<BatchOrderSelectedModel> driverIdsList = (List<BatchOrderSelectedModel>) getIntent().getSerializable("driverIdsList");
                                for (int i = 0; i < driverIdsList.size(); i++) {
                                    SelectDriverListModel selectDriverListModel = new SelectDriverListModel();
                                    selectDriverListModel.setDriver_id(driverIdsList.get(i).getDriver_id());
                                    selectDriverListModel.setSelect(true);
                                    // The passed count is a string and must hold an integer,
                                    // because it is parsed here and again below.
                                    selectDriverListModel.setNum(Integer.parseInt(driverIdsList.get(i).getNum()));
                                    selectDriverList.add(selectDriverListModel);
                                }

                                if (driverIdsList.size() != 0) {
                                    int orderNum = 0;
                                    int selectDriverNum = 0;
                                    // Only passed ids found in listBeans are counted; a passed
                                    // driver missing from the fresh list still goes into
                                    // selectDriverList but adds nothing. Example: A with "2" and B
                                    // with "3", both present, give selectDriverNum 2 and orderNum
                                    // 5, so the labels read "5个订单" and "已选(2个)司机".
                                    for (int i = 0; i < driverIdsList.size(); i++) {
                                        String driver_id = driverIdsList.get(i).getDriver_id();
                                        for (int j = 0; j < listBeans.size(); j++) {
                                            if (listBeans.get(j).getDriver_id().equals(driver_id)) {
                                                selectDriverNum++;
                                                listBeans.get(j).setSelect(true);
                                                listBeans.get(j).setNum(Integer.parseInt(driverIdsList.get(i).getNum()));
                                                orderNum += listBeans.get(j).getNum();
                                            }
                                        }
                                    }

                                    tvOrderCnt.setText(orderNum+"个订单");
                                    tvSelectNumDriver.setText(String.format("已选(%d个)司机" , selectDriverNum));

                                    // The same stable selected-first sort as above, now with the
                                    // preselected rows marked.
                                    Collections.sort(listBeans, new Comparator<SelectDriverListModel>() {
                                        @Override
                                        public int compare(SelectDriverListModel type, SelectDriverListModel type1) {
                                            boolean b1 = type.isSelect();
                                            boolean b2 = type1.isSelect();
                                            return b1 ^ b2 ? (type.isSelect() ? -1 : 1) : 0;
                                        }
                                    });
                                    adapter.notifyDataSetChanged();
                                }

                                // Cleared so that later refreshes do not switch batch mode on
                                // again or append the same ids to selectDriverList a second time.
                                isFromBatchOrder = false;
                            }

                            // The add-route preselection comes from the same "driverIdsList"
                            // argument. It is applied only on the first successful load while
                            // isFromAddRoute is set.
                            if (isFromAddRoute && !addRoutePreselectApplied) {
                                // The flag is set before any work, so later refreshes skip this
                                // block even when the passed list is empty. Unlike the batch
                                // block, this does not turn isBatchOrder on, so rows keep the
                                // add-route binding: a checkbox and no count controls.
                                addRoutePreselectApplied = true;
                                List<BatchOrderSelectedModel> driverIdsList = (List<BatchOrderSelectedModel>) getIntent().getSerializable("driverIdsList");
                                for (int i = 0; i < driverIdsList.size(); i++) {
                                    SelectDriverListModel selectDriverListModel = new SelectDriverListModel();
                                    selectDriverListModel.setDriver_id(driverIdsList.get(i).getDriver_id());
                                    selectDriverListModel.setSelect(true);
                                    selectDriverListModel.setNum(Integer.parseInt(driverIdsList.get(i).getNum()));
                                    selectDriverList.add(selectDriverListModel);
                                }
                                if (driverIdsList.size() != 0) {
                                    int orderNum = 0;
                                    int selectDriverNum = 0;
                                    for (int i = 0; i < driverIdsList.size(); i++) {
                                        String driver_id = driverIdsList.get(i).getDriver_id();
                                        for (int j = 0; j < listBeans.size(); j++) {
                                            if (listBeans.get(j).getDriver_id().equals(driver_id)) {
                                                selectDriverNum++;
                                                listBeans.get(j).setSelect(true);
                                                listBeans.get(j).setNum(Integer.parseInt(driverIdsList.get(i).getNum()));
                                                orderNum += listBeans.get(j).getNum();
                                            }
                                        }
                                    }
                                    tvOrderCnt.setText(orderNum+"个订单");
                                    tvSelectNumDriver.setText(String.format("已选(%d个)司机" , selectDriverNum));

                                    Collections.sort(listBeans, new Comparator<SelectDriverListModel>() {
                                        @Override
                                        public int compare(SelectDriverListModel type, SelectDriverListModel type1) {
                                            boolean b1 = type.isSelect();
                                            boolean b2 = type1.isSelect();
                                            return b1 ^ b2 ? (type.isSelect() ? -1 : 1) : 0;
                                        }
                                    });
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the pull header after success or error.
                            refresh.finishRefresh();

                        }
                    });


        }

    }


    /**
     * Creates the main and search adapters over listBeans and searchBeans and hooks up the search
     * box. Typing reloads, focus opens the search panel, cancel closes it, and the keyboard search
     * key shows the results.
     */
    private void initRecyclerView() {
        //司机
        adapter = new BaseQuickAdapter<SelectDriverListModel, BaseViewHolder>(R.layout.plugin_usercar_item_choose_driver, listBeans) {

            @Override
            protected void convert(BaseViewHolder helper, SelectDriverListModel item) {
                ImageView driverIcon = ((ImageView) helper.getView(R.id.driver_head));//头像
                if (StringUtils.isEmpty(item.getAvatar())) {
                    driverIcon.setImageResource(R.drawable.plugin_driver_default_header);
                } else {
                    GlideHelper.displayCricleImage(context, item.getAvatar(), driverIcon);
                }
                // Writes "--" back into the model, so this placeholder also appears in any result
                // name later taken from the row.
                if (StringUtils.isEmpty(item.getName())) {
                    item.setName("--");
                }
                TextView driverName=((TextView) helper.getView(R.id.driver_name));
                driverName.setText(item.getName());
                helper.setText(R.id.driver_mobile, "电话:" + item.getMobile());//电话
                MyXLHRatingBar myratingbar = (MyXLHRatingBar) helper.getView(R.id.driver_assess);//星级
                // Stars are shown only for a non-empty level_star, which is parsed as an integer
                // count.
                if (StringUtils.isEmpty(item.getLevel_star())) {
                    myratingbar.setVisibility(View.GONE);
                } else {
                    myratingbar.setVisibility(View.VISIBLE);
                    myratingbar.setCanEdit(false);
                    myratingbar.setCountSelected(Integer.parseInt(item.getLevel_star()));
                }
                ImageView checkBox = (ImageView) helper.getView(R.id.img_check_driver);
                // There are three bindings. Batch mode shows the checkbox and the count editor,
                // add-route mode shows only the checkbox, and any other mode hides both and makes
                // a tap finish the screen.
                if (isBatchOrder) {
                    checkBox.setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_line_driver).setVisibility(View.VISIBLE);//多个订单多个下面的线
                    helper.getView(R.id.tv_add_num_driver).setVisibility(View.VISIBLE);//加号
                    helper.getView(R.id.tv_type_driver).setVisibility(View.VISIBLE);//单位  单
                    helper.getView(R.id.et_num_driver).setVisibility(View.VISIBLE);//个数 输入框
                    helper.getView(R.id.tv_reduce_num_driver).setVisibility(View.VISIBLE);//减号
                    EditText etNum = helper.getView(R.id.et_num_driver);//数量
                    // A recycled view still carries the watcher of the row it showed before. That
                    // watcher is kept in the tag and removed first, so the setText below and later
                    // edits do not change another driver's model.
                    if (etNum.getTag() instanceof TextWatcher) {
                        etNum.removeTextChangedListener((TextWatcher) etNum.getTag());
                    }
                    // The text is set before the new watcher is attached, so filling the box runs
                    // neither the clamp nor the recount.
                    etNum.setText(item.getNum() + "");
                    TextWatcher textWatcher = new TextWatcher() {
                        //在编辑框的输入发生变化的时处理相应的逻辑
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // Keeps the count between 1 and 20. Replacing the text fires this
                                // watcher again with the clamped value, which passes. Typing "25"
                                // ends as 20 with a toast; typing "0" ends as 1.
                                if (Integer.parseInt(s.toString()) > 20) {
                                    etNum.setText("20");
                                    ToastUtils.showShort(context, "批量添加司机订单最多为20单哦~");
                                } else if (Integer.parseInt(s.toString()) <= 0) {
                                    etNum.setText("1");
                                    ToastUtils.showShort(context, "批量添加司机订单最少为1单哦~");

                                }
                                // Moves the cursor to the end after any clamp. The count then goes
                                // to the row model and to every kept pick with the same driver_id,
                                // and the labels are recounted.
                                etNum.setSelection(etNum.getText().toString().length());
                                item.setNum(Integer.parseInt(etNum.getText().toString()));
                                for (int i = 0; i < selectDriverList.size(); i++) {
                                    if (selectDriverList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                        selectDriverList.get(i).setNum(item.getNum());
                                    }
                                }
                                initTvSelect();
                            }
                        }
                    };
                    etNum.addTextChangedListener(textWatcher);
                    etNum.setTag(textWatcher);
                    // The plus and minus buttons get their bounds from the watcher above, because
                    // their setText goes through its clamp.
                    onClick(item, helper.getView(R.id.tv_add_num_driver), helper.getView(R.id.tv_reduce_num_driver), helper.getView(R.id.et_num_driver));
                    // Sets the checkbox image from the model and makes a tap anywhere on the row
                    // toggle the pick.
                    checkBoxClick(helper.itemView, item, checkBox, helper.getLayoutPosition());
                }
                else if (isFromAddRoute) {
                    // enable is read from the arguments on every bind. When it is false, the row
                    // and the checkbox are disabled, so the tap listener set just above does not
                    // fire.
                    boolean enable = getIntent().getBoolean("enable", false);
                    checkBox.setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_line_driver).setVisibility(View.GONE);//多个订单多个下面的线
                    helper.getView(R.id.tv_add_num_driver).setVisibility(View.GONE);//加号
                    helper.getView(R.id.tv_type_driver).setVisibility(View.GONE);//单位  单
                    helper.getView(R.id.et_num_driver).setVisibility(View.GONE);//个数 输入框
                    helper.getView(R.id.tv_reduce_num_driver).setVisibility(View.GONE);//减号
                    checkBoxClick(helper.itemView, item, checkBox, helper.getLayoutPosition());
                    checkBox.setEnabled(enable);
                    helper.itemView.setEnabled(enable);

                } else {
                    checkBox.setVisibility(View.GONE);
                    helper.getView(R.id.view_line_driver).setVisibility(View.GONE);//多个订单多个下面的线
                    helper.getView(R.id.tv_add_num_driver).setVisibility(View.GONE);//加号
                    helper.getView(R.id.tv_type_driver).setVisibility(View.GONE);//单位  单
                    helper.getView(R.id.et_num_driver).setVisibility(View.GONE);//个数 输入框
                    helper.getView(R.id.tv_reduce_num_driver).setVisibility(View.GONE);//减号
                    // Single choice. The handler reads the position when the tap happens, not when
                    // the row was bound, so it matches the row's current place in listBeans.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {
                                return;
                            }
                            int pos=helper.getAdapterPosition();
                            // Each known "from" value posts one EventBus_receive with consignorId,
                            // a driver string and a code string; reallot and the two change_driver
                            // values append order_code to their code. Any other non-null "from"
                            // posts nothing, and the screen still finishes.
                            if (getIntent().get("from") != null) {
                                //消息列表点击过来
                                if (getIntent().getString("from").equals("consignor")) {
                                    // The consignor text joins driver_id, the weituoren_name
                                    // argument followed by a fixed label, the name and the mobile.
                                    EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                            , listBeans.get(pos).getDriver_id() + " " + getIntent().getString("weituoren_name") + "（委托人）"+listBeans.get(pos).getName() + " " +listBeans.get(pos).getMobile()
                                            , "5"));
                                    //指派司机过来
                                } else if (getIntent().getString("from").equals("reallot")) {
                                    EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                            , listBeans.get(pos).getDriver_id(), "5 " + getIntent().getString("order_code")));
                                } else if (getIntent().getString("from").equals("change_driver")) {
                                    EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                            , listBeans.get(pos).getDriver_id(), "6 " + getIntent().getString("order_code")));
                                } else if (getIntent().getString("from").equals("change_driver_orderdetail")) {
                                    EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                            , listBeans.get(pos).getDriver_id(), "7 " + getIntent().getString("order_code")));
                                } else if (getIntent().getString("from").equals("modify_order")) {
                                    EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                            , listBeans.get(pos).getDriver_id() + " " + listBeans.get(pos).getName() + " " + listBeans.get(pos).getMobile(), "5"));
                                }
                            } else {
                                //发布订单点进去
                                List<BatchOrderSelectedModel> selectedModelList = new ArrayList<>();
                                BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
                                batchOrderSelectedModel.setDriver_id(listBeans.get(pos).getDriver_id());
                                batchOrderSelectedModel.setClientele_driver_id("");
                                batchOrderSelectedModel.setNum("1");
                                batchOrderSelectedModel.setMobile(listBeans.get(pos).getMobile());
                                batchOrderSelectedModel.setName(listBeans.get(pos).getName());
                                selectedModelList.add(batchOrderSelectedModel);
                                Intent intent = new Intent();
                                intent.putExtra("carriageType", "4");
                                intent.putExtra("driverIds", (Serializable) selectedModelList);
                                intent.putExtra("driverName", listBeans.get(pos).getName());
                                intent.putExtra("driverMobile", listBeans.get(pos).getMobile());
                                getActivity().setResult(Activity.RESULT_OK, intent);
                            }
                            // Finishes in every branch of this tap, whether or not a result was
                            // set.
                            getActivity().finish();
                            Utils.closeInputMethod(context, helper.itemView);
                        }
                    });
                }
            }
        };
        recyclerDriver.setAdapter(adapter);

        // Search rows show only the avatar, name, mobile and stars.
        selecrAdapter = new BaseQuickAdapter<SelectDriverListModel, BaseViewHolder>(R.layout.plugin_usercar_item_choose_driver, searchBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SelectDriverListModel item) {
                ImageView driverIcon = ((ImageView) helper.getView(R.id.driver_head));//头像
                if (StringUtils.isEmpty(item.getAvatar())) {
                    driverIcon.setImageResource(R.drawable.plugin_driver_default_header);
                } else {
                    GlideHelper.displayCricleImage(context, item.getAvatar(), driverIcon);
                }

                if (StringUtils.isEmpty(item.getName())) {
                    item.setName("--");
                }
                ((TextView) helper.getView(R.id.driver_name)).setText(item.getName());
                helper.setText(R.id.driver_mobile, "电话:" + item.getMobile());//电话
                MyXLHRatingBar myratingbar = (MyXLHRatingBar) helper.getView(R.id.driver_assess);//星级
                if (StringUtils.isEmpty(item.getLevel_star())) {
                    myratingbar.setVisibility(View.GONE);
                } else {
                    myratingbar.setVisibility(View.VISIBLE);
                    myratingbar.setCanEdit(false);
                    myratingbar.setCountSelected(Integer.parseInt(item.getLevel_star()));
                }
            }
        };
        recyclerSearchDriver.setAdapter(selecrAdapter);

        selecrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e("==========11111111111111112========");
                //如果是批量转单过来的或者新建路线
                if (isBatchOrder || isFromAddRoute) {
                    llSearchLayout.setVisibility(View.GONE);
                    ((UserCarChooseDriverActivity) (getActivity())).setTitleLayoutVisibility(View.VISIBLE);
                    searchCancel.setVisibility(View.GONE);
                    search_img.setVisibility(View.VISIBLE);
                    // Clearing the text does not reload, because the search watcher reloads only
                    // for non-empty text. listBeans therefore keeps the rows from the last
                    // empty-box load.
                    searchEdit.setText("");
                    searchEdit.clearFocus();
                    Utils.closeInputMethod(context, searchEdit);
                    // Adds the hit to selectDriverList only once; a driver already picked is not
                    // added again.
                    boolean isContain = false;
                    for (int i = 0; i < selectDriverList.size(); i++) {
                        if (selectDriverList.get(i).getDriver_id().equals(searchBeans.get(position).getDriver_id())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        SelectDriverListModel model = new SelectDriverListModel();
                        model.setDriver_id(searchBeans.get(position).getDriver_id());
                        model.setSelect(true);
                        selectDriverList.add(model);
                    }
                    //移动最前面
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).getDriver_id().equals(searchBeans.get(position).getDriver_id())) {
                            listBeans.add(0, listBeans.remove(i));
                            break;
                        }
                    }

                    // Marks every picked row and recounts both labels from selectDriverList,
                    // matched against listBeans.
                    int orderNum = 0;
                    int selectDriverNum = 0;
                    for (int i = 0; i < selectDriverList.size(); i++) {
                        for (int j = 0; j < listBeans.size(); j++) {
                            if (listBeans.get(j).getDriver_id().equals(selectDriverList.get(i).getDriver_id())) {
                                listBeans.get(j).setSelect(true);
                                listBeans.get(j).setNum(selectDriverList.get(i).getNum());
                                selectDriverNum++;
                                orderNum += listBeans.get(j).getNum();
                            }
                        }
                    }
                    // The outer adapter is named in full because inside this listener the name
                    // adapter refers to the search adapter parameter.
                    UserCarChooseDriverRightFragment.this.adapter.notifyDataSetChanged();

                    tvOrderCnt.setText(orderNum+"个订单");
                    tvSelectNumDriver.setText(String.format("已选(%d个)司机" , selectDriverNum));
                } else {
                    LogUtils.e("==========222222222222========");
                    //消息进来的
                    if (getIntent().get("from") != null) {
                        //委托人过来的
                        if (getIntent().getString("from").equals("consignor")) {
                            // This consignor event carries driver_id, name and mobile, without the
                            // weituoren_name part that the main list adds.
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                    , searchBeans.get(position).getDriver_id() + " " + searchBeans.get(position).getName() + " " + searchBeans.get(position).getMobile(), "5"));
                            //指派司机过来
                        } else if (getIntent().getString("from").equals("reallot")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                    , searchBeans.get(position).getDriver_id(), "5 " + getIntent().getString("order_code")));
                        } else if (getIntent().getString("from").equals("change_driver")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                    , searchBeans.get(position).getDriver_id(), "6 " + getIntent().getString("order_code")));
                        } else if (getIntent().getString("from").equals("change_driver_orderdetail")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                    , searchBeans.get(position).getDriver_id(), "7 " + getIntent().getString("order_code")));
                        } else if (getIntent().getString("from").equals("modify_order")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getString("consignorId")
                                    , searchBeans.get(position).getDriver_id() + " " + searchBeans.get(position).getName() + " " + searchBeans.get(position).getMobile(), "5"));
                        }
                    } else {
                        //发布订单点进去
                        List<BatchOrderSelectedModel> selectedModelList = new ArrayList<>();
                        BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
                        batchOrderSelectedModel.setDriver_id(searchBeans.get(position).getDriver_id());
                        batchOrderSelectedModel.setClientele_driver_id("");
                        batchOrderSelectedModel.setNum("1");
                        batchOrderSelectedModel.setMobile(searchBeans.get(position).getMobile());
                        batchOrderSelectedModel.setName(searchBeans.get(position).getName());
                        selectedModelList.add(batchOrderSelectedModel);
                        Intent intent = new Intent();
                        intent.putExtra("carriageType", "4");
                        intent.putExtra("driverIds", (Serializable) selectedModelList);
                        intent.putExtra("driverName", searchBeans.get(position).getName());
                        intent.putExtra("driverMobile", searchBeans.get(position).getMobile());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }

                    getActivity().finish();
                }
                // Closes the keyboard after either branch.
                Utils.closeInputMethod(context, view);
            }
        });

        // Ties the adapter to recyclerDriver. The inflated empty view shows while listBeans is
        // empty.
        adapter.bindToRecyclerView(recyclerDriver);
        View view = View.inflate(context, R.layout.plugin_usercar_view_empty, null);
        adapter.setEmptyView(view);
        searchEdit.addTextChangedListener(new TextWatcher() {
            //在编辑框的输入发生变化的时处理相应的逻辑
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text reloads; clearing the box leaves both lists as they are.
                if (!TextUtils.isEmpty(s.toString())) {
                    refresh.autoRefresh();
                }
            }
        });
        // Lets the container take focus in touch mode, so focus cleared from searchEdit has
        // somewhere to go.
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens search mode. It hides the activity title, shows cancel,
                // opens the keyboard and the panel, and clears the select flag on the current
                // search rows.
                if (hasFocus) {
                    ((UserCarChooseDriverActivity) (getActivity())).setTitleLayoutVisibility(View.GONE);
                    searchCancel.setVisibility(View.VISIBLE);
                    search_img.setVisibility(View.GONE);
                    Utils.openInputMethod(context, searchEdit);
                    llSearchLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < searchBeans.size(); i++) {
                        searchBeans.get(i).setSelect(false);
                    }
                }
            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel clears the text, which the search watcher ignores, so no
                // reload runs.
                llSearchLayout.setVisibility(View.GONE);
                ((UserCarChooseDriverActivity) (getActivity())).setTitleLayoutVisibility(View.VISIBLE);
                searchCancel.setVisibility(View.GONE);
                search_img.setVisibility(View.VISIBLE);
                searchEdit.setText("");
                searchEdit.clearFocus();
                Utils.closeInputMethod(context, searchEdit);
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                //按下搜索的时候触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((UserCarChooseDriverActivity) (getActivity())).setTitleLayoutVisibility(View.GONE);
                    searchCancel.setVisibility(View.VISIBLE);
                    search_img.setVisibility(View.GONE);
                    llSearchLayout.setVisibility(View.VISIBLE);
                    Utils.closeInputMethod(context, searchEdit);
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * Wires the plus and minus buttons for one batch row; an empty box counts as 0. Each setText
     * passes through the row's watcher, which clamps the value to 1..20, before the count is read
     * back. At 1, minus writes "0" and the watcher turns it into "1"; at 20, plus writes "21" and
     * the count ends at 20.
     */
    private void onClick(SelectDriverListModel item, TextView tvAdd, TextView tvReduce, EditText etNum) {
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = TextUtils.isEmpty(etNum.getText().toString()) ? 0 : Integer.parseInt(etNum.getText().toString());
                etNum.setText((++num) + "");
                item.setNum(Integer.parseInt(etNum.getText().toString()));
                // Keeps the count of the matching kept pick in step with the row.
                for (int i = 0; i < selectDriverList.size(); i++) {
                    if (selectDriverList.get(i).getDriver_id().equals(item.getDriver_id())) {
                        selectDriverList.get(i).setNum(Integer.parseInt(etNum.getText().toString()));
                    }
                }
                initTvSelect();
            }
        });

        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = TextUtils.isEmpty(etNum.getText().toString()) ? 0 : Integer.parseInt(etNum.getText().toString());
                etNum.setText((--num) + "");
                item.setNum(Integer.parseInt(etNum.getText().toString()));

                for (int i = 0; i < selectDriverList.size(); i++) {
                    if (selectDriverList.get(i).getDriver_id().equals(item.getDriver_id())) {
                        selectDriverList.get(i).setNum(Integer.parseInt(etNum.getText().toString()));
                    }
                }
                initTvSelect();
            }
        });
    }

    /**
     * Shows the pick state and toggles it when the row is tapped. The row flag and
     * selectDriverList change together, while the labels are counted from listBeans, not from
     * selectDriverList.
     */
    private void checkBoxClick(View itemView, SelectDriverListModel item, ImageView checkBox, int helper) {
        if (item.isSelect()) {
            checkBox.setImageResource(R.drawable.plugin_usercar_img_select_true);
        } else {
            checkBox.setImageResource(R.drawable.plugin_usercar_img_select_false);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelect()) {
                    checkBox.setImageResource(R.drawable.plugin_usercar_img_select_false);
                    item.setSelect(false);
                    // Removes every kept entry with this driver_id. i-- stays on the same index
                    // after a removal, so the next entry is not skipped.
                    for (int i = 0; i < selectDriverList.size(); i++) {
                        if (selectDriverList.get(i).getDriver_id().equals(item.getDriver_id()
                        )) {
                            selectDriverList.remove(i);
                            i--;
                        }
                    }
                } else {
                    checkBox.setImageResource(R.drawable.plugin_usercar_img_select_true);
                    item.setSelect(true);
                    // The new entry copies the row's current count, and later plus, minus and
                    // typed edits find it by driver_id.
                    SelectDriverListModel selectDriverListModel = new SelectDriverListModel();
                    selectDriverListModel.setDriver_id(item.getDriver_id());
                    selectDriverListModel.setNum(item.getNum());
                    selectDriverListModel.setSelect(true);
                    selectDriverList.add(selectDriverListModel);
                }

                int selectDriverNum = 0;
                int orderNum = 0;
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).isSelect()) {
                        selectDriverNum++;
                        orderNum += listBeans.get(i).getNum();
                    }
                }

                // Allows at most 50 picked rows. Picking a 51st undoes that pick and removes it
                // again, and in this branch neither the list nor the labels are refreshed.
                if (selectDriverNum > 50) {
                    ToastUtils.showShort(context, "添加司机已超出上限");

                    checkBox.setImageResource(R.drawable.plugin_usercar_img_select_false);
                    item.setSelect(false);
                    for (int i = 0; i < selectDriverList.size(); i++) {
                        if (selectDriverList.get(i).getDriver_id().equals(item.getDriver_id()
                        )) {
                            selectDriverList.remove(i);
                            i--;
                        }
                    }
                } else {
                    // Rebinds every row, then writes the new totals into the labels.
                    adapter.notifyDataSetChanged();
                    tvOrderCnt.setText(orderNum+"个订单");
                    tvSelectNumDriver.setText(String.format("已选(%d个)司机" , selectDriverNum));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request code 291. The returned list replaces
        // selectDriverList, and the reload re-marks rows from it.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            selectDriverList = (List<SelectDriverListModel>) data.getSerializableExtra("selectDriverList");
            refresh.autoRefresh();
        }
    }

    @OnClick({R.id.tv_batch_order_driver, R.id.btn_submit_driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_batch_order_driver:
                // Recounts before switching modes, and notifyDataSetChanged then rebinds every row
                // for the new mode. Turning batch mode off keeps the row flags and
                // selectDriverList, so turning it back on shows the same picks.
                initTvSelect();
                if (isBatchOrder) {
                    tvBatchOrderDriver.setCompoundDrawables(leftUnChecked, null, null, null);
                    isBatchOrder = false;
                    rlSelectLayoutDriver.setVisibility(View.GONE);
                } else {
                    tvBatchOrderDriver.setCompoundDrawables(leftChecked, null, null, null);
                    isBatchOrder = true;
                    rlSelectLayoutDriver.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.btn_submit_driver:

                // The count is cut out of the label text of the layout, initTvSelect and
                // checkBoxClick. The label has the form "已选(%d个)司机": three characters come before
                // the number and four come after it. For "已选(12个)司机" the length is 9, so
                // substring(3, 5) gives "12". If the format string changes anywhere, this check
                // breaks.
                if (tvSelectNumDriver.getText().toString().substring(3,tvSelectNumDriver.getText().toString().length()-4).equals("0")) {
                    // With nothing picked, only a toast shows and the screen stays open; the
                    // message depends on the mode.
                    ToastUtils.showShort(context,isFromAddRoute?"请选择司机":"批量添加司机订单最少为1单哦~");
                } else {
                    // Builds the result from the selected rows of listBeans, so a pick whose
                    // driver is not in the current list is left out. Each count is sent as a
                    // string.
                    List<BatchOrderSelectedModel> selectedModelList = new ArrayList<>();
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).isSelect()) {
                            BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
                            batchOrderSelectedModel.setDriver_id(listBeans.get(i).getDriver_id());
                            batchOrderSelectedModel.setClientele_driver_id("");
                            batchOrderSelectedModel.setNum(listBeans.get(i).getNum() + "");
                            batchOrderSelectedModel.setMobile(listBeans.get(i).getMobile());
                            batchOrderSelectedModel.setName(listBeans.get(i).getName());
                            selectedModelList.add(batchOrderSelectedModel);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("carriageType", "4");
                    intent.putExtra("driverIds", (Serializable) selectedModelList);
                    // Tells the caller whether batch mode was on at submit time. Add-route mode
                    // never sets isBatchOrder itself.
                    intent.putExtra("isBatchOrder_driver", isBatchOrder);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Recomputes both labels from listBeans: the number of selected rows and the sum of their
     * counts. Selected rows with counts 2 and 3 give "5个订单" and "已选(2个)司机". It also clears the
     * check flag on every row.
     */
    private void initTvSelect() {
        int selectDriverNum = 0;
        int orderNum = 0;
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).isSelect()) {
                selectDriverNum++;
                orderNum += listBeans.get(i).getNum();
            }
        }
        tvOrderCnt.setText(orderNum+"个订单");
        tvSelectNumDriver.setText(String.format("已选(%d个)司机" , selectDriverNum));

        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).setCheck(false);
        }
    }


}
