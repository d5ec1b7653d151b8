/*
 * Keeps the typed plate in one StringBuilder and mirrors it into a fixed row of eight box views,
 * with size (7 or 8) setting how many count. A tap on the row builds or reuses a key panel inside
 * the host RelativeLayout. Each key press edits the text, redraws the boxes and rebuilds the
 * panel, so the key set follows the text. setKeyboardContainerLayout must be called before the
 * first tap, or the panel never opens.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;

/**
 * Plate number input: a row of boxes, 7 (hideLastView) or 8 for a new-energy plate
 * (showLastView), filled from the app's own keyboard. A tap on the row opens the keyboard at the
 * bottom of the container layout and scrolls the row above it: provinces while the plate is
 * empty, then letters and digits, with 删除 and 完成. The listener hears inputComplete when every
 * shown box is filled and deleteContent when a character is deleted.
 */
public class LicensePlateView extends LinearLayout {
    public interface InputListener {
        void inputComplete(String content);

        void deleteContent();
    }

    /**
     * 31 names, so fillKeys lays them out as three rows of 10 and one row of 1.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /** Plates have no I or O. */
    private static final String CHARS = "1234567890ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * All eight boxes exist from the start and the eighth is only shown or hidden, never removed,
     * so show() can always write every index.
     */
    private final TextView[] boxes = new TextView[8];
    /**
     * Typed characters in order; its length is the index of the next empty box, and setText,
     * hideLastView and press keep it at or below size.
     */
    private final StringBuilder text = new StringBuilder();
    private int size = 8;
    /** setboolean(true): read-only, the keyboard does not open. */
    private boolean locked;
    private InputListener listener;
    /**
     * Host for the key panel; while it is null, taps do nothing. scrollView may be null, and then
     * the panel opens without scrolling.
     */
    private RelativeLayout container;
    private NestedScrollView scrollView;
    private LinearLayout keyboard;

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(18);
            boxes[i].setBackgroundResource(R.drawable.plugin_certification_plate_box);
            addView(boxes[i], params(40));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public void setKeyboardContainerLayout(RelativeLayout container, NestedScrollView scrollView) {
        this.container = container;
        this.scrollView = scrollView;
    }

    public void showLastView() {
        size = 8;
        boxes[7].setVisibility(VISIBLE);
    }

    public void hideLastView() {
        size = 7;
        boxes[7].setVisibility(GONE);
        // Drops an eighth character already typed, e.g. 粤B12345D becomes 粤B12345, so the text
        // never outgrows the visible boxes.
        if (text.length() > size) text.setLength(size);
        show();
    }

    public void onSetTextColor(int color) {
        for (TextView box : boxes) box.setTextColor(color);
    }

    public void setboolean(boolean locked) {
        this.locked = locked;
        if (locked && keyboard != null) hideKeyboard();
    }

    public void setText(String plate) {
        text.setLength(0);
        // Upper-cases the plate and cuts it to size, e.g. 粤b123456 with size 7 gives 粤B12345; the
        // listener is not told, even when this fills every box.
        if (plate != null) text.append(plate.toUpperCase(), 0, Math.min(plate.length(), size));
        show();
    }

    private void show() {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
    }

    private LayoutParams params(int height) {
        // Zero width with weight 1 makes every child of a row share its width equally; the height
        // is the dp value turned into pixels.
        LayoutParams lp = new LayoutParams(0, ScreenUtils.dip2px(getContext(), height), 1);
        int m = ScreenUtils.dip2px(getContext(), 2);
        lp.setMargins(m, m, m, m);
        return lp;
    }

    private void showKeyboard() {
        if (locked || container == null) return;
        // The panel is built once and kept; later calls only refill it and show it.
        if (keyboard == null) {
            keyboard = new LinearLayout(getContext());
            keyboard.setOrientation(VERTICAL);
            keyboard.setBackgroundColor(Color.parseColor("#D1D5DB"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(keyboard, lp);
        }
        fillKeys();
        keyboard.setVisibility(VISIBLE);
        if (scrollView == null) return;
        // Room below the form for the keyboard, then the row scrolled to the top.
        keyboard.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when the panel has a real height; padding the scroll view by
                // that height lets it move the row above the panel.
                scrollView.setPadding(0, 0, 0, keyboard.getHeight());
                Rect r = new Rect();
                getDrawingRect(r);
                // Converts the row's own rectangle into the scroll view's coordinates, so r.top is
                // the scroll offset that puts the row at the top.
                scrollView.offsetDescendantRectToMyCoords(LicensePlateView.this, r);
                scrollView.scrollTo(0, r.top);
            }
        });
    }

    private void hideKeyboard() {
        // Only reached once the panel exists: from 完成, which lives on the panel, or from
        // setboolean after its null check.
        keyboard.setVisibility(GONE);
        if (scrollView != null) scrollView.setPadding(0, 0, 0, 0);
    }

    private void fillKeys() {
        keyboard.removeAllViews();
        // An empty plate offers the provinces and any other plate the 34 letters and digits, e.g.
        // after 粤 the panel switches to CHARS.
        String keys = text.length() == 0 ? PROVINCES : CHARS;
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            if (i % 10 == 0) row = addRow();
            addKey(row, String.valueOf(keys.charAt(i)));
        }
        // 删除 and 完成 always get a row of their own below the characters.
        row = addRow();
        addKey(row, "删除");
        addKey(row, "完成");
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        keyboard.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, final String key) {
        TextView k = new TextView(getContext());
        k.setText(key);
        k.setGravity(Gravity.CENTER);
        k.setTextSize(16);
        k.setTextColor(Color.parseColor("#333333"));
        k.setBackgroundColor(Color.WHITE);
        k.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                press(key);
            }
        });
        row.addView(k, params(42));
    }

    private void press(String key) {
        if (key.equals("完成")) {
            hideKeyboard();
            return;
        }
        if (key.equals("删除")) {
            // Deleting from an empty plate changes nothing and tells no one.
            if (text.length() == 0) return;
            text.deleteCharAt(text.length() - 1);
            if (listener != null) listener.deleteContent();
        } else if (text.length() < size) {
            text.append(key);
            // Fires only on the press that reaches size, so a delete followed by a retype fires it
            // again.
            if (text.length() == size && listener != null) listener.inputComplete(text.toString());
        }
        show();
        // Rebuilt after every press, so the key set tracks whether the plate is empty.
        fillKeys();
    }
}
