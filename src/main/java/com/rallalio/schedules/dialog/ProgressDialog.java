/*
 * Lets the user pick a progress percentage on a seek bar and returns it as text. show opens the
 * dialog and loads the given value into both the label and the bar. Moving the bar keeps the label
 * in step, and OK passes the bar's value to the listener as a string, then dismisses.
 */
package com.rallalio.schedules.dialog;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.utils.DataUtils;
import com.rallalio.schedules.R;

public class ProgressDialog extends BaseDialog {

    private SeekBar sb;
    private TextView jd;

    public ProgressDialog(Context context) {
        super(context);
    }

    public void show(String pro) {
        myShow();
        // pro is expected as plain digits: the percent sign is added only for display, and the
        // same text is converted to set the bar, so "40" shows "40%" with the bar at 40.
        jd.setText(pro + "%");
        sb.setProgress(DataUtils.StrToInt(pro));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_progress);
        jd = findViewById(R.id.tv_progress_jd);
        sb = findViewById(R.id.sb_progress);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when show changes the bar from code, with fromUser false, which
                // keeps the label matching the bar.
                jd.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ok = findViewById(R.id.tv_dialog_ok);
        ok.setOnClickListener(view -> {
            if (baseDialogListener != null) {
                // The bar's integer is sent as a string, for example 75 becomes "75", the text
                // form kept in the progress column.
                baseDialogListener.ok(sb.getProgress() + "");
            }
            myDismiss();
        });
    }
}
