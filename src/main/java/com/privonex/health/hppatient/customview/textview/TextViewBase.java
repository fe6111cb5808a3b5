/*
 * TextView subclass that adds only the two-argument constructor which layout inflation calls.
 */
package com.privonex.health.hppatient.customview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBase extends TextView {

    public TextViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
