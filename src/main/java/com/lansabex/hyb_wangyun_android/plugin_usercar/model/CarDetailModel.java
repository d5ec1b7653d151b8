/*
 * Serializable model with no fields, usable only as a type.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class CarDetailModel implements Serializable {
}
