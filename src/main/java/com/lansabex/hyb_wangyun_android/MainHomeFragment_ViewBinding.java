package com.lansabex.hyb_wangyun_android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lansabex.hyb_wangyun_android.view.IndictorView;
import com.lansabex.hyb_wangyun_android.view.RoundProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainHomeFragment_ViewBinding implements Unbinder {
  private MainHomeFragment target;

  private View view7f080430;

  private View view7f08006d;

  @UiThread
  public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tvTradeAmount = Utils.findRequiredViewAsType(source, R.id.tv_trade_amount, "field 'tvTradeAmount'", TextView.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.indictorView = Utils.findRequiredViewAsType(source, R.id.indictor_view, "field 'indictorView'", IndictorView.class);
    target.roundUnderway = Utils.findRequiredViewAsType(source, R.id.round_underway, "field 'roundUnderway'", RoundProgressBar.class);
    target.roundDone = Utils.findRequiredViewAsType(source, R.id.round_done, "field 'roundDone'", RoundProgressBar.class);
    target.roundCancle = Utils.findRequiredViewAsType(source, R.id.round_cancle, "field 'roundCancle'", RoundProgressBar.class);
    target.tvDriverCount = Utils.findRequiredViewAsType(source, R.id.tv_driver_count, "field 'tvDriverCount'", TextView.class);
    target.tvCarrierCount = Utils.findRequiredViewAsType(source, R.id.tv_carrier_count, "field 'tvCarrierCount'", TextView.class);
    target.messageDot = Utils.findRequiredView(source, R.id.message_dot, "field 'messageDot'");
    target.refreshHome = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshHome'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onViewClicked'");
    view7f080430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_order, "method 'onViewClicked'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvTradeAmount = null;
    target.llCenter = null;
    target.indictorView = null;
    target.roundUnderway = null;
    target.roundDone = null;
    target.roundCancle = null;
    target.tvDriverCount = null;
    target.tvCarrierCount = null;
    target.messageDot = null;
    target.refreshHome = null;

    view7f080430.setOnClickListener(null);
    view7f080430 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
  }
}
