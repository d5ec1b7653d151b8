package com.lansabex.hyb_wangyun_android.plugin_certification.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters of a plate number as capitals; the text itself stays as typed.
 */
public class AlphabetReplaceMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
