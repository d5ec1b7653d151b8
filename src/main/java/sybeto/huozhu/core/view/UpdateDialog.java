/*
 * Shows an app-update prompt, filled either from update JSON the caller already has or from the
 * reply to a POST of the installed version name to a version-check endpoint. The dialog only
 * displays the version and notice and hands the user's choice to an UpdateListener; the static
 * downloadApk fetches and installs the APK. Download state lives in static fields shared by every
 * instance, so while a download is marked running a new dialog only shows a toast and never gets
 * content or appears. A forced update hides the close control and makes the progress dialog
 * non-cancelable.
 */
package sybeto.huozhu.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.Serializable;

import sybeto.huozhu.core.R;
import sybeto.huozhu.core.net.AesCallBack;
import sybeto.huozhu.core.net.Api;
import sybeto.huozhu.core.utils.AppUtils;
import sybeto.huozhu.core.utils.ScreenUtils;
import sybeto.huozhu.core.utils.ToastUtils;

public class UpdateDialog extends Dialog {
    /**
     * Read when checkUpdate runs, so setUrlCheckVersion must be called before the two-argument
     * constructor to take effect.
     */
    public static String URL_CHECK_VERSION = Api.BaseUrl + "checkVersion";
    private Context context;
    private UpdateListener updateListener;
    /**
     * Set true only once download progress arrives, not in onStart, and reset to false on success
     * or error.
     */
    private static boolean isLDownLoading;
    /**
     * Shared by all downloads; each onStart replaces it with a new dialog.
     */
    private static ProgressDialog progressDialog;

    /**
     * Shows the dialog from update info that was already fetched.
     *
     * @param context
     * @param version update info as JSON
     */
    public UpdateDialog(@NonNull Context context, String version, UpdateListener updateListener) {
        super(context);
        this.context = context;
        this.updateListener = updateListener;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Requesting a window feature has to happen before any content is set, which is why it
        // comes before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When a download is running the dialog gets no layout and is never shown, so the caller's
        // instance stays hidden.
        if (IsLDownLoading()) {
            ToastUtils.showShort(context, "正在下载..");
        } else {
            setCancelable(false);
            setContentView(R.layout.view_update);
            Gson gson = new Gson();
            UpdateModel updateModel = gson.fromJson(version, UpdateModel.class);
            notice = updateModel.getNotice();
            this.version = updateModel.getVersion();
            url = updateModel.getApk_url();
            // Only the exact string "1" makes the update forced; "0", null or any other value
            // leaves it optional.
            isForce = "1".equals(updateModel.getIs_force());
            show();
        }
    }

    public UpdateDialog(@NonNull Context context, UpdateListener updateListener) {
        super(context);
        this.context = context;
        this.updateListener = updateListener;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (IsLDownLoading()) {
            ToastUtils.showShort(context, "正在下载..");
        } else {
            setCancelable(false);
            setContentView(R.layout.view_update);
            checkUpdate();
        }
    }

    public static void setUrlCheckVersion(String url2) {
        URL_CHECK_VERSION = url2;
    }

    /**
     * The two-argument constructor sends the check request while it runs, so that request uses
     * these params plus the two keys checkUpdate adds; replacing them afterwards does not change
     * it.
     */
    public HttpParams params = new HttpParams();

    public void setParams(HttpParams params) {
        this.params = params;
    }

    /**
     * These defaults are already assigned when the constructor body runs, and they stay in use
     * until a reply or the JSON overwrites them.
     */
    private String url = "";
    private boolean isForce = false;
    private String notice = "版本更新";
    private String version = "";

    private void checkUpdate() {
        // The endpoint receives the installed version name plus a fixed type of "1" alongside any
        // caller-supplied params.
        params.put("app_version", AppUtils.getVersionName(getContext()));
        params.put("type", "1");
        OkGo.<UpdateModel>post(URL_CHECK_VERSION)
                .params(params)
                .execute(new AesCallBack<UpdateModel>(getContext(), false, false) {
                    @Override
                    public void onSuccess(Response<UpdateModel> response) {
                        super.onSuccess(response);
                        // The reply can arrive after the hosting activity has started finishing;
                        // showing a dialog then would fail, so the result is dropped.
                        if (UpdateDialog.this.context == null || (UpdateDialog.this.context instanceof Activity && ((Activity) UpdateDialog.this.context).isFinishing())) return;
                        notice = response.body().getNotice();
                        version = response.body().getVersion();
                        url = response.body().getApk_url();
                        isForce = "1".equals(response.body().getIs_force());
                        show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<UpdateModel> response) {
                        super.onError(response); //602
                        // An exception message beginning with "602" is treated as the up-to-date
                        // case and calls isNew; any other failure goes only through AesCallBack's
                        // own handling.
                        if (response != null && response.getException() != null && response.getException().getMessage() != null && response.getException().getMessage().startsWith("602"))
                            updateListener.isNew();
                    }
                });
    }

    public static boolean IsLDownLoading() {
        return isLDownLoading;
    }

    public static void downloadApk(Context context, String url, boolean isForce) {
        File dirZhiDan = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/temp/");
        if (!dirZhiDan.exists()) dirZhiDan.mkdirs();
        // The file name is fixed, so each download overwrites the previous APK in this directory;
        // the cache mode tries the network first and reads cache only if the request fails.
        OkGo.<File>get(url).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new FileCallback(dirZhiDan.getAbsolutePath(), "huounbao_ep.apk") {  //文件下载时，可以指定下载的文件目录和文件名

            @Override
            public void onSuccess(Response<File> response) {
                isLDownLoading = false;
                // For a forced update the progress dialog is left showing while the installer
                // launches.
                if (progressDialog != null && !isForce) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Installation starts only when the downloaded file exists and is non-empty.
                if (response.body() != null && response.body().length() > 0) {
                    AppUtils.installApk(response.body().getAbsolutePath(), context);
                }
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
                progressDialog = new ProgressDialog(context);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(!isForce);
                progressDialog.setIcon(R.mipmap.ic_launcher);
                progressDialog.setTitle("下载中...");
                progressDialog.show();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                if (progressDialog != null) progressDialog.dismiss();
                // On failure the APK URL is opened in a browser instead.
                AppUtils.openBrowser(context, url);
                isLDownLoading = false;
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                isLDownLoading = true;
                // Multiplying before dividing keeps integer precision, e.g. 5,242,880 of
                // 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50.
                progressDialog.setProgress((int) (progress.currentSize * 100 / progress.totalSize));
            }
        });

    }

    /**
     * Binds the buttons and texts each time the dialog appears, after super.show has created the
     * window.
     */
    @Override
    public void show() {
        super.show();
        findViewById(R.id.update_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses before notifying, so the listener runs with the prompt already gone.
                updateListener.cancel();
            }
        });
        // Together with setCancelable(false), hiding the close control and divider leaves the
        // update button as the only way out.
        if (isForce) {
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.update_close).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener receives the URL and force flag and decides whether to call
                // downloadApk.
                updateListener.update(url, isForce);
            }
        });
        ((TextView) findViewById(R.id.update_new_version)).setText("v" + version);
        ((TextView) findViewById(R.id.update_content)).setText(Html.fromHtml(notice));
        // The dialog is centred at 90% of screen width, e.g. 1080 px gives 972 px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.9);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().getDecorView().setPadding(10, 10, 10, 10);
        getWindow().setAttributes(params);
    }

    /**
     * Gson fills these fields by matching the JSON keys version, is_force, notice and apk_url.
     */
    private class UpdateModel implements Serializable {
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

    /**
     * Exactly one of these is called per outcome: update or cancel from the buttons, isNew from
     * the "602" error.
     */
    public interface UpdateListener {
        void update(String url, boolean isForce);

        void cancel();

        void isNew();
    }

}
