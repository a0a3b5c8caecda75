/*
 * Part of the stand-in for the channel's SDK: it keeps the application that the game hands it.
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Application;
import android.util.Log;

public class RequestInctence {

    private static final RequestInctence instance = new RequestInctence();
    private Application app;

    public static RequestInctence getInstance() {
        return instance;
    }

    public void initApp(Application app) {
        this.app = app;
        Log.d("QYManager", "initApp " + app.getClass().getSimpleName());
    }
}
