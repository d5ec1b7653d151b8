/*
 * Looks up seven views of ChooseAddressMapActivity by id under one root view and stores them in
 * the activity's fields. unbind later sets the same fields to null. The one-argument constructor
 * uses the window's decor view as that root, so it only works once the activity's content view has
 * been set. unbind can run only once per binding.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.SearchAddressView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansabex.hyb_wangyun_android.R;

/**
 * Fills the @BindView fields of ChooseAddressMapActivity (ButterKnife's generated form; every id is required).
 */
public class ChooseAddressMapActivity_ViewBinding implements Unbinder {
  private ChooseAddressMapActivity target;

  public ChooseAddressMapActivity_ViewBinding(ChooseAddressMapActivity target) {
    // The decor view is the whole window, so every lookup searches all of it. Called before the
    // layout is in place, the ids are absent and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAddressMapActivity_ViewBinding(ChooseAddressMapActivity target, View source) {
    this.target = target;

    // Each lookup also casts to the given class. If an id is absent, or its view is a different
    // type, ButterKnife throws IllegalStateException naming the quoted field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvChooseCity = Utils.findRequiredViewAsType(source, R.id.tv_choose_city, "field 'tvChooseCity'", TextView.class);
    target.tvChooseCancel = Utils.findRequiredViewAsType(source, R.id.tv_choose_cancel, "field 'tvChooseCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.searchAddress = Utils.findRequiredViewAsType(source, R.id.search_address, "field 'searchAddress'", SearchAddressView.class);
  }

  @Override
  public void unbind() {
    ChooseAddressMapActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that runs after unbind sees these view fields as null.
    target.mapView = null;
    target.tvAddress = null;
    target.tvChooseCity = null;
    target.tvChooseCancel = null;
    target.tvConfirm = null;
    target.ll_search = null;
    target.searchAddress = null;
  }
}
