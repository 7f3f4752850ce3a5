/*
 * Contact API endpoints, each formed by appending a path to baseUrl, which must stay declared
 * above them.
 */
package oms.mmc.app.eightcharacters.urls;

public class ContactUrls {
    private static String baseUrl = "https://api-fslp.example";

    //绑定账号
    public static final String bindAccountUrl = baseUrl + "/account/bind";

    //旧版联系人八字
    public static final String oldContactsUrl = baseUrl + "/old/contacts/bazi";

    //联系人八字
    public static final String contactsUrl = baseUrl + "/contacts/bazi";
}
