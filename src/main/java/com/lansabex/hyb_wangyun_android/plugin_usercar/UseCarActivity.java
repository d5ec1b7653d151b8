/*
 * Holds three public string constants used as keys for extra demand values and an order note.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

public class UseCarActivity {

    public static final String EXTRA_EXTRADEMAND="extra_extrademand";
    public static final String EXTRA_EXTRADEMANDTXT="extra_extrademandtxt";
    public static final String ORDERNOTE="ordernote";

}
