/*
 * Lists vehicles page by page from a server, with pull-to-refresh and load-more, in one of two
 * modes chosen by whether the launching intent carries a driver_id extra. Without it the list is
 * the user's own: rows can be tapped or edited to fetch full details and open CarInfoActivity2,
 * long-pressed to delete, and the title button opens CarInfoActivity2 empty. With it the list
 * belongs to that driver, rows show no edit button and get no tap or long-press handlers, and the
 * title button opens CarManagerActivity. page, url, driver_id and myOrderModels are shared by the
 * refresh listener, getData and the adapter, and every onResume reloads from page 1.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.Utils;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CarListItemModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CarListModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.Vehicle_info;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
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

public class CarListActivity extends BaseActivity {
    @BindView(R.id.invoice_list_recycler)
    RecyclerView mOrderListRecycler;
    /**
     * Built in initView over myOrderModels itself, so clearing or removing from that list changes
     * the adapter's data; it is null until initView runs, which getData checks.
     */
    BaseQuickAdapter<CarListItemModel, BaseViewHolder> adapter;
    @BindView(R.id.mSwipeRefresh)
    SmartRefreshLayout mSwipeRefresh;

    private String url;

    /**
     * Runs on each return to the foreground, including after CarInfoActivity2 or
     * CarManagerActivity closes, so changes made there show up; already loaded pages are dropped
     * and loading restarts at page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();

        page = 1;
        getRefreshData();

    }

    /**
     * No request is made here: any running refresh is ended at once and the layout is asked to
     * start a new one, whose onRefresh resets paging and calls getData.
     */
    private void getRefreshData()
    {
        mSwipeRefresh.finishRefresh(0);
        mSwipeRefresh.autoRefresh();


    }
    List<Fragment> fragments = new ArrayList<>();
    int select = 0;
    /**
     * Page 1 results replace its contents, later pages are appended, and a successful delete
     * removes one entry.
     */
    List<CarListItemModel> myOrderModels = new ArrayList<>();
    /**
     * Stays empty in own-list mode, yet is sent with every page request in both modes.
     */
    String driver_id = "";
    @Override
    public int getResId() {
        return R.layout.plugin_certification_carlist;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * The mode is decided once here from the intent; later code tells the modes apart by comparing
     * the center title with the management title, so changing either title text changes behaviour
     * below.
     */
    @Override
    public void initView() {
        getTitle_layout().setBackgroundColor(Color.parseColor("#ffffff"));
        if (!getIntent().hasExtra("driver_id"))
        {
            getCenter_txt().setText("车辆证件信息录入");
            url = CertificationApi.truckList;
            getRight_img().setImageResource(R.drawable.plugin_certification_ic_jia);
            getRight_img().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    MobclickAgent.onEvent(context, "add_clickrate");

                    Intent intent = new Intent(context, CarInfoActivity2.class);
                    startActivity(intent);
                }
            });
        }else
        {
            getCenter_txt().setText("车辆管理");
            url = CertificationApi.myDriverTruckList;
            driver_id = getIntent().getStringExtra("driver_id");

            getRight_img().setImageResource(R.drawable.plugin_certification_ic_jia);
            getRight_img().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(context, CarManagerActivity.class);
                    intent.putExtra("driver_id", driver_id);
                    startActivity(intent);
                }
            });
        }
        fragments.clear();
        mOrderListRecycler.setLayoutManager(new LinearLayoutManager(this));

         adapter = new BaseQuickAdapter<CarListItemModel, BaseViewHolder>(R.layout.plugin_certification_carlist_item, myOrderModels) {
            @Override
            protected void convert(BaseViewHolder helper, CarListItemModel item) {
                helper.setText(R.id.car_name, item.getOwner());
                helper.setText(R.id.car_num, item.getPlate_num());
                helper.setText(R.id.car_zhiliang, item.getGross_mass()+"kg");
                helper.setText(R.id.car_color, item.getColorStr());
                helper.setText(R.id.car_type, Utils.getCategoryName(context, item.getCategory()));
                 // Driver-list mode is detected from the title text set in initView; in that mode
                 // the edit button is never shown.
                 if (getCenter_txt().getText().toString().equals("车辆管理"))
                {
                    helper.setVisible(R.id.car_edit, false);
                }else {
                    // Edit is shown for status 0 (to be completed) and 2 (review rejected) and
                    // hidden for 1 (under review) and 3 (approved), matching the labels set below.
                    if (item.getStatus() == 0) {
                        helper.setVisible(R.id.car_edit, true);
                    } else if (item.getStatus() == 1) {
                        helper.setVisible(R.id.car_edit, false);
                    } else if (item.getStatus() == 2) {
                        helper.setVisible(R.id.car_edit, true);
                    } else if (item.getStatus() == 3) {
                        helper.setVisible(R.id.car_edit, false);
                    }
                }
                if (item.getStatus() == 0) {
                    helper.setText(R.id.car_state, "待完善");
                } else if (item.getStatus() == 1) {
                    helper.setText(R.id.car_state, "审核中");
                } else if (item.getStatus() == 2) {
                    helper.setText(R.id.car_state, "审核拒绝");
                } else if (item.getStatus() == 3) {
                    helper.setText(R.id.car_state, "审核通过");
                }
                // A new listener is attached on each bind and captures this row's item, so a
                // recycled row always edits the item it currently shows.
                helper.getView(R.id.car_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeated click on the same view is dropped here, so only one detail
                        // request goes out.
                        if (AntiShake.check(v))    //判断是否多次点击
                            return;

                        MobclickAgent.onEvent(context, "Edittheinformation_clickrate");

                        // Full vehicle details are fetched by truck_id and passed whole under the
                        // data extra; because Vehicle_info travels as an intent extra it has to
                        // stay Serializable or Parcelable.
                        OkGo.<Vehicle_info>post(CertificationApi.truckInfo)
                                .params("truck_id", item.getTruck_id())
                                .execute(new AesCallBack<Vehicle_info>(context, false) {
                                    @Override
                                    public void onStart(Request<Vehicle_info, ? extends Request> request) {
                                        super.onStart(request);
                                        // The progress indicator is shown on start and hidden in
                                        // onFinish, which OkGo calls after success and after error
                                        // alike.
                                        onProgressStart();

                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();

                                        onProgressEnd();
                                    }

                                    @Override
                                    public void onSuccess(Response<Vehicle_info> response) {


                                        Intent intent = new Intent(context, CarInfoActivity2.class);
                                        intent.putExtra("data",response.body());
                                        startActivity(intent);

                                    }

                                });


                    }
                });
            }
        };
        // bindToRecyclerView has to come before setEmptyView with a layout id, since that overload
        // inflates the empty view against the bound RecyclerView.
        mOrderListRecycler.setAdapter(adapter);
        adapter.bindToRecyclerView(mOrderListRecycler);
        adapter.setEmptyView(R.layout.plugin_certification_empty_view);
        if (!getCenter_txt().getText().toString().equals("车辆管理")) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    // Asks before deleting. The item captured at the long press is used both for
                    // the request and for the local removal.
                    final CarListItemModel target = myOrderModels.get(position);
                    // Nothing is sent until the user confirms; cancelling leaves the list as it
                    // is.
                    DiaUtils.showDia(context, "提示", "是否删除该车辆？", "取消", "确认", new DiaUtils.CallBack() {
                        @Override
                        public void ok() {

                            // The list changes only in onSuccess, so a failed delete leaves the
                            // row in place.
                            OkGo.<List<String>>post(CertificationApi.delTruck)
                                    .params("truck_id",target.getTruck_id())
                                    .execute(new AesCallBack<List<String>>(context, false) {
                                        @Override
                                        public void onStart(Request<List<String>, ? extends Request> request) {
                                            super.onStart(request);

                                            onProgressStart();
                                        }

                                        @Override
                                        public void onError(Response<List<String>> response) {
                                            super.onError(response);

                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            onProgressEnd();
                                        }

                                        @Override
                                        public void onSuccess(Response<List<String>> response) {
                                            // Removal by reference means that if a refresh
                                            // reloaded the list while the request ran, this does
                                            // nothing rather than removing a different row at the
                                            // same position.
                                            myOrderModels.remove(target);
                                            adapter.notifyDataSetChanged();

                                        }
                                    });
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                    // Returning true consumes the long press.
                    return true;
                }
            });

            // A row tap takes the same path as its edit button, reading the item from
            // myOrderModels at click time.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {


                    OkGo.<Vehicle_info>post(CertificationApi.truckInfo)
                            .params("truck_id", myOrderModels.get(i).getTruck_id())
                            .execute(new AesCallBack<Vehicle_info>(context, false) {
                                @Override
                                public void onStart(Request<Vehicle_info, ? extends Request> request) {
                                    super.onStart(request);
                                    onProgressStart();

                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                    onProgressEnd();
                                }

                                @Override
                                public void onSuccess(Response<Vehicle_info> response) {


                                    Intent intent = new Intent(context, CarInfoActivity2.class);
                                    intent.putExtra("data", response.body());
                                    startActivity(intent);

                                }

                            });

                }
            });
        }

        // Content stays touchable during refresh and load-more, and load-more works even when the
        // first page does not fill the screen, so a short list can still ask for page 2.
        mSwipeRefresh.setEnableFooterFollowWhenLoadFinished(true);
        mSwipeRefresh.setDisableContentWhenLoading(false);
        mSwipeRefresh.setDisableContentWhenRefresh(false);
        mSwipeRefresh.setEnableLoadMore(true);
        mSwipeRefresh.setEnableLoadMoreWhenContentNotFull(true);
        // Both directions call getData and differ only in the page number; refresh also clears the
        // no-more-data state so load-more works again after a list ran out.
        mSwipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });

    }
    /**
     * 1-based page index; set to 1 by onResume and onRefresh, raised by onLoadMore and lowered
     * again by a failed request.
     */
    private int page=1;
    /**
     * Posts one page of 10 to url; the current page decides whether the result replaces or extends
     * the list.
     */
    private void getData() {


        OkGo.<CarListModel>post(url)
                .params("driver_id", driver_id)
                .params("page", page)
                .params("page_size", "10")
                .execute(new AesCallBack<CarListModel>(context, false) {
                    @Override
                    public void onStart(Request<CarListModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<CarListModel> response) {
                        super.onError(response);
                        // Undoes the onLoadMore increment so the failed page is asked for again:
                        // page 3 fails, page returns to 2, the next load-more asks for 3. Page 1
                        // is never lowered.
                        if (page > 1) page--;
                        // Both finish calls are made because the failed request may have come from
                        // a refresh or from a load-more.
                        if (adapter != null){
                            mSwipeRefresh.finishLoadMore(false);
                            mSwipeRefresh.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error, so the refresh header always closes;
                        // load-more is closed separately in onSuccess or onError.
                        mSwipeRefresh.finishRefresh(0);
                    }

                    @Override
                    public void onSuccess(Response<CarListModel> response) {

                        if (adapter != null){
                            // A first page replaces the rows already shown instead of duplicating
                            // them; clearing myOrderModels clears the adapter's data because both
                            // share that list.
                            if (page == 1)
                            {
                                myOrderModels.clear();
                            }
                            adapter.addData(response.body().getList());

                            // Only an empty page ends paging, not a short one: with 23 vehicles,
                            // pages 1 to 3 return 10, 10 and 3, and only the empty page 4 shows
                            // the no-more-data footer.
                            if (response.body().getList().size() == 0)
                            {
                                mSwipeRefresh.finishLoadMoreWithNoMoreData();
                            }else
                            mSwipeRefresh.finishLoadMore();
                        }

                    }

                });
    }
}
