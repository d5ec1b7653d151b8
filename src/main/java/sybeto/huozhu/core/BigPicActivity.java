/*
 * Shows one image full screen in a PhotoView with zoom enabled, scaled to fit the screen. The
 * image reference is read from the PIC extra and loaded through GlideHelper, and a tap anywhere on
 * the image closes the screen.
 */
package sybeto.huozhu.core;

import android.view.View;
import android.widget.ImageView;

import sybeto.huozhu.core.utils.GlideHelper;
import sybeto.huozhu.core.view.PhotoView;

public class BigPicActivity extends BaseActivity {
    /**
     * Intent extra key; its string value is handed to GlideHelper as the image to load.
     */
    public final static String PIC = "pic";

    @Override
    public int getResId() {
        return R.layout.activity_big_pic;
    }

    @Override
    public void initView() {
        setStatusBarWhite();
        String pic = getIntent().getStringExtra(PIC);
        PhotoView photo_preview = findViewById(R.id.photo);
        photo_preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo_preview.enable();
        photo_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GlideHelper.displayImage(context, pic, photo_preview);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
