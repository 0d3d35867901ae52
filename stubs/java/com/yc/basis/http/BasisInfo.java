// Stand-in for the base library com.yc.basis: the maker's server holds these pages; each opens
// InfoActivity with the page's title.
package com.yc.basis.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yc.basis.base.BasisApplication;

public class BasisInfo {

    public static void startKeFu(Activity activity) {
        start(activity, "客服");
    }

    public static void startGY(Activity activity) {
        start(activity, "关于我们");
    }

    public static void startZC() {
        start(BasisApplication.app, "隐私政策");
    }

    public static void startXY() {
        start(BasisApplication.app, "用户协议");
    }

    private static void start(Context context, String title) {
        context.startActivity(new Intent(context, InfoActivity.class)
                .putExtra("title", title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
