/*
 * Opens a date picker anchored to the bottom of the screen. On OK, it passes the picked date to
 * the listener as text in yyyy-MM-dd form, then dismisses.
 */
package com.rallalio.schedules.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.widget.DatePicker;
import com.rallalio.schedules.R;

import java.text.SimpleDateFormat;

public class TimeDialog extends BaseDialog {

    DatePicker picker;

    public TimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_time);
        setWidth();
        setGravity(Gravity.BOTTOM);
        picker = findViewById(R.id.dp_time);
        ok = findViewById(R.id.tv_dialog_ok);
        ok.setOnClickListener(view -> {
            if (baseDialogListener != null) {
                // A new SimpleDateFormat is built on each press and uses the device's default
                // locale.
                baseDialogListener.ok(picker.getDate(new SimpleDateFormat("yyyy-MM-dd")));
            }
            myDismiss();
        });
    }
}
