package com.lansabex.hyb_wangyun_android.order.model;

import com.lansabex.hyb_wangyun_android.plugin_usercar.model.SelectDriverListModel;

/**
 * A row of orderSelectShipment: the same reply the use-car screens read as SelectDriverListModel.
 */
public class OrderSelectShipmentModel extends SelectDriverListModel {
}
