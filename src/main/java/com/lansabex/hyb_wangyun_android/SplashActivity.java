/*
 * Runs the launch screen and decides where the user goes next. Each time the activity starts or
 * restarts, it checks connectivity, hands an intent marked as coming from the splash to push
 * dispatch when online, and plays the splash GIF. When the GIF is ready, a sound plays and
 * navigation is scheduled for after the sum of the frame delays. At that point a stored flag, the
 * login state and the network decide between the guide, the main screen, the login screen or an
 * offline dialog. The handler and runnable are shared between the scheduling and the cleanup in
 * onDestroy.
 */
package com.lansabex.hyb_wangyun_android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lansabex.hyb_wangyun_android.base.MyApplication;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.UserHandler;
import com.lansabex.hyb_wangyun_android.plugin_login.PluginLoginMainActivity;
import com.lansabex.hyb_wangyun_android.plugin_push.PushDispatch;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    Handler handler = new Handler();
    /**
     * Runs once the GIF has had time to finish. While a forced update is flagged it does nothing,
     * so the app stays on the splash.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.isForceUpdate) {//强制更新时不走默认的逻辑
            } else {
                startMain();
            }
        }
    };

    @BindView(R.id.show)
    ImageView show;
    Dialog dialog;
    Dialog dialogPolicy;
    private AudioManager am = null;
    /**
     * Two streams at most, played on the music stream; the last argument is the sample-rate
     * quality setting.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    private int sound;
    /**
     * Holds the loaded sample ID under key 0, which is read back when loading completes.
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    float audioMaxVolumn;//最大音量
    float audioCurrentVolumn;//当前音量
    float volumnRatio;//音量，0-1之间

    @Override
    public int getResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getPermission();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the splash, for example from system settings, repeats the network check and
        // restarts the animation and its timer.
        getPermission();
    }

    /**
     * 检查网络并处理推送跳转，然后显示启动图
     */
    private void getPermission() {
        // Removes any navigation still pending from an earlier pass, so a restart does not trigger
        // it twice.
        handler.removeCallbacks(runnable);
        if (!isInternetConnection(context)) {
            // Offline only shows a toast; the splash still plays, and startMain handles the
            // missing network later.
            ToastUtils.showShort(context, "网络链接不可用");
        } else {
            PushDispatch pushDispatch = new PushDispatch(context);
            Intent toIntent = new Intent();
            toIntent.putExtra("from", "splash");
            pushDispatch.startAppActivity(toIntent);
        }
        showPic();
    }

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        // A missing manager or no active network counts as offline, while a network that is still
        // connecting counts as online.
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void showUnConnected() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("网络链接不可用");
        // The dialog cannot be dismissed without choosing one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("去打开网络", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(Settings.ACTION_SETTINGS));   //进入系统设置界面
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // An earlier dialog is dismissed before a new one is made, so repeated calls show only one
        // dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = builder.create();
        dialog.show();
    }

    private void startMain() {
        // The flag defaults to false, so the first launch goes to the guide screen.
        boolean hasShowed = (boolean) SharedPreferencesUtil.getData(context, "guide_showed", false);
        if (hasShowed) {
            // A delay of 0 still posts the work to run on a later pass of the main loop, not
            // inline.
            show.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //                    用户处于登录态，直接进入主页
                    if (UserHandler.getInstance(context).isLogin()) {
                        ((MyApplication) getApplication()).initLater();
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //                        没有网络
                        if (!isInternetConnection(context)) {
                            // Offline and not logged in: the user stays here with the dialog
                            // instead of reaching a login screen that needs the network.
                            showUnConnected();
                            return;
                        }
                        Intent intent = new Intent(context, PluginLoginMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 0);
        } else {
            //            进入APP引导页
            Intent intent = new Intent(context, AppGuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void showPic() {
        // The listener returns false in both callbacks, so Glide still places the result in the
        // view itself.
        Glide.with(this).load(R.drawable.splash).listener(new RequestListener<Integer, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                int duration = 0;
                // The cast expects the splash resource to decode as a GIF.
                GifDrawable gifDrawable = (GifDrawable) resource;
                GifDecoder decoder = gifDrawable.getDecoder();
                // 累加每帧延时得到动画总时长
                for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                    // Total time is the sum of the per-frame delays; for example, three frames of
                    // 100 ms each schedule navigation 300 ms later.
                    duration += decoder.getDelay(i);
                }
                palySound();
                handler.postDelayed(runnable, duration);
                return false;
            }
        }).into(new GlideDrawableImageViewTarget(show, 1));
    }

    /*播放音频*/
    private void palySound() {
        /* 初始化声音 */
        initSoundPool();
        // Loading is asynchronous, so playback starts in the completion callback rather than right
        // after the load call.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Left and right volume are both 0.1, priority is 1, a loop value of 0 means no
                // repeat, and the rate is normal speed.
                sound = soundPool.play(map.get(0), volumnRatio, volumnRatio, 1, 0, 1f);
                Log.i("sound", "onLoadComplete: ---->>" + sound);
            }
        });
    }

    private void initSoundPool() {
        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        audioMaxVolumn = 10;
        audioCurrentVolumn = 1;
        // The ratio is fixed: 1 / 10 gives 0.1, whatever the device volume is.
        volumnRatio = audioCurrentVolumn / audioMaxVolumn;
        map.put(0, soundPool.load(this, R.raw.splash_sound, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending navigation is removed so it cannot start another activity after this one is
        // destroyed, and the sound pool's resources are freed.
        handler.removeCallbacks(runnable);
        soundPool.release();
    }

    private class Content implements Serializable {
        String content;
    }
}
