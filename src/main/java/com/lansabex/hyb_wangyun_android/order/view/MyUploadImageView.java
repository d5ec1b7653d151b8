/*
 * A square slot for picking, uploading and showing one picture, with a small delete badge in its
 * top-right corner. Tapping an empty, editable slot asks for storage and camera permissions and
 * opens a sheet that starts the host BaseActivity's camera or gallery picker. Tapping a filled
 * slot or a show-only slot opens BigPicActivity with the current url. The picked file comes back
 * through chooseSuccess, which fetches upload parameters, uploads the file with UploadFileUtil and
 * on success calls displayImage. displayImage stores the url that getDisplayUrl returns.
 * setContext should be called before any tap, since the click and sheet handlers use the activity
 * field.
 */
package com.lansabex.hyb_wangyun_android.order.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.me.UploadFileUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class MyUploadImageView extends FrameLayout {
    /**
     * Empty means no picture, and that decides whether a tap opens the picker or the preview.
     */
    private String displayUrl = "";
    private ImageView pic, del;

    private boolean isOnlyShow = false;
    /**
     * Hides the badge at once; displayImage then keeps it hidden in this mode.
     */
    public void setOnlyShow(boolean onlyShow) {
        isOnlyShow = onlyShow;
        del.setVisibility(GONE);
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public MyUploadImageView(Context context) {
        super(context);
        init(null);
    }

    public MyUploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyUploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    int wid;


    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyUploadImageView);
        // Index 0 of the MyUploadImageView styleable, read as an integer with a default of 80; it
        // sets both the picture's width and height in dp.
        wid = typedArray.getInt(0, 80);
        typedArray.recycle();
        removeAllViews();
        pic = new ImageView(getContext());
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pic.setImageResource(R.drawable.plugin_invoice_camera);
        del = new ImageView(getContext());
        del.setImageResource(R.drawable.plugin_invoice_del_pic);
        addView(pic);
        addView(del);

        LayoutParams layoutParams = (LayoutParams) pic.getLayoutParams();
        // The 7 dp margin on every side leaves room for the 15 dp badge, which sits at the frame's
        // top-right and so overlaps the picture's corner.
        layoutParams.setMargins(ScreenUtils.dip2px(getContext(), 7), ScreenUtils.dip2px(getContext(), 7), ScreenUtils.dip2px(getContext(), 7), ScreenUtils.dip2px(getContext(), 7));
        layoutParams.height = ScreenUtils.dip2px(getContext(), wid);
        layoutParams.width = ScreenUtils.dip2px(getContext(), wid);
        LayoutParams layoutParams1 = (LayoutParams) del.getLayoutParams();
        layoutParams1.width = ScreenUtils.dip2px(getContext(), 15);
        layoutParams1.height = ScreenUtils.dip2px(getContext(), 15);
        layoutParams1.gravity = Gravity.RIGHT | Gravity.TOP;
        del.setLayoutParams(layoutParams1);
        // The badge stays hidden until displayImage shows a picture in editable mode.
        del.setVisibility(GONE);
        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                displayEmptyImage();
            }
        });
        pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // AntiShake.check returning true drops the tap as a quick repeat.
                if (AntiShake.check(activity)) {
                    return;
                }
                // The picker opens only when the slot is empty and editable; a show-only slot with
                // an empty url is made non-clickable by displayImage.
                if (StringUtils.isEmpty(displayUrl) && !isOnlyShow) {
                    showDialog();
                } else {
                    Intent intent2 = new Intent(getContext(), BigPicActivity.class);
                    intent2.putExtra("pic", displayUrl);
                    getContext().startActivity(intent2);
                }

            }
        });
    }

    private void showDialog() {
        RxPermissions rxPermission = RxPermissions.getInstance(getContext());
        // The callback receives one Boolean, true only when both permissions are granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean permission) {
                if (permission) {
                    final BottomSheetDialogCircle mCircleDialog = new BottomSheetDialogCircle(getContext());
                    View view1 = View.inflate(getContext(), R.layout.plugin_me_upload_layout, null);
                    mCircleDialog.setContentView(view1);
                    mCircleDialog.show();
                    // Swipe and back cannot close the sheet, so only the three buttons dismiss it.
                    mCircleDialog.setCanSwipeClose(false);
                    mCircleDialog.setCancelable(false);
                    TextView up_camera = (TextView) view1.findViewById(R.id.up_camera);
                    TextView up_xiangce = (TextView) view1.findViewById(R.id.up_xiangce);
                    TextView up_cancel = (TextView) view1.findViewById(R.id.up_cancel);
                    up_camera.setText("拍照");
                    up_xiangce.setText("从手机相册选择");
                    // Tells the listener which slot opened the sheet, before the user makes a
                    // choice.
                    if (chooseMyUploadImageView != null) {
                        chooseMyUploadImageView.onClick(MyUploadImageView.this);
                    }
                    up_camera.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCircleDialog.dismiss();
                            activity.ChoosePicFromCamera(false);
                        }
                    });
                    up_xiangce.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCircleDialog.dismiss();
                            activity.ChoosePicFromLocal(false, 1);
                        }
                    });
                    up_cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCircleDialog.dismiss();
                        }
                    });

                } else {
                    // On denial it shows a toast and then opens the app's settings screen.
                    ToastUtils.showShort(getContext(), "请打开存储和相机权限");
                    AppUtils.openSettingsScreen(getContext());
                }
            }
        });

    }

    BaseActivity activity;

    ChooseMyUploadImageView chooseMyUploadImageView;

    public void setContext(BaseActivity activity, ChooseMyUploadImageView chooseMyUploadImageView) {
        this.activity = activity;
        this.chooseMyUploadImageView = chooseMyUploadImageView;
    }

    String flag;

    public interface ChooseMyUploadImageView {
        void onClick(MyUploadImageView view);
    }

    public void chooseSuccess(File destination) {


        if (activity == null) {
            // Falls back to the last entry of AppUtils.activities, which must be a BaseActivity
            // for the cast to work.
            activity = (BaseActivity) AppUtils.activities.get(AppUtils.activities.size() - 1);
        }
        // Every ending path, whether upload success, upload failure or token error, calls
        // onProgressEnd, so the progress indicator is always closed.
        activity.onProgressStart();
        // Two steps: first the upload parameters come from getStsToken, and only when that
        // succeeds is the file itself uploaded with them.
        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken")
                .execute(new AesCallBack<UploadFileUtil.UploadParam>(activity, false) {

                    @Override
                    public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                        super.onSuccess(response);
                        UploadFileUtil uploadFileUtil = new UploadFileUtil(activity);
                        uploadFileUtil.upload(destination, response.body(), new UploadFileUtil.CallBack() {
                            @Override
                            public void success(String url) {
                                activity.onProgressEnd();
                                displayImage(url);
                            }

                            @Override
                            public void fail(String msg) {
                                activity.onProgressEnd();
                            }

                            @Override
                            public void progress(int num) {

                            }
                        });

                    }

                    @Override
                    public void onError(Response<UploadFileUtil.UploadParam> response) {
                        super.onError(response);
                        activity.onProgressEnd();
                    }


                });
    }


    public void displayImage(String url) {
        // Stored before the empty check, so an empty url also resets getDisplayUrl to "".
        displayUrl = url;
        // For an empty url, only show-only mode swaps in the empty-camera icon and stops clicks;
        // in editable mode the current image stays and only the badge is hidden.
        if (StringUtils.isEmpty(url)) {
            if (isOnlyShow){
                pic.setClickable(false);
                GlideHelper.displayImage(getContext(), R.drawable.ic_camera_empty, pic);
            }
            del.setVisibility(GONE);
            return;
        }
        GlideHelper.displayImage(getContext(), url, pic);
        if (isOnlyShow){
            del.setVisibility(GONE);
        }else {
            del.setVisibility(VISIBLE);
        }
    }

    /**
     * Resets to the camera placeholder with an empty url, so the next tap opens the picker again.
     */
    private void displayEmptyImage() {
        displayUrl = "";
        del.setVisibility(GONE);
        GlideHelper.displayImage(getContext(), R.drawable.plugin_invoice_camera, pic);
    }
}
