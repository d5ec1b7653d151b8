/*
 * Looks up a name by id in a JSON list of CartypeModel read from an asset text file, and formats
 * epoch seconds as yyyy-MM-dd. Both lookups re-read and re-parse the same asset on each call. Each
 * returns the first matching name, or null when no id matches or the asset cannot be read.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification;

import android.content.Context;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CartypeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * 获取车型名
     */
    public static String getCategoryName(Context context, String id) {
        // Stays null and is returned when no model matches or reading fails.
        String carCategory = null;
        try {
            String fromAssets = getFromAssets(context);
            Gson gson = new Gson();
            List<CartypeModel> sourceList = gson.fromJson(fromAssets,
                    new TypeToken<List<CartypeModel>>() {
                    }.getType());
            // Compares on the model's id, so a null id argument never matches.
            for (CartypeModel model : sourceList) {
                if (model.id.equals(id)) {
                    return model.name;
                }
            }
            // Reached only when nothing matched, logging how many entries were searched.
            LogUtils.e("sourceList==" + sourceList.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return carCategory;
    }

    /**
     * 获取车牌颜色
     */
    public static String getColorName(Context context, String id) {
        // Same lookup as getCategoryName against the same asset.
        String carColor = null;
        try {
            String fromAssets = getFromAssets(context);
            Gson gson = new Gson();
            List<CartypeModel> sourceList = gson.fromJson(fromAssets,
                    new TypeToken<List<CartypeModel>>() {
                    }.getType());
            for (CartypeModel model : sourceList) {
                if (model.id.equals(id)) {
                    return model.name;
                }
            }
            LogUtils.e("sourceList==" + sourceList.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return carColor;
    }

    /**
     * Reads the whole asset as UTF-8 and joins lines with no separator, which is harmless for
     * JSON. The finally block closes the reader, and with it the asset stream, even if reading
     * fails.
     */
    private static String getFromAssets(Context context) throws IOException {
        InputStreamReader inputReader = new InputStreamReader(context
                .getResources().getAssets().open("承运端车型.txt"), "utf-8");
        BufferedReader bufReader = new BufferedReader(
                inputReader);
        String line;
        StringBuilder Result = new StringBuilder();
        try {
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
        } finally {
            bufReader.close();
        }
        return Result.toString();
    }


    /**
     * 将时间戳转为字符串
     *
     * @param s 传入的时间戳
     * @return 对应时间
     */
    public static String stampToDate(String s) {
        // Null or empty input gives "". Non-numeric input throws NumberFormatException when parsed
        // below.
        if (TextUtils.isEmpty(s)) return "";
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        // Seconds are scaled to milliseconds and formatted in the default time zone. For example,
        // "0" gives 1970-01-01 under UTC but 1969-12-31 west of it.
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }
}
