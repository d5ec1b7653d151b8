/*
 * Base class for fragments that pair a layout with a presenter and a shared loading dialog.
 * onCreateView inflates the subclass layout, binds views with ButterKnife, then calls
 * initPresenter and initView and builds the dialog. loadData is deferred until both the view
 * exists and the fragment is reported visible, so whichever of onViewCreated or
 * setUserVisibleHint(true) comes second triggers it. onProgressStart and onProgressEnd show and
 * hide the dialog, and the dialog is also hidden on pause and view destruction. Broadcasts
 * registered through registerReceiver on the host activity reach handleReceiver until
 * onDestroyView unregisters them and detaches the presenter.
 */
package sybeto.huozhu.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.didi.virtualapk.internal.LoadedPlugin;

import sybeto.huozhu.core.net.PluginUtils;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView{

    private InternalReceiver internalReceiver;
    public View view;
    private Dialog dialog;
    protected P mvpPresenter;
    protected boolean isVisible;// 是否可见
    protected boolean isPrepared; //是否初始化
    private Context context;
    private boolean isUIVisible;
    private boolean isViewCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the view is not attached here; the framework adds the returned view to
        // the container itself.
        view = inflater.inflate(getResId(), null);
        ButterKnife.bind(this, view);
        // Must be set before initDialog, which inflates the loading layout and starts Glide with
        // this context.
        context = getActivity();
        // Created before initView so that subclasses can use mvpPresenter while setting up views.
        mvpPresenter = initPresenter();
        initView();
        initDialog(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // Covers the case where the fragment was already marked visible before its view existed.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            // isViewCreated is cleared only when the view is destroyed, so loadData runs again each
            // time the fragment becomes visible while its view exists.
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * Both flags must be true. For example, visible first and then view created gives one load
     * from onViewCreated.
     */
    private void lazyLoad() {
        if(isUIVisible && isViewCreated){
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading dialog so it does not stay up while the fragment is not in the
        // foreground.
        onProgressEnd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later setUserVisibleHint(true) does not call loadData while no view
        // exists.
        isViewCreated = false;
        if (mvpPresenter != null){
            mvpPresenter.detachView();
        }
        // A receiver exists only if registerReceiver was called with a non-null array.
        if (internalReceiver != null)
            getActivity().unregisterReceiver(internalReceiver);
        onProgressEnd();
    }

    /**
     * Builds a dialog with no title, no dimming and a transparent background, so only the animated
     * loading image shows. Touches outside do not close it, but the back key can still cancel it.
     */
    private void initDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        //載入視圖
        View view = View.inflate(context, R.layout.core_view_loading, null);
        ImageView imageView = view.findViewById(R.id.img_loading);
        Glide.with(context).load(R.drawable.loading).into(imageView);
        dialog.setContentView(view);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.cancel();
            }
        });
    }

    @Override
    public void onProgressStart() {
        LogUtils.d("onProgressStart");
        // The null check covers calls made before onCreateView has built the dialog, and the
        // isShowing check prevents a second show.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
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
     * All actions go into one filter. A null array returns without registering anything. The same
     * InternalReceiver instance is reused across calls.
     */
    protected final void registerReceiver(String[] action) {
        if (action == null)
            return;
        IntentFilter intentFilter = new IntentFilter();
        for (String anAction : action) {
            intentFilter.addAction(anAction);
        }
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        getActivity().registerReceiver(internalReceiver, intentFilter);
    }

    private class InternalReceiver extends BroadcastReceiver {
        public void onReceive(Context paramContext, Intent intent) {
            // Broadcasts with no action are dropped before reaching handleReceiver.
            if (intent == null || intent.getAction() == null)
                return;
            LogUtils.e("action" + intent.getAction());
            handleReceiver(paramContext, intent);
        }
    }

    /**
     * No-op by default; subclasses override it to react to the registered actions.
     */
    protected void handleReceiver(Context paramContext, Intent intent) {
    }

    /**
     * onDestroyView checks for null, so a subclass may return null when it needs no presenter.
     */
    protected abstract P initPresenter();

    public abstract int getResId();

    public abstract void initView();

    /**
     * May run many times, once for each time the fragment becomes visible while its view exists.
     */
    protected abstract void loadData();

    /**
     * desc: 插件加载完成的回调
     */
    public interface LoadPlugin{
        void plugin(LoadedPlugin plugin);
    }
    /**
     * desc: 加载插件
     */
    protected void loadPlugin(String pluginName, LoadPlugin loadPlugin){
        PluginUtils.get().loadPlugin(getContext(), pluginName, new PluginUtils.LoadPlugin() {
            @Override
            public void plugin(LoadedPlugin plugin) {
                loadPlugin.plugin(plugin);
            }

            @Override
            public void onProgressStart() {
                ((BaseActivity)getContext()).onProgressStart();
            }

            @Override
            public void onProgressEnd() {
                ((BaseActivity)getContext()).onProgressEnd();
            }
        });
    }
}
