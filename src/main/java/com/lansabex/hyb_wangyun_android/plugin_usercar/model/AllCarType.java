/*
 * Loads vehicle types from the AllCar.json asset into a static list that every method shares, and
 * maps between type ids, names and positions in an eight-entry title array. getList and the
 * lookups fill the cache lazily on first use. getCarTypeTitles must run before getMainCurrent,
 * because only it sets the title array. Type2Position and convert are inverse tables between
 * type-id strings and title positions.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import android.content.Context;

import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AllCarType implements Serializable {

    /**
     * Null until getCarTypeTitles runs, and getMainCurrent reads it without a null check.
     */
    private static String[] carTypeTitles;

    /**
     * Shared cache that stays empty until the first load and is reused while non-empty;
     * getCarTypeTitles, getList and the lookups all reassign it.
     */
    public static List<AllCarType> list = new ArrayList<>();

    private String id;
    private String name;

    public static String[] getCarTypeTitles(Context context) {
        // Reads indices up to 17, so the loaded list must hold at least 18 entries.
        list = getList(context);
        carTypeTitles = new String[]{
                list.get(0).name,
                list.get(1).name,
                list.get(17).name,
                list.get(15).name,
                list.get(16).name, list.get(2).name, list.get(3).name, "大型货车"
        };
        // Arrays.asList 以数组为底层存储，反转列表即反转数组本身
        List<String> s = Arrays.asList(carTypeTitles);
        // After the in-place reverse, positions 0 to 7 hold the fixed label, then the names at
        // list indices 3, 2, 16, 15, 17, 1 and 0.
        Collections.reverse(s);
        return carTypeTitles;
    }

    public static List<AllCarType> getListCarTypeDetail(Context context) throws Exception {
        String json = City.getFromAssets(context, "AllCar.json");
        Gson gson = new Gson();
        // Nothing is cached here, so each call reads and parses the asset again.
        List<AllCarType> list = gson.fromJson(json, new TypeToken<List<AllCarType>>() {
        }.getType());
        return list;
    }

    public static List<AllCarType> getList(Context context) {
        try {
            if (list.size() == 0) {
                // If loading fails, the previous, still empty list is returned.
                list = getListCarTypeDetail(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据id获取名称（简化版，多个id或大型车型统一返回大型货车）
     */
    public static String getNameByIdSimple(Context context, String id) {
        // id must be non-null, because contains runs before the try.
        if (id.contains(",")) {
            return "大型货车";
        }
        try {
            int parseId = Integer.parseInt(id);
            // Example: "3" or "17" is looked up by name, "7" gets the fixed label, and an
            // unparsable "x" is caught and falls through to 车型.
            if (parseId < 5 || parseId == 16 || parseId == 17 || parseId == 18) {
                return getNameById(context, id);
            } else {
                return "大型货车";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "车型";
    }

    public static String getNameById(Context context, String id) {
        try {
            if (StringUtils.isEmpty(id)) {
                return "";
            }
            if (id.contains(",")) {
                String[] split = id.split(",");
                if (list.size() == 0) {
                    list = getListCarTypeDetail(context);
                }
                StringBuilder name = new StringBuilder();
                // Each part appends every matching name plus a space, so "1,3" yields two names
                // with a trailing space, and unknown ids add nothing.
                for (String s : split) {
                    for (int i = 0; i < list.size(); i++) {
                        if (s.equals(list.get(i).id)) {
                            name.append(list.get(i).name);
                            name.append(" ");
                        }
                    }
                }
                return name.toString();
            }
            if (list.size() == 0) {
                list = getListCarTypeDetail(context);
            }
            String cur = "";
            // The loop has no break, so with duplicate ids the last match wins; with no match the
            // result stays empty.
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).id)) {
                    cur = list.get(i).name;
                }
            }
            return cur;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getMainCurrent(String currentName) {
        for (int i = 0; i < carTypeTitles.length; i++) {
            if (carTypeTitles[i].equals(currentName)) {
                return i;
            }
        }
        // 0 also means not found, so an unknown name selects the first title.
        return 0;
    }

    public static int getIndexByName(Context context, String name) {
        try {
            if (list.size() == 0) {
                list = getListCarTypeDetail(context);
            }
            for (int i = 0; i < list.size(); i++) {
                if (name.equals(list.get(i).name)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned for a match at index 0 and also for no match or a failed load.
        return 0;
    }

    /**
     * Maps a type-id string to its title position; unknown ids, including "5", map to 0.
     */
    public static int Type2Position(String type) {
        if ("1".equals(type)) {
            return 7;
        } else if ("2".equals(type)) {
            return 6;
        } else if ("18".equals(type)) {
            return 5;
        } else if ("16".equals(type)) {
            return 4;
        } else if ("17".equals(type)) {
            return 3;
        } else if ("3".equals(type)) {
            return 2;
        } else if ("4".equals(type)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Inverse of Type2Position: position 7 gives type 1, and any index outside 1 to 7, such as 0
     * or 9, gives 5, so Type2Position("5") = 0 round-trips back to 5.
     */
    public static int convert(int index) {
        int type = 0;
        switch (index) {
            default:
                type = 5;
                break;
            case 1:
                type = 4;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 17;
                break;
            case 4:
                type = 16;
                break;
            case 5:
                type = 18;
                break;
            case 6:
                type = 2;
                break;
            case 7:
                type = 1;
                break;
        }
        return type;
    }
}
