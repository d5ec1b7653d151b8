/*
 * Shows one image full screen: it reads a URL from the PIC intent extra, loads it into a PhotoView
 * scaled to fit the center, and closes when the image is tapped.
 */
package com.lansabex.hyb_wangyun_android.core;

import android.view.View;
import android.widget.ImageView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.view.PhotoView;

public class BigPicActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put the image URL.
     */
    public static final String PIC = "pic";

    @Override
    public void initView() {
        setStatusBarWhite();
        // Null if the extra is absent; the value goes to GlideHelper as it is.
        String url = getIntent().getStringExtra(PIC);
        PhotoView imageView = (PhotoView) findViewById(R.id.photo);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // enable() is called before the image loads.
        imageView.enable();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        GlideHelper.displayImage(context, url, imageView);
    }

    @Override
    public int getResId() {
        return R.layout.activity_big_pic;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }
}
