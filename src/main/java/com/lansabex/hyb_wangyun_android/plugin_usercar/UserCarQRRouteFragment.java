/*
 * Shows a searchable, paged list of QR-code routes and the actions on each row: toggling status,
 * deleting, editing cargo weight, sending an order from the route, enlarging and saving its QR
 * code, and opening its details. Full reloads all go through getRefreshData, which triggers the
 * refresh layout's auto refresh. Its onRefresh resets page to 1 and calls getData, while load-more
 * increments page before calling getData. getData posts the search text and page, then replaces or
 * appends rows in the oftenRouteLIstModels list that backs the adapter. Actions that change a
 * route on the server end by calling getRefreshData, and search input is debounced through
 * mHandler into the same path. addRoute checks the enterprise's status before it opens the
 * add-route screen.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.EnterpriseModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QRrouteModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrRouteWrapModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressHistoryView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.DialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserCarQRRouteFragment extends BaseFragment {

    /**
     * Set to the host activity in initView and used for dialogs, intents and requests; it is null
     * until initView runs.
     */
    Activity context;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.evSearch)
    EditText evSearch;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    BaseQuickAdapter adapter;
    /**
     * Page requested by getData, starting at 1. onRefresh resets it, onLoadMore increments it, and
     * a failed later page decrements it again so the next load-more retries the same page.
     */
    int page = 1;
    /**
     * The adapter gets this list in initView. getData changes it in place (clear, then addAll)
     * rather than replacing it, so the adapter keeps seeing the same list object.
     */
    List<QRrouteModel> oftenRouteLIstModels = new ArrayList<>();

    /**
     * The arguments bundle is empty; the fragment reads no parameters.
     */
    public static UserCarQRRouteFragment newInstance() {
        Bundle args = new Bundle();
        UserCarQRRouteFragment fragment = new UserCarQRRouteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_often_route_fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Filled from each successful list response and shown as the title of the enlarged QR dialog.
     * It stays empty until the first list load succeeds.
     */
    private String enterprise_name = "";

    @Override
    public void initView() {
        context = getActivity();
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        refresh.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more is not offered when the rows don't fill the screen. Content touches are
        // disabled during refresh and load, so rows can't be tapped while the list is being
        // replaced.
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<QRrouteModel, BaseViewHolder>(R.layout.plugin_usercar_item_qr_route, oftenRouteLIstModels) {
            @Override
            protected void convert(BaseViewHolder holder, QRrouteModel item) {
                AddressHistoryView addView = holder.getView(R.id.qr_route);
                List<OftenRouteLIstModel.RouteBean> list = new ArrayList<>();
                // Each index i is one stop: city, county, address, mobile and people are parallel
                // lists read at the same index. Each must be at least as long as the city list, or
                // get(i) throws.
                for (int i = 0; i < item.getCity().size(); i++) {
                    OftenRouteLIstModel.RouteBean model = new OftenRouteLIstModel.RouteBean();
                    model.setCity(item.getCity().get(i));
                    model.setCounty(item.getCounty().get(i));
                    // The display address is city and county joined with no separator; the
                    // detailed address goes to order_address.
                    model.setAddress(item.getCity().get(i) + item.getCounty().get(i));
                    model.setOrder_address(item.getAddress().get(i));
                    model.setMobile(item.getMobile().get(i));
                    model.setName(item.getPeople().get(i));
                    list.add(model);
                }
                addView.initData(list);
                holder.setText(R.id.qr_route_name, item.getRoute_name());
                holder.setText(R.id.qr_cargo_name, item.getCargo());
                TextView qr_del = holder.getView(R.id.qr_del);
                TextView qr_edit_weight = holder.getView(R.id.qr_edit_weight);
                TextView qr_send = holder.getView(R.id.qr_send);
                ImageView qr_switch = holder.getView(R.id.qr_switch);
                // Only the string "0" shows the off icon; any other status shows on. A null status
                // would throw here.
                if (item.getStatus().equals("0")) {
                    qr_switch.setImageResource(R.drawable.plugin_setting_ic_switch_off);

                } else {
                    qr_switch.setImageResource(R.drawable.plugin_setting_ic_switch_on);
                }
                qr_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click for which AntiShake.check returns true is ignored; every action
                        // in this row uses the same guard.
                        if (AntiShake.check(v)) {
                            return;
                        }
                        // The request carries only the route id, not a target state. The icon is
                        // not flipped here; it is redrawn from the list reloaded after success.
                        changeRouteStatus(item);

                    }
                });
                qr_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        MobclickAgent.onEvent(mContext, "Deletetheroute_clickrate");
                        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("删除路线").setMessage("确认删除该路线吗？路线删除后，不可通过路线进行接单。").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Deletion runs only from the positive button; the negative button
                                // has no listener and just closes the dialog.
                                delRoute(item);
                            }
                        }).setNegativeButton("取消", null).create();
                        dialog.show();
                        // Button colours are set after show(), because the dialog's buttons are
                        // available only once it has been shown.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                    }
                });
                qr_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        // Fetches the route's full detail first, so the next screen gets the
                        // server's current data rather than the list row. The activity starts only
                        // if this request succeeds.
                        OkGo.<QrRouteDetailModel>post(UserCarApi.URL_ROUTE_DETAIL).
                                params("route_id", item.getId()).execute(new AesCallBack<QrRouteDetailModel>(context, false) {
                            @Override
                            public void onStart(Request<QrRouteDetailModel, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            @Override
                            public void onSuccess(Response<QrRouteDetailModel> response) {
                                super.onSuccess(response);
                                Intent intent = new Intent(context, UseCarMainActivity.class);
                                intent.putExtra("routeInfo", response.body());
                                intent.putExtra("from", "route");
                                startActivity(intent);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }
                        });
                    }
                });
                qr_edit_weight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        editWeight(item);
                    }
                });
                holder.getView(R.id.qr_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        showBigQr(item);
                    }
                });

                // A tap on the row itself opens the route's details; the child views above handle
                // their own taps.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AntiShake.check(view)) {
                            return;
                        }
                        toRouteDetails(item);
                    }
                });


            }
        });
        adapter.bindToRecyclerView(recyclerView);
        View view = View.inflate(context, R.layout.plugin_usercar_view_empty, null);
        // The empty layout is shown while the backing list has no rows.
        adapter.setEmptyView(view);
        // Initial load. loadData is empty, so this is the only load at startup.
        getRefreshData();
        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels any pending message 0 and posts a new one 300 ms later, so
                // only the last edit in a burst reloads. For example, three characters typed 100
                // ms apart cause one reload, 300 ms after the third.
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);
                }
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }


    /**
     * Opens the route screen with this row's model. Request code 2 is shared with addRoute, so
     * onActivityResult reloads the list after either.
     */
    private void toRouteDetails(QRrouteModel item) {
        Intent intent = new Intent(context, UserCarAddQRRouteActivity.class);
        intent.putExtra("qRrouteModel", item);
        startActivityForResult(intent, 2);
    }

    /*
     * 编辑货物重量
     * */
    private void editWeight(QRrouteModel item) {
        // Reloads the route detail first and copies the current cargo and surplus weights into the
        // row model. The dialog then starts from server values rather than from the possibly stale
        // list row.
        OkGo.<QrRouteDetailModel>post(UserCarApi.URL_ROUTE_DETAIL).
                params("route_id", item.getId()).execute(new AesCallBack<QrRouteDetailModel>(context, false) {
            @Override
            public void onStart(Request<QrRouteDetailModel, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<QrRouteDetailModel> response) {
                super.onSuccess(response);
                item.setSurplus_weight(response.body().getSurplus_weight());
                item.setCargo_weight(response.body().getCargo_weight());
                DialogUtil.showEditWeightDialog(context, item.getCargo_weight(), item.getSurplus_weight(), item.getCargo_weight_type(), new DialogUtil.CallBack() {

                    @Override
                    public void ok(Dialog dialog, String content) {
                        // The dialog is passed along and closed only after the update succeeds, so
                        // after a failed update it stays open with the entered value.
                        updateQrOrderRouteCargoWeight(item, content, dialog);
                    }

                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onProgressEnd();
            }
        });
    }

    /*
     * 改变二维码状态
     * */
    private void changeRouteStatus(QRrouteModel model) {
        OkGo.<QRrouteModel>post(UserCarApi.URL_QR_ROUTE_STATUS).
                params("route_id", model.getId()).execute(new AesCallBack<QRrouteModel>(context) {
            @Override
            public void onSuccess(Response<QRrouteModel> response) {
                super.onSuccess(response);
                // Success reloads the whole list from page 1 rather than patching this one row.
                getRefreshData();
            }
        });
    }

    /**
     * Builds a dialog showing the enterprise name, a QR bitmap generated from the route's qrcode
     * string, and the route name. When the route has a name, it appears on a second line in
     * parentheses. The print button saves a snapshot of the dialog content.
     */
    private void showBigQr(QRrouteModel item) {
        Dialog dialogCircle;
        dialogCircle = new Dialog(context);
        dialogCircle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.plugin_usercar_big_qr, null);
        dialogCircle.setContentView(contentView);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        tv_name.setText(enterprise_name);
        ImageView bigQr = contentView.findViewById(R.id.iv_qr_code);
        bigQr.setImageBitmap(QRCodeUtil.createQrCodeBitmap(context, item.getQrcode()));
        TextView tv_type_name = contentView.findViewById(R.id.tv_type_name);
        if (StringUtils.isEmpty(item.getName()))
            tv_type_name.setText(item.getRoute_name());
        else tv_type_name.setText(item.getRoute_name() + "\n(" + item.getName() + ")");
        TextView print = contentView.findViewById(R.id.tv_qr_print);
        TextView cancel = contentView.findViewById(R.id.tv_qr_cancel);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are hidden before the snapshot and shown again after, so the saved
                // image holds only the name, the code and the route text.
                print.setVisibility(View.INVISIBLE);
                cancel.setVisibility(View.INVISIBLE);
                Bitmap bitmap = saveViewBitmap(contentView);
                QRCodeUtil.saveBitmap(context, bitmap);
                print.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCircle.dismiss();
            }
        });
        // Not cancelable: back presses and outside taps don't close it, only the cancel button
        // does.
        dialogCircle.setCancelable(false);
        dialogCircle.show();


        // The window attributes are changed after show(). The dialog is centred and sized to the
        // screen width minus 20 dp.
        dialogCircle.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogCircle.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20);
        dialogCircle.getWindow().setAttributes(lp);
    }

    /**
     * 获取控件的截图
     *
     * @param view 需要截图的控件
     * @return Bitmap 截取后的图片
     */
    private Bitmap saveViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache(true);
        Bitmap copy = QRCodeUtil.duplicateBitmap(bitmap);//复制图片到新内存，防止本地保存后后删除bitmap导致拿不到图片
        // The cache bitmap is recycled only after the copy exists. The null and isRecycled checks
        // skip this step when no cache bitmap is there to free.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Turning the cache off releases it, so each print click builds a fresh snapshot.
        view.setDrawingCacheEnabled(false);
        return copy;
    }

    private void delRoute(QRrouteModel item) {
        String id = item.getId();
        // The response body is not used; success only triggers a full reload.
        OkGo.<List<String>>post(UserCarApi.URL_QR_ROUTE_DELETE).
                params("route_id", id).execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                getRefreshData();
            }
        });
    }

    private void updateQrOrderRouteCargoWeight(QRrouteModel item, String cargoWeight, Dialog dialog) {
        // cargo_weight is sent exactly as typed in the dialog. On success the list is reloaded and
        // then the dialog is closed.
        OkGo.<List<String>>post(UserCarApi.URL_QR_ROUTE_UPDATE_WEIGHT).
                params("route_id", item.getId())
                .params("cargo_weight", cargoWeight)
                .execute(new AesCallBack<List<String>>(context) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        getRefreshData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    private void getRefreshData() {
        // Makes no request itself: autoRefresh shows the header and fires onRefresh, which sets
        // page to 1 and calls getData.
        refresh.autoRefresh();
    }

    private void getData() {
        // Sends the current search text, so every reload and every next page is filtered by what
        // is in evSearch at that moment. The page size is fixed at 20.
        OkGo.<QrRouteWrapModel>post(UserCarApi.URL_QR_ROUTE_LIST).
                params("route_name", evSearch.getText().toString()).
                params("page", page).params("is_export", 0).params("page_size", "20").execute(new AesCallBack<QrRouteWrapModel>(context, false) {
            @Override
            public void onStart(Request<QrRouteWrapModel, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<QrRouteWrapModel> response) {
                enterprise_name = response.body().getEnterprise_name();
                List<QRrouteModel> list = response.body().getList();
                // Page 1 replaces the rows and clears the footer's no-more-data state. A later
                // page that comes back empty sets no-more-data, so the footer stops loading until
                // the next refresh.
                if (page == 1) {
                    oftenRouteLIstModels.clear();
                    refresh.finishRefresh(true);
                    refresh.finishLoadMore(0, true, false);
                } else {
                    refresh.finishLoadMore(true);
                    if (list.size() == 0)
                        refresh.finishLoadMore(0, true, true);
                }
                oftenRouteLIstModels.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<QrRouteWrapModel> response) {
                super.onError(response);
                if (page > 1) {
                    page--;
                    // Only later pages roll back. If page 3 fails, page goes back to 2, and the
                    // next load-more requests page 3 again.
                    refresh.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh header stops either way.
                refresh.finishRefresh(true);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from both toRouteDetails and addRoute, and only an OK result
        // reloads.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            page = 1;
            getRefreshData();
        }
    }

    /**
     * Public entry for adding a route. It fetches the enterprise status and opens the add screen
     * only when status is 1 and has_protocol is "1"; every other known status shows a toast
     * instead.
     */
    public void addRoute() {
        //账号状态状态查询，最小配送距离接口
        OkGo.<EnterpriseModel>post(UserCarApi.URL_ENTERPRISE_STATUS).execute(new AesCallBack<EnterpriseModel>(getContext(), false) {
            @Override
            public void onStart(Request<EnterpriseModel, ? extends Request> request) {
                super.onStart(request);
                onProgressStart();
            }

            @Override
            public void onSuccess(Response<EnterpriseModel> response) {
                super.onSuccess(response);
                String min_vehicle_distance = response.body().getDistance_of_send_receive();
                // Both values are saved before the status is checked, so they are updated even
                // when the add screen does not open.
                SharedPreferencesUtil.saveData(getContext(), "minDistance", min_vehicle_distance);
                String is_can_open_timely_arrival = response.body().getIs_can_open_timely_arrival();
                SharedPreferencesUtil.saveData(getContext(), "iscanOpenTimelyArrival", is_can_open_timely_arrival);
                onProgressEnd();
                int status = response.body().getStatus();
                String has_protocol = response.body().getHas_protocol();
                // Statuses 3 and 4 show the same toast. A status outside 0–4 does nothing, and so
                // does status 1 with a has_protocol other than "0" or "1".
                switch (status) {
                    case 0:
                        ToastUtils.showShort(getContext(), "当前企业信息没有进行认证，快去网页版企业认证信息哦~");
                        break;
                    case 1:
                        if (has_protocol.equals("0"))//0如果没签约
                        {
                            ToastUtils.showShort(getContext(), "当前企业信息没有签约，快去网页版企业签约哦~");
                        } else if (has_protocol.equals("1"))//如果签约继续走
                        {
                            Intent intent = new Intent(context, UserCarAddQRRouteActivity.class);
                            startActivityForResult(intent, 2);
                        }
                        break;
                    case 2:
                        ToastUtils.showShort(getContext(), "当前企业信息没有通过审核，快去网页版企业认证重新提交信息哦~");
                        break;
                    case 3:
                        ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                        break;
                    case 4:
                        ToastUtils.showShort(getContext(), "当前企业信息正在审核中，请稍后在试哦~");
                        break;
                }
            }

            @Override
            public void onError(Response<EnterpriseModel> response) {
                super.onError(response);
                // The progress indicator is ended in onSuccess and onError, since this callback
                // has no onFinish override.
                onProgressEnd();
            }
        });
    }

    /**
     * Receives only the debounced message from the search watcher, and each message triggers a
     * full reload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getRefreshData();
        }
    };
}
