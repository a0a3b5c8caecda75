/*
 * Connects a Unity game to the QYManager login and payment SDK. Unity calls public methods such as
 * doInit, login, pay and setData, which turn JSON strings into SDK objects and forward them.
 * SDKListener callbacks report results back through UnitySendMessage, using the game object and
 * method names held in static fields. doInit should run first so those names point at the game's
 * own handlers. onCreate records the real screen size, starts Bugly and the SDK, and on Android 9+
 * moves the Unity view below the notch. Each lifecycle method calls super and then the matching
 * QYManager hook, and the back key hands exit to the SDK.
 */
package com.ralvolor.qianyou;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.tencent.bugly.Bugly;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * These are the Unity target names read by sendCallback. They are static, so a listener
     * callback sees whatever the last doInit stored, or these defaults if doInit has not run yet.
     */
    public static String CALLBACK_GAMEOBJECT_NAME = "ThirdPartyObj";
    public static String CALLBACK_INIT = "initCallbackMethod";
    public static String CALLBACK_LOGIN = "loginCallbackMethod";
    public static String CALLBACK_LOGOUT = "logoutCallbackMethod";
    public static String CALLBACK_PAY = "payCallBackMethod";
    public static String CALLBACK_Exit = "exitCallbackMethod";
    public static String CALLBACK_QUITLOG = "quitLogCallBackMethod";
    public static String CALLBACK_REALNAME = "RealNameCallBack";



    /**
     * GetAppid, GetAdvChannel and GetSubChannel return these unchanged; nothing in this class
     * assigns them.
     */
    public static String appid = "1";
    public static String AdvChannel = "";
    public static String SubChannel = "";
    //Bugly平台ID
    public static String buglyIDforAndroid = "YOUR_BUGLY_APP_ID";

    /**
     * Result of SDK init as written by onInit: 0 for code 0 and 1 for any other code. It starts at
     * -1 until onInit reports.
     */
    private int InitSuccess = -1;
    //doInit已请求初始化结果
    private boolean initRequested = false;
    //宽高
    private int width, height;

    /**
     * Runs from onCreate after saveWidthHeight. It registers mListener with the SDK, so every
     * later init, login, logout, pay and exit result arrives through that listener.
     */
    private void onCreateActivity() {
        //Bugly初始化
        Bugly.init(getApplicationContext(), buglyIDforAndroid, false);
        //初始化SDk
        SdkInitInfo sdkInitInfo = new SdkInitInfo();
        sdkInitInfo.setmCtx(this);
        QYManager.getInstace().init(sdkInitInfo, mListener);
        //对刘海屏手机做出适配
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            NotchTools.getFullScreenTools().fullScreenUseStatus(this, new OnNotchCallBack() {
                @Override
                public void onNotchPropertyCallback(NotchProperty notchProperty) {
                  int marginTop = notchProperty.getMarginTop();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mUnityPlayer.getLayoutParams();
                    params.topMargin += marginTop;
                    mUnityPlayer.setLayoutParams(params);
                }
            });
        }

    }




    public void SetBuglyVersion(String value){

    }

    //初始化
    public void doInit(String gameobjName, String initcallBackName, String logincallBackName, String logoutcallBackName
            , String paycallBackName,  String exitcallBackName, String quitLogcallBackName,  String RealNamecallBackName){
        // Stores the Unity-side handler names first, so the init result below and all later
        // listener callbacks go to them.
        CALLBACK_GAMEOBJECT_NAME = gameobjName;
        CALLBACK_INIT = initcallBackName;
        CALLBACK_LOGIN = logincallBackName;
        CALLBACK_LOGOUT = logoutcallBackName;
        CALLBACK_PAY = paycallBackName;
        CALLBACK_Exit = exitcallBackName;
        CALLBACK_QUITLOG = quitLogcallBackName;
        CALLBACK_REALNAME = RealNamecallBackName;


        // InitSuccess is read when the runnable runs on the UI thread, not when doInit is called.
        // The value 0 sends "0" and 1 sends "1"; while it is still -1 nothing is sent here and
        // onInit sends the result when it arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRequested = true;
                if(InitSuccess == 0){
                    nativeLog("SDK init callback success！");
                    sendCallback(CALLBACK_INIT, "0");
                }
                else if(InitSuccess == 1){
                    nativeLog("SDK init callback fail！");
                    sendCallback(CALLBACK_INIT, "1");
                }
            }
        });
    }

    public String GetAppid(){
        return appid;
    }

    /**
     * The login runs on the UI thread, and its outcome arrives in mListener.onLogin rather than as
     * a return value.
     */
    public void login(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeLog("call login");
                QYManager.getInstace().login();
            }
        });

    }

    //切换账号
    public void switchAccount(){
        // Unlike login and logout, this calls the SDK on whatever thread invoked it.
        nativeLog("call switchAccount");
        QYManager.getInstace().sdkSwitchUser();

    }

    public String GetAdvChannel(){
        return AdvChannel;
    }

    public String GetSubChannel(){
        return SubChannel;
    }

    public void logout(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The outcome comes back through onLogout, which sends "0" or "1" to
                // CALLBACK_LOGOUT.
                QYManager.getInstace().logout();
            }
        });

    }


    public void pay(final String data){
        nativeLog("call pay");
        // Parses the order JSON sent by Unity. Each key that is missing or JSON null keeps its
        // default of "" (or 0 for count). Only orderId, roleId, roleName, extraInfo, productId,
        // money and productName reach QYPayInfo; the other fields are read but not passed on. For
        // example, {"orderId":"A1","money":"6"} gives CpOrderId "A1" and money 6, with the rest
        // left empty.
        try{
            nativeLog("data: " + data);
            JSONObject json = new JSONObject(data);
            String orderId = "";
            // isNull is true both for an absent key and for an explicit null, so either case keeps
            // the default.
            if(!json.isNull("orderId"))
                orderId = json.getString("orderId");
            String serverId = "";
            if(!json.isNull("serverId"))
                serverId = json.getString("serverId");
            String serverName = "";
            if(!json.isNull("serverName"))
                serverName = json.getString("serverName");
            String roleId = "";
            if(!json.isNull("roleId"))
                roleId = json.getString("roleId");
            String roleLevel = "";
            if(!json.isNull("roleLevel"))
                roleLevel = json.getString("roleLevel");
            String roleName = "";
            if(!json.isNull("roleName"))
                roleName = json.getString("roleName");
            String createTime = "";
            if(!json.isNull("roleCreateTime"))
                createTime = json.getString("roleCreateTime");
            String exchangeRate = "";
            if(!json.isNull("exchangeRate"))
                exchangeRate = json.getString("exchangeRate");
            String roleBalance = "";
            if(!json.isNull("roleBalance"))
                roleBalance = json.getString("roleBalance");
            String vipLevel = "";
            if(!json.isNull("vipLevel"))
                vipLevel = json.getString("vipLevel");
            String society = "";
            if(!json.isNull("society"))
                society = json.getString("society");
            String amount = "";
            // The price is read from the "money" key and stored as a string, then converted to an
            // int when set on the order.
            if(!json.isNull("money"))
                amount = json.getString("money");
            String coinType = "";
            if(!json.isNull("coinType"))
                coinType = json.getString("coinType");
            String productId = "";
            if(!json.isNull("productId"))
                productId = json.getString("productId");
            String productName = "";
            if(!json.isNull("productName"))
                productName = json.getString("productName");
            String productDes = "";
            if(!json.isNull("productDes"))
                productDes = json.getString("productDes");
            int productbuynum = 0;
            if(!json.isNull("count"))
                productbuynum = Integer.valueOf(json.getString("count"));
            String extraInfo = "";
            if(!json.isNull("extraInfo"))
                extraInfo = json.getString("extraInfo");

            nativeLog("society: " + society);

            // The order maps game fields onto SDK setters: orderId becomes the CP order id and
            // extraInfo becomes the callback string. Pay type 1, more-charge 0, rate 100 and the
            // gold and ex strings are fixed values. The outcome reaches onPay, which tells Unity.
            QYPayInfo info = new QYPayInfo();
            info.setCpOrderId(orderId);
            info.setRoleId(roleId);
            info.setRoleName(roleName);
            info.setCallBackStr(extraInfo);
            info.setProductId(productId);
            info.setMoney(Integer.valueOf(amount));
            info.setNoticeUrl("http://center.game.example:8804/pay");
            info.setPayType(1);
            info.setMoreCharge(0);
            info.setProductName(productName);
            info.setRate(100);
            info.setGameGold("元宝");
            info.setExStr("ext");
            QYManager.getInstace().pay(info);


        }
        catch (JSONException | NumberFormatException e){
            e.printStackTrace();
        }
    }


    /**
     * 返回键交给SDK处理退出
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, with true returned, and exit is left to the SDK's own flow.
        // All other keys fall through to the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                QYManager.getInstace().sdkExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    public void GetRealNameInfo(){

    }

    public void OpenRegisterRealNamePanel(){
        // Only logs; nothing is sent to CALLBACK_REALNAME.
        nativeLog("未实现实名验证面板打开功能，qianyou SDK 不支持此功能");
    }

    public void setData(final String data){
        try{
            // Defaults are used for any key that is absent or null. submitType stays -1 when
            // dataType is missing.
            int submitType = -1;
            String roleLevel = "";
            String roleId = "";
            String roleName = "";
            String vipLevel = "";
            String roleBalance = "";
            String serverName = "";
            String serverId = "";
            String society = "\ufffd?";
            String createTime = "";

            // This reads "createTime", whereas pay reads "roleCreateTime" for the same role value.
            JSONObject json = new JSONObject(data);
            if(!json.isNull("dataType"))
                submitType = Integer.valueOf(json.getString("dataType"));
            if(!json.isNull("roleLevel"))
                roleLevel = json.getString("roleLevel");
            if(!json.isNull("roleId"))
                roleId = json.getString("roleId");
            if(!json.isNull("roleName"))
                roleName = json.getString("roleName");
            if(!json.isNull("vipLevel"))
                vipLevel = json.getString("vipLevel");
            if(!json.isNull("roleBalance"))
                roleBalance = json.getString("roleBalance");
            if(!json.isNull("serverName"))
                serverName = json.getString("serverName");
            if(!json.isNull("serverId"))
                serverId = json.getString("serverId");
            if(!json.isNull("society"))
                society = json.getString("society");
            if(!json.isNull("createTime"))
                createTime = json.getString("createTime");

            nativeLog("roleLevel: " + roleLevel);
            nativeLog("roleId: " + roleId);
            nativeLog("roleName: " + roleName);
            nativeLog("vipLevel: " + vipLevel);
            nativeLog("roleBalance: " + roleBalance);
            nativeLog("submitType: " + submitType);
            nativeLog("serverName: " + serverName);
            nativeLog("serverId: " + serverId);
            nativeLog("society: " + society);
            nativeLog("createTime: " + createTime);


            // Converts the game's dataType into the SDK info type: 0 becomes 1, 1 becomes 2, 2
            // becomes 0, and anything else, including the missing-key -1, stays 0. For example,
            // dataType "1" sends info type 2.
            int InfoType = 0;
            switch (submitType) {
                case 0:
                    InfoType = 1;
                    break;
                case 1:
                    InfoType = 2;
                    break;
                case 2:
                    InfoType = 0;
                    break;
                default:
                    break;
            }

            RoleInfos roleInfos = new RoleInfos();
            roleInfos.setInfoType(InfoType); // 角色信息类型
            roleInfos.setRoleId(roleId); // 角色ID
            roleInfos.setRoleLevel(roleLevel); // 角色等级
            roleInfos.setServerId(serverId); //服务器ID
            roleInfos.setRoleName(roleName); // 角色昵称
            roleInfos.setServerName(serverName); //服务器名称
            roleInfos.setCreateRoleTime(createTime); // 创建角色时间
            roleInfos.setBalance(roleBalance); //角色余额
            roleInfos.setPartyName(society); //公会
            // The level-up time is always the current time in whole seconds, as a string, not a
            // value from the JSON. For example, 5000 ms becomes "5".
            roleInfos.setRoleUpLevelTime(System.currentTimeMillis()/1000+""); //角色升级时间
            QYManager.getInstace().sdkRoleInfo(roleInfos);
        }
        catch (JSONException | NumberFormatException e){
            e.printStackTrace();
        }

    }



    /**
     * This method is static so the listener and the runnables can call it. A null param is sent as
     * an empty string, and the target object is always the current CALLBACK_GAMEOBJECT_NAME.
     */
    public static void sendCallback(String method, String param) {
        String str = (param == null) ? "" : param;
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, method, str);
    }

    public static void nativeLog(String msg) {
        // Debug-level log with the tag "Qianyou", shared by every message in this class.
        Log.d("Qianyou", msg);
    }

    /**
     * Created with the activity instance and passed to the SDK's init in onCreateActivity. It is
     * the only path by which SDK results enter this class.
     */
    SDKListener mListener = new SDKListener() {

        /**
         * 0 初始化成功
         * -10 并未设置平台Id，SDK中平台信息配置错误，请联系技术人员
         * -11 初始化时无网络
         * -12 平台初始化失败
         * */
        @Override
        public void onInit(int code) {
            // Records the result and logs it; once doInit has run, Unity is also sent it here. A
            // failure sets InitSuccess to 1 and logs the meaning of the known negative codes.
            if (code == 0) {
                InitSuccess = 0;
                isInited = true;
                nativeLog("初始化成功");
                if(initRequested)
                    sendCallback(CALLBACK_INIT, "0");
            } else {
                InitSuccess = 1;
                nativeLog("初始化失败");
                if(initRequested)
                    sendCallback(CALLBACK_INIT, "1");
                switch (code) {
                    case -12:
                        nativeLog("平台初始化失败");
                        break;
                    case -11:
                        nativeLog("初始化时无网络");
                        break;
                    case -10:
                        nativeLog("并未设置平台Id，SDK 中平台信息配置错误，请联系技术人员");
                        break;
                    default:
                        nativeLog("平台初始化失败 其他原因");
                        break;
                }
            }
        }

        /**
         * 0 登录成功
         * */
        @Override
        public void onLogin(Object obj, int code) {
            // On success, obj is cast to CallbackInfo and three messages go to the same login
            // method, each tagged by a leading digit: "9" plus userId, then "0" plus sign, then
            // "8" plus platformId. For example, userId 123 arrives as "9123". On failure nothing
            // is sent to Unity.
            if (code == 0) {
                CallbackInfo callbackInfo = (CallbackInfo) obj;
                nativeLog("callbackInfo==>>" + callbackInfo.toString());
                nativeLog("" + callbackInfo.toString());
                nativeLog("login success");
                nativeLog("UID" + callbackInfo.userId);
                nativeLog("token " + callbackInfo.sign);
                nativeLog("userName " + callbackInfo.platformUserId);
                nativeLog("ChannelType " + callbackInfo.platformId);

                sendCallback(CALLBACK_LOGIN, "9" + callbackInfo.userId);
                sendCallback(CALLBACK_LOGIN, "0" + callbackInfo.sign);
                sendCallback(CALLBACK_LOGIN, "8" + callbackInfo.platformId);
            } else {
                nativeLog("登录失败");
                nativeLog("" + obj.toString());
            }

        }

        /**
         * 0 注销成功
         * */
        @Override
        public void onLogout(int code) {
            // Code 0 sends "0" and any other code sends "1", so Unity receives both outcomes.
            if (code == 0) {
                nativeLog("注销成功");
                sendCallback(CALLBACK_LOGOUT, "0");
            } else {
                nativeLog("注销失败");
                sendCallback(CALLBACK_LOGOUT, "1");
            }

        }

        /**
         * 0 支付流程完成
         * -36 支付失败
         * -35 支付失败 关闭了支付页面
         * -34 支付订单获取失败
         * -33 尚未登录
         * -32 支付参数中回调 url 地址不符合
         * -31 支付参数不足
         * */
        @Override
        public void onPay(int code) {
            // Code 0 sends "0" and any other code sends "1" to CALLBACK_PAY; the known negative
            // codes are also logged with readable text.
            if (code == 0) {
                nativeLog("支付流程完成");
                sendCallback(CALLBACK_PAY, "0");
            } else {
                nativeLog("支付失败或者退出支付页面");
                sendCallback(CALLBACK_PAY, "1");
                switch (code) {
                    case -36:
                        nativeLog("支付失败");
                        break;
                    case -35:
                        nativeLog("支付失败 关闭了支付页面");
                        break;
                    case -34:
                        nativeLog("支付订单获取失败");
                        break;
                    case -33:
                        nativeLog("尚未登录");
                        break;
                    case -32:
                        nativeLog("支付参数中回调 url 地址不符合");
                        break;
                    case -31:
                        nativeLog("支付参数不足");
                        break;
                    default:
                        nativeLog("支付失败 其他原因");
                        break;
                }
            }

        }

        /**
         * 0 退出成功，销毁SDK并结束进程
         * */
        @Override
        public void onExit(int code) {
            nativeLog("exitcode:" + code);
            // Only code 0 ends the app, by destroying the SDK and then killing this process. Any
            // other code returns to the game unchanged.
            if(code == 0){
                nativeLog("退出成功");
                QYManager.getInstace().sdkDestroy();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    };


    //Android 9 及以上记录屏幕真实宽高
    private void saveWidthHeight(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRealMetrics reports the full display size, including areas covered by system
            // bars.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            width = dm.widthPixels;//获得屏幕的分辨率
            height = dm.heightPixels;
        }
    }

    /**
     * Edits the Unity view's current layout params in place. It is called from onResume, so the
     * saved size is applied again each time the activity returns to the foreground.
     */
    private void setLayoutParams(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mUnityPlayer.getView().getLayoutParams().width = width;
            mUnityPlayer.getView().getLayoutParams().height = height;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the Unity player exists before the notch callback or layout
        // code touches it. saveWidthHeight runs before the SDK is initialised.
        super.onCreate(savedInstanceState);
        saveWidthHeight();
        onCreateActivity();
    }

    protected void onStart() {
        super.onStart();
        // Each lifecycle forward below calls super first and then the SDK hook of the same name.
        QYManager.getInstace().onStart(this);
    }

    protected void onResume() {
        super.onResume();
        setLayoutParams();
        QYManager.getInstace().onResume(this);
    }

    protected void onPause() {
        super.onPause();
        QYManager.getInstace().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(this);
    }

    public void onRestart() {
        super.onRestart();
        QYManager.getInstace().onReStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is also destroyed here, in addition to the exit path in onExit.
        QYManager.getInstace().sdkDestroy();
    }
    /**
     * onInit sets this to true on success, and nothing in this class resets it.
     */
    boolean isInited = false;





    @Override
    public void onBackPressed() {
        // The default finish is not called, so the activity closes only through the SDK exit flow
        // and onExit.
        QYManager.getInstace().sdkExit();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands new intents to the SDK after the superclass has handled them.
        QYManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the SDK along with their request code and result code.
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    private void RequestPermissions(){
        // Requests phone-state and external-storage permissions with request code 1.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        },1);
    }
}
