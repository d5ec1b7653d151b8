/*
 * Abstract base for MVP fragments that also inherit photo picking from TakePhotoFragment.
 * onCreateView inflates the layout from getResId, binds ButterKnife, then calls initPresenter and
 * initView in that order and builds a loading dialog that onProgressStart and onProgressEnd show
 * and hide. Data loading waits until the view exists and the fragment has been made visible, and
 * then goes to loadData. onDestroyView detaches the presenter, unregisters any broadcast receiver
 * and dismisses the dialog. Gallery and camera picks are compressed and orientation-corrected, and
 * the first result's compressed file goes to chooseSuccess.
 */
package com.lansabex.hyb_wangyun_android.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.lansabex.hyb_wangyun_android.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

/**
 * BaseMvpFragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends TakePhotoFragment implements BaseView {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    public View view;
    protected P mvpPresenter;
    /**
     * Kept from onCreate for subclasses; null on a first creation.
     */
    public Bundle savedInstanceState;
    private Dialog dialog;
    /**
     * Host activity captured in onCreateView; the toasts, createFile and the dialog read it, so
     * they rely on onCreateView having run.
     */
    private Context context;
    /**
     * One receiver instance reused by every registerReceiver call and unregistered from the
     * activity in onDestroyView.
     */
    private BaseFragment<P>.InternalReceiver internalReceiver;

    protected boolean isVisible;
    /**
     * 标志位，标志Fragment已经初始化完成。
     */
    protected boolean isPrepared;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        isPrepared = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        // Inflated without a parent; ButterKnife then binds against this root before initPresenter
        // and initView run, so view fields are set when they use them.
        view = inflater.inflate(getResId(), null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The presenter exists before initView runs, so initView can use it; it may be null, which
        // onDestroyView checks for.
        mvpPresenter = initPresenter();
        initView();
        // Built after context is set, because initDialog inflates and loads its image with it.
        initDialog(getActivity());
        return view;
    }

    private boolean isViewCreated;
    private boolean isUIVisible;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData fires from whichever of this and setUserVisibleHint(true) comes second. While
        // the view exists, every later visible hint loads again.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            // Hiding only clears the flag; there is no matching unload callback.
            isUIVisible = false;
        }
    }

    /**
     * onViewCreated和setUserVisibleHint这两个方法两个条件都达到时加载数据
     */
    private void lazyLoad() {
        if (isUIVisible && isViewCreated) {
            loadData();
        }
    }

    /**
     * 只有Fragment onCreateView好了，
     * 另外这里调用loadData必须要setUserVisibleHint为true此方法才会调用，所以在这里进行预加载操作。
     */
    protected abstract void loadData();

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog so it does not stay up while the fragment is paused.
        onProgressEnd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later visible hint cannot call loadData until onViewCreated runs again.
        isViewCreated = false;
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        if (internalReceiver != null) {
            // The receiver was registered on the activity, so it is removed from the same
            // activity.
            getActivity().unregisterReceiver(internalReceiver);
        }
        onProgressEnd();
    }

    /**
     * 初始化Presenter
     */
    protected abstract P initPresenter();

    /**
     * 获取要展示的xml
     */
    public abstract int getResId();

    /**
     * 初始化視圖
     */
    public abstract void initView();

    /**
     * StartView
     */
    @Override
    public void onProgressStart() {
        LogUtils.d("onProgressStart");
        // A no-op before onCreateView has built the dialog, and no second show while it is already
        // up.
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * EndView
     */
    @Override
    public void onProgressEnd() {
        LogUtils.d("onProgressEnd");
        // Dismisses only when showing, so repeated calls from onPause and onDestroyView are
        // harmless.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Puts every given action into one filter and registers the shared receiver for it; a null
     * varargs array returns without registering.
     */
    protected final void registerReceiver(String... actions) {
        if (actions == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
         if (null == internalReceiver) {
            internalReceiver = new InternalReceiver();
        }
        getActivity().registerReceiver(internalReceiver, intentFilter);
    }
    private class InternalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped here, so handleReceiver always sees a non-null
            // action.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            LogUtils.e("action" + intent.getAction());
             handleReceiver(context, intent);
         }
    }

    /**
     * Empty hook for subclasses, called from onReceive for each intent that has an action.
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    /**
     * 初始化dialog
     */
    private void initDialog(Activity activity) {
        dialog = new Dialog(activity);
        // Requested before setContentView, which Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        // A touch outside does not close the dialog; the back key can still cancel it because
        // cancelable is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        // Removing the dim and using a transparent background leaves only the loading image
        // visible over the screen.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View dialogView = View.inflate(context, R.layout.core_view_loading, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.img_loading);
        Glide.with(context).load(R.drawable.loading).into(imageView);
        dialog.setContentView(dialogView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                arg0.cancel();
            }
        });
    }

    /*******************************TakePhotoFragment*******************************************/

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image's compressed path is passed on, so a multiple pick hands over a
        // single file.
        chooseSuccess(new File(result.getImages().get(0).getCompressPath()));

    }

    @Override
    public void takeCancel() {
        // Toasts use the context captured in onCreateView.
        Toast.makeText(context, "您取消了操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(context, "选择失败请重试", Toast.LENGTH_SHORT).show();

    }

    /**
     * 選擇圖片成功
     *
     * @param file 压缩后的图片
     */
    protected void chooseSuccess(File file) {

    }

    /**
     * Names the file by the current time in milliseconds; on API 30 and above it goes in the
     * public Pictures directory with a .png name, below that in the app's external Pictures
     * directory with a .jpg name.
     */
    private File createFile() {
        File file;
        if (Build.VERSION.SDK_INT >= 30) {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            file = new File(path, System.currentTimeMillis() + ".png");
        } else {
            file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        }
        return file;
    }

    /**
     * 从本地选取图片
     *
     * @param isCrop    :是否裁剪
     * @param maxNumber :最大选择数量
     */
    public void ChoosePicFromLocal(boolean isCrop, int maxNumber) {
        File file = createFile();
        // Creates the target directory because the picker and camera write to this file's URI.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // This URI is used only by the crop branches; a plain single gallery pick ignores it.
        Uri imageUri = Uri.fromFile(file);
        // Compression and options are set again before every pick.
        configCompress(getTakePhoto());
        configTakePhotoOption(getTakePhoto());
        // A maxNumber of 1 picks a single image; any other value goes to the multiple picker, e.g.
        // isCrop true with maxNumber 3 calls onPickMultipleWithCrop(3, ...).
        if (maxNumber == 1) {
            if (isCrop) {
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
            } else {
                getTakePhoto().onPickFromGallery();
            }
        } else if (isCrop) {
            getTakePhoto().onPickMultipleWithCrop(maxNumber, getCropOptions());
        } else {
            getTakePhoto().onPickMultiple(maxNumber);
        }
    }

    /**
     * 从相机选取图片
     *
     * @param isCrop : 是否裁剪
     */
    public void ChoosePicFromCamera(boolean isCrop) {
        File file = createFile();
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        configCompress(getTakePhoto());
        configTakePhotoOption(getTakePhoto());
        // The camera output is written to the URI from createFile in both branches.
        if (isCrop) {
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
        } else {
            getTakePhoto().onPickFromCapture(imageUri);
        }
    }

    /**
     * 常用裁剪参数设置。可根据项目需求，修改参数
     *
     * @return 裁剪参数
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Fixes the crop frame at a 200:160 ratio, which reduces to 5:4.
        builder.setAspectX(200).setAspectY(160);
        return builder.create();
    }

    /**
     * 配置TakePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);//纠正拍照
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // Max size 300 * 1024 = 307200 bytes; enableReserveRaw(true) keeps the original file next
        // to the compressed one.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(300 * 1024).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, true);
    }
}
