/*
 * Action strings for broadcasts, usable as filters with BaseFragment.registerReceiver.
 */
package sybeto.huozhu.core;

public interface Constant {
    String BROADCAST_DESIGNDATE_ORDER = "broadcast_designate_order";
    String BROADCAST_MODIFY_ORDER_DRIVER = "broadcast_modify_order_driver";
}
