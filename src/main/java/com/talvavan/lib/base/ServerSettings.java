/*
 * Reads every value from system properties at each call, so a change takes effect on the next
 * call.
 */
package com.talvavan.lib.base;

/**
 * 服务器设置：the one setting that points the app's API clients at a server on this machine. The
 * system property "name.server" (e.g. "http://127.0.0.1:8123") takes the place of the scheme and
 * host of every API address the code names; "name.aes.key" and "name.aes.iv" give the key and IV of
 * the encrypted answers, and "name.sign.secret" the key that signs the requests, all kept out of
 * the code. Unset, the addresses stay as written.
 */
public final class ServerSettings {

    private ServerSettings() {
    }

    public static String url(String url) {
        String server = System.getProperty("name.server");
        if (server == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    public static String aesKey() {
        // An unset property gives an empty string, not null.
        return System.getProperty("name.aes.key", "");
    }

    public static String aesIv() {
        return System.getProperty("name.aes.iv", "");
    }

    public static String signSecret() {
        return System.getProperty("name.sign.secret", "");
    }
}
