/*
 * Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. It signs in a local
 * account of this device, takes no money (an order that passes its checks answers unpaid, -35) and
 * logs each call under the tag "QYManager".
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.helper.MiHelper;

import java.security.SecureRandom;
import java.util.UUID;

public class QYManager {

    private static final String TAG = "QYManager";
    private static final String USER_ID = "userId";
    private static final QYManager instance = new QYManager();

    private final SecureRandom random = new SecureRandom();
    private SharedPreferences account;
    private SDKListener listener;
    private boolean inited;
    private CallbackInfo session;

    public static QYManager getInstace() {
        return instance;
    }

    public void init(SdkInitInfo info, SDKListener listener) {
        Log.d(TAG, "init");
        this.listener = listener;
        account = info.getmCtx().getSharedPreferences("qy_account", Context.MODE_PRIVATE);
        inited = !TextUtils.isEmpty(MiHelper.PLATFORM_ID);
        listener.onInit(inited ? 0 : -10);
    }

    public void login() {
        Log.d(TAG, "login");
        signIn(account.getString(USER_ID, null));
    }

    public void sdkSwitchUser() {
        Log.d(TAG, "sdkSwitchUser");
        session = null;
        listener.onLogout(0);
        signIn(null);
    }

    /** Signs in userId, or a new local account when it is null. */
    private void signIn(String userId) {
        if (!inited) {
            listener.onLogin("SDK not initialised", -1);
            return;
        }
        if (userId == null) {
            userId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
            account.edit().putString(USER_ID, userId).apply();
        }
        session = new CallbackInfo();
        session.userId = userId;
        session.sign = UUID.randomUUID().toString();
        session.platformUserId = "player" + userId;
        session.platformId = MiHelper.PLATFORM_ID;
        listener.onLogin(session, 0);
    }

    public void logout() {
        Log.d(TAG, "logout");
        int code = session == null ? -1 : 0;
        session = null;
        listener.onLogout(code);
    }

    public void pay(QYPayInfo info) {
        Log.d(TAG, "pay " + info);
        if (session == null) {
            listener.onPay(-33);
        } else if (TextUtils.isEmpty(info.getCpOrderId()) || TextUtils.isEmpty(info.getProductId()) || info.getMoney() <= 0) {
            listener.onPay(-31);
        } else {
            listener.onPay(-35);
        }
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        Log.d(TAG, "sdkRoleInfo " + roleInfos);
    }

    public void sdkExit() {
        Log.d(TAG, "sdkExit");
        listener.onExit(0);
    }

    public void sdkDestroy() {
        Log.d(TAG, "sdkDestroy");
        session = null;
        listener = null;
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onReStart(Activity activity) {
        Log.d(TAG, "onReStart");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + intent.getAction());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
