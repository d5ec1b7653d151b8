package com.lansabex.hyb_wangyun_android.core.utils;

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
}
