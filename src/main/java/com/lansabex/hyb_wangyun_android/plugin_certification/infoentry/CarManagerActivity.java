/*
 * Searches trucks by plate number and assigns a tapped truck to the driver whose id arrived in the
 * launching intent. Pressing the keyboard's search action calls autoRefresh on the refresh layout.
 * Its refresh listener runs getData, which posts the typed text to the truck lookup and replaces
 * the contents of list, the data the adapter displays. Tapping a row opens a confirmation dialog,
 * and its ok callback posts that row's truck id with driver_id to the assignment endpoint. The
 * @BindView fields are filled from the layout named by getResId.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CarListItemModel;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.AlphabetReplaceMethod;
import com.lansabex.hyb_wangyun_android.plugin_certification.Utils;
import com.lansabex.hyb_wangyun_android.plugin_certification.view.DiaUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CarManagerActivity  extends BaseActivity {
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
     * The adapter built in initView is created over this list. getData empties it and the adapter
     * appends each new result to it, so item clicks can index into it by position.
     */
    List<CarListItemModel> list = new ArrayList<>();
    BaseQuickAdapter<CarListItemModel, BaseViewHolder> adapter;
    /**
     * Read from the "driver_id" intent extra in initView; it is null if the extra is absent.
     */
    String driver_id;

    /**
     * The inflated layout must contain all five ids bound above.
     */
    @Override
    public int getResId() {
        return R.layout.plugin_certification_car_m_layout;
    }

    /**
     * There is no presenter: both network calls in this class are made directly with OkGo.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }




    /**
     * @description 切换输入法的显示状态
     */
    public void hideSoftKeyboard(Activity activity) {
        // toggleSoftInput flips the keyboard's current state rather than forcing it closed, so the
        // result depends on whether the keyboard is showing when this runs.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    @Override
    public void initView() {

        // A transformation method changes only how the text is drawn; et.getText(), which getData
        // sends, still returns the characters as typed.
        et.setTransformationMethod(new AlphabetReplaceMethod());

        driver_id = getIntent().getStringExtra("driver_id");
        // The 100 ms post on the decor view lets the window finish attaching before focus and the
        // keyboard are requested; the null check skips the request if no input service is
        // returned.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    et.requestFocus();
                    imm.showSoftInput(et, 0);
                }
            }
        }, 100);


        // Only pull-to-refresh is enabled, since getData sends no page parameter and loads
        // everything in one response.
        mSwipeRefresh.setEnableLoadMore(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed; returning false for any other action
                // leaves its default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){

                    hideSoftKeyboard(CarManagerActivity.this);

                    // autoRefresh fires the OnRefreshListener set below, so searching and pulling
                    // down both end in the same getData call.
                    mSwipeRefresh.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the plate number and the category name that Utils.getCategoryName
        // resolves from the item's category code.
        mRecycler.setAdapter(adapter = new BaseQuickAdapter<CarListItemModel, BaseViewHolder>(R.layout.plugin_certification_collect_item,list) {
            @Override
            protected void convert(BaseViewHolder helper, CarListItemModel item) {
                helper.setText(R.id.name, item.getPlate_num());
                helper.setText(R.id.category, Utils.getCategoryName(context, item.getCategory()));
            }
        });
        adapter.bindToRecyclerView(mRecycler);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {



                // The tapped truck is taken from list now and is used when the user confirms.
                final CarListItemModel item = list.get(position);
                // The ok callback posts this item's truck_id together with driver_id.
                // onProgressStart runs when the request starts, and onProgressEnd runs when it
                // finishes after either success or failure.
                DiaUtils.showDia(context, "提示", "是否添加该车辆", "取消", "确认", new DiaUtils.CallBack() {
                    @Override
                    public void ok() {

                        OkGo.<List<CarListItemModel>>post(CertificationApi.distributionTruck)
                                .params("truck_id", item.getTruck_id())
                                .params("driver_id", driver_id)
                                .execute(new AesCallBack<List<CarListItemModel>>(CarManagerActivity.this, true) {
                                    @Override
                                    public void onStart(Request<List<CarListItemModel>, ? extends Request> request) {
                                        super.onStart(request);
                                        onProgressStart();

                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        onProgressEnd();

                                    }

                                    @Override
                                    public void onSuccess(Response<List<CarListItemModel>> response) {

                                    }
                                });



                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        });



        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Clears any no-more-data state before every reload.
                refreshLayout.setNoMoreData(false);
                getData();
            }


        });


    }

    /**
     * Sends the field's text as it stands when the refresh fires, as the single plate_num
     * parameter.
     */
    private void getData() {
        OkGo.<List<CarListItemModel>>post(CertificationApi.selectTruckInfo)
                .params("plate_num",et.getText().toString())
                .execute(new AesCallBack<List<CarListItemModel>>(CarManagerActivity.this,false) {
                    @Override
                    public void onStart(Request<List<CarListItemModel>, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the refresh spinner always
                        // stops; the 0 means no extra delay.
                        mSwipeRefresh.finishRefresh(0);

                    }

                    @Override
                    public void onSuccess(Response<List<CarListItemModel>> response) {
                        if(adapter!=null){
                            // An empty result shows empty_tv, and any non-empty result hides it
                            // again.
                            if(response.body().size()<=0){
                                empty_tv.setVisibility(View.VISIBLE);
                            }else{
                                empty_tv.setVisibility(View.GONE);
                            }
                            // clear empties the list the adapter reads, and notifyDataSetChanged
                            // drops the old rows from the view. addData then appends the response
                            // and notifies the insertions. For example, 3 old rows followed by 2
                            // results leave exactly those 2 rows.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            adapter.addData(response.body());


                        }


                    }
                });
    }


}
