// Stand-in for the base library com.yc.basis: the activity that the app's screens are built on.
package com.yc.basis.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.basis.R;

public abstract class BasisBaseActivity extends Activity implements View.OnClickListener {
    /** The right-hand text of the title bar, tv_title_right; null on a screen without one. */
    protected TextView rightText;
    private TextView titleText;
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_title_right);
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /** May be called from any thread. */
    public void showLoadLayout() {
        runOnUiThread(() -> {
            if (loadLayout == null) {
                loadLayout = new ProgressBar(this);
                ((ViewGroup) findViewById(android.R.id.content)).addView(loadLayout,
                        new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            }
            loadLayout.setVisibility(View.VISIBLE);
        });
    }

    /** May be called from any thread. */
    public void removeLoadLayout() {
        runOnUiThread(() -> {
            if (loadLayout != null) {
                loadLayout.setVisibility(View.GONE);
            }
        });
    }
}
