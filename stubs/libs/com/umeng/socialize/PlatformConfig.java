// Stand-in for Umeng Share (com.umeng.socialize): the platform keys. The stand-in shares through Android's
// own share sheet, which needs no keys, so they are taken and not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }
}
