// Stand-in for the base library com.yc.basis: a confirmation with a title, a text, cancel and OK.
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

public class CommonDialog extends BaseDialog {
    private String title = "提示";
    private String desc;
    protected TextView cancel;

    public CommonDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_desc)).setText(desc);
        cancel = findViewById(R.id.tv_dialog_cancel);
        cancel.setOnClickListener(v -> myDismiss());
        ok = findViewById(R.id.tv_dialog_ok);
        ok.setOnClickListener(v -> {
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
            myDismiss();
        });
    }
}
