/*
 * Holds one public, mutable static base URL string for the API.
 */
package com.lansabex.hyb_wangyun_android.core.net;

public class Api {

    public static String BaseUrl = "https://app.example/public/index.php/wyapi/v1_1_7/";//正式
}
