// Stand-in for the base library com.yc.basis: a plain page that shows the title it is opened
// with; "about" adds the app's name and version.
package com.yc.basis.http;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;

public class InfoActivity extends BasisBaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.basis_info);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        if ("关于我们".equals(title)) {
            try {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                ((TextView) findViewById(R.id.tv_info)).setText(
                        getApplicationInfo().loadLabel(getPackageManager()) + " " + version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void baseClick(View v) {
    }
}
