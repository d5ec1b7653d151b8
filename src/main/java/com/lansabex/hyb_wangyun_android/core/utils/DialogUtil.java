package com.lansabex.hyb_wangyun_android.core.utils;

/**
 * Callbacks of the pay-password dialogs.
 */
public class DialogUtil {

    public interface CheckStatusCallBack {
        /**
         * The entered pay password, as its MD5.
         */
        void success(String pwd);

        void startForgetPwd();
    }
}
