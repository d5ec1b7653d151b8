/*
 * A frame layout that checks, after every global layout, how much of the root view the window's
 * visible frame leaves uncovered at the bottom. It treats more than a quarter of the root height
 * as an open keyboard. It calls the registered listener only when the open state changes, or when
 * the height changes while the keyboard is open.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Tells its listener when the soft keyboard opens or closes, with the keyboard's height: the part
 * of the root view that the window's visible frame leaves out at the bottom.
 */
public class KeyboardLayout extends FrameLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener listener;
    private boolean isKeyboardActive;
    private int keyboardHeight;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int height = getRootView().getHeight() - r.bottom;
                // Example: a 2000 px root whose visible frame ends at 1200 gives height 800, which
                // is above 500, so the keyboard counts as open; a 100 px gap stays below 500 and
                // counts as closed.
                boolean active = height > getRootView().getHeight() / 4;
                if (active != isKeyboardActive || (active && height != keyboardHeight)) {
                    isKeyboardActive = active;
                    keyboardHeight = active ? height : 0;
                    if (listener != null) {
                        listener.onKeyboardStateChanged(isKeyboardActive, keyboardHeight);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }
}
