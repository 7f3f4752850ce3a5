/*
 * Holds the user-id sync endpoint, built from one base address.
 */
package oms.mmc.app.eightcharacters.urls;

public class SyncUrls {
    private static String baseUrl = "http://bzppapi.example";

    //同步userid
    public static final String syncUserIdUrl = baseUrl + "/zxcs/v1/sync-userid";
}
