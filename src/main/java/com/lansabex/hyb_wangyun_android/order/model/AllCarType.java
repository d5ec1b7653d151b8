/*
 * Loads the vehicle-type catalogue from the AllCarType.json asset into a static list on first use
 * and answers lookups on it: id to name, name to index, and type id to a position in an
 * eight-entry title array and back. If loading fails the list stays empty, so later calls try the
 * load again. getCarTypeTitles must run before getMainCurrent, which scans the array that
 * getCarTypeTitles fills.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import android.content.Context;

import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车型实体数据
 */
public class AllCarType implements Serializable {
    private String name;
    private String id;
    /**
     * Null until getCarTypeTitles fills it.
     */
    private static  String carTypeTitles[];

    /**
     * Takes entries 0, 1, 17, 15, 16, 2 and 3 plus a fixed last title, so the list needs at least
     * 18 entries; this order matches Type2Position and convert.
     */
    public static  String[] getCarTypeTitles(Context context){
       list= getList(context);
               carTypeTitles = new String[] {
                 list.get(0).name,
                 list.get(1).name,
                 list.get(17).name,
                 list.get(15).name,
                 list.get(16).name, 
                 list.get(2).name,
                 list.get(3).name,
                 "大型货车",
        };
        return carTypeTitles;
    }
    /**
     * Shared cache; an empty list means not loaded, which each loader checks before reading the
     * asset.
     */
    public  static List<AllCarType> list=new ArrayList<>();
    /**
     * Gson maps the name and id keys of each array element onto a new object; read or parse
     * failures go to the caller.
     */
    public static  List<AllCarType> getListCarTypeDetail(Context context) throws Exception{
        String json=City.getFromAssets(context,"AllCarType.json");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<AllCarType>>(){}.getType());

    }
    public  static  List<AllCarType> getList(Context context){
        try {
            if(list.size()==0){
                list=getListCarTypeDetail(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 根据id返回名称
     */
    public static String getNameByIdSimple(Context context,String id){
        if(id.contains(",")){
            return  "大型货车";

        }else{
            int intID=0;
            try {
                intID=Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
                return "车型";
            }
            if(intID<5||intID==16||intID==17||intID==18){
                String allName=getNameById(context,id);
                return allName;
            }else{
                return "大型货车";
            }


        }

    }
    /**
     * Ids match as exact strings. For "1,2" each name found gets a trailing space and unknown ids
     * are skipped; a single id gives the last match or "", and any failure also gives "".
     */
    public static String getNameById(Context context,String id){
        try {
            String names="";
            if(StringUtils.isEmpty(id)){
                return "";
            }
            if(id.contains(",")){
                String[]idArray =id.split(",");
                if(list.size()==0){
                    list=getListCarTypeDetail(context);
                }
                StringBuilder stringBuilder=new StringBuilder();
                for (int i = 0; i < idArray.length; i++) {
                    String id_=idArray[i];

                    for (int j = 0; j < list.size(); j++) {
                        if(id_.equals(list.get(j).id)){
                            stringBuilder.append(list.get(j).name);
                            stringBuilder.append(" ");
                        }
                    }
                }
                return stringBuilder.toString();

            }else{

                if(list.size()==0){
                    list=getListCarTypeDetail(context);
                }
                for (int j = 0; j < list.size(); j++) {
                    if(id.equals(list.get(j).id)){
                        names=list.get(j).name;
                    }
                }
                return names;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 根据一级导航车型title获取下标，未找到时返回0
     */
    public static int getMainCurrent(String title ){

        for (int i = 0; i < carTypeTitles.length; i++) {
            if(carTypeTitles[i].equals(title)){
                return i;

            }
        }
        return 0;
    }

    /**
     * 根据车型名称 获取 它在json文件中的index值
     */
    public static int getIndexByName(Context context,String productName){
        try {
            if(list.size()==0){
                list=getListCarTypeDetail(context);
            }
            for (int i = 0; i < list.size(); i++) {
                if(productName.equals(list.get(i).name)){
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Example: "18" gives 2 and convert(2) gives 18; any other id, null included, gives 7.
     */
    public static int Type2Position(String type) {
        if ("1".equals(type)) return 0;
        if ("2".equals(type)) return 1;
        if ("18".equals(type)) return 2;
        if ("16".equals(type)) return 3;
        if ("17".equals(type)) return 4;
        if ("3".equals(type)) return 5;
        if ("4".equals(type)) return 6;
        return 7;
    }
    /**
     * Inverse of Type2Position for positions 1 to 6; position 7 gives 5, and 0 or any other value
     * gives 1.
     */
    public static int convert(int position) {
        switch (position) {
            case 1:
                return 2;
            case 2:
                return 18;
            case 3:
                return 16;
            case 4:
                return 17;
            case 5:
                return 3;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                return 1;
        }
    }
}
