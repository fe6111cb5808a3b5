/*
 * Button subclass that adds only the two-argument constructor which layout inflation calls.
 */
package com.privonex.health.hppatient.customview.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RipplesButton extends Button {

    public RipplesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
