// Stand-in for the base library com.yc.basis: what the app keeps in SharedPreferences.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.base.BasisApplication;

public class SPUtils {

    private static SharedPreferences sp() {
        return BasisApplication.app.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    /** "true" once the privacy prompt was agreed to, else "". */
    public static String getPrivacy() {
        return sp().getString("privacy", "");
    }

    public static void setPrivacy() {
        sp().edit().putString("privacy", "true").apply();
    }

    /** Account cancellation: forgets everything kept here. */
    public static void loginOut() {
        sp().edit().clear().apply();
    }
}
