/*
 * Keeps the app's archive records in the local contact and order databases and converts between
 * those rows and the archive and user-case beans the UI uses. saveArchive writes a contact row,
 * with extra JSON holding unique_id and isYuChanQi, and one order row per unlock flag set to 1.
 * convertToArchive and getAllArchives rebuild beans from those rows and orders. convertRecords
 * turns a server record list into beans, persists each through saveArchive, and returns paid
 * records first. A preference key holds the default archive id, which getDefaultContactId and
 * getDefaultUserCase resolve back to a contact.
 */
package com.talvavan.appqingmingjieming.repository.db.control;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.lib.base.utils.TimeZoneUtils;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.talvavan.plugin.talvavan_database.converter.impl.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.dao.ContactEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.OrderDbControl;
import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清明解命-本地存储的档案管理类
 */
public class ArchiveManager {
    /**
     * Built eagerly when the class loads, so BaseApplication.getInstance() must already return the
     * application before this class is first touched.
     */
    private static ArchiveManager instance = new ArchiveManager();
    /**
     * Preference key written by saveDefaultPersonId and read by getDefaultContactId.
     */
    private final String defaultPersonKey = "new_defalutPerson"; // 默认谁的key
    private TalvavanDatabase contactDb;
    private OrderDbControl orderDb;
    /**
     * Stamped on every contact and order this class writes; existsUserCase, findContact and
     * getAllContacts filter on it, so rows with any other app id are left out.
     */
    private String appId = "qmjm_system";
    /**
     * Used only by convertRecords to parse updatedAt; text in any other layout raises
     * ParseException there.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Both database controls come from the application, not a caller's context.
     */
    public ArchiveManager() {
        BaseApplication application = (BaseApplication) BaseApplication.getInstance();
        this.contactDb = TalvavanDatabase.getInstance(application);
        this.orderDb = OrderDbControl.getInstance(application);
    }

    /**
     * Only fills the wrapper; nothing is written until saveOrders receives it.
     */
    private OrderWrapper buildOrder(String contactId, String orderId, String appId, String service) {
        OrderWrapper order = new OrderWrapper();
        order.setContactId(contactId);
        order.setOrderId(orderId);
        order.setAppId(appId);
        order.setService(service);
        return order;
    }


    /**
     * 保存联系人对应的解锁订单
     *
     * @param archiveBean 联系人信息
     */
    private void saveUnlockOrders(BaseArchiveBean archiveBean) {
        // Each of the five unlock flags that is exactly 1 adds one order. All orders share the
        // contact id and use the unique id as order id, differing only by service name. For
        // example, yibanming=1 and dajiming=1 give two orders, while 0 or 2 add none. An empty
        // list is still passed to saveOrders.
        List<OrderWrapper> orders = new ArrayList<>();
        BaseArchiveBean.UnlockBean unlock = archiveBean.getUnlock();

        if (unlock.getYibanming() == 1) {
            orders.add(buildOrder(archiveBean.getId(), archiveBean.getUnique_id(), appId, "yibanming"));
        }

        if (unlock.getXiaojiming() == 1) {
            orders.add(buildOrder(archiveBean.getId(), archiveBean.getUnique_id(), appId, "xiaojiming"));
        }

        if (unlock.getDajiming() == 1) {
            orders.add(buildOrder(archiveBean.getId(), archiveBean.getUnique_id(), appId, "dajiming"));
        }

        if (unlock.getTuijianjiming() == 1) {
            orders.add(buildOrder(archiveBean.getId(), archiveBean.getUnique_id(), appId, "tuijianjiming"));
        }

        if (unlock.getTianjiangjiming() == 1) {
            orders.add(buildOrder(archiveBean.getId(), archiveBean.getUnique_id(), appId, "tianjiangjiming"));
        }

        this.orderDb.saveOrders(orders);
    }


    public static ArchiveManager getInstance() {
        return instance;
    }

    /**
     * 保存联系人
     *
     * @param archiveBean 联系人信息
     * @return 联系人ID
     */
    public long saveArchive(BaseArchiveBean archiveBean) {
        ContactWrapper contact = new ContactWrapper();
        contact.setContactId(archiveBean.getId());
        contact.setCalendarType("solar");
        // Stored as text; convertToArchive parses it back with Integer.parseInt.
        contact.setDefaultHour(String.valueOf(archiveBean.getDefault_hour()));
        contact.setGender(archiveBean.getGender());
        contact.setIsExample(false);
        contact.setName(archiveBean.getFamily_name());
        contact.setBirthday(archiveBean.getBirthday());
        contact.setTimeZone(TimeZoneUtils.getTimeZoneOffsetHours());
        contact.setAppId(this.appId);

        // 额外信息，需要缓存的
        JSONObject extro = new JSONObject();
        // convertToArchive, getDefaultUserCase and getUserCase read these keys back. If put
        // throws, whatever was already added is still stored.
        try {
            extro.put("unique_id", archiveBean.getUnique_id());
            extro.put("isYuChanQi", archiveBean.isYuChanQi());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        contact.setExtra(extro.toString());

        // 缓存订单
        this.saveUnlockOrders(archiveBean);

        // Orders are written before the contact row; the returned value is whatever saveContact
        // gives for that row.
        return this.contactDb.saveContact(contact);
    }

    /**
     * 转换ContactWrapper为BaseArchiveBean
     *
     * @param contactWrapper 要转换的数据
     * @return BaseArchiveBean 转换后的返回
     */
    public BaseArchiveBean convertToArchive(ContactWrapper contactWrapper) {

        // A null wrapper gives a null bean, so getAllArchives can hold null entries only if
        // getAllContacts yields them.
        if (contactWrapper == null) {
            return null;
        }

        BaseArchiveBean archive = new BaseArchiveBean();
        archive.setId(contactWrapper.getContactId());
        archive.setBirthday(contactWrapper.getBirthday());
        archive.setFamily_name(contactWrapper.getName());
        archive.setGender(contactWrapper.getGender());

        // optString returns "" and optBoolean returns false when the key is missing.
        JSONObject jsonObject = JsonUtil.toJsonObject(contactWrapper.getExtra());
        String uniqueId = jsonObject.optString("unique_id");
        boolean isYuChanQi = jsonObject.optBoolean("isYuChanQi");

        archive.setYuChanQi(isYuChanQi);
        archive.setUnique_id(uniqueId);

        // A null or non-numeric default hour leaves the bean's hour unset, and the rest of the
        // conversion still runs.
        try {
            archive.setDefault_hour(Integer.parseInt(contactWrapper.getDefaultHour()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查询订单
        List<OrderWrapper> orders = this.orderDb.getOrders(contactWrapper.getContactId());
        // yibanming and xiaojiming start at 1 and the rest at 0. Orders can only raise a flag to
        // 1, never clear one. For example, stored orders [dajiming] give 1,1,1,0,0. Unknown
        // service names are ignored.
        BaseArchiveBean.UnlockBean unlockBean = new BaseArchiveBean.UnlockBean();
        // 默认解锁1名1解
        unlockBean.setYibanming(1);
        unlockBean.setXiaojiming(1);
        unlockBean.setDajiming(0);
        unlockBean.setTuijianjiming(0);
        unlockBean.setTianjiangjiming(0);

        if (!orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if (order.getService().equals("yibanming")) {
                    unlockBean.setYibanming(1);
                } else if (order.getService().equals("xiaojiming")) {
                    unlockBean.setXiaojiming(1);
                } else if (order.getService().equals("dajiming")) {
                    unlockBean.setDajiming(1);
                } else if (order.getService().equals("tuijianjiming")) {
                    unlockBean.setTuijianjiming(1);
                } else if (order.getService().equals("tianjiangjiming")) {
                    unlockBean.setTianjiangjiming(1);
                }
            }
        }

        archive.setUnlock(unlockBean);
        return archive;
    }

    /**
     * 安装时或恢复出厂设置,重置默认的档案信息
     */
    public void resetDefaultArchive() {
        // Clearing must come first; saving the default contact before clearAll would erase it
        // again.
        this.contactDb.clearAll();
        ContactWrapper contact = UserTools.getDefaultContact();
        this.contactDb.saveContact(contact);
    }

    /**
     * 获得默认联系人记录ID
     *
     * @param isMine  true：从默认中获取， false： 从服务中获取
     * @return 返回联系人ID
     */
    public String getDefaultContactId(Context context, boolean isMine) {
        // String.valueOf turns the stored value into text; an empty result means no default
        // archive was ever saved.
        String defaltPerson = String.valueOf(SharedPreferencesUtils.get(context, this.defaultPersonKey, ""));
        if (TextUtils.isEmpty(defaltPerson)) {
            return "";
        }

        try {

            TalvavanDatabase db = TalvavanDatabase.getInstance(context);

            // isMine selects getMineContact; otherwise the stored id is looked up directly with
            // getContactById.
            if (isMine) {
                return db.getMineContact(defaltPerson).getContactId();
            } else {
                return db.getContactById(defaltPerson).getContactId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 转换并提取档案列表
     *
     * @param model 档案列表
     * @return 返回转换后的数据列表
     */
    public List<BaseArchiveBean> convertRecords(ResultModel<RecordModel> model) {
        // Paid and unpaid beans are gathered separately and joined at the end.
        List<BaseArchiveBean> list = new ArrayList<>();
        List<BaseArchiveBean> listPaid = new ArrayList<>();
        List<BaseArchiveBean> listNotPaid = new ArrayList<>();

        for (RecordModel recordModel : model.getList()) {
            BaseArchiveBean archiveBean = new BaseArchiveBean();
            archiveBean.setId(recordModel.getId());
            // The server record id serves as both the local contact id and the unique id.
            archiveBean.setUnique_id(recordModel.getId());
            archiveBean.setFamily_name(recordModel.getFamilyName());

            // The fallback is one above the cutoff tested below, so an updatedAt that fails to
            // parse is handled like a record newer than the cutoff.
            long time = 1558699200001L;
            try {
                time = dateFormat.parse(recordModel.getUpdatedAt()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Gender codes swap at the cutoff. After it, "female" maps to 0 and "male" to 1; at or
            // before it, "female" maps to 1 and "male" to 0. Any other value, including null,
            // gives -1 with isYuChanQi true on both sides.
            if (time > 1558699200000L) {
                if ("female".equals(recordModel.getGender())) {
                    archiveBean.setGender(0);
                    archiveBean.setYuChanQi(false);
                } else if ("male".equals(recordModel.getGender())) {
                    archiveBean.setGender(1);
                    archiveBean.setYuChanQi(false);
                } else {
                    archiveBean.setGender(-1);
                    archiveBean.setYuChanQi(true);
                }
            } else {
                if ("female".equals(recordModel.getGender())) {
                    archiveBean.setGender(1);
                    archiveBean.setYuChanQi(false);
                } else if ("male".equals(recordModel.getGender())) {
                    archiveBean.setGender(0);
                    archiveBean.setYuChanQi(false);
                } else {
                    archiveBean.setGender(-1);
                    archiveBean.setYuChanQi(true);
                }
            }

            archiveBean.setBirthday(recordModel.getBirthday());

            // The base unlock matches convertToArchive. Server service names then raise flags:
            // zixuanqiming sets dajiming, tuijianqiming sets tuijianjiming and jixiangqiming sets
            // tianjiangjiming. Any other name changes nothing.
            BaseArchiveBean.UnlockBean unlockBean = new BaseArchiveBean.UnlockBean();
            unlockBean.setYibanming(1);
            unlockBean.setXiaojiming(1);
            unlockBean.setDajiming(0);
            unlockBean.setTianjiangjiming(0);
            unlockBean.setTuijianjiming(0);

            if (recordModel.getServices() != null && !recordModel.getServices().getList().isEmpty()) {
                for (ServiceModel serviceModel : recordModel.getServices().getList()) {

                    String serve = serviceModel.getName();
                    if (serve.equals("zixuanqiming")) {
                        unlockBean.setDajiming(1);
                    } else if (serve.equals("tuijianqiming")) {
                        unlockBean.setTuijianjiming(1);
                    } else if (serve.equals("jixiangqiming")) {
                        unlockBean.setTianjiangjiming(1);
                    }

                }

            }

            archiveBean.setUnlock(unlockBean);
            // Each record is also persisted, so conversion writes its contact and at least two
            // orders, because yibanming and xiaojiming are always 1 here.
            this.saveArchive(archiveBean);
            // Paid records come first and each group keeps server order; for example U1,P1,U2,P2
            // comes out as P1,P2,U1,U2.
            if (archiveBean.getUnlock().isPay()) {
                listPaid.add(archiveBean);
            } else {
                listNotPaid.add(archiveBean);
            }

        }

        list.addAll(listPaid);
        list.addAll(listNotPaid);

        return list;
    }

    /**
     * 设置默认的档案关系对
     *
     * @param contactId 默认档案的ID
     */
    public void saveDefaultPersonId(Context context, String contactId) {
        SharedPreferencesUtils.put(context, this.defaultPersonKey, contactId);
    }


    /**
     * 保存本地档案
     *
     * @param userCaseBean 个人资料
     */
    public void saveUserCase(UserCaseBean userCaseBean) {
        // A contact with the same archive id and app id means nothing is written, so repeated
        // calls store one row.
        if (this.existsUserCase(userCaseBean)) {
            return;
        }

        BaseArchiveBean archiveBean = new BaseArchiveBean();
        archiveBean.setId(userCaseBean.getArchiveId());
        archiveBean.setUnique_id(userCaseBean.getRecordId());
        archiveBean.setFamily_name(userCaseBean.getName().getFamilyName());
        archiveBean.setBirthday(userCaseBean.getBirthday().getApiFormat());
        archiveBean.setGender(userCaseBean.getGender().getIndex());
        archiveBean.setYuChanQi(userCaseBean.isYuChanQi());
        archiveBean.setDefault_hour(userCaseBean.getBirthday().getAccurateTime().getIndex());
        archiveBean.setUnique_id(userCaseBean.getRecordId());

        // Every flag is 0, so saveUnlockOrders writes no orders, yet convertToArchive will still
        // report yibanming and xiaojiming as 1.
        BaseArchiveBean.UnlockBean unlockBean = new BaseArchiveBean.UnlockBean();
        unlockBean.setXiaojiming(0);
        unlockBean.setDajiming(0);
        unlockBean.setTuijianjiming(0);
        unlockBean.setTianjiangjiming(0);
        unlockBean.setYibanming(0);
        archiveBean.setUnlock(unlockBean);

        this.saveArchive(archiveBean);
    }

    public void deleteArchive(String id) {
        // Null or empty ids return before reaching the database.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        this.contactDb.deleteContact(id);
    }

    /**
     * 获取档案默认卡
     */
    public UserCaseBean getDefaultUserCase() {
        // Returns null when no default id is stored, the id resolves to no contact, or the contact
        // has no name.
        String contactId = this.getDefaultContactId(BaseApplication.getInstance(), true);

        if (TextUtils.isEmpty(contactId)) {
            return null;
        }

        ContactWrapper contact = this.contactDb.getContactById(contactId);

        if (contact == null || contact.getName() == null) {
            return null;
        }

        // 获取是否预产期
        JSONObject jsonObject = JsonUtil.toJsonObject(contact.getExtra());
        // uniqueId becomes "" when the extra JSON lacks the key.
        String uniqueId = jsonObject.optString("unique_id");
        boolean isYuChanQi = jsonObject.optBoolean("isYuChanQi");

        UserCaseBean userCaseBean = UserCaseBean.getInstance(contact.getName(), contact.getGender(), contact.getBirthday(), contact.getDefaultHour(), isYuChanQi);
        userCaseBean.setArchiveId(contact.getContactId());
        userCaseBean.setRecordId(uniqueId);
        userCaseBean.setYuChanQi(isYuChanQi);
        return userCaseBean;
    }

    /**
     * 获取指定Id的个案卡
     *
     * @param id id值
     */
    public UserCaseBean getUserCase(String id) {
        // A missing contact gives null. Only the archive id is set on the result, from the contact
        // row.
        ContactWrapper contactWrapper = this.contactDb.getContactById(id);
        if (contactWrapper == null) {
            return null;
        }

        JSONObject jsonObject = JsonUtil.toJsonObject(contactWrapper.getExtra());
        boolean isYuChanQi = jsonObject.optBoolean("isYuChanQi");

        UserCaseBean userCaseBean = UserCaseBean.getInstance(
                contactWrapper.getName(),
                contactWrapper.getGender(), contactWrapper.getBirthday(),
                contactWrapper.getDefaultHour(), isYuChanQi);
        userCaseBean.setArchiveId(contactWrapper.getContactId());
        return userCaseBean;
    }

    /**
     * 是否有重复的档案
     */
    public boolean existsUserCase(UserCaseBean userCaseBean) {
        // Matches on both archive id and app id; any match counts as a duplicate.
        List<ContactEntity> contacts = this.contactDb.queryContacts(ContactEntityDao.Properties.ContactId.eq(userCaseBean.getArchiveId()),
                ContactEntityDao.Properties.AppId.eq(this.appId));
        return contacts.size() > 0;
    }

    public ContactWrapper findContact(String contactId) {
        // A null id, a missing DAO or an empty contact table returns null without running a query.
        if (contactId == null) {
            return null;
        }

        if (contactDb.isEmpty() || contactDb.isNoHaveData()) {
            return null;
        }

        // At most one row matching both id and app id is fetched and converted.
        List<ContactEntity> allEntities = contactDb.getContactDao().queryBuilder()
                .where(ContactEntityDao.Properties.ContactId.eq(contactId))
                .where(ContactEntityDao.Properties.AppId.eq(this.appId))
                .limit(1)
                .list();

        if (contactDb.isListNoEmpty(allEntities)) {
            ContactEntity contactEntity = allEntities.get(0);
            if (contactEntity != null) {
                ContactConverter dbControl = new ContactConverter();
                return dbControl.convert(contactEntity);
            }
        }

        return null;
    }

    /**
     * 获取全部联系人
     */
    public List<ContactWrapper> getAllContacts() {
        List<ContactWrapper> allContactWrappers = new ArrayList<>();

        // A missing DAO or empty table yields an empty list, never null.
        if (contactDb.isEmpty() || contactDb.isNoHaveData()) {
            return allContactWrappers;
        }

        // Rows are ordered by descending Id.
        List<ContactEntity> allEntities = contactDb.getContactDao().queryBuilder()
                .orderDesc(ContactEntityDao.Properties.Id)
                .where(ContactEntityDao.Properties.AppId.eq(this.appId))
                .list();

        if (contactDb.isListNoEmpty(allEntities)) {
            ContactConverter dbControl = new ContactConverter();

            for (ContactEntity contactEntity : allEntities) {
                allContactWrappers.add(dbControl.convert(contactEntity));
            }
        }

        return allContactWrappers;
    }

    /**
     * 获取全部联系人
     */
    public List<BaseArchiveBean> getAllArchives() {
        // convertToArchive runs one order query per contact.
        List<ContactWrapper> allContacts = this.getAllContacts();
        List<BaseArchiveBean> archiveBeans = new ArrayList<>();

        for (ContactWrapper contact : allContacts) {
            archiveBeans.add(this.convertToArchive(contact));
        }

        return archiveBeans;
    }

}
