/*
 * Base activity for the app's screens: onCreate applies window and status-bar setup, inflates the
 * subclass layout, binds views, finds the shared title bar, sets up left-edge swipe-back, builds
 * the presenter and a loading dialog, then calls the subclass initView. Each instance is kept in
 * AppUtils.activities from onCreate until the end of onDestroy. Image picking goes through a
 * lazily created TakePhoto proxy: a runtime permission request, then compression and orientation
 * options, then gallery or camera, with the first result passed to chooseSuccess. Subclasses can
 * also register broadcast actions handled by handleReceiver, and pick status-bar colors whose icon
 * handling differs by API level and manufacturer.
 */
package com.lansabex.hyb_wangyun_android.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.lib.SwipeBackLayout;
import com.lansabex.hyb_wangyun_android.core.lib.app.SwipeBackActivity;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.CrashHandler;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.StatusbarColorUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rx.functions.Action1;

public abstract class BaseActivity<P extends BasePresenter> extends SwipeBackActivity implements BaseView, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Set on or cleared from the decor's system UI flags by setLightStatusBarIcon on API 21–22,
     * where the standard light-status-bar flag is not used.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;
    /**
     * Assigned this activity near the start of onCreate; initActivityBefore, the dialog image
     * loader and the toasts read it, so it is null before onCreate.
     */
    public Context context;
    /**
     * Built by initPresenter during onCreate; onDestroy detaches its view and clears the
     * reference.
     */
    protected P presenter;
    /**
     * Loading dialog created once by initDialog and reused; onProgressStart shows it, and
     * onProgressEnd dismisses it, which onPause also calls.
     */
    private Dialog dialog;
    static {
        //支持SVG
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private SwipeBackLayout mSwipeBackLayout;
    private RelativeLayout title_layout;

    /**
     * Returns the title bar cached by initTitle; it is null if the layout lacked the expected
     * views, because initTitle ignores lookup failures.
     */
    public RelativeLayout getTitle_layout() {
        return title_layout;
    }

    private ImageView center_img;
    private RelativeLayout rightLayout;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        // Dismisses the loading dialog so it is not left showing while the activity is paused.
        onProgressEnd();

    }

    private TextView left_img;

    /**
     * Shows the back view and replaces its click listener: with isfinish true a click finishes the
     * activity, with false the listener does nothing, so the caller sets its own. initTitle calls
     * this with true, so by default the back view closes the screen.
     */
    public TextView getLeft_img(final boolean isfinish) {
        left_img.setVisibility(View.VISIBLE);
        left_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isfinish) {
                    finish();
                }
            }
        });
        return left_img;
    }

    public void hideLeft_img() {
        left_img.setVisibility(View.GONE);
    }

    /**
     * Takes a color value, unlike setStatusBarColor, which takes a color resource id.
     */
    public void setStatusbarColor(int color) {
        findViewById(R.id.statusBar).setBackgroundColor(color);
    }

    /**
     * These getters make their view visible as a side effect, so calling one is how a subclass
     * shows that title element.
     */
    public ImageView getCenter_img() {
        center_img.setVisibility(View.VISIBLE);
        return center_img;
    }

    private ImageView right_img;

    public ImageView getRight_img() {
        // Looks up the right-side container on every call and makes it visible, since only the
        // image inside it is cached by initTitle.
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        right_img.setVisibility(View.VISIBLE);
        return right_img;
    }

    private TextView right_txt;

    public TextView getRight_txt() {
        right_txt.setVisibility(View.VISIBLE);
        return right_txt;
    }

    private TextView center_txt;

    public TextView getCenter_txt() {
        center_txt.setVisibility(View.VISIBLE);
        return center_txt;
    }

    public void setCenterTextColor(int color) {
        center_txt.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        right_txt.setTextColor(color);
    }

    /**
     * Font scale used by getResources; it stays 1f until onCreate reads the saved value, so
     * resources fetched earlier are not rescaled.
     */
    private float scale = 1f;

    /**
     * TakePhoto restores its saved state before super.onCreate. The later order matters:
     * initActivityBefore sets window flags, theme and canTrans before setContentView; initTitle
     * needs the inflated views and reads canTrans; initView runs last, so subclasses find the
     * title views, presenter and dialog ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获取TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        // Font scale stored under "font_scale", default 1f; read before setContentView so
        // resources fetched afterwards, including during inflation, use it.
        scale = (float) SharedPreferencesUtil.getData(this, "font_scale", 1f);
        // isSave and savedInstanceState let subclasses tell a fresh start from a recreation.
        if (savedInstanceState != null) {
            isSave = true;
            this.savedInstanceState = savedInstanceState;
        } else {
            isSave = false;
        }
        // Shared list of live activities; this entry is removed only after super.onDestroy.
        AppUtils.activities.add(this);
        initActivityBefore();
        setContentView(getResId());
        ButterKnife.bind(this);
        initTitle();
        mSwipeBackLayout = getSwipeBackLayout();
        // A swipe can start only within this edge size of the left side, the one edge enabled
        // below.
        mSwipeBackLayout.setEdgeSize(50);
        mSwipeBackLayout.setShadow(R.drawable.shadow_left, SwipeBackLayout.EDGE_LEFT);
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        presenter = initPresenter();
        initDialog(this);
        initView();
        // The crash handler is initialized on each onCreate, after the rest of setup.
        CrashHandler.getInstance().init(this);
    }

    /**
     * Applies the saved font scale by rewriting the shared configuration each time resources are
     * requested; with the default 1f the resources are returned untouched. Example: a saved 1.2f
     * makes text sized in sp render 20% larger.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (scale != 1f) {
            Configuration config = res.getConfiguration();
            config.fontScale = scale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 设置或者调用返回id
     *
     * @return
     */
    public abstract int getResId();

    /**
     * 初始化presenter
     *
     * @return
     */
    public abstract P initPresenter();

    /**
     * 初始化view
     */
    public abstract void initView();

    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a permission answer; set only by invoke when the
     * state is WAIT.
     */
    private InvokeParam invokeParam;

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 从本地中选择图片
     */

    public void ChoosePicFromLocal(final boolean isclip, final int view) {

        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // imageUri is the crop destination; the uncropped paths do not use it.
                            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists())
                                file.getParentFile().mkdirs();
                            Uri imageUri = Uri.fromFile(file);
                            configCompress(getTakePhoto());
                            configTakePhotoOption(getTakePhoto());
                            if (view == 1) {
                                if (isclip) {
                                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                                } else {
                                    getTakePhoto().onPickFromGallery();
                                }

                            } else if (view == 2) {
                                getTakePhoto().onPickFromGallery();
                            } else {
                                if (isclip) {
                                    getTakePhoto().onPickMultipleWithCrop(view, getCropOptions());
                                } else {
                                    getTakePhoto().onPickMultiple(view);
                                }
                            }
                        } else {
                            ToastUtils.showShort(context, "请打开存储权限");
                        }
                    }
                });

    }

    /**
     * 从相机选择图片(拍照)
     */
    public void ChoosePicFromCamera(final boolean isclip) {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/temp/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists())
                                file.getParentFile().mkdirs();
                            Uri imageUri = Uri.fromFile(file);
                            configCompress(getTakePhoto());
                            configTakePhotoOption(getTakePhoto());
                            if (isclip) {
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                            } else {
                                getTakePhoto().onPickFromCapture(imageUri);
                            }
                        } else {
                            ToastUtils.showShort(context, "请打开存储和相机权限");
                        }
                    }
                });
    }

    /**
     * 获取图片裁剪的参数，包含裁剪图片的宽度等
     *
     * @return
     */
    private CropOptions getCropOptions() {
        // Aspect values of 200 by 200 give a square crop ratio.
        CropOptions.Builder builder = new CropOptions.Builder();
        //宽度高度
        builder.setAspectX(200).setAspectY(200);
        return builder.create();
    }

    private CropOptions getCropOptions2() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * 修正方向
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // 50 * 6 * 1024 = 307200, the maximum size given to CompressConfig;
        // enableReserveRaw(false) means the uncompressed copy is not kept.
        int maxSize = 50 * 6 * 1024;

        CompressConfig config;

        config = new CompressConfig.Builder().setMaxSize(maxSize).enableReserveRaw(false).create();
        Log.i("maxSize", "configCompress: ---->" + maxSize);

        takePhoto.onEnableCompress(config, true);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first image's compressed path reaches chooseSuccess, even after a multiple
        // pick; a compressed path exists because configCompress enables compression before each
        // pick.
        chooseSuccess(new File(result.getImages().get(0).getCompressPath()));
    }

    @Override
    public void takeCancel() {
        Toast.makeText(context, "您取消了操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(context, "选择失败请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending pick state; onCreate hands the bundle back to it when
        // the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards gallery, camera and crop results to TakePhoto, which then calls takeSuccess,
        // takeCancel or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Hook for subclasses that receives the compressed file from takeSuccess; it does nothing by
     * default.
     */
    protected void chooseSuccess(File file) {
        //选择成功后执行
    }

    /**
     * Detaches the presenter so it stops calling this view, drops the dialog and swipe layout
     * references, unregisters the internal receiver, and removes this activity from
     * AppUtils.activities only after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        dialog = null;
        onProgressEnd();
        mSwipeBackLayout = null;
        // internalReceiver exists only after registerReceiver ran, so activities that never
        // registered skip unregistering.
        if (internalReceiver != null) {
            unregisterReceiver(internalReceiver);
        }
        super.onDestroy();
        AppUtils.activities.remove(this);
    }

    public boolean isSave = false;
    public Bundle savedInstanceState;

    /**
     * Depends on initTitle having found the title layout.
     */
    protected void hideTitleBar() {
        getTitle_layout().setVisibility(View.GONE);
        findViewById(R.id.title_divider).setVisibility(View.GONE);
    }

    protected void setTitleBarBackgroudColor(int color) {
        getTitle_layout().setVisibility(View.VISIBLE);
        findViewById(R.id.title_divider).setVisibility(View.GONE);
        getTitle_layout().setBackgroundColor(color);
    }


    /**
     * Sizes the statusBar spacer to the status bar height and hides it unless initActivityBefore
     * set canTrans, which happens only on API 21 and above. It then caches the title views and
     * makes the back view finish the activity. Any exception is swallowed, so layouts without
     * these views still load, and fields not yet reached stay null.
     */
    protected void initTitle() {
        try {


            View statusBar = findViewById(R.id.statusBar);
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(context)));
            title_layout = (RelativeLayout) findViewById(R.id.title_layout);
            if (!canTrans) {
                statusBar.setVisibility(View.GONE);
            }
            center_img = (ImageView) title_layout.findViewById(R.id.center_img);
            left_img = (TextView) title_layout.findViewById(R.id.left_img);
            right_img = (ImageView) title_layout.findViewById(R.id.right_img);
            center_txt = (TextView) title_layout.findViewById(R.id.center_txt);
            right_txt = (TextView) title_layout.findViewById(R.id.right_txt);
            getLeft_img(true);
            findViewById(R.id.title_divider).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化Dialog
     *
     * @param context
     */
    private void initDialog(Activity context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(BaseActivity.this, R.layout.core_view_loading, null);
        dialog.setContentView(view);
        dialog.setOnCancelListener(dialog -> dialog.cancel());
    }

    /**
     * 打开loadingdialog
     */
    @Override
    public void onProgressStart() {
        try {


            // Loads the animation only when the dialog is not already showing, so repeated calls
            // do nothing while it is visible; Glide loads the loading drawable into img_loading
            // after show().
            if (dialog != null && !dialog.isShowing()) {
                LogUtils.d("onProgressStart");
                ImageView pro_loading = (ImageView) dialog.findViewById(R.id.img_loading);
                dialog.show();
                Glide.with(context).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(pro_loading);
            }
        } catch (Exception e) {
        }
    }


    /**
     * 关闭loadingdialog
     */
    @Override
    public void onProgressEnd() {
        LogUtils.d("onProgressEnd");
        // Does nothing when the dialog is null or already hidden, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    private InternalReceiver internalReceiver;

    /**
     * Registers one shared InternalReceiver for the given actions, and a null array does nothing.
     * Each call registers the receiver again with a new filter built from that call's actions
     * alone; onDestroy unregisters it.
     */
    protected final void registerReceiver(String... actions) {
        if (actions == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        registerReceiver(internalReceiver, intentFilter);
    }

    /**
     * Hook for subclasses, called for every broadcast that matches a registered action and carries
     * a non-null action.
     */
    protected void handleReceiver(Context context, Intent intent) {

    }

    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops intents without an action before they reach handleReceiver.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            LogUtils.e("action：" + intent.getAction());
            //处理注册的广播
            handleReceiver(context, intent);
        }
    }

    //是否允许全屏
    private boolean canTrans = false;

    /**
     * Runs before setContentView, since window flags and setTheme must be applied first. On API
     * 21+ the layout draws behind a transparent status bar; on 23+ the flags are replaced with
     * light-status-bar plus fullscreen, which drops LAYOUT_STABLE, and the navigation bar takes
     * colorPrimary. On 21–22, vivo gets transparent_dialog_color as status bar color and oppo
     * calls setLightStatusBarIcon(true). canTrans becomes true for every 21+ device; older ones
     * only get the myTransparent theme.
     */
    protected void initActivityBefore() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= 23) {
                window.setNavigationBarColor(context.getColor(R.color.colorPrimary));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            } else {
                if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    window.setStatusBarColor(getResources().getColor(R.color.transparent_dialog_color));
                }
                if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    setLightStatusBarIcon(true);
                }
            }
            canTrans = true;
        } else {
            setTheme(R.style.myTransparent);
        }
    }

    /**
     * 设置全屏布局的状态栏，低版本机型按厂商调整状态栏颜色和图标
     */

    public void setStatusBarWhite() {
        try {


            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT < 23) {
                    if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                        findViewById(R.id.statusBar).setBackgroundColor
                                (getResources().getColor(R.color.transparent_dialog_color));
                    }
                    if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                        setLightStatusBarIcon(true);
                    }
                    if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                        StatusbarColorUtils.setStatusBarDarkIcon(this, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 修改状态栏字体颜色逻辑
     *
     * @param lightStatusBar (true 为黑色字体)
     */
    public void setLightStatusBarIcon(boolean lightStatusBar) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int systemUi = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (lightStatusBar) {
                systemUi |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                systemUi &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        //设置状态颜色
        window.getDecorView().setSystemUiVisibility(systemUi);
    }

    /**
     * 调用默认的状态栏颜色，并根据传入的状态更换状态栏图标颜色
     *
     * @param color
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(color));
            getWindow().setStatusBarColor(getResources().getColor(color));
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 23) {
                window.setNavigationBarColor(context.getColor(R.color.colorPrimary));
                if (color == R.color.colorWhite) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    if (color == R.color.colorWhite) {
                        color = R.color.transparent_dialog_color;
                    }
                    findViewById(R.id.statusBar).setBackgroundColor
                            (getResources().getColor(color));
                    getWindow().setStatusBarColor(getResources().getColor(color));
                }
                if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    setLightStatusBarIcon(color == R.color.colorWhite);
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                    StatusbarColorUtils.setStatusBarDarkIcon(this, color == R.color.colorWhite ? false : true);
                }
            }
            // canTrans is read only by initTitle, which already ran during onCreate, so this
            // affects only a later initTitle call.
            canTrans = true;
        }
    }


}
