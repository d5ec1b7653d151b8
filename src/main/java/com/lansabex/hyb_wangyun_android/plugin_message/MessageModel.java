package com.lansabex.hyb_wangyun_android.plugin_message;

import java.util.List;

/**
 * message/list's reply (and message/read's for kind 1): a page of messages.
 */
public class MessageModel {
    private List<MessageItemModel> list;

    public List<MessageItemModel> getList() {
        return list;
    }

    /**
     * One message: kind 1 order messages (type "1" about order_code), other kinds notices (summary
     * for the list, HTML content); is_have_read "0" while unread.
     */
    public static class MessageItemModel {
        private String msgid, type, title, content, summary, order_code, create_time, is_have_read;

        public String getMsgid() {
            return msgid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSummary() {
            return summary;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_have_read() {
            return is_have_read;
        }

        public void setIs_have_read(String is_have_read) {
            this.is_have_read = is_have_read;
        }
    }
}
