/*
 * Tip entry panel: four preset radio buttons and a free-text price field feed a confirm button,
 * which checks the amount and passes it to a SelectedResult callback. A cancel icon notifies a
 * separate dismiss listener. init inflates the layout, wires the clicks and adds a text watcher
 * that keeps the two input modes exclusive: typing a price unchecks and disables the presets, and
 * clearing it enables them again. Preset and confirm clicks go through onClick, which hides or
 * shows the soft keyboard via clickPanel.
 */
package com.lansabex.hyb_wangyun_android.order.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.utils.Utils;

public class TipView extends LinearLayout implements View.OnClickListener {


    private RadioGroup radioGroup;
    private RadioButton tipRbOne;
    private RadioButton tipRbTwo;
    private RadioButton tipRbThree;
    private RadioButton tipRbFour;
    private ImageView tipImg_cancle;
    private EditText tipEtPrice;
    private Button tipBtComfirm;
    private setOnDissClickListener listener;
    public TipView(Context context) {
        super(context);
        init();
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor uses a fixed style resource in place of a caller-supplied defStyleRes.
        super(context, attrs, defStyleAttr, R.style.plugin_orderlist_tipView);
        init();
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // Inflated without a parent and then added by hand, so the root gets MATCH_PARENT in both
        // directions.
        View root = inflate(getContext(), R.layout.plugin_orderlist_view_tip, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        radioGroup = root.findViewById(R.id.tip_radioGroup);
        tipRbOne = root.findViewById(R.id.tip_rb_one);
        tipRbTwo =root. findViewById(R.id.tip_rb_two);
        tipRbThree = root.findViewById(R.id.tip_rb_three);
        tipRbFour = root.findViewById(R.id.tip_rb_four);
        tipImg_cancle = root.findViewById(R.id.tip_img__cancle);
        tipImg_cancle.setOnClickListener(this);
        tipBtComfirm = root.findViewById(R.id.tip_bt_confirm);
        tipBtComfirm.setOnClickListener(this);
        tipRbOne.setOnClickListener(this);
        tipRbTwo.setOnClickListener(this);
        tipRbThree.setOnClickListener(this);
        tipRbFour.setOnClickListener(this);
        tipEtPrice = root.findViewById(R.id.tip_et_price);
        addView(root);
        // This replaces the listener set above on the same icon, so a tap on the cancel icon
        // reaches the dismiss listener instead of onClick.
        tipImg_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnClick();
                }
            }
        });
        // Tapping the price field opens the keyboard for it.
        tipEtPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPanel(false, tipEtPrice);
            }
        });
        tipEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading zero empties the field, so a typed amount never starts with 0. The
                // setText("") fires this watcher again with empty text, which enables the presets.
                if (s.toString().startsWith("0")) {
                    tipEtPrice.setText("");
                    return;
                } else if (!TextUtils.isEmpty(s.toString())) {
                    radioGroup.clearCheck();
                    tipRbOne.setEnabled(false);
                    tipRbTwo.setEnabled(false);
                    tipRbThree.setEnabled(false);
                    tipRbFour.setEnabled(false);
                } else {
                    tipRbOne.setEnabled(true);
                    tipRbTwo.setEnabled(true);
                    tipRbThree.setEnabled(true);
                    tipRbFour.setEnabled(true);
                }
            }
        });
    }



    public void setOnDissListener(TipView.setOnDissClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {


        // The click is ignored whenever AntiShake.check returns true for this view.
        if (AntiShake.check(v)) return;
        switch (v.getId()) {
            case R.id.tip_rb_one:
                // Each preset takes focus from the price field and hides the keyboard.
                tipEtPrice.clearFocus();
                clickPanel(true, v);
                break;
            case R.id.tip_rb_two:
                tipEtPrice.clearFocus();
                clickPanel(true, v);
                break;
            case R.id.tip_rb_three:
                tipEtPrice.clearFocus();
                clickPanel(true, v);
                break;
            case R.id.tip_rb_four:
                tipEtPrice.clearFocus();
                clickPanel(true, v);
                break;
            case R.id.tip_bt_confirm:
                // Confirm does nothing until setSelectedResult has been called.
                if(selectedResult==null) return;
                if (v.getId() == R.id.tip_img__cancle) {
                    selectedResult.cancel();
                    return;
                }
                String tipPrice = null;
                // Every child of the radio group is cast to RadioButton. The checked preset's
                // label, minus its last character, becomes the price, so "10" followed by a
                // one-character unit gives "10".
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt((i));
                    if (rb.isChecked()) {
                        tipPrice=rb.getText().toString().substring(0, rb.getText().length() - 1);
                        break;
                    }
                }
                //如果选中的不是那几个默认按钮

                String tipText = tipEtPrice.getText().toString();
                // A typed amount overrides any preset, although the text watcher already clears
                // the presets while the field is non-empty.
                if (!TextUtils.isEmpty(tipText)) {
                    tipPrice=tipText;
                }
                if (TextUtils.isEmpty(tipPrice)) {
                    ToastUtils.showShort(getContext(), "请选择或填写价格");
                    return;
                }
                // The amount must parse as an int no greater than 2000. Non-numeric or overflowing
                // text is dropped with only a stack trace, while a value above 2000 shows a toast.
                try {
                    int a = Integer.parseInt(tipPrice);
                    if (a > 2000) {
                        ToastUtils.showShort(getContext(), "小费价格过高");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The price is passed on as the original string, not the parsed number.
                selectedResult.selected(tipPrice);
                break;
        }
    }


    /**
     * Passing true hides the soft keyboard for the given view, and passing false opens it.
     */
    private void clickPanel(boolean close, View view) {
        if (close) {
            Utils.closeInputMethod(getContext(), view);
        } else {
            Utils.openInputMethod(getContext(), view);
        }
    }

    public void setSelectedResult(SelectedResult selectedResult) {
        this.selectedResult = selectedResult;
    }

    SelectedResult selectedResult;

    /**
     * Implemented by the host; selected receives the checked tip as a string of digits.
     */
    public interface SelectedResult {
        void cancel();

        void selected(String price);
    }

    /**
     * Called when the cancel icon is tapped.
     */
    public interface setOnDissClickListener {
        void setOnClick();
    }
}
