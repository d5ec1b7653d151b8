/*
 * Shows a paged, searchable list of the user's saved routes. In manage mode the user can open a
 * route, delete it or add one. When started with isChooseModel true, the user instead picks a
 * route and it is returned to the caller. Every load goes through the refresh layout:
 * getRefreshData calls autoRefresh, whose onRefresh resets page to 1 before getData runs, while
 * load-more raises page first. getData posts the search text and page number, and its callback
 * replaces the shared list on page 1 or appends to it otherwise. Add and edit both use request
 * code 2, and an OK result reloads from page 1.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModelWrap;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.AddressHistoryView;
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

public class UserCarOftenRouteActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * One-based page number sent with each list request; onLoadMore raises it before requesting
     * and onError lowers it again when a later page fails.
     */
    int page = 1;
    /**
     * The adapter is built on this list, so getData fills it in place and then notifies the
     * adapter instead of replacing it.
     */
    List<OftenRouteLIstModel> oftenRouteLIstModels = new ArrayList<>();
    BaseQuickAdapter adapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.evSearch)
    EditText evSearch;
    //是否为选择模式
    private boolean isChooseModel = false;

    //搜索输入防抖，停止输入后再刷新
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Every delivered message, whatever its what value, starts a full reload from page 1
            // with the current search text.
            getRefreshData();
        }
    };
    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_often_route;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Defaults to manage mode when the extra is absent. The flag picks the title, the item
        // layout, whether delete is shown and what tapping an item does.
        if (getIntent().hasExtra("isChooseModel"))
            isChooseModel = getIntent().getBooleanExtra("isChooseModel", false);
        //初始化标题
        getCenter_txt().setText(isChooseModel ? "选择路线" : "我的路线");
        getRight_txt().setText("添加路线");
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) return;
                Intent intent = new Intent(context, UserCarAddOftenRouteActivity.class);
                // Request code 2 is the one onActivityResult checks before reloading the list.
                startActivityForResult(intent, 2);
                //友盟统计
                MobclickAgent.onEvent(context, "Addtheline_clickrate");
            }
        });
        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // Once there is no more data the footer stays under the last item. Load-more is not
        // offered while the items do not fill the screen. The content ignores touches while
        // loading or refreshing.
        refresh.setEnableFooterFollowWhenLoadFinished(true);
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so getData asks for the next page; onError undoes it
                // if that page fails.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        int layoutRes;
        if (isChooseModel){
            layoutRes = R.layout.plugin_usercar_v3_view_choose_item_history_route;
        }
        else{
            layoutRes = R.layout.plugin_usercar_v3_view_rv_item_history_route;
        }
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<OftenRouteLIstModel, BaseViewHolder>
                (layoutRes, oftenRouteLIstModels) {
            @Override
            protected void convert(BaseViewHolder helper, OftenRouteLIstModel item) {
                ((AddressHistoryView)helper.getView(R.id.history)).initData(item.getRoute());
                // A null or empty route name shows a placeholder instead.
                helper.setText(R.id.routeName, TextUtils.isEmpty(item.getRoute_name()) ? "未命名路线"
                        : item.getRoute_name());
                final TextView tvDelRoute = helper.getView(R.id.tv_del_route);
                // Both branches set visibility, so a recycled row never keeps the delete button
                // from another mode.
                if (!isChooseModel){
                    tvDelRoute.setVisibility(View.VISIBLE);
                    tvDelRoute.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) return;

                            MobclickAgent.onEvent(mContext, "Deletetheroute_clickrate");
                            final AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setMessage("您要删除地址吗?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The position is read when the user confirms, not
                                            // when the row was bound, so it is the row's place at
                                            // that moment.
                                            delRoute(helper.getLayoutPosition());
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create();
                            dialog.show();
                            // The dialog buttons exist only after show(), so their colours are set
                            // afterwards.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                                    Color.parseColor("#EC6700"));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                                    Color.parseColor("#999999"));
                        }
                    });
                }
                else{
                    tvDelRoute.setVisibility(View.GONE);
                }
            }
        });
        if (isChooseModel){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent  = new Intent();
                    // Returns the tapped route to the caller under "model" with RESULT_OK and
                    // closes this screen.
                    intent.putExtra("model", oftenRouteLIstModels.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        else{
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, UserCarAddOftenRouteActivity.class);
                    // Opens the same add screen with the tapped route attached, using request code
                    // 2 so a saved change triggers a reload.
                    intent.putExtra("oftenRouteModel", oftenRouteLIstModels.get(position));
                    startActivityForResult(intent, 2);
                }
            });
        }
        // The adapter is bound to the recycler first; the empty view then appears whenever the
        // list has no items.
        adapter.bindToRecyclerView(recyclerView);
        View emptyView = View.inflate(context, R.layout.plugin_usercar_view_empty, null);
        adapter.setEmptyView(emptyView);
        // The first load also goes through autoRefresh, so the header shows and page is reset as
        // on a manual pull.
        getRefreshData();
        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping the pending message restarts the 300 ms wait. For example, three
                // keystrokes 100 ms apart give one reload, 300 ms after the third.
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);

                }
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
        findViewById(R.id.ivSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                getRefreshData();
            }
        });
        evSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索具体操作
                    getRefreshData();
                    return true;
                }
                return false;
            }
        });
        Utils.SoftKeyBoardListener.setListener(UserCarOftenRouteActivity.this, new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also reloads the list with whatever search text is in the
                // field.
                getRefreshData();
            }
        });

    }

    /**
     * Deletes on the server by the route's rid and removes the row only when the call succeeds;
     * position must still index oftenRouteLIstModels when this runs.
     */
    private void delRoute(final int position){
        int rid = oftenRouteLIstModels.get(position).getRid();
        PostRequest request = OkGo.post(UserCarApi.URL_DELROUTE)
                .params("route_id", rid);
        request.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                adapter.remove(position);
            }
        });
    }
    private void getRefreshData() {
        refresh.autoRefresh();
    }

    /**
     * Requests the page held in page, 20 items at a time, filtered by the current search field
     * text.
     */
    private void getData() {
        PostRequest request = OkGo.post(UserCarApi.URL_ROUTELIST)
                .params("search_route_name", evSearch.getText().toString())
                .params("page", page)
                .params("page_size", "20");
        request.execute(new AesCallBack<OftenRouteLIstModelWrap>(context, false) {
            @Override
            public void onStart(Request<OftenRouteLIstModelWrap, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<OftenRouteLIstModelWrap> response) {
                List<OftenRouteLIstModel> list = response.body().getList();
                // Page 1 replaces the list. finishLoadMore(0, true, false) clears any earlier
                // no-more-data state, so a new search can page again.
                if (page == 1) {
                    oftenRouteLIstModels.clear();
                    refresh.finishRefresh(true);
                    refresh.finishLoadMore(0, true, false);

                } else {
                    refresh.finishLoadMore(true);
                    // Only an empty page marks the end of the data. With 45 routes, pages 1 to 3
                    // return 20, 20 and 5 items, and the footer stops only after page 4 comes back
                    // empty.
                    if (list.size() == 0) {
                        refresh.finishLoadMore(0, true, true);
                    }
                }
                oftenRouteLIstModels.addAll(list);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<OftenRouteLIstModelWrap> response) {
                super.onError(response);
                // Only a failed later page is rolled back; a failed first page leaves page at 1,
                // and onFinish still closes the header.
                if (page > 1) {
                    page--;
                    refresh.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and error, so the refresh header is closed either
                // way.
                refresh.finishRefresh(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add or edit screen started with code 2 returns RESULT_OK; any
        // other result leaves the list as it is.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                page = 1;
                getRefreshData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the view binding, which looks them up in the window's
        // decor view.
        ButterKnife.bind(this);
    }


}
