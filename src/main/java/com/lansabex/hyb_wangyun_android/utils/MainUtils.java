/*
 * Collects unrelated static helpers: a text watcher that strips characters outside an allowed set
 * from name fields, per-character checks against that set, toggling an EditText between an
 * ellipsized, key-locked view and an editable one, clipboard copy, copying two AMap style assets
 * into private storage and applying them to a MapView, and parsing yyyy-MM-dd dates to seconds.
 * The name watcher and manageEdit share DEFAULT_REGEX, and manageEdit detaches the watcher while
 * it rewrites the text.
 */
package com.lansabex.hyb_wangyun_android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainUtils {

    /**
     * Negated class: each run of characters that are not CJK ideographs, ASCII letters or digits,
     * underscore, hyphen, ASCII or full-width parentheses or a middle dot matches, so a replace
     * removes it.
     */
    private static String DEFAULT_REGEX = "[^\\u4e00-\\u9fa5a-zA-Z0-9_\\-()（）·]+";
    /**
     * Positive form of the same set, used to test a single character at a time.
     */
    private static String DEFAULT_REGEX_IN = "[\\u4e00-\\u9fa5a-zA-Z0-9_\\-()（）·]+";

    /**
     * 方法功能描述：处理手机端硬件键盘弹起时editText中文省略问题
     */
    public static void setEditEllipsize(final EditText editText, boolean isSingleLine) {
        // Keeps the original key listener in the view tag before it is swapped out below.
        editText.setTag(editText.getKeyListener());
        // Touching makes the field editable again: focus, open the keyboard, drop the ellipsis and
        // install a plain key listener; returning false lets the touch continue to the view's
        // normal handling.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editText.requestFocus();
                Utils.openInputMethod(editText.getContext(),editText);
                editText.setEllipsize(null);
                editText.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
                return false;
            }
        });
        // On losing focus the text is ellipsized at the end and key input is removed, so the field
        // reads as truncated display text until touched again.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    editText.setEllipsize(TextUtils.TruncateAt.END);
                    editText.setKeyListener(null);
                }
            }
        });
        // Single-line fields start in the collapsed, non-editable state instead of waiting for the
        // first focus loss.
        if (isSingleLine) {
            editText.setSingleLine(true);
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setKeyListener(null);
        }
    }

    /**
     * Each call adds a new watcher; calling twice on one field adds two.
     */
    public static void setNameRegWatcher(EditText editText) {
        editText.addTextChangedListener(new LimitInputTextWatcher(editText));
    }
    /**
     * Reacts only after a change, delegating cleanup to manageEdit; the custom regex it can hold
     * is not passed on, since manageEdit always uses DEFAULT_REGEX.
     */
    private static class LimitInputTextWatcher implements TextWatcher {

        private EditText et = null;
        private String regex;

        public LimitInputTextWatcher(EditText et) {
            this.et = et;
            regex = DEFAULT_REGEX;
        }

        public LimitInputTextWatcher(EditText et, String regex) {
            this.et = et;
            this.regex = regex;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            manageEdit(et, this);
        }

    }

    /**
     * Returns true only if every character matches the allowed set; an empty string gives true.
     * Example: "李四_1" is true, "李 四" is false because of the space.
     */
    public static boolean checkNameChinese(String name) {
        char[] cNameChar = name.toCharArray();
            for (int i = 0; i < cNameChar.length; i++) {
                Pattern p = Pattern.compile(DEFAULT_REGEX_IN);
                Matcher m = p.matcher(String.valueOf(cNameChar[i]));
                if (!m.find()) {
                    return false;
                }
            }
        return true;
    }

    /**
     * Same per-character test as checkNameChinese, applied to an address string.
     */
    public static boolean checkNameAddress(String address) {
        char[] cAddressChar = address.toCharArray();
        for (int i = 0; i < cAddressChar.length; i++) {
            Pattern p = Pattern.compile(DEFAULT_REGEX_IN);
            Matcher m = p.matcher(String.valueOf(cAddressChar[i]));
            if (!m.find()) {
                return false;
            }
        }
        return true;
    }

    public static boolean copy(Context context, String text) {
        try {
            ClipboardManager clipboard=(ClipboardManager) context. getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the text on the clipboard as plain text labelled "Label".
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
            return true;
        } catch (Exception e) {
            // Any failure, including a missing clipboard service, reports false instead of
            // throwing.
            return false;
        }
    }

    public static void manageEdit(EditText et, TextWatcher watcher) {
        String strBefore = et.getText().toString();
        // Example: "张三 #1" becomes "张三1", because the space and '#' are outside the allowed set.
        String strNow = clearLimitStr(DEFAULT_REGEX, strBefore);
        // 防止本方法递归调用本身
        et.removeTextChangedListener(watcher);
        // Replacing the whole Editable fires text-change callbacks, which is why the watcher is
        // detached first and re-added after.
        et.getText().replace(0, et.getText().length(), strNow.trim());
        et.addTextChangedListener(watcher);
    }

    private static String clearLimitStr(String regex, String strSource) {
        return strSource.replaceAll(regex, "");
    }

    /**
     * Copies style.data and style_extra.data from assets into the app files directory, replacing
     * any existing copies, then enables a custom map style pointing at both files.
     */
    public static void setGaodeMapCustomFile(MapView mapView, Context context) {

        String styleName = "style.data";
        String styleExtraName = "style_extra.data";
        String filePath = null;
        String fileExtraPath = null;
        InputStream inputStream=null;
        FileOutputStream fos=null;
        InputStream inputStreamExtra=null;
        FileOutputStream fosExtra=null;
        //设置个性化地图样式：把assets中的样式文件复制到应用私有目录
        try {
            inputStream = context.getAssets().open(styleName);
            // The whole asset is read with one read call into a buffer sized by available().
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + styleName);
            // An old copy is deleted so the new file holds only the current asset bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(b);

            inputStreamExtra = context.getAssets().open(styleExtraName);
            byte[] bExtra = new byte[inputStreamExtra.available()];
            inputStreamExtra.read(bExtra);

            fileExtraPath = context.getFilesDir().getAbsolutePath();
            File fileExtra = new File(fileExtraPath + "/" + styleExtraName);
            if (fileExtra.exists()) {
                fileExtra.delete();
            }
            fileExtra.createNewFile();
            fosExtra = new FileOutputStream(fileExtra);
            fosExtra.write(bExtra);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed in one try, so an exception closing an earlier stream skips
            // closing the later ones.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (inputStreamExtra != null) {
                    inputStreamExtra.close();
                }
                if (fosExtra != null) {
                    fosExtra.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Runs after the finally block, so the style is applied whether or not copying threw.
        mapView.getMap().setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleDataPath(filePath + "/" + styleName)
                .setStyleExtraPath(fileExtraPath + "/" + styleExtraName));


    }

    /**
     * @param time yyyy-MM-dd
     */
    public static String getTime(String time) {
        // Gives the seconds value as a string, "0" when parsing fails.
        return String.valueOf(getTimeStamp(time));
    }


    //    time 是 yyyy-MM-dd 格式的日期，返回秒级时间戳，解析失败返回0
    public static long getTimeStamp(String time) {
        // Parses in the device's default time zone, so the value is midnight local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long timeStamp = 0;
        try {
            Date date1 = sdf.parse(time);
            // Integer division drops milliseconds, e.g. 1500 ms becomes 1 second.
            timeStamp = date1.getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * True only when end is earlier than start; equal values give false. Example: start 100, end
     * 50 gives -50, so true.
     */
    public static boolean compareTime(long start, long end){
        long hours=end-start;
        if(hours<0){
            return true;
        }else {
            return false;
        }
    }
}
