/*
 * Binds a MainMeFragment to its inflated layout. Five fields receive the header image, the name,
 * role and mobile texts and the banner image. Ten clickable views are wired so that a tap forwards
 * to the fragment's one onViewClicked handler, passing the tapped view. Each clickable view is
 * kept in its own field so that unbind can later remove its listener. The constructor must run
 * before unbind, and unbind works only once, because it nulls target and a second call then
 * throws.
 */
package com.lansabex.hyb_wangyun_android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainMeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private MainMeFragment target;

  /**
   * One field per clickable view, each kept only so unbind can remove the listener set on it. The
   * odd numeric names are used as they stand.
   */
  private View view2131297030;

  private View view2131297423;

  private View view2131297159;

  private View view2131297050;

  private View view2131297591;

  private View view2131297576;

  private View view2131297155;

  private View view2131297609;

  private View view2131297611;

  private View view2131297212;

  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not a
    // CircleImageView. The quoted field text only feeds that error message.
    target.imgMeHeader = Utils.findRequiredViewAsType(source, R.id.img_me_header, "field 'imgMeHeader'", CircleImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tv_me_role = Utils.findRequiredViewAsType(source, R.id.tv_me_role, "field 'tv_me_role'", TextView.class);
    target.tvMeMobile = Utils.findRequiredViewAsType(source, R.id.tv_me_mobile, "field 'tvMeMobile'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    // The method text is only used in the error message if the view is missing. The local view
    // variable is reused for each of the ten clickable views.
    view = Utils.findRequiredView(source, R.id.tv_me_setting, "method 'onViewClicked'");
    view2131297030 = view;
    // DebouncingOnClickListener ignores a tap that arrives before an earlier tap has been handled,
    // so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler, so the fragment must branch on p0's id to tell
        // which of the ten views was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onViewClicked'");
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice, "method 'onViewClicked'");
    view2131297159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onViewClicked'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_carrier, "method 'onViewClicked'");
    view2131297591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_driver, "method 'onViewClicked'");
    view2131297576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_manager, "method 'onViewClicked'");
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_route, "method 'onViewClicked'");
    view2131297609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_project, "method 'onViewClicked'");
    view2131297611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view follows the same pattern. Its field is what lets unbind reach it
    // later.
    view = Utils.findRequiredView(source, R.id.right_img_change, "method 'onViewClicked'");
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so the field can be nulled at once while the old fragment's
    // fields are still cleared below.
    MainMeFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields means fragment code that runs after unbind sees null rather than a
    // detached view.
    target.imgMeHeader = null;
    target.tvMeName = null;
    target.tv_me_role = null;
    target.tvMeMobile = null;
    target.banner = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable.
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
    view2131297576.setOnClickListener(null);
    view2131297576 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
  }
}
