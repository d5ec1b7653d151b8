/*
 * Keeps typed or pasted text free of emoji and within a weighted size of 40, where each character
 * outside printable ASCII and space counts twice. Input first passes MyFilter, which drops any
 * insertion containing emoji, and then a plain 40-character length filter. After every change, the
 * watcher measures the weighted size through getInputSize. If that size is over 40, the watcher
 * deletes the tail beyond the last character that fits.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyFilterEditext extends EditText{
    String Reg = "^[\u4e00-\u9fa5]{1}$";

    public MyFilterEditext(Context context) {
        super(context);
        initWatcher();
    }

    public MyFilterEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public MyFilterEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWatcher();
    }

    private void initWatcher(){
        // Filters run in array order, so emoji are rejected before the raw 40-character cap
        // applies; the cap alone cannot stop 40 full-width characters from weighing 80.
        setFilters(new InputFilter[]{new MyFilter(),new InputFilter.LengthFilter(40)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming only starts once the weighted size exceeds 40. The delete below fires
                // this watcher again, but the text then weighs at most 40, so the second pass does
                // nothing.
                if(getInputSize()>40){
                    int num=0;
                    int result = 0;
                    for (int index = 0; index < s.length(); index++) {
                        String singleStr = Character.toString(s.charAt(index));
                        char character = s.charAt(index);                // 取得该字符

                        if (singleStr.equals("\n")) {                // 如果该字符时换行符
                            num++;                        // 换行符算1个字节
                        } else if (character < 0x21 || character > 0x7e) {            // 根据ASCII码布局，可显示的字符大体在"!"~"~"之间
                            if (character != 0x20) {    // 根据ASCII码布局，空格需要单独处理
                                num += 2;                        // 中文字符算2个字节
                            } else {
                                num += 1;                        // 空格
                            }
                        } else {
                            num += 1;                        // 英文字符1个字节
                        }


                        // Stops at the first character where the running weight reaches or passes
                        // 40. For example, 20 Chinese characters followed by "a" reach 40 at index
                        // 19, so the text from index 20 on is removed. Weights never exceed 2, so
                        // 40 cannot be reached at index 0.
                        if (num == 40) {
                            result = index;
                        } else if (num > 40) {
                            result = index - 1;
                        }
                        if(result!=0){
                            break;
                        }

                    }
                    Editable editable = getEditableText();
                    // result is the last index kept, so deletion starts one past it.
                    editable.delete(result + 1, s.length());
                }
            }
        });
    }

     /**
      * Adds the count of characters outside printable ASCII and space to the plain length, so
      * those characters weigh 2 and newlines weigh 1.
      */
     public int getInputSize() {
          int i = MyTabEditText.getHanziSize(getText().toString());
         int len=getText().length() +i;
         return len;
      }

     class MyFilter implements InputFilter{
         //---------------eomji----------------------
         Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                 Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

         @Override
         public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
             // Scans the whole source, not only start..end.
             Matcher emojiMatcher = emoji.matcher(source);

             if (emojiMatcher.find()) {
                 ToastUtils.showShort(getContext(),"不支持输入表情");
                 // An empty result discards the entire insertion; null below accepts it unchanged.
                 return "";
             }
             return null;
         }
     }
}
