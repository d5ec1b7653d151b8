package com.lansabex.hyb_wangyun_android.plugin_certification.model;

import java.io.Serializable;

/**
 * One feedback as submitted through feedbackQuestion/submit: type "1" to "3" (基础 / 订单 / 支付),
 * is_handle "1" once answered, with the reply and the handle time. Serializable: it travels to
 * QuestionDetailActivity in an Intent extra.
 */
public class QuestionListItemModel implements Serializable {
    private String type;
    private String mobile;
    private String content;
    private String create_time;
    private String is_handle;
    private String handle_time;
    private String reply;

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_handle() {
        return is_handle;
    }

    public String getHandle_time() {
        return handle_time;
    }

    public String getReply() {
        return reply;
    }
}
