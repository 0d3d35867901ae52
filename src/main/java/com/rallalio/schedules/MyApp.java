/*
 * Stores the running application in a static context field once BasisApplication's startup has
 * run.
 */
package com.rallalio.schedules;

import android.content.Context;

import com.yc.basis.base.BasisApplication;

public class MyApp extends BasisApplication {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
