package com.lansabex.hyb_wangyun_android.core.lib.citypicker.model;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A city of the city picker (an entry of the asset cities.json); holds the asset reader the picker
 * and the car type lists share.
 */
public class City {
    String province;
    String city_name;
    String adcode;
    String lat;
    String lng;

    public City(String province, String city_name, String adcode, String lat, String lng) {
        this.province = province;
        this.city_name = city_name;
        this.adcode = adcode;
        this.lat = lat;
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /** The whole asset file as UTF-8 text. */
    public static String getFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
