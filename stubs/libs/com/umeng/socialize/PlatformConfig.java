// Stand-in for Umeng Share (com.umeng.socialize): the platform keys. The stand-in shares through Android's
// own share sheet, which needs no keys, so they are only kept.
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinId;
    private static String sWeixinSecret;
    private static String sSinaKey;
    private static String sSinaSecret;
    private static String sSinaRedirectUrl;

    public static void setWeixin(String id, String secret) {
        sWeixinId = id;
        sWeixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sSinaKey = key;
        sSinaSecret = secret;
        sSinaRedirectUrl = redirectUrl;
    }
}
