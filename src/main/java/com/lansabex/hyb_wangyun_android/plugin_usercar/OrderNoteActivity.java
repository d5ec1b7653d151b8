/*
 * Lets the user write an order note and returns it to the caller as "ordernote" with RESULT_OK. A
 * preset remark and a character limit, 300 by default, can come in as extras. Input filters block
 * emoji and punctuation and cap the length, while a text watcher keeps a "remaining/max" counter
 * in step. Back closes the screen without setting a result.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单备注
 */
public class OrderNoteActivity extends BaseActivity {

    /**
     * Extra carrying an existing remark to pre-fill the editor.
     */
    public final static String EXTRA_REMARK = "extra_remark";
    /**
     * Extra carrying an int that replaces the default limit of 300.
     */
    public final static String EXTRA_MAX_LENGTH = "extra_length";

    @BindView(R.id.et_content_order_note)
    EditText etContentOrderNote;
    @BindView(R.id.tv_font_count)
    TextView tvFontCount;
    @BindView(R.id.button_sure_order_note)
    Button buttonSureOrderNote;

    /**
     * Used for both the counter and the LengthFilter, so it must be set before
     * setEditTextInhibitInputSpeChat runs.
     */
    private int MAX_LENGTH = 300;

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_order_note;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("添加备注");
        if (getIntent().hasExtra(EXTRA_MAX_LENGTH)) {
            MAX_LENGTH = getIntent().getIntExtra(EXTRA_MAX_LENGTH, 300);
        }
        // The counter shows characters left over the limit. With a limit of 300 and a 12-character
        // remark, it reads "288/300".
        tvFontCount.setText(MAX_LENGTH + "/" + MAX_LENGTH);

        String remark = getIntent().getStringExtra(EXTRA_REMARK);
        if (TextUtils.isEmpty(remark)) {
            etContentOrderNote.setHint("请输入备注内容");
        } else {
            // The remark is set before the filters are installed, so it is not checked by them.
            etContentOrderNote.setText(remark);
            tvFontCount.setText(MAX_LENGTH - remark.length() + "/" + MAX_LENGTH);
        }


        setEditTextInhibitInputSpeChat(context, etContentOrderNote);

        etContentOrderNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = etContentOrderNote.getText().toString();
                // This reads the whole text after each change, so the counter stays right for
                // pastes and deletions as well as single keys.
                tvFontCount.setText(MAX_LENGTH - s.length() + "/" + MAX_LENGTH);
                if (s.length() == 0) {
                    tvFontCount.setText(MAX_LENGTH + "/" + MAX_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Only finish() is called, so no result is set and the caller gets RESULT_CANCELED.
        finish();
    }

    @Override
    public void finish() {
        // Both the back key and the confirm button end here, since each calls finish().
        Utils.closeInputMethod(context, etContentOrderNote);
        super.finish();
    }

    private void setEditTextInhibitInputSpeChat(final Context context, EditText editText) {
        InputFilter emojiFilter = new InputFilter() {
            // Matches surrogate pairs whose high unit is D83C or D83D, plus the U+2600–U+27FF
            // symbol range.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                Matcher emojiMatcher = emoji.matcher(charSequence);
                // Returning "" drops the whole inserted chunk, not just the emoji. Pasting "hi😀"
                // inserts nothing and shows a toast.
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(context, "不支持输入表情");
                    return "";
                }
                // Includes full-width forms. An insertion containing any of these characters is
                // dropped silently, with no toast.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’、？]");
                Matcher matcher = pattern.matcher(charSequence.toString());
                if (matcher.find()) {
                    return "";
                }
                // Null tells the EditText to keep the inserted text unchanged.
                return null;
            }
        };
        // The filters run in array order: the emoji and punctuation check first, then the length
        // cap, which cuts any insert that would exceed MAX_LENGTH.
        editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    @OnClick(R.id.button_sure_order_note)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_sure_order_note:
                String s = etContentOrderNote.getText().toString();
                Intent intent = new Intent(context, UseCarActivity.class);
                // The note is returned even when empty.
                intent.putExtra("ordernote", s);

                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
