/*
 * Uploads a local file to an Alibaba Cloud OSS bucket with temporary STS credentials, then reports
 * progress, the resulting URL or failure to a CallBack on the UI thread. upload starts a worker
 * thread that builds the credential provider, client configuration and OSS client from an
 * UploadParam, derives a unique object key and issues an asynchronous put. The SDK's progress and
 * completion callbacks then move back to the main thread through the stored Context, which must
 * therefore be an Activity. UploadParam carries the credentials and target location, and the
 * private getFormatName helpers pull a dot-separated suffix from a file name.
 */
package com.lansabex.hyb_wangyun_android.me;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;

public class UploadFileUtil {
    /**
     * Held for the life of the helper. Every callback casts it to Activity to call runOnUiThread,
     * so a non-Activity context throws ClassCastException at the first progress, success or
     * failure event.
     */
    private Context context;

    public UploadFileUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; results arrive later through callBack. file is dereferenced on the caller's
     * thread for logging, so a null file fails before any thread starts.
     */
    public void upload(final File file, final UploadParam uploadParam, final CallBack callBack) {
        // Only non-secret fields are logged; the STS credentials stay out of the log
        LogUtils.e("upload-" + (uploadParam != null ? uploadParam.getBucket() + "/" + uploadParam.getDirectory() : null));
        LogUtils.e("upload-file" + file.getName());
        // Each call sets up its client on a fresh thread, so every upload builds its own OSS
        // client and concurrent calls share nothing.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The three STS values are passed as given; expired or mismatched values show up
                // only later, through onFailure.
                OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(uploadParam.getAccessKeyId(), uploadParam.getAccessKeySecret(), uploadParam.getSecurityToken());
                ClientConfiguration configuration = new ClientConfiguration();
                configuration.setConnectionTimeout(15 * 1000); // 连接超时
                configuration.setSocketTimeout(15 * 1000); // socket超时
                configuration.setMaxConcurrentRequest(5); // 最大并发请求数
                configuration.setMaxErrorRetry(2); // 失败后最大重试次数
                // Built with the application context, so the client does not hold the Activity
                // itself. The endpoint comes straight from UploadParam.
                OSS oss = new OSSClient(context.getApplicationContext(), uploadParam.getEndPoint(), ossCredentialProvider, configuration);
                // Falls back to the empty string when no id is stored, and the key then simply
                // lacks that segment.
                String id = (String) SharedPreferencesUtil.getData(context, "id", "");
                // Prefixing the id and the current millisecond time gives repeated uploads of the
                // same file distinct keys. For example, directory "img/", id "42", time 123 and
                // file "a.jpg" give "img/42_123_a.jpg". The directory is joined as is, so any
                // separator must already be part of it.
                String key = uploadParam.getDirectory() + id + "_" + System.currentTimeMillis() + "_" + file.getName();
                PutObjectRequest putObjectRequest = new PutObjectRequest(uploadParam.getBucket(), key, file.getPath());
                putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                        Log.d("aaa PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Converts bytes sent to a whole percent with integer division:
                                // 512 of 2048 bytes gives 51200 / 2048 = 25. The product is
                                // computed in long before the cast, so large sizes do not overflow
                                // the multiplication.
                                callBack.progress((int) (currentSize * 100 / totalSize));
                            }
                        });
                    }
                });
                // asyncPutObject returns immediately, so the worker thread ends right after this
                // call and the callbacks below run on threads the SDK manages.
                oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        // The URL is bucketUrl joined to the object key with a slash: bucketUrl
                        // "base" and key "img/42_123_a.jpg" give "base/img/42_123_a.jpg".
                        final String url = uploadParam.getBucketUrl() + "/" + request.getObjectKey();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(url);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The caller is told of the failure, with an empty message, before
                                // any diagnosis below, so fail runs whether or not a proxy is
                                // found.
                                callBack.fail("");
                            }
                        });
                        // When a Wi-Fi proxy is active, a short toast is shown and the method
                        // returns, so neither exception is logged in that case.
                        if (AppUtils.isWifiProxy(context)) {
                            ToastUtils.showShort(context, "\u6682\u4e0d\u652f\u6301\u4f7f\u7528\u4ee3\u7406\u8bbf\u95ee\uff0c\u8bf7\u5173\u95ed\u4ee3\u7406\u540e\u91cd\u8bd5");
                            return;
                        }
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                        }
                        // Service-side failures carry the OSS error code, request id and host id,
                        // which are logged separately so they can be matched against server
                        // records.
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("aaa ErrorCode", serviceException.getErrorCode());
                            Log.e("aaa RequestId", serviceException.getRequestId());
                            Log.e("aaa HostId", serviceException.getHostId());
                            Log.e("aaa RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
            }
        });
        thread.start();
    }


    private static String getFormatName(File file) {
        // Delegates to the name-based overload, so a null file throws here.
        return getFormatName(file.getName());
    }

    /***
     * 获取指定文件的格式名称
     * @param fileName 指定文件
     * @return 返回文件的格式，如：JPG/BMP...
     */
    private static String getFormatName(String fileName) {
        // Splits on literal dots after trimming, and returns the last part only when there are at
        // least three parts. "a.b.jpg" yields "jpg", while "photo.jpg" and a name without dots
        // both yield "".
        String[] sp = fileName.trim().split("\\.");
        if (sp.length > 2)
            return sp[sp.length - 1];
        return "";
    }

    /**
     * Each method is invoked through runOnUiThread on the Activity given to the constructor, so
     * implementations may touch views directly. progress receives 0 to 100 and success the
     * assembled object URL. fail always receives an empty string from this class.
     */
    public interface CallBack {
        /**
         * 成功
         */
        void success(String url);

        /**
         * 上传失败
         */
        void fail(String msg);

        /**
         * 上传进度
         */
        void progress(int progress);
    }


    /**
     * Serializable, so it can travel in an Intent or Bundle. upload reads the three STS values,
     * EndPoint, bucket, directory and bucketUrl, and every field is null until its setter is
     * called.
     */
    public static class UploadParam implements Serializable {
        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;
        private String host;
        private String bucket;
        private String region;
        private String EndPoint;
        private String bucketUrl;
        private String directory;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            AccessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            AccessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public void setSecurityToken(String securityToken) {
            SecurityToken = securityToken;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getEndPoint() {
            return EndPoint;
        }

        public void setEndPoint(String endPoint) {
            EndPoint = endPoint;
        }

        public String getBucketUrl() {
            return bucketUrl;
        }

        public void setBucketUrl(String bucketUrl) {
            this.bucketUrl = bucketUrl;
        }

        public String getDirectory() {
            return directory;
        }

        public void setDirectory(String directory) {
            this.directory = directory;
        }
    }
}
