/*
 * Personal centre screen that sets its title and routes row clicks. Four of the rows hand off to
 * BasisInfo start methods. The last row asks for confirmation before logging the user out.
 */
package com.rallalio.schedules.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.rallalio.schedules.R;

/***
 * 个人中心
 */
public class MeActivity extends BasisBaseActivity {
    private ImageView userPhoto;
    private TextView userName, login;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_me);
    }

    @Override
    protected void initData() {
        setTitleText("个人中心");
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_me_kf:
                BasisInfo.startKeFu(MeActivity.this);
                break;
            case R.id.tv_me_guanyu:
                BasisInfo.startGY(MeActivity.this);
                break;
            case R.id.tv_me_yszc:
                BasisInfo.startZC();
                break;
            case R.id.tv_me_yhxy:
                BasisInfo.startXY();
                break;
            case R.id.tv_me_zxzh:
                // A new dialog is built on each tap. Only its ok shows the success toast and then
                // calls SPUtils.loginOut; dismissing the dialog leaves everything as it was.
                CommonDialog dialog=new CommonDialog(MeActivity.this);
                dialog.setDesc("注销之后数据会被清掉哦,确定注销账号吗？");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object o) {
                        Toaster.toast("注销成功");
                        SPUtils.loginOut();
                    }
                });
                dialog.myShow();
                break;
        }
    }
}
