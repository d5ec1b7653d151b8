/*
 * Action strings for app broadcasts; a sender and a receiver's IntentFilter must use the same
 * string to match.
 */
package com.lansabex.hyb_wangyun_android.core;

public interface Constant {

    /**
     * 发送广播 指定订单
     */
    String BROADCAST_DESIGNDATE_ORDER = "broadcast_designate_order";

    /**
     * 发送广播 修改运力司机
     */
    String BROADCAST_MODIFY_ORDER_DRIVER = "broadcast_modify_order_driver";

}
