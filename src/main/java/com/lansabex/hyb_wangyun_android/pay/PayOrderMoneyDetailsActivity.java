/*
 * Lists a payment's money totals in a RecyclerView. It reads a String list from the intent extra
 * "money" and pairs each entry, by row position, with a fixed title. The divider is hidden on the
 * last row. A tip view appears only on the service-charge row.
 */
package com.lansabex.hyb_wangyun_android.pay;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;

import java.util.ArrayList;

public class PayOrderMoneyDetailsActivity extends BaseActivity {
    @BindView(R.id.detailRecyclerView)
    RecyclerView detailRecyclerView;
    /**
     * Titles are matched by index to the money list: entry i gets title[i]. With more than five
     * entries, the sixth row's lookup throws ArrayIndexOutOfBoundsException.
     */
    String[] title={"总支付金额","总预付金额","总到付金额","总回付金额","服务费"};
    @Override
    public void initView() {
        getCenter_txt().setText("支付详情");
        ArrayList<String> money = getIntent().getStringArrayListExtra("money");
        detailRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_money_details,money) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Title and amount come from the same row position, so the sender must order the
                // money list exactly as this array.
                helper.setText(R.id.tv_pre_pay_title,title[helper.getLayoutPosition()]);
                helper.setText(R.id.tv_pre_pay_money,item);
                // With five entries, positions 0 to 3 keep the divider visible and position 4, the
                // last, has it hidden (setGone with false).
                if (helper.getLayoutPosition()==mData.size()-1){
                    helper.setGone(R.id.details_divider,false);
                }else
                    helper.setGone(R.id.details_divider,true);

                // The match is on the title text, so in the five-entry case only position 4 shows
                // tipPop; renaming that title would hide the tip everywhere.
                if (title[helper.getLayoutPosition()].equals("服务费"))
                    helper.setGone(R.id.tipPop,true);
                else
                    helper.setGone(R.id.tipPop,false);
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.activity_pay_order_money_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
