/*
 * Shows one invoice as two swipeable tabs, "开票详情" and "发票行程", backed by InvoiceOrderListFragment
 * and InvoiceListFragment. onCreate binds the ViewPager and JTabLayout fields through ButterKnife.
 * initView reads invoice_id and invoice_num from the launching Intent, passes both to each
 * fragment, and links the tab strip to the pager. No presenter is used.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.liang.widget.JTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvoiceDetailsActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    JTabLayout jTabLayout;

    private String invoice_id;
    private String invoice_num;

    @Override
    public void initView() {
        // Either extra is null if the caller omitted it, and the value is passed on to the
        // fragments unchecked.
        invoice_id = getIntent().getStringExtra("invoice_id");
        invoice_num = getIntent().getStringExtra("invoice_num");
        // Titles pair with the fragment list by index, so both lists must keep the same order.
        String[] strings = new String[]{"开票详情", "发票行程"};

        List<Fragment> list = new ArrayList<>();
        list.add(InvoiceOrderListFragment.newInstance(invoice_id, invoice_num));
        list.add(InvoiceListFragment.newInstance(invoice_id, invoice_num));

        // A limit of 3 exceeds the two pages, so neither fragment is destroyed when it scrolls off
        // screen.
        viewPager.setOffscreenPageLimit(3);
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), list, Arrays.asList(strings));
        viewPager.setAdapter(fragmentAdapter);

        jTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewPager and jTabLayout stay null until this binding runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_invoice_list_details;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


}
