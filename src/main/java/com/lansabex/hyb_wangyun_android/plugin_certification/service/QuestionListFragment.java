/*
 * Shows a paged list of feedback questions, split into tabs by whether they have been handled, and
 * loads each page with an OkGo POST. The flow runs from loadData, a later return to view, or a
 * filter change, through rfMessage.autoRefresh and the refresh listener, to getData. On success,
 * getData fills totalList, which is the same list the adapter renders. The fields curPage,
 * is_handle and params are shared by the listeners, the filter callbacks and getData. initView
 * must run before loadData, because the refresh listener that autoRefresh relies on is installed
 * in initView.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.FilterDialogUtil;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.QuestionListItemModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.QuestionListModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class QuestionListFragment extends BaseFragment {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_ORDER_CODE = "extra_order_code";
    public static final String EXTRA_DRIVER_ID = "extra_driver_id";
    @BindView(R.id.rv_orderlist)
    RecyclerView rvMessage;
    @BindView(R.id.rf_orderlist)
    SmartRefreshLayout rfMessage;
    boolean firstOpen = true;
    private QuesListAdapter adapter;
    private PopupWindow dialog;
    private PopupWindow popWindowModify;
    private String status;
    private int is_handle = 0;
    private int index = 0;

    private List<QuestionListItemModel> totalList = new ArrayList<>();

    private int curPage = 1;
    private FilterDialogUtil dialogUtil = new FilterDialogUtil();
    private HttpParams params = new HttpParams();
    /**
     * Puts the tab index and flags into the arguments Bundle; initView and loadData read "index"
     * back from it.
     */
    public static QuestionListFragment newInstance(int type, int index, boolean isMy) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("index", index);
        bundle.putBoolean("isMy", isMy);
        QuestionListFragment orderListFragment = new QuestionListFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void initView() {
        // index selects both the handled-state query value in loadData and which row section
        // convert shows.
        index = getArguments().getInt("index");
        rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QuesListAdapter(R.layout.plugin_certification_list_item_layout, totalList);
        adapter.bindToRecyclerView(rvMessage);
        View view = View.inflate(getActivity(), R.layout.plugin_certification_view_empty, null);
        adapter.setEmptyView(view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), QuestionDetailActivity.class);
                // The tapped model is cast to Serializable to travel in the Intent, so
                // QuestionListItemModel must implement it or this cast throws.
                intent.putExtra(QuestionDetailActivity.EXTRA_Ques, (Serializable) totalList.get(position));
                startActivity(intent);

            }
        });
        adapter.openLoadAnimation();
        rfMessage.setEnableLoadMore(true);
        rfMessage.setEnableFooterFollowWhenLoadFinished(true);
        // With this off, load-more fires only once the list is taller than the screen, so a short
        // first page does not trigger a request for page 2.
        rfMessage.setEnableLoadMoreWhenContentNotFull(false);
        rfMessage.setDisableContentWhenLoading(true);
        rfMessage.setDisableContentWhenRefresh(true);
        rfMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError and an empty non-first page
                // both step it back so the same page is asked for again.
                curPage++;
                if (rfMessage != null) {
                    getData();
                }
            }
        });
        rfMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier "no more data" state so load-more works again after a refresh
                // to page 1.
                refreshLayout.setNoMoreData(false);
                curPage = 1;
                getData();
            }
        });
        rvMessage.setAdapter(adapter);
        registerReceiver(new String[]{"broadcast_designate_order"});
    }

    /**
     * The popup instance is passed back into FilterDialogUtil and replaced by whatever it returns,
     * so one popup can be reused across calls.
     */
    void showFilterPopWindow(Context context, int is_mine) {
        dialog = dialogUtil.showFilterPopWindow(dialog,is_mine, context, new FilterDialogUtil.changeParamsCallBack() {
            @Override
            public void change(HttpParams params) {
            }

            @Override
            public void complete(HttpParams params) {
                // Merges the chosen filters into the fragment's params, which getData appends to
                // every later request, then reloads from page 1.
                QuestionListFragment.this.params.put(params);
                rfMessage.autoRefresh();
                //检查参数
                LinkedHashMap<String, List<String>> urlParamsMap = QuestionListFragment.this.params.urlParamsMap;
                Iterator<String> iterator = urlParamsMap.keySet().iterator();
                boolean flag = true;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if ("date_type".equals(key)) {
                        continue;
                    }
                    if (!StringUtils.isEmpty(urlParamsMap.get(key).get(0))) {
                        flag = false;
                        break;
                    }
                }
                Drawable filter = getResources().getDrawable(R.drawable.host_pay_filter);
                filter.setBounds(0, 0, filter.getIntrinsicWidth(), filter.getIntrinsicHeight());
                Drawable filter_checked = getResources().getDrawable(R.drawable.host_pay_filter_checked);
                filter_checked.setBounds(0, 0, filter_checked.getIntrinsicWidth(), filter_checked.getIntrinsicHeight());
                TextView right_txt = ((BaseActivity) getActivity()).getRight_txt();
                // A grey title-bar icon means no filter is active, and an orange checked icon
                // means at least one is; the bounds set above are required for
                // setCompoundDrawables to draw the drawables.
                if (flag) {
                    right_txt.setTextColor(Color.parseColor("#999999"));
                    right_txt.setCompoundDrawables(null, null, filter, null);
                } else {
                    right_txt.setTextColor(Color.parseColor("#FF6F00"));
                    right_txt.setCompoundDrawables(null, null, filter_checked, null);

                }
            }

            @Override
            public void clear() {
            }
        });


    }

    /**
     * Returns false as soon as any key other than date_type has a non-empty first value, and true
     * for an empty map; date_type is ignored, so a date choice alone does not count as a filter.
     */
    public boolean isEmptyParams() {
        LinkedHashMap<String, List<String>> urlParams = params.urlParamsMap;
        Iterator<String> iterator = urlParams.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if ("date_type".equals(next)) {
                continue;
            }
            String s = urlParams.get(next).get(0);
            if (!StringUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    private void getData() {

        // Sends page, a fixed pageSize of 15 and is_handle, followed by the filter params; for
        // example, a second load-more on the handled tab asks for page 3, items 31 to 45.
        PostRequest<QuestionListModel> postRequest = (PostRequest<QuestionListModel>) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(CertificationApi.feedbackQuestionList)
                .params("page", curPage))
                .params("pageSize", 15))
                .params("is_handle", is_handle))
                .params(params);
        postRequest.execute(new AesCallBack<QuestionListModel>(getActivity(), false) {

            @Override
            public void onStart(Request<QuestionListModel, ? extends Request> request) {
                super.onStart(request);
                rfMessage.finishRefresh(0);
            }


            @Override
            public void onFinish() {
                super.onFinish();
                rfMessage.finishRefresh(0);
                onProgressEnd();

            }

            @Override
            public void onError(Response<QuestionListModel> response) {
                super.onError(response);
                if (rfMessage != null) {
                    curPage -= 1;
                    rfMessage.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(Response<QuestionListModel> response) {
                if (adapter != null) {
                    firstOpen = false;
                    // Page 1 replaces the list. Clearing totalList also empties the adapter, since
                    // the adapter was built on this same list object.
                    if (curPage == 1) {

                        totalList.clear();
                        rfMessage.setNoMoreData(false);
                    }
                    adapter.addData(response.body().getList());
                    adapter.notifyDataSetChanged();
                    // An empty non-first page marks the end of the data and steps curPage back.
                    // For example, if page 3 returns nothing, curPage goes back to 2.
                    if (response.body().getList().size() == 0 && curPage != 1) {
                        rfMessage.finishLoadMoreWithNoMoreData();
                        curPage -= 1;
                    }
                    rfMessage.finishLoadMore();
                }
            }
        });

    }

    class QuesListAdapter extends BaseQuickAdapter<QuestionListItemModel, BaseViewHolder> {
        public QuesListAdapter(int layoutResId, List<QuestionListItemModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionListItemModel item) {
            // Maps type codes 1, 2 and 3 to labels; any other code leaves the status text as it
            // was.
            if (item.getType().equals("1")) {
                helper.setText(R.id.order_status, "基础问题");
            } else if (item.getType().equals("2")) {
                helper.setText(R.id.order_status, "订单问题");
            } else if (item.getType().equals("3")) {
                helper.setText(R.id.order_status, "支付问题");
            }
            // Tab 0 shows R.id.view and hides R.id.ll; every other tab does the reverse.
            if (index == 0) {
                helper.setGone(R.id.view, true);
                helper.setGone(R.id.ll, false);
            } else {
                helper.setGone(R.id.view, false);
                helper.setGone(R.id.ll, true);
            }
            helper.setText(R.id.phone,item.getMobile());
            helper.setText(R.id.des, "描述：" + item.getContent());
            helper.setText(R.id.reply, "回复内容：" + item.getReply());
            helper.setText(R.id.time, "处理时间：" + item.getHandle_time());
            helper.setText(R.id.order_time, item.getCreate_time());
        }
    }

    @Override
    public int getResId() {
        return R.layout.plugin_certification_fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

        // Tab 0 queries is_handle=0 and tab 1 queries is_handle=1; any other index keeps the
        // current value.
        int index = getArguments().getInt("index");
        this.index = index;
        if (index == 0) {
            is_handle = 0;

        } else if (index == 1) {
            is_handle = 1;

        }
        curPage = 1;
        rfMessage.autoRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the first successful load, each return to view reloads page 1; before that,
        // firstOpen blocks it and loadData does the first load.
        if (!firstOpen && isVisibleToUser) {
            curPage = 1;
            rfMessage.autoRefresh();
        }
    }


    /**
     * Dismisses and drops the popup so the next showFilterPopWindow passes null. Keys are kept but
     * set to empty strings, so isEmptyParams returns true while the keys are still sent empty.
     */
    public void clearParams() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        Set<String> keySet = params.urlParamsMap.keySet();
        for (String key : keySet) {
            params.put(key, "");
        }
    }

}
