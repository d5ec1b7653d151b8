package com.lansabex.hyb_wangyun_android.order.model;

import java.io.Serializable;

/**
 * An entry of OrderDetailModel's data list; nothing reads its content.
 */
public class OrderDetailListModel implements Serializable {
}
