/*
 * Shows an app-update dialog and downloads and installs the new APK. The two-argument constructor
 * posts a version check and shows the dialog only when that check succeeds; the JSON constructor
 * fills the same fields and shows the dialog at once. show() wires the buttons, registers a
 * connectivity receiver and unregisters it on dismiss. The update button does not download
 * anything itself: it passes url, isForce and version to UpdateListener.update, and the download
 * begins when downloadApk is called. downloadApk and download share the static isLDownLoading
 * flag, the progress views bound in show() and a notification with id 1001 that is created lazily,
 * so show() must run before any download callback touches progressBar or progressTextView.
 */
package com.lansabex.hyb_wangyun_android.core.view;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tts.observer.receiver.NetworkChangeReceiver;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.base.MyApplication;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.net.Api;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;

import rx.functions.Action1;

public class UpdateDialog extends Dialog {

    /**
     * Downloads and the reuse check in downloadApk both use this name in the app-specific external
     * Downloads folder, so each new download overwrites the previous file.
     */
    public static String downloadApkFileName = "huounbao_wangyun.apk";

    /**
     * Static, so setUrlCheckVersion changes it for every instance; checkUpdate reads it when the
     * request is built, which happens inside the two-argument constructor.
     */
    public static  String URL_CHECK_VERSION = Api.BaseUrl+"checkVersion";
    /**
     * checkUpdate adds app_version and type to this object during the two-argument constructor, so
     * a map passed to setParams after construction is not part of that request.
     */
    public HttpParams params = new HttpParams();
    private String url="";
    /**
     * True only when the server's is_force equals "1"; it hides the close button in show() and is
     * passed on to UpdateListener.update.
     */
    private boolean isForce=false;
    private Context context;
    /**
     * Rendered as HTML in show(); it keeps this default only if neither constructor replaces it.
     */
    private String notice="版本更新";
    private String version="";
    private UpdateListener updateListener;
    private ProgressBar progressBar;
    private TextView progressTextView;
    /**
     * Shared by all instances. downloadProgress sets it, and success, error, permission denial,
     * the close button and loss of connectivity clear it.
     */
    private static  boolean isLDownLoading = false;
    /**
     * Created and registered on each show() and unregistered by the dismiss listener, so every
     * show needs a matching dismiss.
     */
    NetworkChangeReceiver networkChangeReceiver;
    private Handler mHandler = new Handler();
    public  static  void setUrlCheckVersion(String url){
        URL_CHECK_VERSION = url;
    }
    /**
     * isNew runs only when the version check fails with a message starting with "602", cancel runs
     * from the close button, and update runs from the update button.
     */
    public interface  UpdateListener{
        void isNew();
        void cancel();
        void update(String url,boolean isForce,String version);
    }

    /**
     * requestWindowFeature must come before setContentView, or Android refuses the feature. The
     * dialog is not cancelable, so Back cannot dismiss it, and checkUpdate decides later whether
     * it is shown at all.
     */
    public UpdateDialog(Context context, UpdateListener updateListener) {
        super(context);
        this.context = context;
        this.updateListener = updateListener;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        setContentView(R.layout.view_update);
        checkUpdate();
    }
    /**
     * Lets callers see whether any instance is currently receiving download progress.
     */
    public static boolean IsLDownLoading(){
        return isLDownLoading;
    }
    /**
     * A null context, a missing ConnectivityManager or no active network all give false; a network
     * that is still connecting counts as connected.
     */
    public static boolean isInternetConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (connectivity != null) {
            activeNetwork = connectivity.getActiveNetworkInfo();
        }

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Parses the given JSON into the same fields that checkUpdate fills and shows the dialog
     * without a network call; is_force "1" makes the update forced.
     */
    public UpdateDialog(Context context, String data, UpdateListener updateListener) {
        super(context);
        this.context = context;
        this.updateListener = updateListener;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        setContentView(R.layout.view_update);
        UpdateModel update= new Gson().fromJson(data,UpdateModel.class);
        notice=update.getNotice();
        version=update.getVersion();
        url=update.getApk_url();
        isForce="1".equals(update.getIs_force());
        show();
    }

    /**
     * 获取存储权限后开启下载
     * <ps>异步任务</ps>
     * @param context 上下文
     * @param updateURL 更新的URL
     */
    public void downloadApk(final Context context, final String updateURL, boolean isForce) {
        // RxPermissions delivers one Boolean that is true only when both storage permissions are
        // granted.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // This path matches the one download() writes to, so an
                                    // earlier finished download can be reused here.
                                    final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadApkFileName);
                                    // 已存在同版本安装包时直接安装
                                    if (file.exists()) {
                                        try {
                                            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                                            if (packageInfo != null) {
                                                // The existing file is installed only if it is not
                                                // older than the installed app, its versionName
                                                // equals the server's version, and its package name
                                                // and signatures match the installed app. For
                                                // example, installed code 10 with a cached file of
                                                // code 11 and the same versionName installs at once;
                                                // a versionName mismatch falls through to a new
                                                // download.
                                                if (packageInfo.versionCode >= AppUtils.getVersionCode(context) && packageInfo.versionName.equals(version) && isSignedLikeInstalled(file.getAbsolutePath())) {
                                                    // The bar jumps to 100 and the label becomes a
                                                    // tap-to-install control, so the user can open the
                                                    // installer again if it was dismissed.
                                                    progressBar.setProgress(100);
                                                    progressTextView.setText("点击安装");
                                                    progressTextView.setOnClickListener(new NoDoubleClickListener() {
                                                        @Override
                                                        public void onNoDoubleClick(View v) {
                                                            AppUtils.installApk(file.getAbsolutePath(),context);
                                                        }
                                                    });
                                                    AppUtils.installApk(file.getAbsolutePath(),context);
                                                } else {
                                                    download();
                                                }
                                            } else {
                                                download();
                                            }
                                        } catch (Exception ignored) {
                                            ignored.printStackTrace();
                                            download();
                                        }
                                    } else {
                                        download();
                                    }
                                } else {
                                    // When permission is denied, the APK url opens in the browser
                                    // instead, and the flag is cleared so callers don't think a
                                    // download is running.
                                    isLDownLoading = false;
                                    AppUtils.openBrowser(context,updateURL);
                                    ToastUtils.showShort(context,"未能获取到存储权限，下载失败");
                                }
                            }
                        }
                );
    }

    /**
     * Both stay null until createNotification runs, and every notification update below checks for
     * that first.
     */
    NotificationManager mNotifyManager;
    Notification notification;

    /**
     * True only when the archive parses, has this app's package name, and its signature array
     * equals the installed one element by element and in order. If the own package cannot be
     * found, the result is false.
     */
    private boolean isSignedLikeInstalled(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null && context.getPackageName().equals(archive.packageName)
                    && archive.signatures != null && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The folder is created first because FileCallback writes into it. Any request already tagged
     * with this url is cancelled before the new one starts, so a retry cannot run two downloads
     * into the same file. The url tag is also what the close button and the connectivity receiver
     * cancel.
     */
    private void download() {
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OkGo.<File>getInstance().cancelTag(url);
        // With REQUEST_FAILED_READ_CACHE, OkGo goes to the network first and reads its cache only
        // if that request fails.
        GetRequest<File> getRequest = OkGo.<File>get(url).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.tag(url);
        getRequest.execute(new FileCallback(dir.getAbsolutePath(), downloadApkFileName) {

            @Override
            public void onSuccess(final Response<File> response) {
                isLDownLoading = false;
                final File file = response.body();
                // The file is handed to the installer only if it parses as an APK, is non-empty
                // and is signed like the installed app; otherwise the user is sent to the url in
                // the browser.
                if (context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES) != null && response.body() != null && response.body().length() > 0 && isSignedLikeInstalled(file.getPath())) {
                    AppUtils.installApk(response.body().getAbsolutePath(), context);
                    progressTextView.setText("点击安装");
                    progressTextView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            AppUtils.installApk(file.getAbsolutePath(), context);
                        }
                    });
                    // A notification exists only if the app went to the background during the
                    // download. Its tap action becomes the installer and it auto-cancels, and
                    // reusing id 1001 replaces the progress entry.
                    if (notification != null && mNotifyManager != null) {
                        notification.extras.putString(Notification.EXTRA_TEXT, "点击安装");
                        Intent installIntent = AppUtils.installApkIntent(response.body().getAbsolutePath(), context);
                        // This uses request code 0 and no flags, with the same id the browser
                        // branch uses.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, installIntent, 0, null);
                        notification.contentIntent = pendingIntent;
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotifyManager.notify(1001, notification);
                    }
                } else {
                    // The label still says tap to install, but here both the label and the
                    // notification open the url in the browser instead of installing.
                    AppUtils.openBrowser(context, url);
                    progressTextView.setText("点击安装");
                    progressTextView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            AppUtils.openBrowser(context, url);
                        }
                    });

                    if (notification != null && mNotifyManager != null) {
                        notification.extras.putString(Notification.EXTRA_TEXT, "点击安装");
                        Intent browserIntent = AppUtils.actionViewUrl(context, url);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, browserIntent, 0, null);
                        notification.contentIntent = pendingIntent;
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotifyManager.notify(1001, notification);
                    }
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onError(Response<File> response) {
                // On failure the url opens in the browser and the progress notification is
                // removed. The label tells a download error apart from a missing network, and
                // tapping it calls download() again.
                super.onError(response);
                AppUtils.openBrowser(context, url);
                if (mNotifyManager != null)
                    mNotifyManager.cancel(1001);
                isLDownLoading = false;
                if (isInternetConnection(context)) {
                    progressTextView.setText("下载失败请重试");
                } else {
                    progressTextView.setText("网络错误请重试");
                }
                progressTextView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        download();
                    }
                });
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                isLDownLoading = true;
                // The percent comes from long arithmetic before the cast; for example, 3,000,000
                // of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                int storage = (int) (progress.currentSize * 100 / progress.totalSize);
                progressBar.setProgress(storage);
                progressTextView.setText("正在更新（" + storage + "%）");
                // A notification is created only while MyApplication.isForeRound is false. Once it
                // exists, it keeps updating even after the app returns to the foreground.
                if (!MyApplication.isForeRound) {
                    if (notification == null || mNotifyManager == null) {
                        createNotification(context);
                    }
                }
                if (notification != null && mNotifyManager != null) {
                    notification.extras.putString(Notification.EXTRA_TEXT, AppUtils.getApplicationName(context) + "正在下载..." + storage + "%");
                    mNotifyManager.notify(1001, notification);
                }
                // Besides onError, an ERROR status reported through progress also switches the
                // label to a retry control.
                if (progress.status == Progress.ERROR) {
                    progressTextView.setText("网络错误请重试");
                    progressTextView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            download();
                        }
                    });
                    if (notification != null && mNotifyManager != null) {
                        notification.extras.putString(Notification.EXTRA_TEXT, AppUtils.getApplicationName(context) + " 网络错误请重试！");
                        mNotifyManager.notify(1001, notification);
                    }
                }
            }
        });
    }

    /**
     * 创建下载的notification
     *
     * @param context
     */
    private void createNotification(Context context) {
        // Nothing is created below API 26, so on older devices notification stays null and every
        // notification update is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String channelName = "下载服务";

            NotificationChannel notificationChannel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentText(AppUtils.getApplicationName(context) + "正在下载...0%");
            builder.setContentTitle(AppUtils.getApplicationName(context));
            builder.setChannelId(id);
            builder.setShowWhen(true);
            builder.setAutoCancel(false);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setChronometerCountDown(true);
            builder.setOngoing(true);
            // The notification is built and the manager fetched only the first time; later calls
            // re-post the same object under id 1001.
            if (mNotifyManager == null) {
                notification = builder.build();
                mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            mNotifyManager.notify(1001, notification);
        }
    }

    public void setParams(HttpParams params){
        this.params = params;
    }
    /**
     * The request sends the current version name as app_version and type "1". AesCallBack handles
     * the response, and the false flags are passed to its constructor unchanged.
     */
    private void checkUpdate() {
        params.put("app_version",AppUtils.getVersionName(this.getContext()));
        params.put("type","1");
        OkGo.<UpdateModel>post(URL_CHECK_VERSION).params(params).execute(new AesCallBack<UpdateModel>(this.getContext(),false,false) {
            @Override
            public void onSuccess(Response<UpdateModel> response) {
                super.onSuccess(response);
                // The dialog opens only on success and only while a context is set; fields are
                // overwritten from the response before show() reads them.
                if(UpdateDialog.this.context==null){
                    return;
                }
                notice=response.body().getNotice();
                version=response.body().getVersion();
                url=response.body().getApk_url();
                isForce="1".equals(response.body().getIs_force());

                UpdateDialog.this.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Response<UpdateModel> response) {
                super.onError(response);
                if(response!=null&&response.getException()!=null&&response.getException().getMessage()!=null){
                    // Only errors whose message starts with "602" are reported as up to date; any
                    // other failure leaves the dialog hidden and calls no listener method.
                    if(response.getException().getMessage().startsWith("602")){
                        updateListener.isNew();
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        try {
            networkChangeReceiver = new NetworkChangeReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    // On losing connectivity the tagged download is cancelled and the update
                    // button comes back in place of the progress area. If a download was running,
                    // the notification is marked paused and made auto-cancelling.
                    if (!isInternetConnection(context)) {
                        OkGo.getInstance().cancelTag(url);
                        UpdateDialog.this.findViewById(R.id.btn_update).setVisibility(View.VISIBLE);
                        UpdateDialog.this.findViewById(R.id.upgradeProgress).setVisibility(View.GONE);
                        if(isLDownLoading){
                            if(notification!=null && mNotifyManager !=null) {
                                notification.flags = Notification.FLAG_AUTO_CANCEL;
                                notification.extras.putString(Notification.EXTRA_TEXT, AppUtils.getApplicationName(context) + "下载暂停");
                                mNotifyManager.notify(1001, notification);
                            }
                        }
                        isLDownLoading = false;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkChangeReceiver, intentFilter);
            // The unregister here balances the registerReceiver above, so the receiver lives only
            // while the dialog is shown.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    context.unregisterReceiver(networkChangeReceiver);
                }
            });
            progressBar = findViewById(R.id.upgradePb);
            progressTextView = findViewById(R.id.upgradeTextView);

            findViewById(R.id.update_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing also cancels the download and its notification, so the close button
                    // is the only way to abandon an update that has started.
                    UpdateDialog.this.dismiss();
                    updateListener.cancel();
                    isLDownLoading = false;
                    OkGo.getInstance().cancelTag(url);
                    if (mNotifyManager != null) {
                        mNotifyManager.cancel(1001);
                    }
                }
            });

            // A forced update hides the close button and its separator line; together with
            // setCancelable(false), the update button is then the only way out.
            if(isForce){
                findViewById(R.id.line).setVisibility(View.GONE);
                findViewById(R.id.update_close).setVisibility(View.GONE);
            }
            findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network the button does nothing but show a toast, and the progress
                    // area stays hidden.
                    if(!isInternetConnection(context)){
                        ToastUtils.showShort(context,"网络连接不可用");
                        return;
                    }
                    UpdateDialog.this.findViewById(R.id.btn_update).setVisibility(View.GONE);
                    UpdateDialog.this.findViewById(R.id.upgradeProgress).setVisibility(View.VISIBLE);
                    // This local shadows the field but looks up the same view id, so both refer to
                    // one label.
                    TextView progressTextView = UpdateDialog.this.findViewById(R.id.upgradeTextView);
                    progressTextView.setText("正在更新（0%）");
                    // Only the listener decides what happens next; nothing in this handler starts
                    // a download.
                    updateListener.update(url,isForce,version);
                }
            });

            ((TextView)findViewById(R.id.update_new_version)).setText("v"+version+" ");
            ((TextView)findViewById(R.id.update_content)).setText(Html.fromHtml(notice));

            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            // The window is centered and 90% of the screen width; the system UI flags let its
            // layout extend under the status and navigation bars.
            p.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().getDecorView().setPadding(10,10,10,10);
            getWindow().setAttributes(p);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Gson fills these fields by matching the JSON keys version, is_force, notice and apk_url;
     * is_force stays a string and only "1" counts as forced.
     */
    public class UpdateModel implements Serializable {
        private String version;
        private String is_force;
        private String notice;
        private String apk_url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getApk_url() {
            return apk_url;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }
    }
}
