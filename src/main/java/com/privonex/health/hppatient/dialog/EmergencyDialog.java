/*
 * Shows the given number. On the call button it closes itself and then hands that same number to
 * the listener's saveClicked, so the listener must not be null.
 */
package com.privonex.health.hppatient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.privonex.health.hppatient.R;

/**
 * Shows the emergency number, with a button to call it.
 */
public class EmergencyDialog extends Dialog {

    public interface OnSaveListener {
        void saveClicked(String value);
    }

    public EmergencyDialog(Context context, String number, OnSaveListener listener) {
        super(context);
        setContentView(R.layout.dialog_emergency);
        ((TextView) findViewById(R.id.emergencyNumber)).setText(number);
        findViewById(R.id.callButton).setOnClickListener(v -> {
            dismiss();
            listener.saveClicked(number);
        });
    }
}
