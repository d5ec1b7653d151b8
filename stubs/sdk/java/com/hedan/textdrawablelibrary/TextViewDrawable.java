// Stand-in for TextViewDrawable (com.hedan.textdrawablelibrary), written for this project from its callers.
package com.hedan.textdrawablelibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView with its compound drawables (the library only sizes them): the app sets its text and visibility. */
public class TextViewDrawable extends AppCompatTextView {
    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
