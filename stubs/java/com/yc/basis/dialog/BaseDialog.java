// Stand-in for the base library com.yc.basis: the dialog that the app's dialogs are built on.
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected BaseDialogListener baseDialogListener;
    protected TextView ok;
    private boolean created;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Runs on the first show, after the subclass's constructor has set its fields. */
    protected abstract void initView();

    public void myShow() {
        if (!created) {
            created = true;
            initView();
        }
        show();
    }

    public void myDismiss() {
        dismiss();
    }

    public void setBaseDialogListener(BaseDialogListener baseDialogListener) {
        this.baseDialogListener = baseDialogListener;
    }

    public void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
