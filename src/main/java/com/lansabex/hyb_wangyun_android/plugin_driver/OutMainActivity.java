/*
 * Shows a paged list of the user's saved drivers. From it the user can pick a driver for an order,
 * add a driver, search, delete a driver by long press, or toggle a driver's edit-order permission.
 * initView wires the views and starts loading through getData: its autoRefresh triggers onRefresh,
 * which resets page and calls getListData, and the response fills myOrderModels through the
 * adapter. A pick, from a row tap or from a result returned by the add or search screen, goes
 * through changeOrder, which broadcasts the choice and closes the screen. The isFromMe flag from
 * the launching intent switches the screen between managing permissions and picking a driver.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.DriverInfoEntryActivity;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.CollectDriverListModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.DriverListModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.DriverListRefEvent;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.ApiUtils;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.DiaUtils;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.GlideHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的司机
public class OutMainActivity extends BaseActivity {
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.invoice_list_recycler)
    RecyclerView mOrderListRecycler;
    /**
     * Row adapter over myOrderModels; it is created in initView, and the network callbacks check
     * it for null before touching the list.
     */
    BaseQuickAdapter<DriverListModel.ListBean, BaseViewHolder> adapter;
    @BindView(R.id.mSwipeRefresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.tip)
    ImageView tip;

    List<Fragment> fragments = new ArrayList<>();
    int select = 0;

    /**
     * Data list handed to the adapter; getListData clears it for page 1 and the adapter appends
     * each fetched page to it.
     */
    List<DriverListModel.ListBean> myOrderModels = new ArrayList<>();

    @Override
    public void initView() {
        getTitle_layout().setBackgroundColor(Color.parseColor("#ffffff"));
        getCenter_txt().setText("我的司机");
        // Only the presence of the "fff" extra matters, not its value; when it is present, rows
        // show the permission switch and ignore taps.
        isFromMe = getIntent().hasExtra("fff");
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from AntiShake.check drops the tap; the same guard opens each
                // click handler below.
                if (AntiShake.check(view)) {
                    return;
                }
                // Informational dialog about the permission switch; both callbacks are empty, so
                // nothing follows either button.
                DiaUtils.showDia(context, "温馨提示",
                        "开关打开后，司机可以在发货和收货地所在城市的任意区县即可点击装货或卸货操作",
                        "", "确定", new DiaUtils.CallBack() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void ok() {

                            }
                        });
            }
        });

        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);
        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                // Request code 273 is shared with the search launch, so onActivityResult treats a
                // result from either screen the same way.
                startActivityForResult(new Intent(context, DriverInfoEntryActivity.class), 273);
            }
        });

        fragments.clear();
        search_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Forwards select and isFromMe to the search screen; its RESULT_OK reply comes
                // back to onActivityResult under code 273.
                Intent intent = new Intent(OutMainActivity.this, SearchActivity.class);
                intent.putExtra("select", select);
                intent.putExtra("isFromMe", isFromMe);
                startActivityForResult(intent, 273);
                MobclickAgent.onEvent(context, "search_clickrate");
            }
        });

        mOrderListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<DriverListModel.ListBean, BaseViewHolder>(R.layout.plugin_driver_collect_item, myOrderModels) {
            @Override
            protected void convert(BaseViewHolder helper, DriverListModel.ListBean item) {
                // Writes "--" into the model itself, so the placeholder stays for later binds of
                // the same item.
                if (StringUtils.isEmpty(item.getName())) {
                    item.setName("--");
                }
                String url = item.getAvatar();
                if (!TextUtils.isEmpty(url)) {
                    GlideHelper.displayCricleImage(context, url,
                            ((ImageView) helper.getView(R.id.head)));
                } else {
                    ((ImageView) helper.getView(R.id.head)).setImageResource(R.drawable.plugin_driver_default_header);
                }

                TextView tv_switch = helper.getView(R.id.tv_switch);
                ImageView iv_switch = helper.getView(R.id.iv_switch);
                // The switch column is visible only in permission mode, but its icon is still set
                // below either way.
                if (isFromMe) {
                    tv_switch.setVisibility(View.VISIBLE);
                    iv_switch.setVisibility(View.VISIBLE);
                } else {
                    tv_switch.setVisibility(View.GONE);
                    iv_switch.setVisibility(View.GONE);
                }
                // Only 0 shows the off icon; any other value from the server shows the on icon.
                if (item.getEdit_order_power() == 0) {
                    iv_switch.setImageResource(R.drawable.plugin_driver_ic_switch_off);
                } else {
                    iv_switch.setImageResource(R.drawable.plugin_driver_ic_switch_on);
                }
                // Each bind sets a new listener that captures this row's item, so a recycled view
                // always toggles the driver it currently shows.
                iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) {
                            return;
                        }
                        changeEditPermission(item);
                    }
                });
                helper.setText(R.id.chepai, "电话:" + item.getMobile());
                helper.setText(R.id.name, item.getName());
                // A level outside 0..5 clears the star image.
                switch (item.getLevel_star()) {
                    case 0:
                        helper.setImageResource(R.id.star, R.drawable.plugin_driver_ic_star0);
                        break;
                    case 1:
                        helper.setImageResource(R.id.star, R.drawable.plugin_driver_ic_star1);
                        break;
                    case 2:
                        helper.setImageResource(R.id.star, R.drawable.plugin_driver_ic_star2);
                        break;
                    case 3:
                        helper.setImageResource(R.id.star, R.drawable.plugin_driver_ic_star3);
                        break;
                    case 4:
                        helper.setImageResource(R.id.star, R.drawable.plugin_driver_ic_star4);
                        break;
                    case 5:
                        helper.setImageResource(R.id.star, R.drawable.plugin_driver_ic_star5);
                        break;
                    default:
                        ((ImageView) helper.getView(R.id.star)).setImageDrawable(null);
                        break;
                }
                helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) {
                            return;
                        }
                        // In permission mode a tap does nothing; otherwise the tapped driver is
                        // chosen, and changeOrder closes the screen.
                        if (isFromMe) {
                            return;
                        }
                        changeOrder(item);
                    }
                });
                helper.getView(R.id.ll_item).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // remove here is the adapter's own method; getLayoutPosition is read when
                        // the dialog calls back, so rows removed earlier are already accounted
                        // for.
                        DiaUtils.showDellSijiDia(OutMainActivity.this, item.getDriver_id(), new DiaUtils.DiaCallBack() {
                            @Override
                            public void callBack(int state) {
                                remove(helper.getLayoutPosition());
                            }
                        });
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        };
        mOrderListRecycler.setAdapter(adapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView has to come first.
        adapter.bindToRecyclerView(mOrderListRecycler);
        adapter.setEmptyView(R.layout.plugin_driver_empty_view);

        /*--------------------------设置刷新样式--------------------------*/
        mSwipeRefresh.setEnableFooterFollowWhenLoadFinished(true);
        // Keeps the list touchable while refreshing or loading, and lets load-more fire even when
        // the rows do not fill the screen.
        mSwipeRefresh.setDisableContentWhenLoading(false);
        mSwipeRefresh.setDisableContentWhenRefresh(false);
        mSwipeRefresh.setEnableLoadMore(true);
        mSwipeRefresh.setEnableLoadMoreWhenContentNotFull(true);
        mSwipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh restarts at page 1 and clears the no-more-data state left by
                // an earlier empty page.
                page = 1;
                refreshLayout.setNoMoreData(false);
                getListData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, and onError lowers it again: a failed load of
                // page 3 leaves page at 2, so the next pull asks for page 3 again.
                page += 1;
                getListData();
            }
        });
        // getData is the single reload path: here at start, after the add or search screen returns
        // without a picked item, and on a DriverListRefEvent.
        page = 1;
        getData();
        // onOrderRefEvent calls getData, which relies on mSwipeRefresh and the refresh listener
        // set above.
        EventBus.getDefault().register(this);
    }

    private boolean isFromMe = false;

    /**
     * Sends the chosen driver by broadcast, then closes. With an "order_code" extra it sends
     * broadcast_designate_order with the driver id, the code and "from" (an empty string when
     * absent). Without it, it sends broadcast_modify_order_driver with the id, name and mobile.
     */
    private void changeOrder(DriverListModel.ListBean item) {
        if (getIntent().hasExtra("order_code")) {
            String code = getIntent().getStringExtra("order_code");
            String from = "";
            if (getIntent().hasExtra("from")) {
                from = getIntent().getStringExtra("from");
            }
            sendBroadcast(new Intent("broadcast_designate_order")
                    .putExtra("driverId", item.getDriver_id())
                    .putExtra("order_code", code)
                    .putExtra("from", from));
            finish();
        } else {
            sendBroadcast(new Intent("broadcast_modify_order_driver")
                    .putExtra("driverId", item.getDriver_id())
                    .putExtra("driverName", item.getName())
                    .putExtra("driverMobile", item.getMobile()));
            finish();
        }

    }

    private void changeEditPermission(DriverListModel.ListBean item) {
        // Posts only driver_id; the new permission value is taken from the response rather than
        // flipped locally.
        OkGo.<DriverListModel.ListBean>post(ApiUtils.changeEditOrderPower)
                .params("driver_id", item.getDriver_id(), new boolean[0])
                .execute(new AesCallBack<DriverListModel.ListBean>(context) {
                    @Override
                    public void onStart(Request<DriverListModel.ListBean, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<DriverListModel.ListBean> response) {
                        super.onSuccess(response);
                        // Copies the server's value into the bound item, then redraws every row so
                        // the switch icon follows it.
                        item.setEdit_order_power(response.body().getEdit_order_power());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void getData() {
        // Ends any refresh still showing before autoRefresh starts a new one; that refresh's
        // onRefresh resets page and calls getListData.
        mSwipeRefresh.finishRefresh(0);
        mSwipeRefresh.autoRefresh();
    }


    /**
     * One-based page index sent to the server; page_size is fixed at 10.
     */
    private int page = 1;

    private void getListData() {
        // Fetches one page of saved drivers with an empty search term; page 1 replaces the list
        // and later pages are appended.
        OkGo.<DriverListModel>post(ApiUtils.collectDriverList)
                .params("search", "", new boolean[0])
                .params("page", page, new boolean[0])
                .params("page_size", "10", new boolean[0])
                .execute(new AesCallBack<DriverListModel>(context, false) {
                    @Override
                    public void onStart(Request<DriverListModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<DriverListModel> response) {
                        super.onError(response);
                        // Undoes the increment from onLoadMore, and page never drops below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        if (adapter != null) {
                            // Both finishers are called with false because the failed request may
                            // have come from either a refresh or a load-more.
                            mSwipeRefresh.finishLoadMore(false);
                            mSwipeRefresh.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error, so the refresh header always closes.
                        mSwipeRefresh.finishRefresh(0);
                    }

                    @Override
                    public void onSuccess(Response<DriverListModel> response) {
                        if (adapter != null) {
                            // Clearing the data list first makes page 1 replace the old rows
                            // instead of adding to them.
                            if (page == 1) {
                                myOrderModels.clear();
                            }
                            adapter.addData(response.body().getList());
                            // Only an empty page ends paging; a short page of, say, 4 rows still
                            // lets one more load-more run.
                            if (response.body().getList().size() == 0) {
                                mSwipeRefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                mSwipeRefresh.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.plugin_driver_out_main_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen issues its requests directly through OkGo.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 273 covers both the add and the search screens; any result other than RESULT_OK is
        // ignored.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            // An "item" extra carries a driver picked elsewhere. It becomes a ListBean holding
            // only the id, name and mobile that changeOrder reads. Without it, the list is
            // reloaded.
            if(data!=null&&data.hasExtra("item")){
                CollectDriverListModel item=(CollectDriverListModel)data.getSerializableExtra("item");
                DriverListModel.ListBean bean=new DriverListModel.ListBean();
                bean.setDriver_id(item.getDriver_id());
                bean.setName(item.getName());
                bean.setMobile(item.getMobile());
                changeOrder(bean);
            }else {
                getData();
            }
        }
    }

    /**
     * Runs on the main thread so getData can drive the refresh layout; each DriverListRefEvent
     * posted anywhere triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefEvent(DriverListRefEvent event) {
        getData();
    }
}
