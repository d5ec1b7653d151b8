/*
 * Shows the counterparties of one carriage type from a server list and lets the user either tap a
 * single row, which returns it to the calling activity at once, or switch to batch mode, tick
 * rows, give each an order quantity and submit. getData fetches the list and merges the selection
 * and quantities held in listBeansBase into every response. The adapter's row binding wires
 * checkboxes, plus and minus buttons and a text watcher, and each of these writes back through
 * updateBaseData and refreshes the totals bar. Consignor rows (type "5") also carry an
 * order-loading switch that is flipped on the server, and a row whose switch is off cannot be
 * ticked. carriageType and intent come from the arguments that newInstance stores, and initView
 * reads them before it starts the first request.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BatchOrderSelectedModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.SelectDriverListModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContractorListFragment extends BaseFragment {

    /**
     * Created in initView and shared by countNum, getUpdateLoadingByOrderStatus and getData, which
     * all call notifyDataSetChanged on it after changing row state.
     */
    BaseQuickAdapter adapter;

    @BindView(R.id.recycler)
    RecyclerView recyclerDriver;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_weituo_tip)
    TextView tvWeituoTip;
    @BindView(R.id.etSearchContractor)
    EditText etSearchContractor;
    /**
     * The caller's intent, taken from the "extras" argument. The batch toggle also writes
     * isBatchOrder into it, and getData reads that extra back after every load to restore batch
     * mode.
     */
    Intent intent;

    @BindView(R.id.tv_batch_order)
    TextView tvBatchOrder;
    @BindView(R.id.order_cnt)
    TextView tvOrderCnt;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    /**
     * Left-hand icons for the batch toggle. They are swapped with setCompoundDrawables, which
     * draws a drawable only within the bounds set on it in initView.
     */
    private Drawable leftChecked;
    private Drawable leftUnChecked;
    @BindView(R.id.rl_select_layout)
    ConstraintLayout rlSelectLayout;

    /**
     * Read by the adapter's convert to decide whether checkboxes and quantity controls are shown.
     * The batch toggle flips it, and getData sets it again when the intent says batch mode is on.
     */
    private boolean isBatchOrder;

    /**
     * Decimal form of the "index" argument, set in initView. "3" selects the member-carrier label
     * texts and "5" the consignor ones; for any other value the select-count label and the limit
     * toasts are left unchanged.
     */
    private String carriageType = "";

    /**
     * Backing list of the adapter. Each response replaces its contents, so while a keyword is
     * entered it holds only the search hits.
     */
    private List<SelectDriverListModel> listBeans = new ArrayList<>();

    /**
     * Last unfiltered list. It keeps the ticked state and quantity of every row, so selections
     * survive a search that hides them. It is replaced only by a response with an empty keyword,
     * and the totals and the submit step count from it rather than from listBeans.
     */
    private List<SelectDriverListModel> listBeansBase = new ArrayList<>();

    /**
     * The caller's earlier selection, read from the "driverIdsList" extra. It is used only on the
     * first unfiltered load, to pre-tick matching rows and restore their quantities.
     */
    private List<BatchOrderSelectedModel> listBeansSelected = new ArrayList<>();

    Unbinder unbinder;

    /**
     * The index is stored as an int and turned into the carriageType string in initView. The
     * intent goes into the arguments so its extras outlive this call.
     */
    public static ContractorListFragment newInstance(int index, Intent intent) {
        Bundle args = new Bundle();
        ContractorListFragment fragment = new ContractorListFragment();
        args.putInt("index", index);
        args.putParcelable("extras", intent);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds a dialog that cannot be dismissed by back or by tapping outside, so the close text in
     * its layout is the only way out.
     */
    public static void showConsignorTipDia(BaseActivity activity) {
        View view = View.inflate(activity, R.layout.plugin_usercar_consignor_tip_dia_layout, null);
        TextView tvCloseUsercar = view.findViewById(R.id.tv_close_usercar);
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        tvCloseUsercar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window attributes are changed after show(). The width is the screen width less 30dp
        // and the height wraps the content.
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own background visible
        // around the tip.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Every search path here ends in clearFocus. The focus listener below turns loss of focus into
     * a getData call, so the list is reloaded with the current keyword when the keyboard hides,
     * when the IME search key is pressed, or when the done icon is tapped.
     */
    private void setEditAction(EditText editAction) {
        Utils.SoftKeyBoardListener.setListener(getActivity(), new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                editAction.clearFocus();
            }
        });
        editAction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other IME actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeInputMethod(getContext(), editAction);
                    editAction.clearFocus();
                    return true;
                }
                return false;
            }
        });
        editAction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus does nothing. Only leaving the field sends the request, so typing
                // alone never reloads the list.
                if (!hasFocus) {
                    getData();
                }
            }
        });
        // The done icon is looked up in the fragment's view field, so this runs only after the
        // layout has been inflated.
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
        // Both values must be read first: every click handler, the adapter and getData read
        // carriageType, and the restore step in getData reads intent.
        intent = getArguments().getParcelable("extras");
        carriageType = String.valueOf(getArguments().getInt("index"));
        setEditAction(etSearchContractor);
        leftChecked = getResources().getDrawable(R.drawable.plugin_usercar_batch_order_checked);
        // 这一步必须要做,否则不会显示.
        leftChecked.setBounds(0, 0, leftChecked.getMinimumWidth(), leftChecked.getMinimumHeight());
        leftUnChecked = getResources().getDrawable(R.drawable.plugin_usercar_batch_order_unchecked);
        // 这一步必须要做,否则不会显示.
        leftUnChecked.setBounds(0, 0, leftUnChecked.getMinimumWidth(), leftUnChecked.getMinimumHeight());
        // The totals bar stays hidden until batch mode is turned on, either by the toggle or by
        // the restore step in getData.
        rlSelectLayout.setVisibility(View.GONE);
        // The cast is unchecked. If the stored value is not a List the cast throws and is caught,
        // and the empty list from the field initializer stays in place.
        try {
            listBeansSelected = (List<BatchOrderSelectedModel>) intent.getSerializableExtra("driverIdsList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears whatever view holds focus when the keyboard closes. When that is the search box,
        // its focus listener runs getData.
        Utils.SoftKeyBoardListener.setListener(getActivity(), new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                View currentFocus = getActivity().getWindow().getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        });

        // The bar shows zero orders and zero selected before any data arrives. Later the totals
        // are recomputed from listBeansBase.
        initTvSelect();


        tvBatchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // AntiShake.check returns true for a click that should be ignored, so a second tap
                // that comes too quickly does not flip the mode back.
                if (AntiShake.check(view)) {
                    return;
                }
                // Turning batch mode off only hides the bar. The ticks and quantities in
                // listBeansBase stay, and turning it back on shows their totals again through
                // setTvSelect.
                if (isBatchOrder == true) {
                    tvBatchOrder.setCompoundDrawables(leftUnChecked, null, null, null);
                    isBatchOrder = false;
                    rlSelectLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(getContext(), "Batchissueclosed_clickrate");
                } else {
                    tvBatchOrder.setCompoundDrawables(leftChecked, null, null, null);
                    isBatchOrder = true;
                    rlSelectLayout.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(getContext(), "Batchinvoiceopen_clickrate");
                    setTvSelect();
                }
                // Writes the flag into the shared intent so the restore step in getData keeps
                // batch mode on across reloads. That step acts only when the flag is true.
                intent.putExtra("isBatchOrder", isBatchOrder);
                // Rebinds every row, so the checkboxes and quantity controls appear or disappear
                // to match the new mode.
                adapter.notifyDataSetChanged();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AntiShake.check(view)) {
                    return;
                }
                MobclickAgent.onEvent(getContext(), "determine_clickrate");
                // The count is cut out of the label that countNum or setTvSelect wrote. For
                // "已选(2个)会员承运人", which is 11 characters, substring(3, 4) gives "2"; for
                // "已选(12个)会员承运人", substring(3, 5) gives "12". Submitting stops only when the count
                // is "0".
                if (carriageType.equals("3")) {
                    String s = tvSelectNum.getText().toString();
                    //去数字
                    String substring = s.substring(3, s.length() - 7);
                    if (substring.equals("0")) {
                        ToastUtils.showShort(getContext(), "批量添加会员承运人订单最少为1单哦~");
                        return;

                    }
                } else if (carriageType.equals("5")) {
                    // The consignor label has a 5-character tail, so the cut is shorter. For
                    // "已选(2个)委托人", which is 9 characters, substring(3, 4) gives "2".
                    String s = tvSelectNum.getText().toString();
                    //去数字
                    String substring = s.substring(3, s.length() - 5);
                    if (substring.equals("0")) {
                        ToastUtils.showShort(getContext(), "批量添加委托人订单最少为1单哦~");
                        return;
                    }
                }


                // Reads listBeansBase, not the shown list, so rows that are ticked but hidden by
                // the current search are still submitted, each with its own quantity as a string.
                List<BatchOrderSelectedModel> listSelectd = new ArrayList<>();
                for (int i = 0; i < listBeansBase.size(); i++) {
                    if (listBeansBase.get(i).isSelect()) {
                        BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
                        batchOrderSelectedModel.setDriver_id(listBeansBase.get(i).getDriver_id());
                        batchOrderSelectedModel.setClientele_driver_id("");
                        batchOrderSelectedModel.setNum(listBeansBase.get(i).getNum() + "");
                        batchOrderSelectedModel.setName(listBeansBase.get(i).getName());
                        batchOrderSelectedModel.setMobile(listBeansBase.get(i).getMobile());
                        listSelectd.add(batchOrderSelectedModel);
                    }
                }

                // This local Intent shadows the field; the result carries only these three extras.
                // RESULT_OK and finish hand it to the calling activity.
                Intent intent = new Intent();
                intent.putExtra("driverIds", (Serializable) listSelectd);
                intent.putExtra("carriageType", carriageType);
                intent.putExtra("isBatchOrder", isBatchOrder);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        // Binds each row by its ent_type. Type "3" uses the member layout, type "5" the
        // order-loading layout, and other types get only the row click listener. Rows are
        // recycled, so every visibility and listener is set on each bind.
        adapter = new BaseQuickAdapter<SelectDriverListModel, BaseViewHolder>(R.layout.plugin_usercar_item_choose_contractor, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, SelectDriverListModel item) {

                // Sign times are shown only when present. An empty or null value hides the whole
                // line, not just the text.
                if (item.getEnt_type().equals("3")) {
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_layout).setVisibility(View.GONE);
                    helper.setText(R.id.item_name, item.getEnterprise_name());
                    helper.setText(R.id.item_mobile, item.getMobile());
                    LinearLayout llEpSignTime = (LinearLayout) helper.getView(R.id.ll_ep_sign_time);
                    if (!TextUtils.isEmpty(item.getEnt_sign_time())) {
                        llEpSignTime.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_ep_sign_time, item.getEnt_sign_time());
                    } else {
                        llEpSignTime.setVisibility(View.GONE);
                    }
                    LinearLayout llVipSignTime = (LinearLayout) helper.getView(R.id.ll_vip_sign_time);
                    if (!TextUtils.isEmpty(item.getCarrier_sign_time())) {
                        llVipSignTime.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_vip_sign_time, item.getCarrier_sign_time());
                    } else {
                        llVipSignTime.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.item_ep_sign_status, item.getEnt_has_protocol());
                    helper.setText(R.id.item_vip_sign_status, item.getHas_protocol());

                    ImageView imgCheckVip = (ImageView) helper.getView(R.id.img_check_vip);
                    if (isBatchOrder) {
                        imgCheckVip.setVisibility(View.VISIBLE);
                        helper.getView(R.id.view_line_vip).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_num_vip).setVisibility(View.VISIBLE);
                        // A recycled EditText may still hold the watcher of the item it showed
                        // before. Removing that watcher before setText stops the previous item's
                        // quantity from being overwritten with this item's number.
                        removeWatchListener((EditText) helper.getView(R.id.et_num_vip));
                        helper.setText(R.id.et_num_vip, item.getNum() +"");
                        // The watcher is attached after setText, so writing the stored number does
                        // not trigger clamping or a totals refresh.
                        addTextWacheListener(item, (EditText) helper.getView(R.id.et_num_vip));
                        onClick(item, (TextView) helper.getView(R.id.tv_add_num_vip), (TextView) helper.getView(R.id.tv_reduce_num_vip), (EditText) helper.getView(R.id.et_num_vip));
                        checkBoxClick(item, imgCheckVip);
                        // Reads back the number just written, keeping the item's quantity equal to
                        // the integer shown in the field.
                        item.setNum(Integer.parseInt(((EditText) helper.getView(R.id.et_num_vip)).getText().toString()));
                    } else {
                        imgCheckVip.setVisibility(View.GONE);
                        helper.getView(R.id.view_line_vip).setVisibility(View.GONE);
                        helper.getView(R.id.ll_num_vip).setVisibility(View.GONE);
                    }
                } else if (item.getEnt_type().equals("5")) {
                    helper.getView(R.id.ll_vip_layout).setVisibility(View.GONE);
                    helper.getView(R.id.cl_order_loading_layout).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_layout).setVisibility(View.GONE);
                    helper.setText(R.id.company_name_order_loading, item.getEnterprise_name());
                    helper.setText(R.id.phone_order_loading, "电话：" + item.getMobile());
                    String loadingByOrderStatus = item.getLoading_by_order_status();
                    ImageView imageOrderLoading = (ImageView) helper.getView(R.id.img_order_loading);
                    // "1" means the order-loading switch is on. Any other value shows it as off.
                    if (loadingByOrderStatus.equals("1")) {
                        imageOrderLoading.setImageResource(R.drawable.plugin_usercar_ic_switch_on);
                    } else {
                        imageOrderLoading.setImageResource(R.drawable.plugin_usercar_ic_switch_off);
                    }
                    imageOrderLoading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {
                                return;
                            }
                            // The server decides the new switch state. The callback then updates
                            // this item and redraws this holder directly.
                            getUpdateLoadingByOrderStatus(item.getDriver_id(), item, helper.getLayoutPosition(), helper);
                        }
                    });
                    EditText etNumLoading = (EditText) helper.getView(R.id.et_num_loading);
                    TextView tvAddNumLoading = (TextView) helper.getView(R.id.tv_add_num_loading);
                    TextView tvReduceNumLoading = (TextView) helper.getView(R.id.tv_reduce_num_loading);
                    ImageView imgCheckLoading = (ImageView) helper.getView(R.id.img_check_loading);

                    if (isBatchOrder) {
                        imgCheckLoading.setVisibility(View.VISIBLE);
                        // A consignor whose switch is off cannot be ticked. Its quantity controls
                        // are hidden, the checkbox is disabled with the enable drawable, and the
                        // item is unticked. Its watcher is also removed, so a recycled field no
                        // longer writes into it.
                        if (item.getLoading_by_order_status().equals("0")) {
                            helper.getView(R.id.view_line_loading).setVisibility(View.GONE);
                            helper.getView(R.id.tv_type_loading).setVisibility(View.GONE);
                            etNumLoading.setVisibility(View.GONE);
                            tvAddNumLoading.setVisibility(View.GONE);
                            tvReduceNumLoading.setVisibility(View.GONE);
                            imgCheckLoading.setImageResource(R.drawable.plugin_usercar_img_select_enable);
                            imgCheckLoading.setEnabled(false);
                            item.setSelect(false);
                            removeWatchListener(etNumLoading);
                        } else {
                            helper.getView(R.id.view_line_loading).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_type_loading).setVisibility(View.VISIBLE);
                            etNumLoading.setVisibility(View.VISIBLE);
                            removeWatchListener(etNumLoading);
                            etNumLoading.setText(item.getNum()+"");
                            tvAddNumLoading.setVisibility(View.VISIBLE);
                            tvReduceNumLoading.setVisibility(View.VISIBLE);
                            imgCheckLoading.setEnabled(true);
                            // The checkbox image is drawn from the item's stored state, so ticks
                            // survive rebinding and reloads.
                            if (item.isSelect()) {
                                imgCheckLoading.setImageResource(R.drawable.plugin_usercar_img_select_true);
                            } else {
                                imgCheckLoading.setImageResource(R.drawable.plugin_usercar_img_select_false);
                            }
                            // Toggles the tick and hands off to countNum, which enforces the limit
                            // of 50 and refreshes the totals.
                            imgCheckLoading.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AntiShake.check(v)) return;
                                    MobclickAgent.onEvent(getContext(), "Check box_clickrate");
                                    if (item.isSelect()) {
                                        imgCheckLoading.setImageResource(R.drawable.plugin_usercar_img_select_false);
                                        item.setSelect(false);
                                    } else {
                                        imgCheckLoading.setImageResource(R.drawable.plugin_usercar_img_select_true);
                                        item.setSelect(true);
                                    }
                                    countNum(item, imgCheckLoading);
                                }
                            });
                            // Attached only for rows whose switch is on, after setText, just as in
                            // the member branch.
                            addTextWacheListener(item, (EditText) helper.getView(R.id.et_num_loading));
                        }
                        // The plus and minus listeners are attached in both sub-branches. For a
                        // row whose switch is off they sit on hidden views.
                        onClick(item, (TextView) helper.getView(R.id.tv_add_num_loading), (TextView) helper.getView(R.id.tv_reduce_num_loading), (EditText) helper.getView(R.id.et_num_loading));
                    } else {
                        imgCheckLoading.setVisibility(View.GONE);
                        helper.getView(R.id.view_line_loading).setVisibility(View.GONE);
                        helper.getView(R.id.tv_type_loading).setVisibility(View.GONE);
                        etNumLoading.setVisibility(View.GONE);
                        tvAddNumLoading.setVisibility(View.GONE);
                        tvReduceNumLoading.setVisibility(View.GONE);
                    }

                }


                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // In batch mode a tap on the row acts like a tap on its checkbox, except
                        // for consignors whose switch is off, which get a toast instead.
                        if (isBatchOrder) {
                            if (item.getEnt_type().equals("5") && item.getLoading_by_order_status().equals("0")) {
                                if (AntiShake.check(view)) return;
                                ToastUtils.showShort(getContext(), "该委托人当前的接单配载按钮是关闭的状态，不支持批量发单");
                            } else if (item.getEnt_type().equals("5")) {
                                // callOnClick runs the checkbox's own listener, so the limit check
                                // and totals update are the same as for a direct tap.
                                helper.getView(R.id.img_check_loading).callOnClick();
                            } else if (item.getEnt_type().equals("3")) {
                                helper.getView(R.id.img_check_vip).callOnClick();
                            }
                        } else {
                            List<BatchOrderSelectedModel> listSelectd = new ArrayList<>();
                            // Outside batch mode, a consignor whose switch is off opens a separate
                            // screen with that consignor's id and name, and this screen stays
                            // open.
                            if (item.getEnt_type().equals("5") && item.getLoading_by_order_status().equals("0")) {
                                Intent intent = new Intent(getContext(), UserCarChooseCarrierWithNoRegistorActivity.class);
                                intent.putExtra("from","consignor");
                                intent.putExtra("consignorId", item.getDriver_id());
                                intent.putExtra("weituoren_name", item.getEnterprise_name());
                                startActivity(intent);
                            } else {
                                // A single pick is always returned with quantity "1", along with
                                // the name and mobile the caller can show.
                                BatchOrderSelectedModel batchOrderSelectedModel = new BatchOrderSelectedModel();
                                batchOrderSelectedModel.setDriver_id(item.getDriver_id());
                                batchOrderSelectedModel.setClientele_driver_id("");
                                batchOrderSelectedModel.setNum("1");
                                batchOrderSelectedModel.setName(item.getName());
                                batchOrderSelectedModel.setMobile(item.getMobile());
                                listSelectd.add(batchOrderSelectedModel);
                                Intent intent = new Intent();
                                intent.putExtra("driverIds", (Serializable) listSelectd);
                                intent.putExtra("carriageType", carriageType);
                                intent.putExtra("driverName", item.getEnterprise_name());
                                intent.putExtra("driverMobile", item.getMobile());
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }

                            // The analytics event is chosen by ent_type after the navigation call.
                            // Types other than 1, 2, 3 and 5 send no event.
                            if (item.getEnt_type().equals("5")) {
                                MobclickAgent.onEvent(getContext(), "Theprincipal_clickrate");
                            } else if (item.getEnt_type().equals("1")) {
                                MobclickAgent.onEvent(getContext(), "Individualcarrier_clickrate");
                            } else if (item.getEnt_type().equals("2")) {
                                MobclickAgent.onEvent(getContext(), "Enterprisecarrier_clickrate");
                            } else if (item.getEnt_type().equals("3")) {
                                MobclickAgent.onEvent(getContext(), "Membercarrier_clickrate");
                            }
                        }
                    }
                });
            }
        };
        recyclerDriver.setAdapter(adapter);
        // The tip line and its dialog exist only for the consignor type. Other types keep its
        // space with INVISIBLE.
        if (carriageType.equals("5")) {
            tvWeituoTip.setVisibility(View.VISIBLE);
            tvWeituoTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShake.check(view)) {
                        return;
                    }
                    showConsignorTipDia((BaseActivity) getActivity());
                    MobclickAgent.onEvent(getContext(), "Switchthat_clickrate");
                }
            });
        } else {
            tvWeituoTip.setVisibility(View.INVISIBLE);
        }
        adapter.bindToRecyclerView(recyclerDriver);
        View empty = View.inflate(getContext(), R.layout.plugin_usercar_view_empty, null);
        adapter.setEmptyView(empty);
        // Pull-to-refresh is on and load-more is off. The list stays usable while a refresh runs.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenLoading(false);
        refresh.setDisableContentWhenRefresh(false);
        // Both callbacks reload the whole list with getData; with load-more disabled, only
        // onRefresh is reached through the refresh gesture.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // autoRefresh starts the refresh animation and fires onRefresh, which calls getData for
        // the first load.
        getRefreshData();
    }

    /**
     * 点击checkbox事件
     *
     * @param item
     * @param imgCheck
     */
    private void checkBoxClick(SelectDriverListModel item, ImageView imgCheck) {
        // First draws the item's current state, then installs a toggle. Each tap flips the item's
        // select flag and passes it to countNum for the limit check and totals.
        if (item.isSelect()) {
            imgCheck.setImageResource(R.drawable.plugin_usercar_img_select_true);
        } else {
            imgCheck.setImageResource(R.drawable.plugin_usercar_img_select_false);
        }
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isSelect()) {
                    imgCheck.setImageResource(R.drawable.plugin_usercar_img_select_false);
                    item.setSelect(false);
                } else {
                    imgCheck.setImageResource(R.drawable.plugin_usercar_img_select_true);
                    item.setSelect(true);
                }
                countNum(item, imgCheck);
            }
        });
    }

    /**
     * Copies the new tick into listBeansBase first, then counts ticked rows and sums their
     * quantities. Ticking rows with quantities 2, 3 and 1 gives 3 selected and 6 orders.
     */
    private void countNum(SelectDriverListModel item, ImageView imgCheck) {
        updateBaseData(item);
        int selectedCount = 0;
        int selectedNumber = 0;
        for (int i = 0; i < listBeansBase.size(); i++) {
            if (listBeansBase.get(i).isSelect()) {
                selectedCount += 1;
                selectedNumber += listBeansBase.get(i).getNum();
            }
        }
        // At most 50 rows may be ticked. Ticking the 51st makes the count 51, so the tick is
        // reverted both on the item and in listBeansBase, and the method returns before the labels
        // change, leaving them at 50.
        if (carriageType.equals("3")) {
            if (selectedCount > 50) {
                imgCheck.setImageResource(R.drawable.plugin_usercar_img_select_false);
                item.setSelect(false);
                updateBaseData(item);
                ToastUtils.showShort(getContext(), "添加会员承运人已超出上限");
                return;
            }
            tvOrderCnt.setText(String.format("%d个订单", selectedNumber));
            tvSelectNum.setText(String.format("已选(%d个)会员承运人", selectedCount));
        } else if (carriageType.equals("5")) {
            if (selectedCount > 50) {
                imgCheck.setImageResource(R.drawable.plugin_usercar_img_select_false);
                item.setSelect(false);
                updateBaseData(item);
                ToastUtils.showShort(getContext(), "添加委托人已超出上限");
                return;
            }
            tvOrderCnt.setText(String.format("%d个订单", selectedNumber));
            tvSelectNum.setText(String.format("已选(%d个)委托人", selectedCount));
        }
        // The refresh redraws every row. The item state is then copied into listBeansBase once
        // more.
        adapter.notifyDataSetChanged();
        updateBaseData(item);
    }

    /**
     *     设置点击加减事件
     *     @param item
     *     @param etNum
     */
    private void onClick(SelectDriverListModel item, TextView tvAddNum, TextView tvReduceNum, EditText etNum) {
        // An empty field counts as 0. The new text goes through setText first, so any attached
        // watcher clamps it before the item reads it back. Pressing plus at "20" writes "21", the
        // watcher resets it to "20" and shows a toast, and the item keeps 20.
        tvAddNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                if (!TextUtils.isEmpty(etNum.getText().toString())) {
                    num = Integer.parseInt(etNum.getText().toString());
                }
                etNum.setText((num + 1) + "");
                item.setNum(Integer.parseInt(etNum.getText().toString()));
                // The totals bar is refreshed by the watcher's setTvSelect, not here. These
                // listeners only store the number.
                updateBaseData(item);
                MobclickAgent.onEvent(getContext(), "Aplussign_clickrate");
            }
        });
        tvReduceNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = 0;
                if (!TextUtils.isEmpty(etNum.getText().toString())) {
                    num = Integer.parseInt(etNum.getText().toString());
                }
                // Pressing minus at "1" writes "0"; an attached watcher turns it back into "1"
                // with a toast before the item reads it.
                etNum.setText((num - 1) + "");
                item.setNum(Integer.parseInt(etNum.getText().toString()));
                updateBaseData(item);
                MobclickAgent.onEvent(getContext(), "Aminussign_clickrate");
            }
        });
    }

    /**
     * The watcher is found through the view tag that addTextWacheListener set. A field that never
     * had one is left untouched.
     */
    private void removeWatchListener(EditText editText) {
        if (editText.getTag() != null) {
            MyTextWatcher myTextWatcher = (MyTextWatcher) editText.getTag();
            if (myTextWatcher != null) {
                editText.removeTextChangedListener(myTextWatcher);
            }
        }
    }

    /**
     * 输入变更
     *
     * @param item
     * @param etNum
     */
    private void addTextWacheListener(SelectDriverListModel item, EditText etNum) {
        // Storing the watcher as the tag lets removeWatchListener detach it when the view is bound
        // to another item.
        MyTextWatcher myTextWatcher = new MyTextWatcher(item, etNum);
        etNum.addTextChangedListener(myTextWatcher);
        etNum.setTag(myTextWatcher);
    }

    /**
     * Tied to one item and one EditText. It keeps the typed quantity between 1 and 20 and pushes
     * each valid change into listBeansBase and the totals bar.
     */
    private class MyTextWatcher implements TextWatcher {
        SelectDriverListModel item;
        EditText editText;

        public MyTextWatcher(SelectDriverListModel item, EditText editText) {
            this.item = item;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field is ignored, so the item keeps its old quantity until digits are
            // typed again.
            if (!TextUtils.isEmpty(s.toString())) {
                // Typing "25" sets the text to "20". That setText runs this same watcher again
                // with "20", which passes the checks and stores 20, and then the outer call
                // continues and stores 20 again. Typing "0" becomes "1" in the same way.
                if (Integer.parseInt(s.toString()) > 20) {
                    editText.setText("20");

                    if (carriageType.equals("3")) {
                        ToastUtils.showShort(getContext(), "批量添加会员承运人订单最多为20单哦~");
                    } else if (carriageType.equals("5")) {
                        ToastUtils.showShort(getContext(), "批量添加委托人订单最多为20单哦~");
                    }
                } else if (Integer.parseInt(s.toString()) <= 0) {
                    editText.setText("1");

                    if (carriageType.equals("3")) {
                        ToastUtils.showShort(getContext(), "批量添加会员承运人订单最少为1单哦~");
                    } else if (carriageType.equals("5")) {
                        ToastUtils.showShort(getContext(), "批量添加委托人订单最少为1单哦~");
                    }
                }
                // Moves the cursor to the end, since the replacement text would otherwise leave it
                // at the start.
                editText.setSelection(editText.getText().toString().length());
                item.setNum(Integer.parseInt(editText.getText().toString()));
                updateBaseData(item);
                setTvSelect();
            }
        }
    }

    /**
     * 更新item num
     *
     * @param item
     */
    private void updateBaseData(SelectDriverListModel item) {
        // Shown rows and listBeansBase rows are separate objects after a search, so the state is
        // copied across by matching driver_id. Each entry with that id is updated, and an id
        // absent from the base list changes nothing.
        for (int i = 0; i < listBeansBase.size(); i++) {
            if (listBeansBase.get(i).getDriver_id().equals(item.getDriver_id())) {
                listBeansBase.get(i).setNum(item.getNum());
                listBeansBase.get(i).setSelect(item.isSelect());
                listBeansBase.get(i).setLoading_by_order_status(item.getLoading_by_order_status());
            }
        }
    }

    /**
     * 选择委托人单点接单切换
     * 0关闭，1开启
     */
    private void getUpdateLoadingByOrderStatus(String carrierId, SelectDriverListModel item, int position, BaseViewHolder helper) {
        // Flips a consignor's order-loading switch on the server. The callback applies the
        // returned state to the item, to the given view holder and to listBeansBase.
        PostRequest postRequest = OkGo.<EnterpriseModel>post(UserCarApi.UPDATE_LOADING_BY_ORDER_STATUS)
                .params("carrier_id", carrierId);
        postRequest.execute(new AesCallBack<EnterpriseModel>(getContext(), true) {
            @Override
            public void onStart(Request<EnterpriseModel, ? extends Request> request) {
                super.onStart(request);
                // The progress indicator started here is ended in both onError and onFinish.
                ContractorListFragment.this.onProgressStart();
            }

            @Override
            public void onSuccess(Response<EnterpriseModel> response) {
                super.onSuccess(response);
                item.setLoading_by_order_status(response.body().getLoading_by_order_status());
                // The switch is now off, so the row loses its quantity controls and its tick, the
                // checkbox is disabled, and the untick is copied into listBeansBase so it leaves
                // the totals.
                if (response.body().getLoading_by_order_status().equals("0")) {
                    item.setCheck(false);
                    helper.getView(R.id.view_line_loading).setVisibility(View.GONE);
                    helper.getView(R.id.tv_type_loading).setVisibility(View.GONE);
                    helper.getView(R.id.et_num_loading).setVisibility(View.GONE);
                    helper.getView(R.id.tv_add_num_loading).setVisibility(View.GONE);
                    helper.getView(R.id.tv_reduce_num_loading).setVisibility(View.GONE);
                    ((ImageView) helper.getView(R.id.img_check_loading)).setImageResource(R.drawable.plugin_usercar_img_select_enable);
                    ((ImageView) helper.getView(R.id.img_check_loading)).setEnabled(false);
                    item.setSelect(false);
                    updateBaseData(item);
                    MobclickAgent.onEvent(getContext(), "Orderstowageclosed_clickrate");
                } else {
                    // The switch is now on, so the quantity controls come back and the checkbox is
                    // enabled with a toggle like the one in convert.
                    item.setCheck(true);
                    helper.getView(R.id.view_line_loading).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_type_loading).setVisibility(View.VISIBLE);
                    helper.getView(R.id.et_num_loading).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_add_num_loading).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_reduce_num_loading).setVisibility(View.VISIBLE);
                    ((ImageView) helper.getView(R.id.img_check_loading)).setEnabled(true);
                    LogUtils.e("lanlan----->>isSelect" + item.isSelect());
                    if (item.isSelect()) {
                        ((ImageView) helper.getView(R.id.img_check_loading)).setImageResource(R.drawable.plugin_usercar_img_select_true);

                    } else {
                        ((ImageView) helper.getView(R.id.img_check_loading)).setImageResource(R.drawable.plugin_usercar_img_select_false);
                    }
                    ((ImageView) helper.getView(R.id.img_check_loading)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as the adapter's loading checkbox, without the debounce
                            // and analytics event, ending in countNum.
                            if (item.isSelect()) {
                                ((ImageView) helper.getView(R.id.img_check_loading)).setImageResource(R.drawable.plugin_usercar_img_select_false);
                                item.setSelect(false);
                            } else {
                                ((ImageView) helper.getView(R.id.img_check_loading)).setImageResource(R.drawable.plugin_usercar_img_select_true);
                                item.setSelect(true);
                            }
                            countNum(item, ((ImageView) helper.getView(R.id.img_check_loading)));
                        }
                    });
                    MobclickAgent.onEvent(getContext(), "Acceptorderstowageandopen_clickrate");
                }

                // Totals are recounted from listBeansBase with the consignor label, since only
                // type "5" rows call this method.
                int selectedCount = 0;
                int selectedNumber = 0;
                for (int i = 0; i < listBeansBase.size(); i++) {
                    if (listBeansBase.get(i).isSelect()) {
                        selectedCount += 1;
                        selectedNumber += listBeansBase.get(i).getNum();
                    }
                }
                tvOrderCnt.setText(selectedNumber + "个订单");
                tvSelectNum.setText(String.format("已选(%d个)委托人", selectedCount));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<EnterpriseModel> response) {
                super.onError(response);
                ContractorListFragment.this.onProgressEnd();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ContractorListFragment.this.onProgressEnd();
            }
        });
    }


    /**
     * Sets the labels to zero for types "3" and "5" and clears the check flag on the rows shown at
     * that time.
     */
    private void initTvSelect() {
        tvOrderCnt.setText(0 + "个订单");
        if (carriageType.equals("3")) {
            tvSelectNum.setText("已选(0个)会员承运人");
        } else if (carriageType.equals("5")) {
            tvSelectNum.setText("已选(0个)委托人");
        }

        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).setCheck(false);
        }
    }

    /**
     * Recounts from listBeansBase, as countNum does, but with no limit check. Rows with quantities
     * 4 and 2 ticked give "6个订单" and a count of 2.
     */
    private void setTvSelect() {
        int selectedNumber = 0;
        int selectedCount = 0;
        for (int i = 0; i < listBeansBase.size(); i++) {
            if (listBeansBase.get(i).isSelect()) {
                selectedCount += 1;
                selectedNumber += listBeansBase.get(i).getNum();
            }
        }
        tvOrderCnt.setText(String.format("%d个订单", selectedNumber));
        if (carriageType.equals("3")) {
            tvSelectNum.setText(String.format("已选(%d个)会员承运人", selectedCount));
        } else if (carriageType.equals("5")) {
            tvSelectNum.setText(String.format("已选(%d个)委托人", selectedCount));
        }
    }

    /**
     * Goes through the refresh layout rather than calling getData directly, so the refresh
     * animation is shown and ended by finishRefresh.
     */
    public void getRefreshData() {
        refresh.autoRefresh();
    }

    /**
     * The keyword is captured once, so the response is handled under the same branch as the
     * request even if the field changes meanwhile.
     */
    public void getData() {
        String key = etSearchContractor.getText().toString();
        HttpParams params = new HttpParams();
        // Sends the user id saved in shared preferences, the carriage type and the keyword, with
        // an empty keyword for the full list.
        params.put("id", String.valueOf(SharedPreferencesUtil.getData(getContext(), "id", "")), new boolean[0]);
        params.put("carriage_type", carriageType, new boolean[0]);
        params.put("keywords", key, new boolean[0]);
        PostRequest postRequest = OkGo.<List<SelectDriverListModel>>post(UserCarApi.OrderSelectShipment).params(params);
        postRequest.execute(new AesCallBack<List<SelectDriverListModel>>(getContext(), false) {
            @Override
            public void onStart(Request<List<SelectDriverListModel>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<List<SelectDriverListModel>> response) {
                super.onSuccess(response);
                ContractorListFragment.this.onProgressEnd();
                // A response that arrives after the fragment's view field is cleared is dropped
                // without touching any widget.
                if (view == null) {
                    return;
                }
                List<SelectDriverListModel> body = response.body();
                // An unfiltered response replaces listBeansBase after the earlier state is merged
                // into it. A filtered response only takes state from listBeansBase and leaves it
                // as it was.
                if (StringUtils.isEmpty(key)) {
                    // On the first load there is no base state yet, so ticks and quantities come
                    // from the caller's earlier selection.
                    if (listBeansBase.size() == 0) {
                        for (int i = 0; i < listBeansSelected.size(); i++) {
                            for (int j = 0; j < body.size(); j++) {
                                if (listBeansSelected.get(i).getDriver_id().equals(body.get(j).getDriver_id())) {
                                    // Only consignors whose switch is "1" are pre-ticked, matching
                                    // the rule that a row with its switch off cannot be selected.
                                    if (body.get(j).getLoading_by_order_status().equals("1")) {
                                        body.get(j).setNum(Integer.parseInt(listBeansSelected.get(i).getNum()));
                                        body.get(j).setSelect(true);
                                    }
                                }
                            }
                        }
                        LogUtils.e("sssss" + body);
                    } else {
                        // On later unfiltered loads each row keeps its quantity and its tick from
                        // the previous base list by matching driver_id. Rows new to the list keep
                        // the values the server sent.
                        for (int i = 0; i < listBeansBase.size(); i++) {
                            for (int j = 0; j < body.size(); j++) {
                                if (listBeansBase.get(i).getDriver_id().equals(body.get(j).getDriver_id())) {
                                    body.get(j).setNum(listBeansBase.get(i).getNum());
                                    if (listBeansBase.get(i).isSelect()) {
                                        body.get(j).setSelect(true);
                                    }
                                }
                            }
                        }
                    }
                    listBeansBase.clear();
                    listBeansBase.addAll(body);
                } else {
                    // Search hits take quantity and tick from listBeansBase, so a row ticked
                    // before searching still shows as ticked among the hits.
                    for (int i = 0; i < body.size(); i++) {
                        for (int j = 0; j < listBeansBase.size(); j++) {
                            if (listBeansBase.get(j).getDriver_id().equals(body.get(i).getDriver_id())) {
                                body.get(i).setNum(Integer.parseInt(String.valueOf(listBeansBase.get(j).getNum())));
                                if (listBeansBase.get(j).isSelect()) {
                                    body.get(i).setSelect(true);
                                }
                            }
                        }
                    }
                }
                // listBeans is refilled in place because the adapter was built on this same list
                // object.
                listBeans.clear();
                listBeans.addAll(body);
                adapter.notifyDataSetChanged();
                // The top tips are hidden when the list is empty. Nothing here shows them again.
                if (listBeans.size() == 0) {
                    view.findViewById(R.id.ll_top_tips).setVisibility(View.GONE);
                }

                // Reapplies batch mode when the intent carries a true flag, set by the toggle or
                // by the caller, and recounts the totals from listBeansBase.
                if (intent.hasExtra("isBatchOrder")) {
                    if (intent.getBooleanExtra("isBatchOrder", false)) {
                        tvBatchOrder.setCompoundDrawables(leftChecked, null, null, null);
                        isBatchOrder = true;
                        rlSelectLayout.setVisibility(View.VISIBLE);
                        int selectedCount = 0;
                        int selectedNumber = 0;
                        for (int i = 0; i < listBeansBase.size(); i++) {
                            if (listBeansBase.get(i).isSelect()) {
                                selectedCount += 1;
                                selectedNumber += listBeansBase.get(i).getNum();
                            }
                        }
                        tvOrderCnt.setText(String.format("%d个订单", selectedNumber));
                        if (carriageType.equals("3")) {
                            tvSelectNum.setText(String.format("已选(%d个)会员承运人", selectedCount));
                        } else if (carriageType.equals("5")) {
                            tvSelectNum.setText(String.format("已选(%d个)委托人", selectedCount));
                        }


                        // selected entries first
                        Collections.sort(listBeans, new Comparator<SelectDriverListModel>() {
                            @Override
                            public int compare(SelectDriverListModel arg0, SelectDriverListModel arg1) {
                                // Ticked rows sort before unticked ones. Collections.sort is
                                // stable, so the server order is kept within each group.
                                return arg0.isSelect() != arg1.isSelect() ? (arg0.isSelect() ? -1 : 1) : 0;
                            }
                        });
                        adapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh animation whether the request succeeded or failed. The null
                // check covers a callback that runs after the views were unbound.
                if (refresh != null) {
                    refresh.finishRefresh();
                }
            }
        });
    }

    Unbinder viewUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings when the view is destroyed. Any later use of the bound
        // fields finds them cleared.
        viewUnbinder.unbind();
    }

    @Override
    public int getResId() {
        // The layout inflated for this fragment; it must contain every id bound above.
        return R.layout.plugin_usercar_fragment_contractor;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the requests are sent directly from this fragment.
        return null;
    }

    @Override
    protected void loadData() {

    }
}
