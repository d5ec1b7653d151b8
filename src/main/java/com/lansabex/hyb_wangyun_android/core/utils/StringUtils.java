package com.lansabex.hyb_wangyun_android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Text checks shared by the screens.
 */
public class StringUtils {

    /**
     * True for null, "", blanks only, and the text "null".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /**
     * A mainland mobile number: eleven digits, 1 then 3 to 9.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 6 to 20 characters, letters and digits only, with at least one of each.
     */
    public static boolean isPassword(String password) {
        return password != null && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}$", password);
    }

    /**
     * Opens the dialer with the number filled in; the user places the call (ACTION_DIAL needs no
     * call permission).
     */
    public static void call(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * A time in seconds since 1970 as "yyyy-MM-dd HH:mm".
     */
    public static String getInstantTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /**
     * A time "yyyy-MM-dd HH:mm" as seconds since 1970 (text); "0" when it does not parse.
     */
    public static String getTime(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Seconds since 1970 (text) in the given pattern.
     */
    public static String getDateToString(String seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * Keeps at most digits decimals in the field: typing past them drops the extra.
     */
    public static void mangeEditextDigit(Editable s, EditText editText, int digits) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > digits) {
            s.delete(dot + digits + 1, text.length());
        }
    }
}
