// Stand-in for the base library com.yc.basis: holds the context the other stand-ins use.
package com.yc.basis.base;

import android.app.Application;
import android.content.Context;

public class BasisApplication extends Application {
    public static Context app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
