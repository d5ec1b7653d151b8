/*
 * Persists and reads single values in one private SharedPreferences file, keyed per user. saveData
 * and getData both prefix each key, except the five shared keys id, guide_showed,
 * index_guide_showed, rid and font_scale, with the stored "id" value. That way the same key keeps
 * a separate value for each id, and getData reads that id itself through the unprefixed path. Only
 * Integer, Boolean, String, Float and Long values are stored or read.
 */
package com.lansabex.hyb_wangyun_android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    public static final String FILE_NAME = "sp";

    /**
     * Does nothing when context or value is null; the write is committed in the background through
     * apply.
     */
    public static void saveData(Context context, String key, Object value) {

        if (null == context || null == value) {
            return;
        }
        String fileName = getName(context);
        SharedPreferences preferences = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String valueName = value.getClass().getSimpleName();
        // Worked example: with id "42" stored, key "token" becomes "42token"; while no id is
        // stored the key is used unchanged, so values saved before and after an id exists land
        // under different keys.
        if (!key.equals("id") && !key.equals("guide_showed") && !key.equals("index_guide_showed")
                && !key.equals("rid") && !key.equals("font_scale")) {
            String id = (String) getData(context, "id", "");
            if (!StringUtils.isEmpty(id)) {
                key = id + key;
            }
        }
        /**
         * 以下5个类型的数据采用对应的方法直接存储，其他类型的数据不保存。
         */
        switch (valueName) {
            case "Integer":
                editor.putInt(key, (Integer) value);
                break;
            case "Boolean":
                editor.putBoolean(key, (Boolean) value);
                break;
            case "String":
                editor.putString(key, (String) value);
                break;
            case "Float":
                editor.putFloat(key, (Float) value);
                break;
            case "Long":
                editor.putLong(key, (Long) value);
                break;
        }
        editor.apply();
    }

    /**
     * The runtime type of defValue picks the getter, so the default must have the same type as the
     * stored value; returns null for a null context or an unsupported default type.
     */
    public static Object getData(Context context, String key, Object defValue) {

        if (null == context) {
            return null;
        }
        if (!key.equals("id") && !key.equals("guide_showed") && !key.equals("index_guide_showed")
                && !key.equals("rid") && !key.equals("font_scale")) {
            // Reading "id" takes the unprefixed branch, so this nested call does not recurse
            // further.
            String id = (String) getData(context, "id", "");
            if (!StringUtils.isEmpty(id)) {
                key = id + key;
            }
        }
        String type = defValue.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        if ("Integer".equals(type))
            return preferences.getInt(key, (Integer) defValue);
        else if ("Boolean".equals(type))
            return preferences.getBoolean(key, (Boolean) defValue);
        else if ("String".equals(type))
            return preferences.getString(key, (String) defValue);
        else if ("Float".equals(type))
            return preferences.getFloat(key, (Float) defValue);
        else if ("Long".equals(type))
            return preferences.getLong(key, (Long) defValue);

        return null;
    }

    /**
     * Returns FILE_NAME whatever the context, so every caller shares the single file "sp".
     */
    private static String getName(Context context) {

        String fileName = FILE_NAME;

        return fileName;

    }
}
