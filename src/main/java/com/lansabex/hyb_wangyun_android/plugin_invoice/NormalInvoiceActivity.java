/*
 * Shows two InvoiceFragmentTab pages in a tabbed ViewPager and, in normal mode, lets the title
 * bar's right text open a filter on the current page. The intent extra "type" picks the mode. A
 * value of 2 hides the filter entry and passes the intent's carrier_id to both pages; any other
 * value keeps normal mode. left and right are shared by the filter click and the page-change
 * listener, which resets the selected page's filter and recolours the entry.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.liang.widget.JTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开票
 */
public class NormalInvoiceActivity extends BaseActivity {
    @BindView(R.id.invoicePager)
    ViewPager invoicePager;
    @BindView(R.id.invoiceTab)
    JTabLayout invoiceTab;
    /**
     * False only for type 2; it selects the back-event name and turns off filter handling in both
     * listeners.
     */
    boolean isNormal = true;
    /**
     * Stays empty unless type is 2; it is then taken from the intent and is null if that extra is
     * absent.
     */
    private String carrier_id = "";
    List<Fragment> fragments = new ArrayList<>();
    MyFragmentAdapter adapter;
    /**
     * Must be the same instances the pager shows, since showFilter, clearParams and isEmptyParams
     * act on them.
     */
    InvoiceFragmentTab left;
    InvoiceFragmentTab right;

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(context, isNormal ? "Clickonthedriverswaybilltoissuetheinvoiceandreturn_clickrate" : "Clickthemembercarrierwaybillbillinglisttoreturn_clickrate");
        super.onBackPressed();
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        getLeft_img(true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view))
                    return;
                // If either held fragment has no view, the list and left/right are refilled from
                // the fragment manager's current fragments, so showFilter acts on fragments that
                // have views. The casts assume the manager's first two fragments are the two
                // pages, in order.
                if (fragments.size() == 0 || fragments.get(0).getView() == null || fragments.get(1).getView() == null) {
                    fragments.clear();
                    List<Fragment> list = getSupportFragmentManager().getFragments();
                    fragments.addAll(list);
                    adapter.notifyDataSetChanged();
                    left = (InvoiceFragmentTab) fragments.get(0);
                    right = (InvoiceFragmentTab) fragments.get(1);
                }
                if (isNormal) {
                    if (invoicePager.getCurrentItem() == 0) {
                        left.showFilter();
                    } else {
                        right.showFilter();
                    }
                }
            }
        });
        int type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            getRight_txt().setVisibility(View.GONE);
            isNormal = false;
            carrier_id = getIntent().getStringExtra("carrier_id");
        }
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        getCenter_txt().setText("选择订单开票");
        String[] titles = {"可开票订单", "不可开票订单"};
        // The third argument marks the page: "1" for the first tab, titled as invoiceable orders,
        // and "2" for the second.
        fragments.add(left = InvoiceFragmentTab.newInstance(isNormal, carrier_id, "1"));
        fragments.add(right = InvoiceFragmentTab.newInstance(isNormal, carrier_id, "2"));
        // With only two pages, any limit of 1 or more keeps both fragments alive, so switching
        // tabs keeps each page's views.
        invoicePager.setOffscreenPageLimit(3);
        invoicePager.setAdapter(adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        invoiceTab.setupWithViewPager(invoicePager);
        invoicePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isNormal) {
                    return;
                }
                if (position == 0) {
                    left.clearParams();
                } else {
                    right.clearParams();
                }
                // setCompoundDrawables draws with each drawable's own bounds, so the bounds are
                // set to the intrinsic size here.
                Drawable noResult = getResources().getDrawable(R.drawable.host_pay_filter);
                noResult.setBounds(0, 0, noResult.getIntrinsicWidth(), noResult.getIntrinsicHeight());
                Drawable hasResult = getResources().getDrawable(R.drawable.host_pay_filter_checked);
                hasResult.setBounds(0, 0, hasResult.getIntrinsicWidth(), hasResult.getIntrinsicHeight());
                // The entry is grey with the plain icon when the selected page has no filter
                // params, and orange with the checked icon otherwise. The check runs after the
                // clearParams call above.
                if (position == 0) {
                    if (left.isEmptyParams()) {
                        getRight_txt().setTextColor(Color.parseColor("#999999"));
                        getRight_txt().setCompoundDrawables(null, null, noResult, null);
                    } else {
                        getRight_txt().setTextColor(Color.parseColor("#FF6F00"));
                        getRight_txt().setCompoundDrawables(null, null, hasResult, null);
                    }
                } else if (position == 1) {
                    if (right.isEmptyParams()) {
                        getRight_txt().setTextColor(Color.parseColor("#999999"));
                        getRight_txt().setCompoundDrawables(null, null, noResult, null);
                    } else {
                        getRight_txt().setTextColor(Color.parseColor("#FF6F00"));
                        getRight_txt().setCompoundDrawables(null, null, hasResult, null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // invoicePager and invoiceTab must already be in the window at this point, or binding
        // throws.
        ButterKnife.bind(this);
        // The same page name is passed to onPageEnd in onDestroy, and the two strings must match
        // for the stay time to pair up.
        MobclickAgent.onPageStart("Clickonthedriverswaybilltoissuethelengthof tay_staytimee");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("Clickonthedriverswaybilltoissuethelengthof tay_staytimee");
    }

    @Override
    public int getResId() {
        return R.layout.activity_invoice_normal;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
