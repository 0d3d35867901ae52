// Stand-in for the base library com.yc.basis: the privacy prompt; agreeing is stored, declining
// closes the activity that showed it.
package com.yc.basis.dialog;

import android.app.Activity;
import android.content.Context;

import com.yc.basis.utils.SPUtils;

public class PrivacyDialog extends CommonDialog {

    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setTitle("隐私政策");
        setDesc("请阅读并同意《隐私政策》和《用户协议》后使用本应用。");
        setBaseDialogListener(o -> SPUtils.setPrivacy());
    }

    @Override
    protected void initView() {
        super.initView();
        cancel.setText("不同意");
        ok.setText("同意");
        cancel.setOnClickListener(v -> {
            myDismiss();
            ((Activity) context).finish();
        });
    }
}
