/*
 * Fills four text views (title, description, negative button, positive button) from parallel
 * content and colors arrays. Each button dismisses the dialog before calling its listener method.
 */
package com.privonex.health.hppatient.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.privonex.health.hppatient.R;

/**
 * Title, description, negative and positive button; either button closes it.
 */
public class FourViewCustomDialog extends Dialog {

    public interface OnButtonClickListener {
        void positiveClicked();

        void negativeClicked();
    }

    /**
     * Both arrays need at least four entries, in that order. The colors are ARGB values for
     * setTextColor, not resource ids, so resolve ids first, for example with Utils.getColor.
     */
    public FourViewCustomDialog(Activity activity, String[] content, int[] colors, OnButtonClickListener listener) {
        super(activity);
        setContentView(R.layout.dialog_four_view);
        int[] views = {R.id.dialogTitle, R.id.dialogDescription, R.id.dialogNegative, R.id.dialogPositive};
        for (int i = 0; i < views.length; i++) {
            TextView view = findViewById(views[i]);
            view.setText(content[i]);
            view.setTextColor(colors[i]);
        }
        findViewById(R.id.dialogNegative).setOnClickListener(v -> {
            dismiss();
            listener.negativeClicked();
        });
        findViewById(R.id.dialogPositive).setOnClickListener(v -> {
            dismiss();
            listener.positiveClicked();
        });
    }
}
