/*
 * Abstract base screen that subclasses complete through getResId, initPresenter and initView,
 * which onCreate calls in a fixed order after the window, layout, view binding and title bar are
 * set up. It adds left-edge swipe-back, a loading dialog driven by onProgressStart and
 * onProgressEnd, analytics resume and pause calls, and a font scale read from preferences. It also
 * adds each instance to AppUtils.activities. Photo picking goes through a lazily built TakePhoto
 * proxy: the Choose methods request runtime permissions and configure compression, the library
 * reports back through takeSuccess, takeFail or takeCancel, and the lifecycle overrides forward
 * saved state, activity results and permission results to it. Status bar helpers pick colors and
 * icon tint by SDK level and device maker, and loadPlugin wraps plugin loading in the same loading
 * dialog.
 */
package sybeto.huozhu.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didi.virtualapk.internal.LoadedPlugin;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import rx.functions.Action1;

import sybeto.huozhu.core.lib.SwipeBackLayout;
import sybeto.huozhu.core.lib.app.SwipeBackActivity;
import sybeto.huozhu.core.net.PluginUtils;
import sybeto.huozhu.core.utils.AppUtils;
import sybeto.huozhu.core.utils.CrashHandler;
import sybeto.huozhu.core.utils.NoDoubleClickListener;
import sybeto.huozhu.core.utils.ScreenUtils;
import sybeto.huozhu.core.utils.SharedPreferencesUtil;
import sybeto.huozhu.core.utils.StatusbarColorUtils;
import sybeto.huozhu.core.utils.ToastUtils;

/**
 * P is the presenter type; one instance is created by initPresenter in onCreate and detached and
 * dropped in onDestroy.
 */
public abstract class BaseActivity<P extends BasePresenter> extends SwipeBackActivity implements BaseView, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * On Lollipop and Lollipop MR1, setLightStatusBarIcon sets or clears this bit, because
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is only used from M on.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    //初始化View
    public abstract void initView();

    /**
     * Loading dialog built once in initDialog. onDestroy sets it to null, and both progress
     * methods check for null, so they do nothing after that.
     */
    private Dialog dialog;
    /**
     * Null until onCreate assigns it.
     */
    public Context context;
    /**
     * Created on the first registerReceiver(String[]) call and unregistered in onDestroy only if
     * it was ever created.
     */
    private BaseActivity<P>.InternalReceiver internalReceiver;
    protected P presenter;

    /**
     * The layout is expected to contain the statusBar, title_layout and title_divider ids that
     * initTitle and the title helpers look up.
     */
    public abstract int getResId();

    public abstract P initPresenter();

    static {
        // Runs once when the class loads, so it applies to every subclass, letting AppCompat load
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageView center_img, right_img;
    private TextView center_txt, left_img, right_txt;
    private RelativeLayout title_layout;

    private SwipeBackLayout mSwipeBackLayout;

    public RelativeLayout getTitle_layout() {
        return title_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        // Dismisses any showing loading dialog so it is not left on screen when the user returns.
        onProgressEnd();
    }

    /**
     * Each call shows the back button and replaces its click listener; with finish false, a tap
     * does nothing. NoDoubleClickListener filters repeated quick taps.
     */
    public TextView getLeft_img(final boolean finish) {
        left_img.setVisibility(View.VISIBLE);
        left_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (finish)
                    finish();
            }
        });
        return left_img;
    }

    public void hideLeft_img() {
        left_img.setVisibility(View.GONE);
    }

    public void setStatusbarColor(int statusbarColor) {
        // Takes a color value directly, unlike setStatusBarColor(int) further down, which takes a
        // color resource id and resolves it.
        findViewById(R.id.statusBar).setBackgroundColor(statusbarColor);
    }

    //右上角的图片
    private RelativeLayout rightLayout;

    public ImageView getCenter_img() {
        center_img.setVisibility(View.VISIBLE);
        return center_img;
    }


    public ImageView getRight_img() {
        // The right layout is looked up again on every call and made visible together with the
        // icon inside it.
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        right_img.setVisibility(View.VISIBLE);
        return right_img;
    }

    public TextView getRight_txt() {
        right_txt.setVisibility(View.VISIBLE);
        return right_txt;
    }

    public TextView getCenter_txt() {
        center_txt.setVisibility(View.VISIBLE);
        return center_txt;
    }

    //设置文字颜色
    public void setCenterTextColor(int color) {
        center_txt.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        right_txt.setTextColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved bundle before super.onCreate, so the library state is
        // restored before any subclass code can start a pick.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        // The stored font scale defaults to 1.0 and is kept in scale, which getResources applies.
        scale = (float) SharedPreferencesUtil.getData(this, "font_scale", 1.0f);
        // Registers the activity in the shared list; onDestroy removes it again.
        AppUtils.activities.add(this);
        // Must run before setContentView: it may switch the theme below Lollipop, and it sets
        // canTrans, which initTitle reads.
        initActivityBefore();
        setContentView(getResId());
        // View binding needs the inflated layout, so it must follow setContentView.
        ButterKnife.bind(this);
        initTitle();

        mSwipeBackLayout = getSwipeBackLayout();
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
        // Only the left edge starts the swipe-back gesture, matching the left-side shadow set
        // above.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        // The presenter is created after views are bound but before initView, so subclass setup
        // can already use it.
        presenter = initPresenter();
        initDialog(BaseActivity.this);
        initView();
        //捕捉异常
        CrashHandler.getInstance().init(this);
    }

    /**
     * Starts at 1 so any getResources call made before onCreate reads the preference leaves the
     * configuration untouched.
     */
    private float scale = 1;
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体不随系统变化
        if (scale != 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = scale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    //从照相构造器中获得takephoto
    private TakePhoto takePhoto;
    /**
     * Kept only when the permission check returns WAIT, so onRequestPermissionsResult can hand it
     * back and the pending TakePhoto call can go on.
     */
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy that calls invoke() before protected methods to check
            // permissions; this activity serves both as result listener and permission listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 选择来自相册的图片
     */
    //获取图片，并且来自相册中
    public void ChoosePicFromLocal(final boolean cut, final int limit) {
        // Picks from the gallery after the storage permission is granted. limit 1 picks one image,
        // with crop if cut is true. limit 2 picks one image without crop, whatever cut is. Any
        // other limit multi-selects up to that count; for example, limit 5 with cut true calls
        // onPickMultipleWithCrop(5, ...).
        RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isGet) {
                if (isGet) {

                    // File named by the current milliseconds under external storage /temp; only
                    // the single-image crop path uses its Uri.
                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    // Compression and options are applied again before every pick, so each result
                    // comes out compressed.
                    configCompress(getTakePhoto());
                    configTakePhotoOption(getTakePhoto());
                    if (limit == 1) {
                        if (cut)
                            getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                        else
                            getTakePhoto().onPickFromGallery();
                    } else if (limit == 2) {
                        getTakePhoto().onPickFromGallery();
                    } else {
                        if (cut)
                            getTakePhoto().onPickMultipleWithCrop(limit, getCropOptions());
                        else
                            getTakePhoto().onPickMultiple(limit);
                    }
                } else {
                    ToastUtils.showShort(context, "请打开存储权限");
                }
            }
        });

    }

    /**
     * 选择来自相机的图片
     */
    //获取图片，并且来自相机
    public void ChoosePicFromCamera(final boolean cut) {
        // With two permissions, RxPermissions emits true only if both are granted; otherwise the
        // toast asks for both.
        RxPermissions.getInstance(context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isGet) {
                if (isGet) {
                    // Camera output goes to the app-specific pictures folder rather than the
                    // shared external storage root used for gallery crops.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists())
                        file.getParentFile().mkdirs();
                    Uri imageUri = Uri.fromFile(file);
                    configCompress(getTakePhoto());
                    configTakePhotoOption(getTakePhoto());
                    if (cut)
                        getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                    else
                        getTakePhoto().onPickFromCapture(imageUri);
                } else {
                    ToastUtils.showShort(context, "请打开存储和相机权限");
                }
            }
        });

    }

    //获取图片的尺寸
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Equal X and Y aspect values give a square 1:1 crop.
        builder.setAspectX(200).setAspectY(200);
        return builder.create();
    }

    private CropOptions getCropOptions2() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    //设置选择图片的方法
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Asks the library to correct the rotation of taken images.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //照相的压缩配置
    private void configCompress(TakePhoto takePhoto) {
        // Caps output at 300 * 1024 = 307200 bytes. With enableReserveRaw(false), the uncompressed
        // file is not kept.
        int maxSize = 300 * 1024;
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .enableReserveRaw(false)
                .create();
        Log.i("maxSize", "configCompress: ---->" + maxSize);
        takePhoto.onEnableCompress(config, true);
    }

    //选择完成之后进行处理
    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is passed on, so extra images from a multi-select are dropped. The
        // compressed path exists because configCompress runs before every pick.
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
        // Saves TakePhoto's pending state, such as the output Uri, so a restarted activity can
        // still finish the pick in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so camera, gallery and crop results reach the
        // library, which then calls takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means the permission request is still open, so the call details are stored until
        // onRequestPermissionsResult arrives.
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
        // Uses the stored invokeParam to retry the pending call once permission is granted, or to
        // report the denial.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    protected void onDestroy() {

        // Detaching stops the presenter from calling back into a destroyed view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        dialog = null;
        onProgressEnd();
        mSwipeBackLayout = null;
        // One receiver object serves every registerReceiver(String[]) call, so this single
        // unregister covers it.
        if (internalReceiver != null)
            unregisterReceiver(internalReceiver);
        super.onDestroy();
        // Removed from the shared list only after the platform teardown has run.
        AppUtils.activities.remove(this);
    }

    //隐藏头部和下划线
    protected void hideTitleBar() {
        // Hides both the bar and its divider, so content moves up under the status bar
        // placeholder.
        getTitle_layout().setVisibility(View.GONE);
        findViewById(R.id.title_divider).setVisibility(View.GONE);
    }

    protected void setTitleBarBackgroudColor(int color) {
        getTitle_layout().setVisibility(View.VISIBLE);
        // Shows the bar again but keeps the divider hidden before applying the color value.
        findViewById(R.id.title_divider).setVisibility(View.GONE);
        getTitle_layout().setBackgroundColor(color);
    }

    //初始化头部数据
    protected void initTitle() {
        // Any missing view throws, and the empty catch stops the rest of the setup without a
        // crash, leaving the later fields null.
        try {

            View statusView = findViewById(R.id.statusBar);
            // The placeholder takes the real status bar height, because on Lollipop and above the
            // window is laid out full screen under the status bar.
            statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(context)));
            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            // canTrans is still false below Lollipop, where content is not drawn under the bar, so
            // the placeholder is hidden.
            if (!canTrans)
                statusView.setVisibility(View.GONE);
            center_img = (ImageView) title_layout.findViewById(R.id.center_img);
            left_img = (TextView) title_layout.findViewById(R.id.left_img);

            right_img = (ImageView) title_layout.findViewById(R.id.right_img);
            center_txt = (TextView) title_layout.findViewById(R.id.center_txt);
            right_txt = (TextView) title_layout.findViewById(R.id.right_txt);
            // By default the back button finishes the screen; a subclass can call
            // getLeft_img(false) later to replace this.
            getLeft_img(true);
            findViewById(R.id.title_divider).setVisibility(View.GONE);
        } catch (Exception e) {

        }

    }

    //初始化弹窗
    private void initDialog(Activity context) {
        // No title, no dim, a transparent background and the loading layout as content; touches
        // outside do not close it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置该属性，dialog容器不会有覆盖层
        // ColorDrawable(0) is fully transparent, so only the loading view shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View loadView = View.inflate(this.context, R.layout.core_view_loading, null);
        dialog.setContentView(loadView);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onProgressStart() {
        try {

            // The isShowing check stops a second show. Exceptions such as showing over a closing
            // window are swallowed.
            if (dialog != null && !dialog.isShowing()) {
                LogUtils.d("onProgressStart");
                ImageView imageView = (ImageView) dialog.findViewById(R.id.img_loading);
                dialog.show();
                // Loads the loading drawable into img_loading after the dialog is shown, so the
                // view is attached; DiskCacheStrategy.SOURCE caches the original data.
                Glide.with(context).load(R.drawable.loading).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgressEnd() {
        LogUtils.d("onProgressEnd");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 注册广播接受
     *
     * @param actions
     */
    protected final void registerReceiver(String[] actions) {
        // Null actions do nothing. An empty array still registers a filter with no actions, which
        // matches nothing.
        if (actions == null)
            return;
        IntentFilter filter = new IntentFilter();
        for (String action : actions)
            filter.addAction(action);
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        registerReceiver(internalReceiver, filter);
    }

    /**
     * 广播接收类
     */
    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped before reaching handleReceiver.
            if (intent != null && intent.getAction() != null) {
                LogUtils.e("action：" + intent.getAction());
                handleReceiver(context, intent);
            }
        }

    }

    /**
     * 广播的一些处理
     *
     * @param context
     * @param intent
     */
    protected void handleReceiver(Context context, Intent intent) {
        // Default does nothing; subclasses override it to act on the actions they registered.
        if (context == null)
            return;

    }

    /**
     * True once the window draws under the status bar (Lollipop and above); initTitle reads it to
     * decide whether to show the placeholder.
     */
    private boolean canTrans = false;

    //控制状态栏的显示
    protected void initActivityBefore() {
        // On Lollipop and above, the window is laid out full screen under a transparent status bar
        // that draws its own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // From M on, the navigation bar takes colorPrimary, and this call replaces the earlier
            // flags with a light status bar and full-screen layout, so status icons draw dark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setNavigationBarColor(context.getColor(R.color.colorPrimary));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Before M there is no standard dark-icon flag, so device-maker checks choose
                // either a tinted bar color or the custom icon flag.
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    window.setStatusBarColor(getResources().getColor(R.color.transparent_dialog_color));
                }
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    setLightStatusBarIcon(true);
                }
            }
            canTrans = true;
        } else setTheme(R.style.myTransparent);
    }

    public void setStatusBarWhite() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Setting only the full-screen flag clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so
                // status icons turn light from M on.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Before M, device-maker branches set the placeholder color or icon tint, since
                // the standard flag is not available there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                        findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(R.color.transparent_dialog_color));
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
     * 设置系统状态栏图标颜色
     */
    public void setLightStatusBarIcon(boolean isdark) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Reads the current flags and changes one bit, so other visibility flags are kept.
        // Example: isdark true on M sets LIGHT_STATUS_BAR and icons draw dark; false clears it.
        int flag = window.getDecorView().getSystemUiVisibility();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (isdark) {
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (isdark) {
                flag |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                flag &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(flag);
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // color is a resource id, resolved here for both the placeholder and the window bar.
            findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(color));
            getWindow().setStatusBarColor(getResources().getColor(color));
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setNavigationBarColor(context.getColor(R.color.colorPrimary));
                // From M on, only colorWhite gives dark icons via LIGHT_STATUS_BAR; any other
                // color keeps only the full-screen flag, so icons stay light.
                if (color == R.color.colorWhite)
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                else
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                    // On this device maker before M, white is swapped for
                    // transparent_dialog_color, and both bar colors are set again with it.
                    if (color == R.color.colorWhite)
                        color = R.color.transparent_dialog_color;
                    findViewById(R.id.statusBar).setBackgroundColor(getResources().getColor(color));
                    getWindow().setStatusBarColor(getResources().getColor(color));
                }

                if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    // Dark icons are requested only for colorWhite; the next branch passes the
                    // opposite condition to StatusbarColorUtils.
                    setLightStatusBarIcon(color == R.color.colorWhite);
                }
                if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                    StatusbarColorUtils.setStatusBarDarkIcon(this, color != R.color.colorWhite);
                }
            }
            canTrans = true;
        }
    }

    /**
     * Hook that receives the compressed file of the first picked image; the default does nothing.
     */
    protected void chooseSuccess(File file) {
    }

    /**
     * Shows this activity's loading dialog while PluginUtils loads the plugin, then passes the
     * loaded plugin to the caller's callback.
     */
    protected void loadPlugin(String pluginPath, final LoadPlugin loadedPlugin) {
        PluginUtils.get().loadPlugin(context, pluginPath, new PluginUtils.LoadPlugin() {
            @Override
            public void onProgressStart() {
                BaseActivity.this.onProgressStart();
            }

            @Override
            public void onProgressEnd() {
                BaseActivity.this.onProgressEnd();
            }

            @Override
            public void plugin(LoadedPlugin loadedPluginz) {
                loadedPlugin.plugin(loadedPluginz);
            }
        });
    }

    protected void startPluginActivity(String pluginPath) {
        loadPlugin(pluginPath, new LoadPlugin() {
            @Override
            public void plugin(LoadedPlugin loadedPlugin) {
                // Launches the loaded plugin's launch intent from this activity.
                startActivity(loadedPlugin.getLaunchIntent());
            }

        });
    }

    /**
     * Callback that exposes only the loaded plugin, leaving progress handling to loadPlugin.
     */
    public interface LoadPlugin {
        void plugin(LoadedPlugin loadedPlugin);
    }
}
