/*
 * App-wide helpers for the user's contacts: they build the built-in example contact, trigger a
 * server refresh through ContactManager, forget the remembered current contact and wipe the local
 * TalvavanDatabase. A static listener registry is also kept here. Pages register on it, and
 * notifyUserChanged fans out to them on the main thread, so the registry is shared, lock-guarded
 * state that any thread may touch.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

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
        // A new instance is built on each call, so callers may change it freely.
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

    /**
     * 用户（当前联系人及其订单）有变化时的通知
     */
    public interface UpDataUserListener {
        void onUpdataUser();
    }

    /**
     * Every method guards this with its own monitor. A listener stays referenced here until
     * removed, so a page must unregister itself.
     */
    private static final List<UpDataUserListener> listeners = new ArrayList<>();

    public static void addUpDataUserListener(UpDataUserListener listener) {
        synchronized (listeners) {
            // Null and an already registered listener are ignored, so adding twice still gives one
            // callback per notification.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeUpDataUserListener(UpDataUserListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 在主线程通知所有登记的页面：用户数据变了（如同步或登出之后）
     */
    public static void notifyUserChanged() {
        // Posting always queues the work, even on the main thread, so listeners run only after the
        // caller returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<UpDataUserListener> copy;
                synchronized (listeners) {
                    // The snapshot lets callbacks run without holding the lock and add or remove
                    // listeners without a ConcurrentModificationException.
                    copy = new ArrayList<>(listeners);
                }
                for (UpDataUserListener listener : copy) {
                    listener.onUpdataUser();
                }
            }
        });
    }

    /**
     * 清掉本地存的联系人（登出时）
     */
    public static void clearLocalData(Context context) {
        // Only the database is cleared; the remembered contact id and the listeners are untouched
        // and need their own calls.
        TalvavanDatabase.getInstance(context).clearAll();
    }
}
