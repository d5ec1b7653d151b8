/*
 * Carries the phone number of a completed password reset to EventBus subscribers.
 */
package com.lansabex.hyb_wangyun_android.plugin_login;

import java.io.Serializable;

public class ResetPwdEvent implements Serializable {

    String phone;

    public ResetPwdEvent(String phone) {
        this.phone = phone;
    }
}
