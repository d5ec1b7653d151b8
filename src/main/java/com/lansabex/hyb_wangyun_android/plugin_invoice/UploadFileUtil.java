/*
 * Uploads one local file to an Alibaba Cloud OSS bucket using temporary STS credentials, and
 * reports progress, the final address or a failure through a CallBack. upload logs the target,
 * then starts a new background thread. That thread builds the credential provider, client
 * configuration and OSS client from an UploadParam, names the object and starts an asynchronous
 * put. The SDK's progress and completion callbacks arrive off the main thread, so each is posted
 * to the UI thread by casting the stored context to an Activity, which makes an Activity context a
 * precondition. UploadParam is a plain serializable holder for credentials, endpoint, bucket and
 * path settings.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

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
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.Serializable;

public class UploadFileUtil {

    /**
     * Serves three uses: its application context goes to the OSS client, it is used to read the
     * stored user id, and it is cast to the Activity whose UI thread receives every callback.
     */
    private Context context;

    public UploadFileUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns at once, and the outcome reaches callBack later on the UI thread. Each call builds
     * its own client, so nothing is shared between uploads.
     */
    public void upload(File f, final UploadParam uploadParam, final CallBack callBack) {

        LogUtils.e("upload-" + uploadParam.getBucket() + "/" + uploadParam.getDirectory());
        LogUtils.e("upload-file" + f.getName());

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The client signs its requests with this temporary key pair plus security token.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(uploadParam.getAccessKeyId(), uploadParam.getAccessKeySecret(), uploadParam.getSecurityToken());
                ClientConfiguration conf = new ClientConfiguration();
                // Both the connection and socket timeouts are 15 * 1000 = 15000 ms.
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                // Allows up to five requests in flight per client, and retries a failed request up
                // to two times before onFailure fires.
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);

                OSS oss = new OSSClient(context.getApplicationContext(), uploadParam.getEndPoint(), credentialProvider, conf);
                String id = (String) SharedPreferencesUtil.getData(context, "id", "");
                // Joins directory, stored id, the current time in milliseconds and the file name,
                // with underscores after the id and the time. For example "inv/" + "42" + "_" +
                // 123456 + "_" + "a.jpg" gives "inv/42_123456_a.jpg". The timestamp keeps repeated
                // uploads of the same name apart, and directory must carry its own trailing slash
                // because none is inserted.
                String url = uploadParam.getDirectory() + id + "_" + System.currentTimeMillis() + "_" + f.getName();
                PutObjectRequest put = new PutObjectRequest(uploadParam.getBucket(), url, f.getPath());

                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                        Log.d("aaa PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reports a whole percentage: 512 of 2048 bytes gives 512 * 100 /
                                // 2048 = 25. Multiplying before dividing keeps precision in long
                                // arithmetic, and a total of zero or less reports 0 instead of
                                // dividing by zero.
                                callBack.progress(totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0);
                            }
                        });
                    }
                });

                oss.asyncPutObject(put,
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The reported address is bucketUrl, a slash and the object key,
                                // e.g. bucketUrl + "/" + "inv/42_123456_a.jpg".
                                final String address = uploadParam.getBucketUrl() + "/" + request.getObjectKey();
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.success(address);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The caller gets an empty message, and the failure
                                        // details only go to the log below.
                                        callBack.fail("");
                                    }
                                });

                                // 请求异常
                                if (clientExcepion != null) {
                                    // 本地异常如网络异常等
                                    clientExcepion.printStackTrace();
                                }
                                // Service exceptions carry the server's error code, request id and
                                // host id, each logged separately so the failed request can be
                                // traced.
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
        }).start();
    }

    /*得到上传文件的文件格式*/
    private static String getFormatName(File file) {
        return getFormatName(file.getName());
    }

    /**
     * Splits the trimmed name on dots and returns the last piece only when there are more than two
     * pieces, so "a.b.jpg" gives "jpg".
     */
    private static String getFormatName(String str) {
        String[] list = str.trim().split("\\.");
        if (list.length > 2) {
            return list[list.length - 1];
        }
        return "";
    }

    /**
     * upload invokes every method here on the UI thread of the context Activity.
     */
    public interface CallBack {
        void success(String address);

        void fail(String msg);

        /**
         * Receives a value from 0 to 100, computed as described in upload.
         */
        void progress(int progress);
    }

    /**
     * Serializable, so it can travel as an Intent extra or inside a Bundle.
     */
    public static class UploadParam implements Serializable {
        /**
         * These three credential fields feed OSSStsTokenCredentialProvider in upload.
         */
        private String AccessKeyId;
        private String AccessKeySecret;
        private String SecurityToken;

        private String host;

        private String bucket;

        private String region;

        /**
         * EndPoint goes to the OSSClient constructor, and bucketUrl is the prefix of the address
         * reported on success.
         */
        private String EndPoint;
        private String bucketUrl;
        /**
         * Prepended verbatim to the object key.
         */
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
