// Stand-in for TextViewDrawable (com.hedan.textdrawablelibrary), written for this project from its callers.
package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView with compound drawables; the app uses it as a plain TextView (drawableLeft etc. in the layout). */
public class TextViewDrawable extends AppCompatTextView {
    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
