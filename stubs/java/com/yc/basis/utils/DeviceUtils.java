// Stand-in for the base library com.yc.basis: screen sizes in pixels.
package com.yc.basis.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
