/*
 * Shows the address overlay once the camera has reached the located point. It reaches the fragment
 * through the chain of camera callback, result listener and click listener.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lansabex.hyb_wangyun_android.R;

class ShowAddressRunnable implements Runnable {
    final CameraAnimateCallback callback;

    ShowAddressRunnable(CameraAnimateCallback o) {
        callback = o;
    }

    @Override
    public void run() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) callback.locateListener.clickListener.fragment.view.findViewById(R.id.mAdderss_shadow).getLayoutParams();
        // Aligns the shadow view's top margin with pointY, the screen row the map was centred on.
        layoutParams.topMargin = callback.locateListener.clickListener.fragment.pointY;
        callback.locateListener.clickListener.fragment.view.findViewById(R.id.mAdderss_shadow).setLayoutParams(layoutParams);
        // The ball icon is the default one for map position 0 and the orange one for any other
        // position.
        callback.locateListener.clickListener.fragment.view.findViewById(R.id.cl_address).setVisibility(View.VISIBLE);
        ((ImageView) callback.locateListener.clickListener.fragment.view.findViewById(R.id.mAddress_ball)).setImageResource(callback.locateListener.clickListener.fragment.currentMapPosition == 0 ? R.drawable.plugin_usercar_v3_map_address_ball : R.drawable.plugin_usercar_v3_map_address_ball_orange);
    }
}
