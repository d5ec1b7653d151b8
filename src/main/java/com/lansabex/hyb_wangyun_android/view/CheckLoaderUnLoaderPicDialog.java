/*
 * Loads an order's two photos from the orderImagesDetail endpoint and shows them. The user can
 * view either photo full size, clear it or pick a replacement, and confirm posts both URLs to
 * submitOrderImages. The constructor runs init, which inflates the layout and calls initOtherView;
 * the detail response then reaches setUpClick, which uses the status to decide which slots may be
 * cleared or filled, and wires every click handler. Picking is handed off: showDialog runs after
 * chooseIndex is set and calls the chooseCamera callback, and the file only lands in a slot when
 * the host passes it to chooseSuccess, which uploads it into url1 or url2. A nested dialog sends a
 * short notice for the same order.
 */
package com.lansabex.hyb_wangyun_android.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BigPicActivity;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.me.UploadFileUtil;
import com.lansabex.hyb_wangyun_android.plugin_invoice.click.AntiShake;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

/***
 * 装卸货照片dialog
 */

public class CheckLoaderUnLoaderPicDialog extends Dialog {
    private TextView mTvCancel;
    public TextView mTvConfirm;
    private ImageView mImg1;
    private ImageView mClear1;
    private ImageView mImg2;
    private ImageView mClear2;
    /**
     * Sent as order_code in the detail, notice and submit requests, so it must be set before init
     * runs.
     */
    public String orderCode;
    /**
     * Current URL of the first slot. It is filled from the detail response, replaced by a finished
     * upload, set to "" by the clear button, and posted as finish_loading_pic on confirm.
     */
    public String url1;
    /**
     * Same lifecycle as url1 for the second slot, posted as complete_unloading.
     */
    public String url2;
    /**
     * Stays null until initOtherView looks it up, which is why setUpClick checks it before
     * changing its visibility.
     */
    private TextView tvNotify;
    /**
     * Slot the next upload is written to: 0 for the first image, 1 for the second. It is set just
     * before showDialog and read only when the upload in chooseSuccess finishes, so changing it in
     * between sends the photo to the other slot.
     */
    public int chooseIndex = 0;
    public TextView title;

    /**
     * orderCode is assigned before init, because init ends in initOtherView, which posts it
     * straight away.
     */
    public CheckLoaderUnLoaderPicDialog(Context context, String orderCode) {
        super(context);
        this.orderCode = orderCode;
        init();
    }

    /**
     * The request is asynchronous, so the image views have no click handlers until the response
     * reaches setUpClick; until then only cancel works.
     */
    protected void initOtherView(){
        OkGo
                .<ImageDetails>post(Api.BaseUrl + "orderImagesDetail")
                .params("order_code", orderCode)
                .execute(new AesCallBack<ImageDetails>(getContext(), false) {
                    @Override
                    public void onSuccess(Response<ImageDetails> response) {
                        super.onSuccess(response);
                        setUpClick(response.body());
                    }
                });
        title.setText("查看装卸货照片");
        tvNotify = (TextView) findViewById(R.id.tvNotify);
        tvNotify.setVisibility(View.GONE);
        tvNotify.setVisibility(View.VISIBLE);
        // Each tap builds a new notice dialog, and that dialog shows itself from its constructor.
        tvNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CheckLoaderUnLoaderPicNotifyDialog(getContext(),orderCode);
            }
        });
    }

    /**
     * Collects a notice text, shows a running count against 20, and posts it with orderCode to
     * orderImagesNotice. It wires its own views and calls show at the end of its constructor, so
     * creating it is all a caller does.
     */
    public static class CheckLoaderUnLoaderPicNotifyDialog extends Dialog{

        String orderCode;

        public CheckLoaderUnLoaderPicNotifyDialog(Context context, String orderCode) {
            super(context);
            this.orderCode = orderCode;
            initNotify();
        }

        private void initNotify() {
            setContentView(R.layout.view_check_load_unload_pic_notify_dialog);
            // With cancel disabled, back and outside taps do nothing; only tvCancel or a
            // successful send closes it.
            setCancelable(false);
            TextView tvCancel = findViewById(R.id.tvCancel);
            TextView tvConfirm = findViewById(R.id.tvConfirm);
            TextView tvCount = findViewById(R.id.tvCount);
            EditText etContent = findViewById(R.id.etContent);
            // The counter starts from the field's current length, "0/20" when empty;
            // afterTextChanged redraws it on every edit, so seven characters read "7/20".
            tvCount.setText(etContent.length()+"/20");
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    tvCount.setText(String.format("%d/20",s.length()));
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text only shows a toast, and no request is made.
                    if (StringUtils.isEmpty(etContent.getText().toString())){
                        ToastUtils.showShort(getContext(),"请输入通知内容");
                        return;
                    }
                    OkGo
                            .<List<String>>post(Api.BaseUrl + "orderImagesNotice")
                            .params("order_code", orderCode)
                            .params("notice",etContent.getText().toString())
                            .execute(new AesCallBack<List<String>>(getContext()) {
                                @Override
                                public void onSuccess(Response<List<String>> response) {
                                    super.onSuccess(response);
                                    // Only this success path closes the dialog after a send.
                                    dismiss();
                                }
                            });
                }
            });
            show();
        }


        /**
         * Centres the window at 80% of the screen width, truncated to int: 864 px on a 1080 px
         * wide screen. It also makes the background transparent and pads the decor view by 10 px
         * on each side.
         */
        @Override
        public void show() {
            super.show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setPadding(10, 10, 10, 10);
            getWindow().setAttributes(lp);
        }
    }


    /**
     * The clear buttons start hidden and are only shown once setUpClick finds an existing URL in
     * the allowed status range, or an upload succeeds. With cancel disabled, only tvCancel or a
     * successful confirm closes the dialog.
     */
    private void init() {
        setContentView(R.layout.view_check_load_unload_pic_dialog);
        setCancelable(false);
        title = (TextView) findViewById(R.id.titleName);
        mImg1 = (ImageView) findViewById(R.id.img1);
        mClear1 = (ImageView) findViewById(R.id.clear1);
        mClear1.setVisibility(View.GONE);
        mImg2 = (ImageView) findViewById(R.id.img2);
        mClear2 = (ImageView) findViewById(R.id.clear2);
        mClear2.setVisibility(View.GONE);
        mTvCancel = (TextView) findViewById(R.id.tvCancel);
        mTvConfirm = (TextView) findViewById(R.id.tvConfirm);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs last because initOtherView writes to title, which is looked up above.
        initOtherView();
    }

    /**
     * Null until setChooseCamera is called; the camera and album buttons in showDialog call it
     * directly.
     */
    chooseCamera chooseCamera;

    /**
     * The host does the actual picking; a picked file only reaches a slot when the host passes it
     * to chooseSuccess while chooseIndex still names that slot.
     */
    public interface chooseCamera {
        void chooseByCamera();

        void chooseByLocal();
    }

    public void setChooseCamera(chooseCamera chooseCamera) {
        this.chooseCamera = chooseCamera;
    }

    /**
     * CenterCrop runs first and the 2 dp rounding second, so the corners are cut on the cropped
     * bitmap that fills the view.
     */
    private void displayImage(Context context, String url, ImageView imageView) {
        Glide
                .with(context)
                .load(url)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 2))
                .crossFade()
                .into(imageView);
    }


    /**
     * The status picks what each slot allows: the first is editable from 40 to 90 and the second
     * from 50 to 90, and the notice link is hidden above 50. At status 45 the first slot can be
     * cleared or filled, the second cannot, and the link shows; at 60 both slots are editable and
     * the link is hidden; at 95 no clear button appears and tapping an empty slot does nothing.
     */
    public void setUpClick(final ImageDetails imageDetails) {
        url1 = imageDetails.getFinish_loading_pic();
        url2 = imageDetails.getComplete_unloading();
        // Only a non-empty URL is loaded; an empty slot keeps whatever the layout shows.
        if (!StringUtils.isEmpty(url1)) {
            displayImage(getContext(), url1, mImg1);
            if (imageDetails.getStatus() >= 40 && imageDetails.getStatus() <= 90) {
                mClear1.setVisibility(View.VISIBLE);
            }
        }
        if (!StringUtils.isEmpty(url2)) {
            displayImage(getContext(), url2, mImg2);
            if (imageDetails.getStatus() >= 50 && imageDetails.getStatus() <= 90) {
                mClear2.setVisibility(View.VISIBLE);
            }
        }
        if (tvNotify!=null){
            if (imageDetails.getStatus() > 50) {
                tvNotify.setVisibility(View.GONE);
            } else {
                tvNotify.setVisibility(View.VISIBLE);
            }
        }
        // url1 is read at tap time, so a filled slot opens BigPicActivity with the URL under
        // "pic", while a slot emptied by clear falls through to the picker.
        mImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(url1)) {
                    //大图查看
                    Intent i = new Intent(getContext(), BigPicActivity.class);
                    i.putExtra("pic", url1);
                    getContext().startActivity(i);
                    return;
                }
                // The status is the one captured when the details loaded; it is not refreshed
                // while the dialog is open.
                if (imageDetails.getStatus() >= 40 && imageDetails.getStatus() <= 90) {
                    chooseIndex = 0;
                    showDialog();
                }
            }
        });

        mImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(url2)) {
                    //大图查看
                    Intent i = new Intent(getContext(), BigPicActivity.class);
                    i.putExtra("pic", url2);
                    getContext().startActivity(i);
                    return;
                }
                if (imageDetails.getStatus() >= 50 && imageDetails.getStatus() <= 90) {
                    chooseIndex = 1;
                    showDialog();
                }
            }
        });

        // Clearing only resets local state and shows the add icon; nothing is sent until confirm,
        // which then posts "" for this slot.
        mClear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClear1.setVisibility(View.GONE);
                url1 = "";
                mImg1.setImageResource(R.drawable.ic_loader_pic_add);
            }
        });

        mClear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClear2.setVisibility(View.GONE);
                url2 = "";
                mImg2.setImageResource(R.drawable.ic_loader_pic_add);
            }
        });

        /*确认*/
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AntiShake.check returns true the tap is dropped, so clickConfirm is not
                // reached.
                if (AntiShake.check(v)) {
                    return;
                }
                clickConfirm();
            }
        });
    }

    /**
     * Posts both slots as they stand, so a cleared slot goes up as "". The dialog is dismissed
     * only in the success callback.
     */
    protected void clickConfirm() {
        OkGo
                .<List<String>>post(Api.BaseUrl + "submitOrderImages")
                .params("order_code", orderCode)
                .params("finish_loading_pic", url1)
                .params("complete_unloading", url2)
                .execute(new AesCallBack<List<String>>(getContext()) {
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        dismiss();
                    }
                });
    }

    /**
     * Gets an upload token, then uploads the file. The progress started here ends when the token
     * request fails, or when the upload succeeds or fails.
     */
    public void chooseSuccess(File file, final BaseActivity activity) {
        // The progress started here is ended once on each outcome: token request error, upload
        // success or upload failure. The progress callback is left empty.
        activity.onProgressStart();
        OkGo.<UploadFileUtil.UploadParam>post(Api.BaseUrl + "getStsToken")
                .execute(new AesCallBack<UploadFileUtil.UploadParam>(activity, false) {
                    @Override
                    public void onSuccess(Response<UploadFileUtil.UploadParam> response) {
                        super.onSuccess(response);
                        // The token response body is passed to the uploader as its parameters, and
                        // the returned file URL becomes the slot's new value.
                        new UploadFileUtil(activity).upload(file, response.body(), new UploadFileUtil.CallBack() {
                            @Override
                            public void success(String fileUrl) {
                                activity.onProgressEnd();
                                // The slot is chosen when the upload finishes, from chooseIndex at
                                // that moment.
                                if (chooseIndex == 0) {
                                    url1 = fileUrl;
                                    displayImage(getContext(), url1, mImg1);
                                    // After an upload the clear button is shown whatever the order
                                    // status is.
                                    mClear1.setVisibility(View.VISIBLE);
                                } else if (chooseIndex == 1) {
                                    url2 = fileUrl;
                                    displayImage(getContext(), url2, mImg2);
                                    mClear2.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void progress(int progress) {
                            }

                            @Override
                            public void fail(String url) {
                                activity.onProgressEnd();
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


    /**
     * Same window setup as the notice dialog: centred, 80% of the screen width, transparent
     * background and 10 px decor padding.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setPadding(10, 10, 10, 10);
        getWindow().setAttributes(lp);
    }

    /**
     * RxPermissions emits a single true only when storage and camera are both granted. The sheet
     * can't be swiped or cancelled, so one of its three buttons must close it, and each choice
     * dismisses the sheet before calling chooseCamera.
     */
    private void showDialog() {
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            final BottomSheetDialogCircle dialogCircle = new BottomSheetDialogCircle(getContext());
                            View view = View.inflate(getContext(), R.layout.plugin_me_upload_layout, null);
                            dialogCircle.setContentView(view);
                            dialogCircle.show();
                            dialogCircle.setCanSwipeClose(false);
                            dialogCircle.setCancelable(false);
                            TextView camera = view.findViewById(R.id.up_camera);
                            TextView local = view.findViewById(R.id.up_xiangce);
                            TextView cancel = view.findViewById(R.id.up_cancel);
                            camera.setText("拍照");
                            local.setText("从手机相册选择");
                            camera.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogCircle.dismiss();
                                    chooseCamera.chooseByCamera();
                                }
                            });
                            local.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogCircle.dismiss();
                                    chooseCamera.chooseByLocal();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogCircle.dismiss();
                                }
                            });
                        } else {
                            // If either permission is refused, only this toast is shown and no
                            // sheet opens.
                            ToastUtils.showShort(getContext(), "请打开存储和相机权限");
                        }
                    }
                });

    }


    /**
     * Parsed body of the orderImagesDetail response; setUpClick reads its two URLs and its status.
     * It is Serializable so it can be passed between components.
     */
    public static class ImageDetails implements Serializable {
        String finish_loading_pic;
        String complete_unloading;
        int status;


        public String getFinish_loading_pic() {
            return finish_loading_pic;
        }

        public void setFinish_loading_pic(String finish_loading_pic) {
            this.finish_loading_pic = finish_loading_pic;
        }

        public String getComplete_unloading() {
            return complete_unloading;
        }

        public void setComplete_unloading(String complete_unloading) {
            this.complete_unloading = complete_unloading;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Adds five string fields to the photo URLs and status; every weight value is held as a
     * string, not a number.
     */
    public static class WeightParams extends ImageDetails {
        String cargo_weight;
        String surplus_weight;
        String cargo_weight_type;
        String is_exclusive;
        String unit_cargo_weight;

        public String getUnit_cargo_weight() {
            return unit_cargo_weight;
        }

        public void setUnit_cargo_weight(String unit_cargo_weight) {
            this.unit_cargo_weight = unit_cargo_weight;
        }

        public String getIs_exclusive() {
            return is_exclusive;
        }

        public void setIs_exclusive(String is_exclusive) {
            this.is_exclusive = is_exclusive;
        }

        public String getCargo_weight_type() {
            return cargo_weight_type;
        }

        public void setCargo_weight_type(String cargo_weight_type) {
            this.cargo_weight_type = cargo_weight_type;
        }

        public String getSurplus_weight() {
            return surplus_weight;
        }

        public void setSurplus_weight(String surplus_weight) {
            this.surplus_weight = surplus_weight;
        }

        public String getCargo_weight() {
            return cargo_weight;
        }

        public void setCargo_weight(String cargo_weight) {
            this.cargo_weight = cargo_weight;
        }
    }

    /**
     * Rounds the corners of a bitmap for Glide.
     */
    public static class GlideRoundTransform extends BitmapTransformation {

        private float radius = 0f;

        public GlideRoundTransform(final Context context, int dp) {
            super(context);
            // Converts dp to pixels with the system display density: at density 3, dp 2 gives a
            // radius of 6 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        /**
         * Returns null for a null source. Otherwise it draws the source through a clamped shader
         * into a rounded rectangle of the source's own size, so the pixels outside the corners
         * stay transparent. A pooled bitmap is reused when the pool has one of that size, and a
         * new one is made only if it doesn't. outWidth and outHeight are not used, which relies on
         * CenterCrop having already sized the bitmap.
         */
        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        /**
         * Glide uses this id as the cache key, so transforms with different radii are cached
         * apart: a 6 px radius gives the class name followed by 6.
         */
        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }
}
