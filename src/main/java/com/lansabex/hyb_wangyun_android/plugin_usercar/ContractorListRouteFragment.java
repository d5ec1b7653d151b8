/*
 * Shows a selectable list of carriers, either drivers (tab index 0, carriage type "5") or
 * contracted enterprises (index 1, carriage type "3"), and returns the picks to the hosting
 * activity. initView reads the launch Intent, restores earlier picks and builds an adapter for the
 * tab, then auto-refreshes, which calls getData to POST the search. Clicks keep the per-item
 * select flags, the id-based selection lists and allList in step, because a search replaces the
 * displayed objects. setResult reads allList in multi mode, or the single-pick list otherwise, and
 * finishes the activity with RESULT_OK.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.plugin_invoice.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.SelectDriverListModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 lets the user switch between multi-select (take type 1) and single-select (types 2 and 3)
 * through the radio group. Tab 1 is always multi-select.
 */
public class ContractorListRouteFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerDriver;
    @BindView(R.id.etSearchContractor)
    EditText etSearchContractor;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private final int maxSize = 50;
    @BindView(R.id.rg_clientele_take_type)
    RadioGroup rg_clientele_take_type;
    /**
     * Take type: 1 means multi-select, reported as a batch order. 2 and 3 mean one carrier. It is
     * overwritten from the launch Intent and by the radio group.
     */
    int clientele_take_type = 1;
    /**
     * Picks for multi mode, matched to rows by driver id. They can hold objects from earlier
     * result pages, so identity is never relied on.
     */
    List<SelectDriverListModel> currentMutiSelectList = new ArrayList<>();
    /**
     * Holds at most one pick. The single-mode click handler clears it before adding.
     */
    List<SelectDriverListModel> currentSingleSelectList = new ArrayList<>();

    @BindView(R.id.take_type_divier)
    View divider;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * 0 for the driver tab, 1 for the contractor tab. It picks the layout, the carriage type sent
     * to the server and the selection mode rules.
     */
    private int index;
    private int curPage = 1;
    /**
     * Rows currently shown. getData replaces its contents on each response, and the adapter reads
     * from this same list instance.
     */
    private List<SelectDriverListModel> listBeans = new ArrayList<>();
    BaseQuickAdapter adapter;
    /**
     * When false the confirm button is hidden, row clicks are ignored and the radio buttons are
     * disabled.
     */
    private boolean enable = true;
    Intent intent;
    /**
     * Filled once, from the first response with an empty keyword. setResult reads its select
     * flags, so every click copies the selection state into it by driver id.
     */
    List<SelectDriverListModel> allList = new ArrayList<>();


    public ContractorListRouteFragment() {
    }

    /**
     * The tab index and the whole launch Intent travel in the argument bundle, so initView can
     * read them after the fragment is recreated.
     */
    public static ContractorListRouteFragment newInstance(int index, Intent intent) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("extras", intent);
        ContractorListRouteFragment fragment = new ContractorListRouteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the refresh animation, whose onRefresh callback resets the page and calls getData.
     */
    public void getRefreshData() {
        refresh.autoRefresh();
    }

    /**
     * 监听键盘的搜索按钮
     */
    private void setEditAction(EditText editAction) {
        //监听键盘的显示和隐藏
        Utils.SoftKeyBoardListener.setListener(getActivity(), new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardHide(int height) {
                editAction.clearFocus();
            }

            @Override
            public void keyBoardShow(int height) {
            }
        });

        //点击键盘的搜索事件
        editAction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the IME search action is consumed. Clearing focus, rather than calling
                // getData here, sends the request through the single focus-loss path.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeInputMethod(getContext(), editAction);
                    editAction.clearFocus();
                    flag = true;
                }
                return flag;
            }
        });

        //edittext失去焦点事件
        editAction.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Every way of finishing a search ends here: the IME search key, the ivSearchDone
                // icon and hiding the keyboard. Each clears focus, so each loss of focus issues
                // one request with the current text.
                if (!hasFocus) {
                    getData();
                }
            }
        });

        //点击搜索按钮收起键盘
        view.findViewById(R.id.ivSearchDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.closeInputMethod(getContext(), editAction);
                editAction.clearFocus();
            }
        });
    }

    @Override
    public void initView() {
        // getArguments and the "extras" Intent are expected to be non-null here. Both come from
        // newInstance.
        index = getArguments().getInt("index");
        intent = getArguments().getParcelable("extras");
        enable = intent.getBooleanExtra("enable", false);
        if (!enable) {
            tvConfirm.setVisibility(View.GONE);
        }
        setEditAction(etSearchContractor);
        // A missing extra gives 0. For tab 0, initRadioGroup later maps 0 to rb3, so the type
        // becomes 3.
        clientele_take_type = intent.getIntExtra("clientele_take_type", 0);
        String carrage_type = intent.getStringExtra("carrage_type");
        List<BatchOrderSelectedModel> selectDriverListModelList = new ArrayList<>();
        // Earlier picks are restored only when they belong to this tab: tab 0 with carriage type
        // "5", or tab 1 with "3". Otherwise the list stays empty and nothing is preselected.
        if ((index == 0 && carrage_type.equals("5")) || (index == 1 && carrage_type.equals("3"))) {
            selectDriverListModelList = (List<BatchOrderSelectedModel>) intent.getSerializableExtra("driverIdsList");
        }
        // Single mode applies only on tab 0 with a type other than 1. Example: index 0 and type 2
        // puts the restored carriers in currentSingleSelectList. Index 1 always uses the multi
        // list.
        if (clientele_take_type != 1 && index != 1) {
            // Only id, name and mobile are copied over. checkData matches on driver id alone, so
            // these stubs are enough to mark the fetched rows.
            for (int i = 0; i < selectDriverListModelList.size(); i++) {
                SelectDriverListModel selectDriverListModel = new SelectDriverListModel();
                selectDriverListModel.setDriver_id(selectDriverListModelList.get(i).getDriver_id());
                selectDriverListModel.setName(selectDriverListModelList.get(i).getName());
                selectDriverListModel.setMobile(selectDriverListModelList.get(i).getMobile());
                currentSingleSelectList.add(selectDriverListModel);
            }
        } else {
            for (int i = 0; i < selectDriverListModelList.size(); i++) {
                SelectDriverListModel selectDriverListModel = new SelectDriverListModel();
                selectDriverListModel.setDriver_id(selectDriverListModelList.get(i).getDriver_id());
                selectDriverListModel.setName(selectDriverListModelList.get(i).getName());
                selectDriverListModel.setMobile(selectDriverListModelList.get(i).getMobile());
                currentMutiSelectList.add(selectDriverListModel);
            }

        }
        if (index == 0) {
            divider.setVisibility(View.VISIBLE);
            rg_clientele_take_type.setVisibility(View.VISIBLE);
            // Driver rows with avatar, name, mobile and a check icon. The icon shape depends on
            // the current take type.
            adapter = new BaseQuickAdapter<SelectDriverListModel, BaseViewHolder>(R.layout.plugin_usercar_item_choose_driver_route, listBeans
            ) {
                @Override
                protected void convert(BaseViewHolder helper, final SelectDriverListModel item) {
                    helper.getView(R.id.driver_assess).setVisibility(View.GONE);
                    ImageView img_check = (ImageView) helper.getView(R.id.img_check_driver);
                    img_check.setVisibility(View.VISIBLE);
                    ImageView ivAvater = (ImageView) helper.getView(R.id.driver_head);
                    if (StringUtils.isEmpty(item.getAvatar())) {
                        ivAvater.setImageResource(R.drawable.plugin_driver_default_header);
                    } else {
                        GlideHelper.displayCricleImage(getContext(), item.getAvatar(), ivAvater);
                    }

                    if (StringUtils.isEmpty(item.getName())) {
                        // The placeholder is written back into the model, so a nameless driver is
                        // later returned by setResult with the name "--".
                        item.setName("--");
                    }
                    TextView txt_name = helper.getView(R.id.driver_name);
                    txt_name.setText(item.getName());
                    helper.setText(R.id.driver_mobile, "电话：" + item.getMobile());
                    if (item.isSelect()) {
                        if (clientele_take_type == 1) {
                            img_check.setImageResource(R.drawable.plugin_usercar_img_select_true_muti);
                        } else {
                            img_check.setImageResource(R.drawable.plugin_usercar_img_select_true);
                        }
                    } else {
                        img_check.setImageResource(R.drawable.plugin_usercar_img_select_false);
                    }

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!enable) {
                                return;
                            }
                            if (AntiShake.check(getContext(), 300)) {
                                return;
                            }
                            // isChecked is read before anything changes. In single mode this lets
                            // a second tap on the picked row leave nothing selected.
                            boolean isChecked = item.isSelect();//比如第一个是true,点击之后变成false
                            // The take type is read at click time, so switching radio buttons
                            // changes how later taps behave without rebuilding the adapter.
                            if (clientele_take_type == 1) {
                                item.setSelect(!isChecked);
                                if (item.isSelect()) {
                                    if (currentMutiSelectList.size() == 0) {
                                        currentMutiSelectList.add(item);
                                    } else {
                                        // Duplicate guard by driver id. It stops a row that is
                                        // already picked on another search result page from being
                                        // added twice.
                                        boolean found = false;
                                        for (int i = 0; i < currentMutiSelectList.size(); i++) {
                                            if (currentMutiSelectList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                                found = true;
                                            }
                                        }
                                        if (!found) {
                                            currentMutiSelectList.add(item);
                                        }
                                    }
                                    // The displayed item may be a different object from the
                                    // allList entry with the same id, for example after a keyword
                                    // search. The flag is therefore copied by id.
                                    for (int i = 0; i < allList.size(); i++) {
                                        if (allList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                            allList.get(i).setSelect(true);
                                        }
                                    }
                                } else {
                                    // Walking backwards keeps the indices valid while entries are
                                    // removed, and it drops every copy of the id.
                                    for (int i = currentMutiSelectList.size() - 1; i >= 0; i--) {
                                        if (currentMutiSelectList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                            currentMutiSelectList.remove(i);
                                        }
                                    }
                                    for (int i = 0; i < allList.size(); i++) {
                                        if (allList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                            allList.get(i).setSelect(false);
                                        }
                                    }
                                }
                                // Re-marks every allList entry whose id is still picked. It only
                                // ever sets flags true, so the removal above is what clears the
                                // deselected entry.
                                for (int i = 0; i < allList.size(); i++) {
                                    for (int j = 0; j < currentMutiSelectList.size(); j++) {
                                        if (allList.get(i).getDriver_id().equals(currentMutiSelectList.get(j).getDriver_id())) {
                                            allList.get(i).setSelect(true);
                                        }
                                    }
                                }
                            } else {
                                // mData is the adapter's backing list, listBeans. Only the visible
                                // rows are cleared, so allList flags are left alone in single
                                // mode, and setResult uses currentSingleSelectList instead.
                                // Example: A picked, tap B: all rows are cleared, B is selected
                                // and the list becomes [B]. Tap B again: isChecked is true, so B
                                // ends unselected and the list is empty.
                                for (int i = 0; i < mData.size(); i++) {
                                    mData.get(i).setSelect(false);
                                }
                                item.setSelect(!isChecked);
                                currentSingleSelectList.clear();
                                if (item.isSelect()) {
                                    currentSingleSelectList.add(item);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            };

        } else {
            rg_clientele_take_type.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            // Contractor rows show enterprise name, mobile, two optional signing times, two
            // protocol statuses and a multi-select check icon.
            adapter = new BaseQuickAdapter<SelectDriverListModel, BaseViewHolder>(R.layout.plugin_usercar_item_choose_contractor_vip, listBeans
            ) {
                @Override
                protected void convert(BaseViewHolder helper, final SelectDriverListModel item) {
                    helper.setText(R.id.item_name, item.getEnterprise_name());
                    helper.setText(R.id.item_mobile, item.getMobile());
                    LinearLayout ll_ep_sign_time = (LinearLayout) helper.getView(R.id.ll_ep_sign_time);

                    // Each signing-time line is shown only when its text is non-empty. The
                    // visibility is set in both branches because recycled views keep their
                    // previous state.
                    if (!TextUtils.isEmpty(item.getEnt_sign_time())) {
                        ll_ep_sign_time.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_ep_sign_time, item.getEnt_sign_time());
                    } else {
                        ll_ep_sign_time.setVisibility(View.GONE);
                    }
                    LinearLayout ll_vip_sign_time = (LinearLayout) helper.getView(R.id.ll_vip_sign_time);
                    if (!TextUtils.isEmpty(item.getCarrier_sign_time())) {
                        ll_vip_sign_time.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_vip_sign_time, item.getCarrier_sign_time());
                    } else {
                        ll_vip_sign_time.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.item_ep_sign_status, item.getEnt_has_protocol());
                    helper.setText(R.id.item_vip_sign_status, item.getHas_protocol());
                    ImageView img_check = (ImageView) helper.getView(R.id.img_check_vip);
                    if (item.isSelect()) {
                        img_check.setImageResource(R.drawable.plugin_usercar_img_select_true_muti);
                    } else {
                        img_check.setImageResource(R.drawable.plugin_usercar_img_select_false);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!enable) {
                                return;
                            }
                            if (AntiShake.check(getContext(), 300)) {
                                return;
                            }
                            // Same multi-select bookkeeping as on the driver tab, always used here
                            // whatever the take type.
                            boolean isChecked = item.isSelect();//比如第一个是true,点击之后变成false
                            item.setSelect(!isChecked);
                            if (item.isSelect()) {
                                if (currentMutiSelectList.size() == 0) {
                                    currentMutiSelectList.add(item);
                                } else {
                                    boolean found = false;
                                    for (int i = 0; i < currentMutiSelectList.size(); i++) {
                                        if (currentMutiSelectList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                            found = true;
                                        }
                                    }
                                    if (!found) {
                                        currentMutiSelectList.add(item);
                                    }
                                }
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                        allList.get(i).setSelect(true);
                                    }
                                }
                            } else {
                                for (int i = currentMutiSelectList.size() - 1; i >= 0; i--) {
                                    if (currentMutiSelectList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                        currentMutiSelectList.remove(i);
                                    }
                                }
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getDriver_id().equals(item.getDriver_id())) {
                                        allList.get(i).setSelect(false);
                                    }
                                }
                            }
                            for (int i = 0; i < allList.size(); i++) {
                                for (int j = 0; j < currentMutiSelectList.size(); j++) {
                                    if (allList.get(i).getDriver_id().equals(currentMutiSelectList.get(j).getDriver_id())) {
                                        allList.get(i).setSelect(true);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            };
        }
        adapter.bindToRecyclerView(recyclerDriver);
        // The empty view is shown by the adapter whenever listBeans has no rows.
        View view1 = View.inflate(getContext(), R.layout.plugin_usercar_view_empty, null);
        adapter.setEmptyView(view1);
        refresh.setEnableRefresh(true);
        // Load-more is disabled, so only pull-to-refresh and searches reach getData. Each response
        // replaces the whole list.
        refresh.setEnableLoadMore(false);
        // The list stays touchable while a request is running.
        refresh.setDisableContentWhenLoading(false);
        refresh.setDisableContentWhenRefresh(false);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                curPage++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts from page 1, and getData resends the current search
                // text.
                curPage = 1;
                getData();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on confirm are filtered, so one selection does not try to set the
                // result and finish twice.
                if (com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake.check(v)) {
                    return;
                }
                setResult();
            }
        });
        rg_clientele_take_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio change re-marks the visible rows from the selection list that fits
                // the new type. Both lists are kept, so switching back restores the earlier picks.
                // A cleared group (-1) matches no case.
                switch (checkedId) {
                    case R.id.rb1:
                        clientele_take_type = 1;
                        checkData();
                        break;
                    case R.id.rb2:
                        clientele_take_type = 2;
                        checkData();
                        break;
                    case R.id.rb3:
                        clientele_take_type = 3;
                        checkData();
                        break;
                }
            }
        });
        // Triggers the first load, through the refresh listener set above.
        getRefreshData();
    }


    private void initRadioGroup() {
        // Clearing first makes the following check() fire onCheckedChanged even when the same
        // button was already checked, so clientele_take_type is reassigned and checkData runs
        // after each load. Any value other than 1 or 2, such as 0, selects rb3.
        rg_clientele_take_type.clearCheck();
        if (clientele_take_type == 1) {
            rg_clientele_take_type.check(R.id.rb1);
        } else if (clientele_take_type == 2) {
            rg_clientele_take_type.check(R.id.rb2);
        } else {
            rg_clientele_take_type.check(R.id.rb3);
        }

        // Disabling the group alone does not disable its child buttons, so each one is disabled as
        // well.
        if (!enable) {
            rg_clientele_take_type.setEnabled(false);
            rg_clientele_take_type.findViewById(R.id.rb1).setEnabled(false);
            rg_clientele_take_type.findViewById(R.id.rb2).setEnabled(false);
            rg_clientele_take_type.findViewById(R.id.rb3).setEnabled(false);
        }
    }

    /**
     * Recomputes every visible row's flag from the id lists rather than trusting the fetched
     * objects. Rows are cleared first, then set if their id appears. Example: on tab 1 with picks
     * [7], rows with ids 5 and 7 end as false and true.
     */
    private void checkData() {
        if (clientele_take_type == 1 || index == 1) {
            for (int i = 0; i < listBeans.size(); i++) {
                listBeans.get(i).setSelect(false);
                for (int j = 0; j < currentMutiSelectList.size(); j++) {
                    if (listBeans.get(i).getDriver_id().equals(currentMutiSelectList.get(j).getDriver_id())) {
                        listBeans.get(i).setSelect(true);
                    }
                }
            }
        } else {
            for (int i = 0; i < listBeans.size(); i++) {
                listBeans.get(i).setSelect(false);
                for (int j = 0; j < currentSingleSelectList.size(); j++) {
                    if (listBeans.get(i).getDriver_id().equals(currentSingleSelectList.get(j).getDriver_id())) {
                        listBeans.get(i).setSelect(true);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Multi mode reports every flagged entry of allList, including picks from earlier searches.
     * Picks restored in initView reach allList because on the first unfiltered load listBeans and
     * allList hold the same objects, so checkData flags both. Single mode reports only the first
     * entry of currentSingleSelectList.
     */
    public void setResult() {
        List<BatchOrderSelectedModel> driverIds = new ArrayList<>();
        if (index == 1 || clientele_take_type == 1) {
            for (int i = 0; i < allList.size(); i++) {
                if (allList.get(i).isSelect()) {
                    BatchOrderSelectedModel selectedModel = new BatchOrderSelectedModel();
                    selectedModel.setDriver_id(allList.get(i).getDriver_id());
                    selectedModel.setClientele_driver_id("");
                    // num is sent as its string form. clientele_driver_id is always empty.
                    selectedModel.setNum(allList.get(i).getNum() + "");
                    selectedModel.setName(allList.get(i).getName());
                    selectedModel.setMobile(allList.get(i).getMobile());
                    driverIds.add(selectedModel);
                }
            }
            // With nothing picked, a toast is shown and the activity stays open.
            if (driverIds.size() == 0) {
                ToastUtils.showShort(getActivity(), "请选择承运人");
                return;
            }
        } else {
            if (currentSingleSelectList.size() == 0) {
                ToastUtils.showShort(getActivity(), "请选择承运人");
                return;
            }
            BatchOrderSelectedModel selectedModel = new BatchOrderSelectedModel();
            selectedModel.setDriver_id(currentSingleSelectList.get(0).getDriver_id());
            selectedModel.setClientele_driver_id("");
            selectedModel.setNum(currentSingleSelectList.get(0).getNum() + "");
            selectedModel.setName(currentSingleSelectList.get(0).getName());
            selectedModel.setMobile(currentSingleSelectList.get(0).getMobile());
            driverIds.add(selectedModel);
        }
        Intent intent = new Intent();
        intent.putExtra("driverIds", (Serializable) driverIds);
        // The carriage type is derived from the tab, not from the launch extra, so it always
        // matches the data shown.
        intent.putExtra("carriageType", index == 0 ? "5" : "3");
        // Only take type 1 counts as a batch order. Tab 1 keeps whatever type was last set, so it
        // can report false even though it returned several carriers.
        intent.putExtra("isBatchOrder", clientele_take_type != 1 ? false : true);
        intent.putExtra("clientele_take_type", clientele_take_type);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void getData() {
        // The keyword is captured once and reused in onSuccess. It decides whether this response
        // may seed allList.
        String key = etSearchContractor.getText().toString();
        HttpParams params = new HttpParams();
        // The user id comes from SharedPreferences, with "" as the fallback when none is stored.
        params.put("id", String.valueOf(SharedPreferencesUtil.getData(getContext(), "id", "")));
        params.put("carriage_type", index == 0 ? "5" : "3");
        params.put("keywords", key);
        OkGo.<List<SelectDriverListModel>>post(UserCarApi.OrderSelectShipment)
                .params(params).execute(new AesCallBack<List<SelectDriverListModel>>
                (getContext(), false) {
            @Override
            public void onStart(Request<List<SelectDriverListModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<List<SelectDriverListModel>> response) {
                super.onSuccess(response);
                onProgressEnd();
                listBeans.clear();
                // The displayed list is rebuilt from scratch, so the select flags on the new
                // objects must be reapplied below.
                listBeans.addAll(response.body());
                // allList is seeded only from an unfiltered response while it is still empty.
                // Later refreshes and searches never add to it, so rows first seen during a
                // keyword search can be picked without being in allList.
                if (StringUtils.isEmpty(key) && allList.size() == 0) {
                    allList.addAll(response.body());
                }
                adapter.notifyDataSetChanged();
                // Tab 0 re-marks rows through the radio group callback, which also syncs the take
                // type. Tab 1 calls checkData directly, since its group is hidden.
                if (index == 0) {
                    initRadioGroup();
                } else {
                    checkData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the pull-to-refresh indicator always stops.
                refresh.finishRefresh();
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_fragment_contractor_route;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
