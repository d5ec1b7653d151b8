/*
 * Static helpers for the user-car plugin: text checks and highlighting, lookups in JSON lists
 * bundled as app assets, conversions between "yyyy-MM-dd HH:mm" strings and epoch seconds,
 * soft-keyboard show/hide detection, custom map style setup, and a bent midpoint between two map
 * points. The methods share no state except the public carLength array and the per-instance
 * baseline height inside SoftKeyBoardListener. Time values cross method boundaries as strings of
 * epoch seconds, not milliseconds. The name lookups by id reload their asset on every call. Map
 * styling needs the two style assets present in the APK.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.model.City;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CarDetailModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.CargoTypeModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Selectable vehicle lengths as strings, in ascending numeric order; callers index into this
     * shared mutable array directly.
     */
    public static String[] carLength = new String[]{"4.2", "5", "6.2", "6.8", "7.7", "8.2", "8.7", "9.6", "11.7", "12.5", "13", "15", "16", "17.5"};

    /**
     * Returns true only when the string contains at least one digit and at least one letter and
     * consists solely of ASCII letters and digits: "abc123" passes, "abc" and "123" fail, and
     * "ab_1" fails the regex. An empty string gives false. A null string throws on length().
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        // The flag checks accept non-ASCII letters such as CJK characters, so this regex is what
        // limits the result to ASCII alphanumerics.
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }

    /**
     * 清除WebView缓存
     */
    public static void clearWebCache(Context appContext) {
        //清理Webview缓存数据库
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(appContext.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Returns "" for whatever StringUtils.isEmpty treats as empty, so callers can concatenate or
     * display the result without a null check.
     */
    public static String getNotNullString(String str) {
        if (StringUtils.isEmpty(str))
            return "";
        return str;
    }

    /**
     * Colors every number-with-unit run in the text with one fixed foreground color and leaves the
     * rest untouched. Each match gets its own span, so "2.5kg, 3m³" produces two colored ranges.
     */
    public static SpannableString getLightNumberString(String str) {

        SpannableString spannableString = new SpannableString(str);
        // Every part before the unit is optional, so "2.5kg", a range such as "5-8米", and even a
        // bare unit with no digits all match.
        Pattern p = Pattern.compile("([0-9]*\\.?-?[0-9]*)(m³|kg|米)");
        Matcher m = p.matcher(str);
        while (m.find()) {
            String s = m.group();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f5863e")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns true when either name is empty or both are equal. Otherwise it compares only the
     * first four characters, e.g. "Hangzhou" and "Hangzhou City" count as the same.
     */
    public static boolean isSameCity(String city, String mycity) {
        if (StringUtils.isEmpty(city) || StringUtils.isEmpty(mycity))
            return true;
        if (city.equals(mycity))
            return true;
        // substring(0, 4) throws when either name has fewer than four characters, and the catch
        // turns that case into false, so short names match only when they are equal.
        try {
            if (!city.substring(0, 4).equals(mycity.substring(0, 4)))
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Linear search of the cargo list loaded fresh from the asset on each call. When no entry has
     * this id, the id itself is returned, so the caller always gets something to display.
     */
    public static String getCargoNameById(Context context, String id) {
        List<CargoTypeModel> listBean = getListBean(context);
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).getId().equals(id)) {
                return listBean.get(i).getCargo_type();
            }
        }
        return id;
    }

    /**
     * Same lookup as getCargoNameById but over the business list; an unknown id is returned
     * unchanged.
     */
    public static String getBusinessNameById(Context context, String id) {
        List<CargoTypeModel> listBean = getBusinessListBean(context);
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).getId().equals(id)) {
                return listBean.get(i).getCargo_type();
            }
        }
        return id;
    }


    /**
     * Reads the whole cargo.json asset into memory, decodes it as UTF-8, parses the top-level JSON
     * array and maps each element to a CargoTypeModel in file order. Only IOException is caught,
     * and it yields null. JSON that is malformed or not an array raises an unchecked Gson
     * exception to the caller.
     */
    public static List<CargoTypeModel> getListBean(Context context) {
        try (InputStream open = context.getAssets().open("cargo.json")) {
            // The buffer size is taken from available(), and a single read() fills it.
            int lenght = open.available();

            byte[] buffer = new byte[lenght];
            //将inputStream转换成byte[]
            open.read(buffer);
            //Json字符串
            String json = new String(buffer, "utf8");

            //拿到根节点的所有子节点
            JsonArray jsonArray = new JsonParser().parse(json)
                    .getAsJsonArray();

            Gson gson = new Gson();
            List<CargoTypeModel> infoBeanList = new ArrayList<>();
            //循环遍历
            for (JsonElement jsonElement : jsonArray) {
                //解析为CargoTypeModel
                CargoTypeModel cargoWeightModel = gson.fromJson(jsonElement, CargoTypeModel.class);
                infoBeanList.add(cargoWeightModel);
            }
            // These two lists exist only for the debug log lines below and do not change the
            // returned list.
            List<String> cargoType = new ArrayList<>();
            List<String> cargoIds = new ArrayList<>();
            for (int i = 0; i < infoBeanList.size(); i++) {
                cargoType.add(infoBeanList.get(i).getCargo_type());
                cargoIds.add(infoBeanList.get(i).getId() + "");
            }
            LogUtils.d("cargoType:" + new Gson().toJson(cargoType));
            LogUtils.d("cargoType:" + new Gson().toJson(cargoIds));

            return infoBeanList;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Identical to getListBean except that it reads business.json. It returns null on IOException,
     * and the result feeds getBusinessNameById.
     */
    public static List<CargoTypeModel> getBusinessListBean(Context context) {
        try (InputStream open = context.getAssets().open("business.json")) {
            int lenght = open.available();

            byte[] buffer = new byte[lenght];
            //将inputStream转换成byte[]
            open.read(buffer);
            //Json字符串
            String json = new String(buffer, "utf8");

            //拿到根节点的所有子节点
            JsonArray jsonArray = new JsonParser().parse(json)
                    .getAsJsonArray();

            Gson gson = new Gson();
            List<CargoTypeModel> infoBeanList = new ArrayList<>();
            //循环遍历
            for (JsonElement jsonElement : jsonArray) {
                //解析为CargoTypeModel
                CargoTypeModel cargoWeightModel = gson.fromJson(jsonElement, CargoTypeModel.class);
                infoBeanList.add(cargoWeightModel);
            }
            List<String> cargoType = new ArrayList<>();
            List<String> cargoIds = new ArrayList<>();
            for (int i = 0; i < infoBeanList.size(); i++) {
                cargoType.add(infoBeanList.get(i).getCargo_type());
                cargoIds.add(infoBeanList.get(i).getId() + "");
            }
            LogUtils.d("cargoType:" + new Gson().toJson(cargoType));
            LogUtils.d("cargoType:" + new Gson().toJson(cargoIds));

            return infoBeanList;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads cartypedetail.json through City.getFromAssets and deserializes it as a JSON array. Any
     * failure from reading or parsing propagates through the throws clause.
     */
    public static List<CarDetailModel> getListCarDetail(Context context) throws Exception {
        String json = City.getFromAssets(context, "cartypedetail.json");
        Gson gson = new Gson();
        // 反序列化
        Type type = new TypeToken<List<CarDetailModel>>() {
        }.getType();
        // The TypeToken subclass keeps the generic element type at runtime; a plain List.class
        // would have Gson produce maps instead of CarDetailModel objects.
        List<CarDetailModel> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * @return true 已设置昵称
     */
    public static boolean hasNikeName(String nikeName) {

        // A nickname counts as set only when it is non-empty and is not the literal placeholder
        // 去设置 that the UI shows before one is chosen.
        if (StringUtils.isEmpty(nikeName))
            return false;

        if ("去设置".equals(nikeName))
            return false;
        return true;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the device's default time zone and returns epoch
     * seconds as a decimal string. A time one minute after the epoch, in a UTC zone, gives "60".
     * Text that fails to parse yields "0" rather than null.
     */
    public static String getTime(String time) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String d1 = null;
        try {
            Date d2 = format.parse(time);
            // Integer division truncates the milliseconds to whole seconds, matching the seconds
            // unit that getDateToString expects as input.
            long rightTime = d2.getTime() / 1000;
            d1 = String.valueOf(rightTime);
        } catch (ParseException e) {
            e.printStackTrace();
            d1 = "0";
        }
        return d1;
    }

    /**
     * Inverse of getTime with seconds precision: mil must be a decimal count of epoch seconds,
     * which is multiplied by 1000 before formatting. Non-numeric input throws
     * NumberFormatException from Long.valueOf.
     */
    public static String getDateToString(String mil) {
        SimpleDateFormat dayDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = Long.valueOf(mil);
        String times = dayDate.format(new Date(lcc_time * 1000L));
        return times;
    }

    /**
     * Same seconds-to-text conversion with a caller-supplied SimpleDateFormat pattern; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String getDateToStringCustom(String custom, String mil) {
        SimpleDateFormat dayDate = new SimpleDateFormat(custom);
        long lcc_time = Long.valueOf(mil);
        String times = dayDate.format(new Date(lcc_time * 1000L));
        return times;
    }

    /**
     * Current local time at minute precision, in the same format that getTime parses.
     */
    public static String getNowTime() {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String str = format.format(curDate);
        return str;
    }
    /**
     * Returns the epoch-second string for ten minutes from now, truncated to the minute. The
     * result is always a multiple of 60 unless parsing fails, in which case it is "0".
     */
    public static String getAddOrderTime() {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar nowTime = Calendar.getInstance();
        // The default lenient Calendar rolls a minute value past 59 into the next hour, so 10:55
        // becomes 11:05.
        nowTime.set(Calendar.MINUTE, nowTime.get(Calendar.MINUTE)+10);
        String currentTime = format.format(nowTime.getTime());
        // Formatting without seconds and parsing back through getTime is what drops the seconds.
        return Utils.getTime(currentTime);
    }


    /**
     * Detects the soft keyboard by watching the visible display height of a root view on every
     * global layout pass. A drop of more than 200 pixels is reported as show, and a rise of more
     * than 200 as hide. The constructors register the layout observer, and the static setListener
     * helpers attach the callback.
     */
    public static class SoftKeyBoardListener {
        /**
         * Baseline visible height; 0 means no layout has been seen yet.
         */
        int rootViewVisibleHeight;//纪录根视图的显示高度
        private View rootView;

        /**
         * @param activity 在Activity中注册软键盘的改变
         */
        public SoftKeyBoardListener(Activity activity) {
            //获取Activity的根视图
            rootView = activity.getWindow().getDecorView();

            //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取当前根视图在屏幕上显示的大小
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);

                    int visibleHeight = r.height();
                    System.out.println("" + visibleHeight);
                    // The first layout only records the baseline. After that, changes of 200
                    // pixels or less report nothing and leave the baseline untouched, so a 1800 to
                    // 1700 shift is ignored. A later 1800 to 1000 fires keyBoardShow(800) and
                    // makes 1000 the new baseline, and going back to 1800 fires keyBoardHide(800).
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                    if (rootViewVisibleHeight == visibleHeight) {
                        return;
                    }

                    //根视图显示高度变小超过200，可以看作软键盘显示了
                    if (rootViewVisibleHeight - visibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    //根视图显示高度变大超过200，可以看作软键盘隐藏了
                    if (visibleHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                }
            });
        }

        /**
         * @param view 以该View为根视图注册软键盘的改变
         */
        public SoftKeyBoardListener(View view) {
            //使用传入的View作为根视图
            rootView = view;

            //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Same height logic as the Activity constructor, measured on the given view's
                // window.
                @Override
                public void onGlobalLayout() {
                    //获取当前根视图在屏幕上显示的大小
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);

                    int visibleHeight = r.height();
                    System.out.println("" + visibleHeight);
                    if (rootViewVisibleHeight == 0) {
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                    if (rootViewVisibleHeight == visibleHeight) {
                        return;
                    }

                    //根视图显示高度变小超过200，可以看作软键盘显示了
                    if (rootViewVisibleHeight - visibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                    //根视图显示高度变大超过200，可以看作软键盘隐藏了
                    if (visibleHeight - rootViewVisibleHeight > 200) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }

                }
            });
        }


        /**
         * Set after the constructor has already registered the observer. A layout pass before
         * assignment only updates the baseline, which the null checks above allow for.
         */
        private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

        /**
         * The created instance is not returned; it stays reachable through the observer
         * registration, and there is no way to unregister it.
         */
        public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
        }

        public static void setListener(View view, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            new SoftKeyBoardListener(view).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
        }

        private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
            this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
        }

        public interface OnSoftKeyBoardChangeListener {
            void keyBoardShow(int height);

            void keyBoardHide(int height);
        }


    }

    /**
     * Hides the keyboard using the window token of the given view. The hide request is made only
     * while the input method manager reports itself active.
     */
    public static void closeInputMethod(Context mContext,View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * The view must take focus first, because showSoftInput targets the currently focused view;
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
     */
    public static void openInputMethod(Context mContext,View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
    }


    /**
     * Copies the two map style assets into the app's files directory, replacing any previous
     * copies, then enables custom styling on the MapView's map using those two file paths. An
     * IOException is only logged, and the map style is still applied afterward.
     */
    public static void setGaodeMapCustomFile(MapView mapView , Context context) {
        InputStream inputStream = null;
        InputStream inputExtraStream = null;
        FileOutputStream fileOutputStream = null;
        FileOutputStream fileExtraOutputStream = null;
        String filePath = null;
        String extraFIlepath = null;
        try {
            inputStream = context.getAssets().open("style.data");


            // Each asset is read in full into one buffer sized by available() and written out in a
            // single call.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/style.data");
            // Deleting before createNewFile ensures the write starts from an empty file rather
            // than leaving stale trailing bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(b);

            inputExtraStream = context.getAssets().open("style_extra.data");
            byte[] bextra = new byte[inputExtraStream.available()];
            inputExtraStream.read(bextra);

            extraFIlepath = context.getFilesDir().getAbsolutePath();
            File fileExtra = new File(extraFIlepath + "/style_extra.data");
            if (fileExtra.exists()) {
                fileExtra.delete();
            }
            fileExtra.createNewFile();
            fileExtraOutputStream = new FileOutputStream(fileExtra);
            fileExtraOutputStream.write(bextra);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputExtraStream != null) {
                    inputExtraStream.close();
                }
                if (fileExtraOutputStream != null) {
                    fileExtraOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This runs after the finally block, so both output streams are closed and their bytes
        // written before the map reads the files.
        AMap aMap = mapView.getMap();
        aMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath(filePath + "/style.data")
                .setStyleExtraPath(extraFIlepath + "/style_extra.data"));
    }


    /**
     * Returns a point near the midpoint of the segment, shifted sideways by one sixth of the
     * distance expressed in degrees, for use as the bend of a curved line. The distance converts
     * to degrees at about 110 km each. From (0,0) to (1,1), roughly 157 km gives q near 0.238.
     */
    public static LatLng getCenterArcLatLng(LatLng startPoint, LatLng endPattern){
        // 起始点 纬度，经度
        double x1 = startPoint.latitude, y1 = startPoint.longitude;
        // 结束点 纬度，经度
        double x2 = endPattern.latitude, y2 = endPattern.longitude;

        // 中心点 纬度，经度
        double x = (x1 + x2) / 2;
        double y = (y1 + y2) / 2;

        // 两点之间间距
        float linelength = AMapUtils.calculateLineDistance(startPoint, endPattern);
        // 根据两点之间距离转换为使用单位( 1/110(110km左右) )
//		1纬相差110km
//		1经相差110 * cos(纬) km

        float lineUnit = linelength / 1000 / 110;

        // q直线距离
        double q = lineUnit / 6.0;
        // When the points have the same latitude or the same longitude the slope is undefined or
        // zero, so the offset is applied directly to one coordinate instead.
        if (x1 - x2 == 0){
            x += q;
            return new LatLng(x, y);
        }
        if (y1 - y2 == 0){
            y += q;
            return new LatLng(x, y);
        }

        // 计算斜率
        double k = (y2 - y1) / (x2 - x1);
        // A positive slope flips the sign of the offset so the bend falls on the same side of the
        // line regardless of direction.
        if (k > 0){
            q = -q;
        }

        // 斜率对应角度
        double atan = Math.atan(k);
        // sin and cos of the slope angle split the offset between latitude and longitude. In the
        // (0,0) to (1,1) example k is 1, q becomes -0.238, and m and n are both about 0.707.
        double m = Math.sin(atan);    // 求直角三角形对应边
        double n = Math.cos(atan);    // 求直角三角形对应边

        // Continuing the example, x becomes 0.5 + 0.168 = 0.668 and y becomes 0.5 - 0.168 = 0.332,
        // a point off the straight line between the two ends.
        x -= m * q;
        y += n * q;
        return new LatLng(x, y);
    }





}
