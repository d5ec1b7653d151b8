/*
 * Lists member carriers that can be invoiced, lets the user search and pick one, and opens the
 * invoice form for the chosen carrier. initView wires a debounced search box, a single-selection
 * RecyclerView over the shared list and a Next button. getData posts the search text and replaces
 * the list contents with the response. Selection state lives on the list items themselves, and
 * both checkIsEnable and the Next handler scan list for the checked item. mHandler acts as the
 * debounce timer and is cleared in onDestroy, so no fetch runs after the screen is gone.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.VipCarrierModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VipInvoiceActivity extends BaseActivity {

    @BindView(R.id.ev_search)
    EditText evSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_next)
    Button btnNext;

    BaseQuickAdapter adapter;

    /**
     * The same instance is handed to the adapter, so getData changes it in place with clear and
     * addAll rather than reassigning it. This keeps the adapter pointed at the current data.
     */
    List<VipCarrierModel.Model> list = new ArrayList<>();

    /**
     * Any message triggers a fetch. Text changes post message 0 with a delay, so this runs only
     * once typing pauses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getData();
        }
    };

    @Override
    public void initView() {
        getCenter_txt().setText("选择会员承运人开票");
        evSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records an analytics event; the search itself is driven by the text
                // watcher.
                MobclickAgent.onEvent(context, "Clickonthemembercarrierbillofladinglistsearchbox_clickrate");
            }
        });
        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // debounce the search request
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);
                }
                mHandler.sendEmptyMessageDelayed(0, 300);

                // The clear icon is shown only while the box holds text.
                if (s.length() > 0) {
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, so clearing also schedules a fresh
                // fetch.
                evSearch.setText("");
            }
        });

        recycler.setAdapter(adapter = new BaseQuickAdapter<VipCarrierModel.Model, BaseViewHolder>(R.layout.plugin_invoice_vip_item, list) {
            @Override
            protected void convert(final BaseViewHolder helper, final VipCarrierModel.Model item) {
                ImageView bg = helper.getView(R.id.bg);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bg.getLayoutParams();
                // Rows are recycled, so the layout's own top margin is cached in the view's tag on
                // first bind. Every row except the first is given that cached margin back, while
                // the first gets 5 dp.
                if (bg.getTag(R.id.bg) == null) {
                    bg.setTag(R.id.bg, lp.topMargin);
                }
                if (helper.getAdapterPosition() == 0) {
                    lp.topMargin = ScreenUtils.dip2px(mContext, 5);
                } else {
                    lp.topMargin = (Integer) bg.getTag(R.id.bg);
                }
                bg.setLayoutParams(lp);
                helper.setText(R.id.tv_address_ee, item.getEnterprise_name());
                final String[] orderType = {"", "个人承运人", "企业承运人", "会员承运人", "", "委托人"};
                // The type string is parsed as an integer and used to index the label table, so
                // "3" picks the fourth entry.
                helper.setText(R.id.tv_phone_ee, orderType[Integer.parseInt(item.getType())]);
                helper.setText(R.id.tv_money, item.getTotal() + "元");
                if (item.isCheck()) {
                    helper.setImageResource(R.id.iv_checked, R.drawable.pay_order_checked);
                } else {
                    helper.setImageResource(R.id.iv_checked, R.drawable.pay_order_unchecked);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is ignored whenever AntiShake.check returns true.
                        if (AntiShake.check(v)) {
                            return;
                        }
                        // Toggles this row and clears every other one, so at most one item is ever
                        // checked and tapping the checked row deselects it. All rows are then
                        // redrawn and the button state is updated.
                        item.setCheck(!item.isCheck());
                        for (int i = 0; i < mData.size(); i++) {
                            if (i != helper.getAdapterPosition()) {
                                mData.get(i).setCheck(false);
                            }
                        }
                        notifyDataSetChanged();
                        checkIsEnable();
                    }
                });
            }
        });
        adapter.bindToRecyclerView(recycler);
        adapter.setEmptyView(R.layout.plugin_invoice_empty);//添加空数据布局

        // The first fetch runs immediately with whatever text the box holds.
        getData();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                // Takes the carrier id of the first checked item, which under single selection is
                // the only one. If nothing is checked, the handler does nothing.
                String carrier_id = null;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        carrier_id = list.get(i).getCarrier_id();
                        break;
                    }
                }
                if (carrier_id == null) {
                    return;
                }
                Intent intent = new Intent(context, NormalInvoiceActivity.class);
                // The invoice form receives type 2 together with the chosen carrier id.
                intent.putExtra("type", 2);
                intent.putExtra("carrier_id", carrier_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounce message, so getData cannot touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    public int getResId() {
        return R.layout.activity_invoice_vip;
    }

    /**
     * Enables Next and gives it the enabled background when any item is checked; otherwise
     * disables it with the disabled background.
     */
    private void checkIsEnable() {
        boolean enable = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                enable = true;
                break;
            }
        }
        if (enable) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.core_btn_theme_bg_enable);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.core_btn_theme_bg_disable);
        }
    }

    private void getData() {
        final String search = evSearch.getText().toString();
        OkGo.<VipCarrierModel>post(InvoiceApi.invoiceCarrier)
                .params("search", search, new boolean[0])
                .params("is_export", "1", new boolean[0])
                .execute(new AesCallBack<VipCarrierModel>(context, false) {
                    @Override
                    public void onStart(Request<VipCarrierModel, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<VipCarrierModel> response) {
                        super.onError(response);
                        // Passes the exception's message to Utils.finishToMeFragment.
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<VipCarrierModel> response) {
                        super.onSuccess(response);
                        // Drops the response if the box text has changed since the request was
                        // sent, so a slow reply to an older query cannot overwrite newer results.
                        if (!search.equals(evSearch.getText().toString())) {
                            return;
                        }
                        list.clear();
                        list.addAll(response.body().getList());
                        adapter.notifyDataSetChanged();
                        // Hides Next when the result is empty, and leaves it disabled after every
                        // refresh so the user must pick again.
                        if (list.size() == 0) {
                            btnNext.setVisibility(View.GONE);
                        } else {
                            btnNext.setVisibility(View.VISIBLE);
                        }
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.core_btn_theme_bg_disable);
                    }
                });
    }
}
