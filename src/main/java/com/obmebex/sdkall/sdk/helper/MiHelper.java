/*
 * Shared mutable static settings for the Mi channel: package, app credentials, SDK version and
 * platform ID.
 */
package com.obmebex.sdkall.sdk.helper;

public class MiHelper {

    /**
     * These fields are not final, so any code may reassign them at runtime.
     */
    public static String pack = "com.ml.zgzd.mi";
    public static String appid = "" + "YOUR_MI_APP_ID";
    public static String appkey = "" + "YOUR_MI_APP_KEY";

    public static String SDK_VERSION = "3.2.8";
    public static String PLATFORM_ID = "000066";
}
