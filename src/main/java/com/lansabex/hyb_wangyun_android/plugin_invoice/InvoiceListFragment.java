/*
 * Shows the trip orders linked to one invoice in a pull-to-refresh list. newInstance stores the
 * invoice id and number as arguments. Both loadData and each pull-down call getData, which posts
 * them to the invoice endpoint, replaces the shared orderModels list with the response's list, and
 * notifies the adapter. The adapter's convert fills each row with pay status, a car type name
 * looked up in a bundled JSON asset, first and last stop, price and driver. Tapping a row opens an
 * order detail screen. Views are bound in onCreateView and released in onDestroyView.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.OrderModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InvoiceListFragment extends BaseFragment {
    /**
     * The adapter is given this list by reference, so getData changes it in place and then calls
     * notifyDataSetChanged to show the new rows.
     */
    List<OrderModel.ListBean> orderModels = new ArrayList<>();
    BaseQuickAdapter adapter;
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Create the fragment through this factory, because getData reads both strings from
     * getArguments without a null check.
     */
    public static InvoiceListFragment newInstance(String invoice_id, String invoice_num) {
        Bundle args = new Bundle();
        args.putString("invoice_id", invoice_id);
        args.putString("invoice_num", invoice_num);
        InvoiceListFragment fragment = new InvoiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gson fills these private fields by reflection from the asset's id and name keys.
     */
    private class AllCarType {
        private String id;
        private String name;
    }

    /**
     * Parses the whole asset on each call and returns the name of the first entry whose id equals
     * the given one. If no entry matches, or reading throws IOException, it returns the fixed
     * fallback label. convert calls this once per bound row.
     */
    public static String getNameById(Context context, String id){
        try{
        String jsonString = City.getFromAssets(context, "AllCarType.json");
        Gson gson = new Gson();
        List<AllCarType> allCarTypes= gson.fromJson(jsonString, new TypeToken<List<AllCarType>>() {
        }.getType());
            for (int i = 0; i < allCarTypes.size(); i++){
                if (allCarTypes.get(i).id.equals(id)){
                    return allCarTypes.get(i).name;
                }
            }

        }catch (IOException e){
            e.printStackTrace();
        }
        return "其他";
    }

    @Override
    public void initView() {
        // Only pull-down refresh is enabled, and the request carries no paging parameter, so one
        // response holds the whole list.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        recycler.setAdapter(adapter = new BaseQuickAdapter<OrderModel.ListBean, BaseViewHolder>(R.layout.plugin_invoice_item_order_details, orderModels) {
            @Override
            protected void convert(BaseViewHolder helper, OrderModel.ListBean item) {
                TextView bt = helper.getView(R.id.order_is_pay);
                // Pay status "0", "1" or "2" picks a label and color. Any other value leaves the
                // view's previous text and color unchanged.
                if ("0".equals(item.getPay_status())) {
                    bt.setText("(未支付)");
                    bt.setTextColor(Color.parseColor("#E42B00"));
                } else if ("1".equals(item.getPay_status())) {
                    bt.setText("(已支付)");
                    bt.setTextColor(Color.parseColor("#999999"));
                } else if ("2".equals(item.getPay_status())) {
                    bt.setText("(部分支付)");
                    bt.setTextColor(Color.parseColor("#EC6700"));
                }
                // The car type row is shown only when a code is present. An unknown code still
                // shows the fallback label from getNameById.
                if (!StringUtils.isEmpty(item.getCar_type())) {
                    helper.setText(R.id.order_car_type, getNameById(mContext, item.getCar_type()));
                    helper.getView(R.id.order_car_type).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.order_car_type).setVisibility(View.GONE);
                }
                helper.setText(R.id.order_code, item.getOrder_code());
                // The three lists run in parallel: index 0 is the start and the last index is the
                // end. Each list needs at least one entry, or get throws
                // IndexOutOfBoundsException.
                List<String> allCitys = item.getCity();
                List<String> allCountys = item.getCounty();
                List<String> allAddresss = item.getAddress();
                helper.setText(R.id.start_address, allCitys.get(0) + allCountys.get(0));
                helper.setText(R.id.start_address_detail, allAddresss.get(0));
                helper.setText(R.id.end_address, allCitys.get(allCitys.size() - 1) + allCountys.get(allCountys.size() - 1));
                helper.setText(R.id.end_address_detail, allAddresss.get(allAddresss.size() - 1));
                // More than two entries means there are stops in between. For example, three
                // cities give start, one stop and end, and the multi-address marker is shown.
                if (allCitys.size() > 2) {
                    helper.getView(R.id.isMutiAddress).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.isMutiAddress).setVisibility(View.GONE);
                }
                String money = item.getMoney();
                // money must parse as a float. For example, "0" or "0.005" is below 0.01 and shows
                // the fixed text label, while "12.5" shows "12.5元".
                if (Float.parseFloat(money) < 0.01) {
                    helper.setText(R.id.order_money, "电议");

                } else {
                    helper.setText(R.id.order_money, money + "元");
                }
                ImageView imageView = (ImageView) helper.getView(R.id.sender_head);
                helper.setText(R.id.sender, item.getDriver_name());
                if (StringUtils.isEmpty(item.getDriver_avatar())) {
                    imageView.setImageResource(R.drawable.plugin_driver_default_header);
                } else {
                    GlideHelper.displayCricleImage(mContext, item.getDriver_avatar(), imageView);
                }
                // A new listener is set on each bind so that a recycled row opens the order it
                // shows now. When AntiShake.check returns true, the tap is ignored.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v))
                            return;
                        try {
                            // The detail activity is found by class name at runtime. If the class
                            // is absent, the exception is printed and nothing opens. The order
                            // code is passed as "extra_orderid".
                            Intent intent = new Intent(getContext(), Class.forName("com.lansabex.hyb_wangyun_android.order.OrderDetailActivity"));
                            intent.putExtra("extra_orderid", item.getOrder_code());
                            startActivity(intent);
                        }catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // The adapter is bound to the recycler first so that setEmptyView has a recycler to
        // inflate the empty layout into.
        adapter.bindToRecyclerView(recycler);
        adapter.setEmptyView(R.layout.plugin_invoice_empty);
    }

    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        OkGo.<OrderModel>post(InvoiceApi.entInvoiceInfoTrip)
                .params("is_export", "1")
                .params("invoice_id", getArguments().getString("invoice_id"))
                .params("invoice_num", getArguments().getString("invoice_num"))
                .execute(new AesCallBack<OrderModel>(getContext(), false) {

                    @Override
                    public void onStart(Request<OrderModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<OrderModel> response) {
                        super.onSuccess(response);
                        // refresh is null once onDestroyView has unbound the views, and a response
                        // can arrive after that.
                        if (refresh != null) {
                            refresh.finishRefresh();
                        }
                        // Clearing before adding makes a refresh replace the rows rather than
                        // append to them.
                        orderModels.clear();
                        orderModels.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish also runs when the request fails, so the spinner stops even if
                        // onSuccess never runs.
                        if (refresh != null) {
                            refresh.finishRefresh();
                        }
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields onto the view from super.onCreateView and keeps the Unbinder
        // to release them later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recycler and refresh to null, which is why the network callbacks check
        // refresh for null.
        unbinder.unbind();
    }

    @Override
    public int getResId() {
        return R.layout.invoice_fragment_invoce_detail_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used, because this fragment makes its own network calls in getData.
        return null;
    }

}
