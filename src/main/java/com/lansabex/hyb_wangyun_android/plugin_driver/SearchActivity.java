/*
 * Fetches a driver list filtered by a typed query and shows the matches. initView reads the intent
 * extras, opens the keyboard, and wires both the keyboard search key and pull-to-refresh to
 * getData. getData posts the query and replaces the contents of the list that backs the adapter.
 * When isFromMe is false, tapping a row hands that driver back to the caller as the result and
 * closes the screen. When it is true, each row shows a switch, and tapping it calls
 * changeEditPermission, which copies the server's reply into the item and redraws the list.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.CollectDriverListModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.DriverListModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.MyDriverModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.ApiUtils;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.GlideHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.edittext)
    EditText et;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * Sent as the "kind" parameter on every getData request and fixed once initView sets it.
     */
    int select;
    /**
     * The adapter shares this list object. getData clears and refills it, and changeEditPermission
     * changes its items in place, so each change shows only after the adapter is notified.
     */
    List<CollectDriverListModel> list = new ArrayList<>();
    BaseQuickAdapter<CollectDriverListModel, BaseViewHolder> adapter;
    /**
     * Set from the "isFromMe" extra and fixed for the screen. When true, rows show the permission
     * switch. When false, tapping a row returns its item to the caller.
     */
    boolean isFromMe = false;
    /**
     * Asks the activity's input method service to toggle the soft input with HIDE_NOT_ALWAYS,
     * before each search started from the keyboard.
     */
    public void hideSoftKeyboard(Activity activity){

        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_driver_search_layout_1;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {

        // The extra is shifted by one before it is sent, so a missing extra (default 0) sends kind
        // 1 and an extra of 2 sends kind 3.
        select = getIntent().getIntExtra("select",0)+1;
        isFromMe = getIntent().getBooleanExtra("isFromMe",false);
        // Posted on the decor view with a 100 ms delay, so the edit text is laid out and can take
        // focus before the keyboard is requested.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    et.requestFocus();
                    inputManager.showSoftInput(et, 0);
                }
            }
        }, 100);

        // Only pull-to-refresh is used. getData always asks for page 1 with a page size of 1024,
        // so there is no next page to load.
        mSwipeRefresh.setEnableLoadMore(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query and is consumed by returning true. Every
                // other action returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(SearchActivity.this);
                    getData();
                    return  true;
                }
                return false;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bound from the same list that getData refills, using the collect item layout
        // for every entry.
        mRecycler.setAdapter(adapter = new BaseQuickAdapter<CollectDriverListModel, BaseViewHolder>(R.layout.plugin_driver_collect_item,list) {
            @Override
            protected void convert(BaseViewHolder helper, final CollectDriverListModel item) {
                // A null or empty avatar shows the bundled default header instead of loading a
                // URL. Both cases are drawn as circular images.
                if (TextUtils.isEmpty(item.getAvatar())){
                    GlideHelper.displayCricleImage(SearchActivity.this, R.drawable.plugin_driver_default_header, (ImageView) helper.getView(R.id.head));
                }else {
                    GlideHelper.displayCricleImage(SearchActivity.this, item.getAvatar(), (ImageView) helper.getView(R.id.head));
                }
                helper.setText(R.id.chepai,"电话:"+item.getMobile());
                helper.setText(R.id.name,item.getName());
                // level_star is compared as text. Only "1" to "5" set an image, and any other
                // value clears the star view.
                switch (item.getLevel_star()){
                    case "1":
                        helper.setImageResource(R.id.star,R.drawable.plugin_driver_ic_star1);
                        break;
                    case "2":
                        helper.setImageResource(R.id.star,R.drawable.plugin_driver_ic_star2);
                        break;
                    case "3":
                        helper.setImageResource(R.id.star,R.drawable.plugin_driver_ic_star3);
                        break;
                    case "4":
                        helper.setImageResource(R.id.star,R.drawable.plugin_driver_ic_star4);
                        break;
                    case "5":
                        helper.setImageResource(R.id.star,R.drawable.plugin_driver_ic_star5);
                        break;
                    default:
                        ((ImageView) helper.getView(R.id.star)).setImageDrawable(null);
                        break;
                }
                TextView tvSwitch = helper.getView(R.id.tv_switch);
                ImageView ivSwitch = helper.getView(R.id.iv_switch);
                //初始化权限开关按钮样式
                if(isFromMe){
                    tvSwitch.setVisibility(View.VISIBLE);
                    ivSwitch.setVisibility(View.VISIBLE);
                }else{
                    tvSwitch.setVisibility(View.GONE);
                    ivSwitch.setVisibility(View.GONE);
                    // Returns the tapped driver as the Serializable "item" extra with RESULT_OK,
                    // then finishes.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap is ignored when AntiShake.check reports true for this view.
                            if(AntiShake.check(v)){
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("item",item);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                }

                // Only 0 shows the switch as off. Any other value, such as 1 or -1, shows it as
                // on.
                if(item.getEdit_order_power() == 0){
                    ivSwitch.setImageResource(R.drawable.plugin_driver_ic_switch_off);
                }else{
                    ivSwitch.setImageResource(R.drawable.plugin_driver_ic_switch_on);
                }

                // The listener captures this row's item, so the request result updates exactly the
                // object this row shows.
                ivSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AntiShake.check(v)){
                            return;
                        }
                        changeEditPermission(item);
                    }
                });
            }

        });
        adapter.bindToRecyclerView(mRecycler);

        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state on the header before reloading.
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });
        if(!isFromMe){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                }
            });
        }
    }

    /**
     * Posts the row's driver_id and copies edit_order_power from the reply into the same list
     * item, so the next bind draws the switch in its new state. setResult(RESULT_OK) without data
     * marks that something changed for the caller once this screen finishes. Progress is shown
     * from onStart until onFinish.
     */
    private void changeEditPermission(CollectDriverListModel item){
        OkGo.<DriverListModel.ListBean>post(ApiUtils.changeEditOrderPower)
                .params("driver_id",item.getDriver_id())
                .execute(new AesCallBack<DriverListModel.ListBean>(context){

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
                        item.setEdit_order_power(response.body().getEdit_order_power());
                        setResult(RESULT_OK);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Always requests the first page with page_size 1024, an empty type, kind from select, and the
     * current text of the edit box as the search term.
     */
    private void getData() {

        OkGo.<MyDriverModel>post(ApiUtils.collectDriverList)
                .params("kind", select + "")
                .params("type", "")
                .params("search", et.getText().toString() + "")
                .params("page", "1")
                .params("page_size", "1024")
                .execute(new AesCallBack<MyDriverModel>(this, false) {
                    @Override
                    public void onStart(Request<MyDriverModel, ? extends Request> request) {
                        super.onStart(request);
                        // Closes the refresh header as soon as the request starts, so a keyboard
                        // search and a pull both end with the header closed while the list loads.
                        mSwipeRefresh.finishRefresh(0);
                    }

                    @Override
                    public void onError(Response<MyDriverModel> response) {
                        super.onError(response);
                        if (adapter != null) {
                            // finishRefresh(false) ends the refresh in its failed state.
                            mSwipeRefresh.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, closing the header and ending any
                        // progress shown.
                        mSwipeRefresh.finishRefresh(0);
                        onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<MyDriverModel> response) {
                        if (adapter != null) {
                            // getList() must not be null here. A size of 0 shows the empty hint,
                            // and any entries hide it.
                            if(response.body().getList().size()<=0){
                                empty_tv.setVisibility(View.VISIBLE);
                            }else{
                                empty_tv.setVisibility(View.GONE);
                            }
                            // The old rows are cleared and the adapter notified before addData
                            // appends the new ones, so each search replaces the list rather than
                            // extending it.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            adapter.addData(response.body().getList());
                        }
                    }
                });
    }
}
