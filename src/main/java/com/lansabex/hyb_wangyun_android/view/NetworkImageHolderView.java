/*
 * Banner page holder that shows one image URL per page, loaded through GlideHelper into the ivPost
 * view.
 */
package com.lansabex.hyb_wangyun_android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;

public class NetworkImageHolderView extends Holder<String> {
    private ImageView imageView;
    private Context context;

    public NetworkImageHolderView(View itemView,Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void updateUI(String data) {
        GlideHelper.displayImage(context,data,imageView);
    }
}
