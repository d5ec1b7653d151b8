/*
 * Shows a paged, searchable list of saved routes loaded from UserCarApi.URL_ROUTELIST. A pull
 * refresh sets page to 1 and a load-more raises it; both go through getData, which clears or
 * extends oftenRouteLIstModels. That list is the one the adapter was built on, so changing it and
 * notifying updates the rows. Typing in the search box is delayed 300 ms through mHandler and then
 * triggers autoRefresh. Adding and editing both open UserCarAddOftenRouteActivity with request
 * code 2, and a RESULT_OK reply reloads from page 1.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModelWrap;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressHistoryView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The common routes tab of UserCarNewRouteActivity: UserCarOftenRouteActivity's list in manage
 * mode (search, delete, tap to edit); the plus icon calls addRoute.
 */
public class UserCarOftenRouteFragment extends BaseFragment {
    RecyclerView recyclerView;
    SmartRefreshLayout refresh;
    EditText evSearch;
    /**
     * The page number sent to the server, starting at 1. onLoadMore raises it before requesting,
     * and onError lowers it again if a later page fails.
     */
    int page = 1;
    /**
     * The adapter is constructed on this list object. getData and delRoute change it in place
     * rather than replacing it.
     */
    List<OftenRouteLIstModel> oftenRouteLIstModels = new ArrayList<>();
    BaseQuickAdapter adapter;

    //搜索输入防抖，停止输入后再刷新
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The message's content is ignored. Any message starts a refresh, which runs
            // onRefresh: page 1 and a fresh getData using the current search text.
            refresh.autoRefresh();
        }
    };

    public static UserCarOftenRouteFragment newInstance() {
        UserCarOftenRouteFragment fragment = new UserCarOftenRouteFragment();
        // An empty Bundle is set. Nothing in this class reads arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_often_route_fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used. Requests are sent straight from this fragment through OkGo.
        return null;
    }

    @Override
    public void initView() {
        // Lookups go through view, the root held by the base class. A missing id leaves the field
        // null, and the setup calls below then fail.
        recyclerView = view.findViewById(R.id.recycler);
        refresh = view.findViewById(R.id.refresh);
        evSearch = view.findViewById(R.id.evSearch);
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        refresh.setEnableFooterFollowWhenLoadFinished(true);
        // Load-more stays off while the rows don't fill the screen, so a short first page can't
        // trigger a request for page 2.
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        // Content is blocked during loading and refreshing, so rows can't be tapped or deleted
        // while oftenRouteLIstModels is being replaced.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised first; if that page fails, onError undoes it so a retry asks
                // for the same page.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is not cleared here. getData clears it only on success, so the old rows
                // stay visible until new ones arrive.
                page = 1;
                getData();
            }
        });
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<OftenRouteLIstModel, BaseViewHolder>
                (R.layout.plugin_usercar_v3_view_rv_item_history_route, oftenRouteLIstModels) {
            // Binds one row. The stops go to AddressHistoryView, the name comes from route_name,
            // and the delete button gets a confirmation dialog.
            @Override
            protected void convert(BaseViewHolder helper, OftenRouteLIstModel item) {
                ((AddressHistoryView) helper.getView(R.id.history)).initData(item.getRoute());
                // TextUtils.isEmpty is true for both null and "", and either case shows the
                // placeholder name.
                helper.setText(R.id.routeName, TextUtils.isEmpty(item.getRoute_name()) ? "未命名路线"
                        : item.getRoute_name());
                // A new listener is set every time the row is bound, replacing the one left from a
                // recycled row.
                helper.getView(R.id.tv_del_route).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When AntiShake.check returns true the click ends without opening the
                        // dialog.
                        if (AntiShake.check(v)) return;
                        MobclickAgent.onEvent(mContext, "Deletetheroute_clickrate");
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setMessage("您要删除地址吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The position is read when the user confirms, not when
                                        // the row was bound, so it is the row's place at that
                                        // moment.
                                        delRoute(helper.getLayoutPosition());
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create();
                        dialog.show();
                        // AlertDialog returns its buttons only once the dialog has been shown,
                        // which is why the colours are set after show().
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                    }
                });
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), UserCarAddOftenRouteActivity.class);
                intent.putExtra("oftenRouteModel", oftenRouteLIstModels.get(position));
                // This uses request code 2, the same as addRoute, so onActivityResult reloads
                // after either an edit or an add.
                startActivityForResult(intent, 2);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // The empty layout appears whenever oftenRouteLIstModels has no rows, for example a search
        // that matches nothing.
        adapter.setEmptyView(View.inflate(getActivity(), R.layout.plugin_usercar_view_empty, null));
        // First load: this runs onRefresh, so page 1 is requested with the search box still empty.
        refresh.autoRefresh();
        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending message and schedules a new one, so the list
                // reloads once, 300 ms after the last change. Typing "abc" quickly sends a single
                // request, for "abc".
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }

    /**
     * 添加路线
     */
    public void addRoute() {
        MobclickAgent.onEvent(getActivity(), "Addtheline_clickrate");
        // Unlike the edit path, no oftenRouteModel extra is passed. Request code 2 makes a
        // RESULT_OK reply reload the list.
        startActivityForResult(new Intent(getActivity(), UserCarAddOftenRouteActivity.class), 2);
    }

    private void delRoute(final int position) {
        // The route's rid is sent as route_id. The row is removed only after a successful reply,
        // at the position captured on confirmation, so oftenRouteLIstModels must still hold that
        // route there when the reply arrives.
        PostRequest request = OkGo.post(UserCarApi.URL_DELROUTE)
                .params("route_id", oftenRouteLIstModels.get(position).getRid());
        request.execute(new AesCallBack<List<String>>(getActivity()) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                adapter.remove(position);
            }
        });
    }

    private void getData() {
        // The search text is read when the request is built, so it is whatever the box holds when
        // the refresh fires. page_size is fixed at 20.
        PostRequest request = OkGo.post(UserCarApi.URL_ROUTELIST)
                .params("search_route_name", evSearch.getText().toString())
                .params("page", page)
                .params("page_size", "20");
        request.execute(new AesCallBack<OftenRouteLIstModelWrap>(getActivity(), false) {
            @Override
            public void onSuccess(Response<OftenRouteLIstModelWrap> response) {
                // page is checked when the reply arrives. Page 1 replaces the rows; any later page
                // is appended.
                List<OftenRouteLIstModel> list = response.body().getList();
                if (page == 1) {
                    oftenRouteLIstModels.clear();
                    // finishLoadMore(delay, success, noMoreData) with noMoreData false resets the
                    // footer, so load-more works again after a new search or refresh.
                    refresh.finishLoadMore(0, true, false);
                } else {
                    refresh.finishLoadMore(true);
                    // An empty later page marks no more data and the footer stops asking. For
                    // example, 40 routes fill pages 1 and 2 with 20 each, and page 3 comes back
                    // with 0 rows.
                    if (list.size() == 0) {
                        refresh.finishLoadMore(0, true, true);
                    }
                }
                oftenRouteLIstModels.addAll(list);
                // A full notify is used because the list may have been both cleared and extended.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<OftenRouteLIstModelWrap> response) {
                super.onError(response);
                // Only a failed later page is rolled back. A failed page 1 keeps the old rows, and
                // onFinish still closes the refresh header.
                if (page > 1) {
                    page--;
                    refresh.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the refresh header is closed
                // either way.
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
        // Only RESULT_OK for request code 2 (add or edit) reloads. A cancelled screen leaves the
        // list unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            refresh.autoRefresh();
        }
    }
}
