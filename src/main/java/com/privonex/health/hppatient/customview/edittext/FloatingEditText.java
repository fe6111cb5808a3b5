package com.privonex.health.hppatient.customview.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that shows a failed validation as its error.
 */
public class FloatingEditText extends EditText {

    public FloatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValidateResult(boolean valid, String message) {
        setError(valid ? null : message);
    }
}
