// Stand-in for the base library com.yc.basis: a short Toast from any thread.
package com.yc.basis.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.basis.base.BasisApplication;

public class Toaster {

    public static void toast(String text) {
        Runnable show = () -> Toast.makeText(BasisApplication.app, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
