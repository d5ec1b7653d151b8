/*
 * Message endpoint URLs, each a path appended to Api.BaseUrl; MessageFragment posts to them.
 */
package com.lansabex.hyb_wangyun_android.plugin_message;

import com.lansabex.hyb_wangyun_android.core.net.Api;

public interface MessageApi {
    String messageList = Api.BaseUrl + "message/list";
    String message = Api.BaseUrl + "message";
    //    消息已读
    String messageRead = Api.BaseUrl + "message/read";
    String messageAllRead = Api.BaseUrl + "message/readAll";
    String delMessage = Api.BaseUrl + "message/delete";

}
