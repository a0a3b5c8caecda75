/*
 * Application subclass that runs the parent QYApplication setup, then passes itself to
 * RequestInctence's initApp before any activity is created.
 */
package com.ralvolor.qianyou;

import android.util.Log;

import com.obmebex.sdkall.sdk.activity.QYApplication;
import com.obmebex.sdkall.sdk.activity.RequestInctence;

public class GameApplication extends QYApplication
{
    @Override
    public void onCreate() {
        Log.e("GameApplication", "=========>>onCreate()");
        // The parent setup runs before initApp is called.
        super.onCreate();
        RequestInctence.getInstance().initApp(this);
    }

}
