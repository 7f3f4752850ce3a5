package oms.mmc.app.eightcharacters.tools;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.contact.ContactManager;

/**
 * 用户（联系人）工具
 */
public class UserTools {

    /**
     * 示例联系人的 id
     */
    public static final String EXAMPLE_CONTACT_ID = "example666";

    /**
     * 默认联系人：安装后或清空联系人后放入的示例（1990年1月1日12时生，公历，男）
     */
    public static ContactWrapper getDefaultContact() {
        ContactWrapper contact = new ContactWrapper();
        contact.setContactId(EXAMPLE_CONTACT_ID);
        contact.setName("示例");
        contact.setGender(1);
        contact.setBirthday("19900101120000");
        contact.setCalendarType("solar");
        contact.setDefaultHour("0");
        contact.setTimeZone(8);
        contact.setIsExample(true);
        contact.setAppId("bzpp");
        return contact;
    }

    /**
     * 从服务器重新取用户的联系人及其已购服务，存入本地库
     */
    public static void refreshUserInfo() {
        ContactManager.getInstance().obtainAndSaveContacts(false, null);
    }

    /**
     * 忘掉记下的当前联系人
     */
    public static void clearUserInfo() {
        AppPreferences.setDefaultContactId("");
    }
}
