// Stand-in for the base library com.yc.basis: the app's log.
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    public static void i(String msg) {
        Log.i("MyLog", msg);
    }
}
