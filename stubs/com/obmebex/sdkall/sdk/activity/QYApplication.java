/*
 * Part of the stand-in for the channel's SDK: the application class whose setup the SDK runs.
 */
package com.obmebex.sdkall.sdk.activity;

import android.app.Application;
import android.util.Log;

public class QYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("QYManager", "QYApplication.onCreate " + getPackageName());
    }
}
