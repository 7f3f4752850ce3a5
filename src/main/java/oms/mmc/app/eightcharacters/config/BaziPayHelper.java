/*
 * Runs the in-app purchase flow for paid bazi readings of a contact. Each unlock or pay method
 * first stores a JSON description of the services to grant in pendingContent, then startPay sends
 * the matching product ids and the contact's birth data to the payment client. The description
 * comes from buildServiceContent, buildBaziContent or buildMonthContent, which read the parallel
 * key, name and product tables. Results return through handleActivityResult or the controller
 * callbacks. On success, the returned or stored content is parsed, and then either a contact is
 * created through ContactManager or success is reported at once. pendingContent, currentService,
 * the loading dialog and the login handler are shared between these calls, so a pay method must
 * run before its success callback, and release clears the pending state.
 */
package oms.mmc.app.eightcharacters.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.contact.GsonUtils;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.entity.paybean.BaseServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.MonthServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.NormalServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.ParsePayContentBean;
import oms.mmc.app.eightcharacters.entity.paybean.PayContentBean;
import oms.mmc.app.eightcharacters.entity.paybean.YearServiceBean;
import oms.mmc.app.eightcharacters.receiver.UserChangeHelper;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.PayContentParser;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.numerology.Lunar;
import oms.mmc.pay.MMCPayController;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.versionhelper.BaseVersionHelper;

/**
 * 八字支付服务
 */
public class BaziPayHelper extends BaseVersionHelper implements MMCPayController.OnOrderResult2 {
    /**
     * Fetched lazily from LoginMsgHandler.getInstance() by startPay, handlePaySuccess and release;
     * startPay reads the user id from it.
     */
    private LoginMsgHandler loginHandler;
    /**
     * release unregisters it only when it is non-null.
     */
    private UserChangeHelper userChangeHelper;

    /**
     * Keys of the purchasable services, in seven groups. In a group with several keys, index 0 is
     * the key for the whole group and each later index j is one sub-service, which maps to
     * SERVICE_NAMES[i][j - 1] and PRODUCT_IDS[i][j - 1]. Single-key groups map index 0 to index 0.
     * Example: the group-1 key at index 3 yields the name love_opportunity and the product
     * PRODUCT_IDS[1][2].
     */
    public static final String[][] SERVICE_KEYS = new String[][]{
            {
                    "bzpp_caiyunfenxi",
                    "bzpp_caiyunfenxi_yuce",
                    "bzpp_caiyunfenxi_licai"
            },
            {
                    "bzpp_hunlianjianyi",
                    "bzpp_hunlianjianyi_qingganfenxi",
                    "bzpp_hunlianjianyi_ganqingfazhan",
                    "bzpp_hunlianjianyi_lianaishiji",
                    "bzpp_hunlianjianyi_hunyinshiji"
            },
            {
                    "bzpp_shiyefazhan"
            },
            {
                    "bzpp_jiankangyangsheng"
            },
            {
                    "bzpp_baziminggong"
            },
            {
                    "bzpp_shishenxiangjie"
            },
            {
                    "bzpp_dayunliulian"
            }
    };
    /**
     * One name per sellable item. Each row i lines up entry for entry with PRODUCT_IDS[i], and is
     * one entry shorter than SERVICE_KEYS[i] whenever that row has several keys.
     */
    public static final String[][] SERVICE_NAMES = new String[][]{
            {
                    "fortune_analysis",
                    "investment_financing"
            },
            {
                    "emotion_analysis",
                    "emotion_development",
                    "love_opportunity",
                    "marriage_opportunity"
            },
            {
                    "career_analysis"
            },
            {
                    "keep_health"
            },
            {
                    "constellation_explain"
            },
            {
                    "ten_god_explain"
            },
            {
                    "ten_year_luck"
            }
    };

    /**
     * Same shape as SERVICE_NAMES, 2 + 4 + 1 + 1 + 1 + 1 + 1 = 11 ids in total; unlockAllLove
     * leaves out the last three rows.
     */
    public static final String[][] PRODUCT_IDS = new String[][]{
            {
                    "100360005",
                    "100360012"
            },
            {
                    "100360008",
                    "100360009",
                    "100360010",
                    "100360011"
            },
            {
                    "100360006"
            },
            {
                    "100360007"
            },
            {
                    "100360013"
            },
            {
                    "100360014"
            },
            {
                    "100360004"
            }
    };

    /**
     * Dated products: indexes 0 and 1 are year products (0 only for 2018, 1 for any other year),
     * and 2 and 3 are month products split the same way; see yearProduct and monthProduct.
     */
    public static final String[] YEAR_MONTH_PRODUCT_IDS = new String[]{
            "100200014",
            "100200005",
            "100200015",
            "100200006"
    };

    /**
     * buildServiceContent builds a service list only for indexes 1, 2, 4 and 5; any other package
     * key leaves the list empty.
     */
    public static final String[] PACKAGE_KEYS = new String[]{
            "bzpp_taocan_all",
            "bzpp_taocan_caiyun_hunlian_shiye_jiankang",
            "bzpp_taocan_minggong_shishen",
            "bzpp_taocan_liunian_dayun",
            "bzpp_taocan_all_2018",
            "bzpp_taocan_liunian_dayun_2018"
    };

    /**
     * In buildBaziContent and buildMonthContent, index 1 expands to all twelve lunar months, while
     * any other key with a lunar date gives just that date's month.
     */
    public static final String[] MONTH_PACKAGE_KEYS = new String[]{
            "bzpp_liuyueyuncheng",
            "bzpp_allmonthsyuncheng",
            "bzpp_liunian_single",
            "bzpp_liunian_next",
    };

    public String orderId;

    WaitingDialog loadingDialog;
    /**
     * Digits-only timestamp pattern running from year down to second, in the device's default
     * locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public BaziPayHelper(Context context) {
        // The context goes to the base helper; getContext and getActivity used below are inherited
        // from it.
        attach(context);
    }

    /**
     * Set by every unlock and pay method just before startPay. onPaySuccessed falls back to it
     * when the controller returns no content, and release clears it.
     */
    MMCPayController.ServiceContent pendingContent;
    /**
     * Key of the purchase in progress as given to the content builders; payYearService stores an
     * empty string. Cleared by release.
     */
    String currentService;
    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
     * helper must be created on a thread that has one, normally the main thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Reset to 0 by release.
     */
    int state = 0;

    public void unlockCaiyunFortune(ContactWrapper service) {
        // The group key adds both fortune names, and both ids of PRODUCT_IDS[0] are paid.
        pendingContent = buildServiceContent(service, SERVICE_KEYS[0][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[0]));
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁财运分析");
    }

    public void unlockAllLove(ContactWrapper service) {
        // The bundle is the first four rows: PRODUCT_IDS.length - 3 = 7 - 3 = 4, so rows 0 to 3
        // give 2 + 4 + 1 + 1 = 8 ids, matching the eight names buildServiceContent adds for
        // PACKAGE_KEYS[1].
        pendingContent = buildServiceContent(service, PACKAGE_KEYS[1], true);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        for (int i = 0; i < PRODUCT_IDS.length - 3; i++) {
            for (int j = 0; j < PRODUCT_IDS[i].length; j++) {
                PayParams.Products product = new PayParams.Products();
                product.setId(PRODUCT_IDS[i][j]);
                products.add(product);
            }
        }
        startPay(service, products);
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "一键查看全部");
    }

    public void unlockEmotionAnalysis(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁婚恋分析");
        // The group-1 key at index 0 unlocks all four emotion names, paid with the four ids of
        // PRODUCT_IDS[1].
        pendingContent = buildServiceContent(service, SERVICE_KEYS[1][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[1]));
    }

    public void unlockEmotionFortune(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁婚恋分析");
        // Key index 1 maps one slot left to emotion_analysis and PRODUCT_IDS[1][0]. The next three
        // methods shift the same way, e.g. key index 4 pairs with PRODUCT_IDS[1][3].
        pendingContent = buildServiceContent(service, SERVICE_KEYS[1][1], false);
        startPay(service, buildProducts(PRODUCT_IDS[1][0]));
    }

    public void unlockEmotionDevelopment(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁婚恋分析");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[1][2], false);
        startPay(service, buildProducts(PRODUCT_IDS[1][1]));
    }

    public void unlockLoveOpportunity(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁婚恋分析");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[1][3], false);
        startPay(service, buildProducts(PRODUCT_IDS[1][2]));
    }

    public void unlockMarriageOpportunity(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁婚恋分析");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[1][4], false);
        startPay(service, buildProducts(PRODUCT_IDS[1][3]));
    }

    public void unlockCareer(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁事业发展");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[2][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[2][0]));
    }

    public void unlockHealth(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁健康养生");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[3][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[3][0]));
    }

    public void unlockMingGong(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "排盘命宫解锁");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[4][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[4][0]));
    }

    public void unlockTenGods(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "排盘十神解锁");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[5][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[5][0]));
    }

    public void unlockTenYearLuck(ContactWrapper service) {
        // Unlike the other single unlocks, no analytics event is sent.
        pendingContent = buildServiceContent(service, SERVICE_KEYS[6][0], false);
        startPay(service, buildProducts(PRODUCT_IDS[6][0]));
    }

    public void unlockCaiyunYuce(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁财运分析");
        // Key SERVICE_KEYS[0][1] maps to fortune_analysis and PRODUCT_IDS[0][0].
        pendingContent = buildServiceContent(service, SERVICE_KEYS[0][1], false);
        startPay(service, buildProducts(PRODUCT_IDS[0][0]));
    }

    public void unlockCaiyunLicai(ContactWrapper service) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_gerenfenxi_content", "解锁财运分析");
        pendingContent = buildServiceContent(service, SERVICE_KEYS[0][2], false);
        startPay(service, buildProducts(PRODUCT_IDS[0][1]));
    }

    // 打包订阅

    public void unlockAllPackage(ContactWrapper service) {
        // The content for PACKAGE_KEYS[4] lists every service name plus a bazi_year entry for
        // 2019, so the payment below covers all 11 ids and a 2019 year product.
        pendingContent = buildServiceContent(service, PACKAGE_KEYS[4], true);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        for (int i = 0; i < PRODUCT_IDS.length; i++) {
            for (int j = 0; j < PRODUCT_IDS[i].length; j++) {
                PayParams.Products product = new PayParams.Products();
                product.setId(PRODUCT_IDS[i][j]);
                Log.e("日志", "循环获取的付费点为：" + PRODUCT_IDS[i][j] + "," + i + "," + j);
                products.add(product);
            }
        }
        // yearProduct(2019) takes the non-2018 id YEAR_MONTH_PRODUCT_IDS[1] with the year
        // parameter "2019".
        PayParams.Products yearProduct = yearProduct(2019);
        products.add(yearProduct);
        startPay(service, products);
    }

    public void unlockMingGongBundle(ContactWrapper service) {
        // Pays rows 4 and 5, the two names buildServiceContent adds for PACKAGE_KEYS[2].
        pendingContent = buildServiceContent(service, PACKAGE_KEYS[2], true);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        PayParams.Products product = new PayParams.Products();
        product.setId(PRODUCT_IDS[4][0]);
        PayParams.Products product2 = new PayParams.Products();
        product2.setId(PRODUCT_IDS[5][0]);
        products.add(product);
        products.add(product2);

        startPay(service, products);
    }

    public void unlockYearLuckBundle(ContactWrapper service) {
        // The content for PACKAGE_KEYS[5] lists the bazi_year 2019 entry and then ten_year_luck;
        // the products are the same two items in the opposite order.
        pendingContent = buildServiceContent(service, PACKAGE_KEYS[5], true);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        PayParams.Products luck = new PayParams.Products();
        luck.setId(PRODUCT_IDS[6][0]);
        PayParams.Products year = yearProduct(2019);
        products.add(luck);
        products.add(year);
        startPay(service, products);
    }


    @Override
    public void onPayCancel(String payAppId, String requestId, String orderId, MMCPayController.ServiceContent content) {
        // Shows a cancel toast, then reports the cancel through the inherited notifyPayCancel.
        Toast.makeText(getContext(), "支付取消", Toast.LENGTH_SHORT).show();
        notifyPayCancel();
    }

    /**
     * The three-argument callbacks have empty bodies; only the four-argument variants act on a
     * result.
     */
    @Override
    public void onPayCancel(String s, String s1, MMCPayController.ServiceContent serviceContent) {

    }

    @Override
    public void onPayFailture(String payAppId, String requestId, String orderId, MMCPayController.ServiceContent content) {
        // Unlike cancel, no toast is shown; only notifyPayFailure runs.
        notifyPayFailure();
    }


    @Override
    public void onPayFailture(String s, String s1, MMCPayController.ServiceContent serviceContent) {

    }

    @Override
    public void onPaySuccessed(String payAppId, String requestId, final String orderId, MMCPayController.ServiceContent content) {
        try {
            // When the controller passes no content, the description stored before startPay is
            // used instead. If both are null, nothing below runs and no success is reported.
            if (content == null) {
                content = pendingContent;
            }
            if (content != null) {
                String json = content.getContent();
                Log.e("日志", "支付结果:" + json);
                // Parses the JSON back into the subject, content and services shape that the
                // content builders produce.
                ParsePayContentBean baziPayContentBean = GsonUtils.fromJson(json, ParsePayContentBean.class);
                ParsePayContentBean.SubjectBean subject = baziPayContentBean.getSubject();
                if (baziPayContentBean != null && subject != null) {
                    // PayContentParser.parse derives a string from the subject and payAppId;
                    // fetchPayContent receives it as the id for the contact it creates.
                    String s = PayContentParser.parse(subject, payAppId);
                    fetchPayContent(orderId, subject, s);
                } else {
                    handlePaySuccess(orderId);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or fetching still ends in handlePaySuccess, so the
            // payment is reported as successful even when its content could not be read.
            Log.e("错误日志", "支付错误日志：" + e.getMessage());
            handlePaySuccess(orderId);
        }
    }

    @Override
    public void onPaySuccessed(String s, String s1, MMCPayController.ServiceContent serviceContent) {

    }

    /**
     * Refreshes user info, notifies listeners with the order id and shows a success toast. Every
     * success path reaches it, including the catch in onPaySuccessed.
     */
    void handlePaySuccess(final String orderId) {
        UserTools.refreshUserInfo();
        notifyPaySuccess(orderId);
        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
        if (loginHandler == null) {
            loginHandler = LoginMsgHandler.getInstance();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent is dropped and no pay callback fires. Otherwise PayClient reads the
        // result and reports it through a PayResultListener wrapping this helper.
        if (data != null) {
            PayClient.handleActivityResult(requestCode, resultCode, data, new PayResultListener(this));
        }
    }

    void fetchPayContent(final String orderId, final ParsePayContentBean.SubjectBean subjectContentBean, final String userId) {
        Gson gson = new Gson();
        List<ParsePayContentBean.SubjectBean.ContentBean> contentBeanList = subjectContentBean.getContent();
        // Only the first content entry is used. An empty list throws here, and the try in
        // onPaySuccessed turns that into handlePaySuccess.
        ParsePayContentBean.SubjectBean.ContentBean contentBean = contentBeanList.get(0);
        List<ParsePayContentBean.SubjectBean.ContentBean.ServicesBean> services = contentBean.getServices();
        int servicesSize = services.size();
        // With no services to grant there is no contact to create, so success is reported at once.
        if (servicesSize == 0) {
            handlePaySuccess(orderId);
            return;
        }
        // The dialog is built once, only while an activity is available, and is reused by later
        // payments.
        if (getActivity() != null && loadingDialog == null) {
            loadingDialog = new WaitingDialog(getActivity());
            loadingDialog.setDismissable(false);
            loadingDialog.setCancelable(true);
            loadingDialog.setMessage(R.string.bazi_order_loading_tip);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The remaining success handling is left to ContactCreateCallback, which receives the
        // subject, the order id and the parsed id.
        ContactManager.getInstance().createContact(userId, new ContactCreateCallback(this, subjectContentBean, orderId, userId));
    }

    private PayParams.Products yearProduct(int year) {
        PayParams.Products product_year = new PayParams.Products();
        // Only 2018 selects YEAR_MONTH_PRODUCT_IDS[0]; any other year, such as 2019, selects index
        // 1. The year also becomes a string parameter, e.g. {"year":"2019"}.
        if (year == 2018) {
            product_year.setId(YEAR_MONTH_PRODUCT_IDS[0]);
        } else {
            product_year.setId(YEAR_MONTH_PRODUCT_IDS[1]);
        }

        JsonObject year_jsonarray = new JsonObject();
        year_jsonarray.addProperty("year", String.valueOf(year));
        product_year.setParameters(year_jsonarray);
        return product_year;
    }

    private PayParams.Products monthProduct(int year, int month) {
        PayParams.Products product_month = new PayParams.Products();
        // Same year split over indexes 2 and 3. The month parameter is whatever
        // CalendarConverter.formatMonth returns for the year and month.
        if (year == 2018) {
            product_month.setId(YEAR_MONTH_PRODUCT_IDS[2]);
        } else {
            product_month.setId(YEAR_MONTH_PRODUCT_IDS[3]);
        }

        JsonObject month_jsonarray = new JsonObject();
        month_jsonarray.addProperty("month", CalendarConverter.formatMonth(year, month));
        product_month.setParameters(month_jsonarray);
        return product_month;
    }

    private List<PayParams.Products> buildProducts(String... productIds) {
        // One parameterless product per id, in argument order; no arguments gives an empty list.
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        for (int i = 0; i < productIds.length; i++) {
            PayParams.Products product = new PayParams.Products();
            product.setId(productIds[i]);
            products.add(product);
        }
        return products;
    }

    private void addService(List<BaseServiceBean> services, String name) {
        // The empty service type falls to the default branch, so the entry is a NormalServiceBean
        // that carries only the name.
        addServiceBean(services, name, "", "");
    }

    private void addServiceBean(List<BaseServiceBean> services, String name, String data, String service) {
        BaseServiceBean serviceBean;
        // The service argument chooses the bean: bazi_year stores data as the year, bazi_month
        // stores it as the month, and any other string gives a plain named bean that ignores data.
        // A null service throws, because a switch on a String dereferences it.
        switch (service) {
            case "bazi_year":
                YearServiceBean yearServiceBean = new YearServiceBean();
                yearServiceBean.setService(name);
                YearServiceBean.ExtendInfoBean yearExtendInfoBean = (YearServiceBean.ExtendInfoBean) yearServiceBean.newExtendInfo();
                yearExtendInfoBean.setYear(data);
                yearServiceBean.setExtend_info(yearExtendInfoBean);
                serviceBean = yearServiceBean;
                break;
            case "bazi_month":
                MonthServiceBean monthServiceBean = new MonthServiceBean();
                monthServiceBean.setService(name);
                MonthServiceBean.ExtendInfoBean extendInfoBean = (MonthServiceBean.ExtendInfoBean) monthServiceBean.newExtendInfo();
                extendInfoBean.setMonth(data);
                monthServiceBean.setExtend_info(extendInfoBean);
                serviceBean = monthServiceBean;
                break;
            default:
                NormalServiceBean normalServiceBean = new NormalServiceBean();
                normalServiceBean.setService(name);
                serviceBean = normalServiceBean;
                break;
        }
        services.add(serviceBean);
    }

    public void startPay(ContactWrapper contact, List<PayParams.Products> productsList) {
        RecordModel re = new RecordModel();
        // The contact must be non-null. Gender 1 maps to male and every other value to not male.
        re.setName(contact.getName());
        re.setMale(contact.getGender() == 1);
        re.setBirthday(contact.getBirthday());
        re.setCalendarType(contact.getCalendarType());
        re.setDefaultHour(contact.getDefaultHour());
        re.setTimezone(contact.getTimeZone());
        PayParams params = PayParams.genPayParams(getContext(), "10026", "bazi", "contact", re, productsList);
        if (loginHandler == null) {
            loginHandler = LoginMsgHandler.getInstance();
        }
        // The user id is attached only when it is non-empty; otherwise the payment goes out
        // without one.
        String userId = loginHandler.getUserId2();
        if (!TextUtils.isEmpty(userId)) {
            params.setUserId(userId);
        }
        PayParams.startPay(getActivity(), params);
    }

    private MMCPayController.ServiceContent buildServiceContent(ContactWrapper contact, String k, boolean package_flag) {

        // Besides recording k in currentService, this picks the services. With package_flag set,
        // only PACKAGE_KEYS 1, 2, 4 and 5 add entries. Without it, k is looked up in SERVICE_KEYS,
        // and an unknown key also leaves the list empty, which later sends fetchPayContent
        // straight to handlePaySuccess.
        currentService = k;
        String contact_name = contact.getName();
        int contact_sex = contact.getGender();
        String contact_birthday = contact.getBirthday();
        String contact_calendar_type = contact.getCalendarType();
        String contact_day_type = contact.getDefaultHour();
        int contact_time_diff = contact.getTimeZone();
        List<PayContentBean.SubjectBean.ContentBean> contents = new ArrayList<>();
        PayContentBean common = new PayContentBean();
        PayContentBean.SubjectBean subject = new PayContentBean.SubjectBean();
        PayContentBean.SubjectBean.ContentBean content = new PayContentBean.SubjectBean.ContentBean();
        content.setName(contact_name);
        content.setGender(contact_sex);
        content.setBirthday(contact_birthday);
        content.setCalendar_type(contact_calendar_type);
        content.setDefault_hour(contact_day_type);
        content.setTime_zone_diff(contact_time_diff);
        List<BaseServiceBean> services = new ArrayList<>();
        if (package_flag) {
            if (PACKAGE_KEYS[1].equals(k)) {
                // 婚恋事业财运套餐
                for (int i = 0; i < 4; i++) {
                    // Rows 0 to 3 give the eight names whose product ids unlockAllLove pays.
                    for (int j = 0; j < SERVICE_NAMES[i].length; j++) {
                        addService(services, SERVICE_NAMES[i][j]);
                    }
                }

            } else if (PACKAGE_KEYS[2].equals(k)) {
                // 四柱命盘／十神命盘
                for (int i = 4; i < 6; i++) {
                    for (int j = 0; j < SERVICE_NAMES[i].length; j++) {
                        addService(services, SERVICE_NAMES[i][j]);
                    }
                }
            } else if (PACKAGE_KEYS[4].equals(k)) {
                // 全部服务加2019流年
                for (int i = 0; i < SERVICE_NAMES.length; i++) {
                    for (int j = 0; j < SERVICE_NAMES[i].length; j++) {
                        addService(services, SERVICE_NAMES[i][j]);
                    }
                }
                // Name and service type are both bazi_year, so addServiceBean builds a
                // YearServiceBean with the year "2019".
                addServiceBean(services, "bazi_year", "2019", "bazi_year");
            } else if (PACKAGE_KEYS[5].equals(k)) {
                // 流年大运排盘、大运流年解析
                addServiceBean(services, "bazi_year", "2019", "bazi_year");
                addService(services, SERVICE_NAMES[6][0]);
            }
        } else {
            // Every key is scanned, but the keys are distinct, so only one position matches.
            for (int i = 0; i < SERVICE_KEYS.length; i++) {
                for (int j = 0; j < SERVICE_KEYS[i].length; j++) {
                    String key = SERVICE_KEYS[i][j];
                    if (key.equals(k)) {
                        int g_len = SERVICE_KEYS[i].length;
                        if (g_len > 1) {
                            // j == 0 is the group key. n stops at length - 2, which still covers
                            // every SERVICE_NAMES[i] entry because that row is one shorter; row 1,
                            // for example, yields all four emotion names.
                            if (j == 0) {
                                for (int n = 0; n < SERVICE_KEYS[i].length - 1; n++) {
                                    addService(services, SERVICE_NAMES[i][n]);
                                }
                            } else {
                                DebugConfig.log("日志", "错误位置" + i);
                                // A sub-service key maps one slot left; e.g. j = 4 in row 1 gives
                                // marriage_opportunity.
                                addService(services, SERVICE_NAMES[i][j - 1]);
                            }
                        } else {
                            // Single-key rows: j is 0, and the name in the same position is used.
                            addService(services, SERVICE_NAMES[i][j]);
                        }
                    }
                }
            }
        }
        DebugConfig.log("日志", "点击获取的内容为：" + new Gson().toJson(services));
        content.setServices(services);
        contents.add(content);
        subject.setContent(contents);
        common.setSubject(subject);
        // Wraps the serialized PayContentBean with the fixed code 10, the same code every builder
        // here uses.
        MMCPayController.ServiceContent serviceContent = new MMCPayController.ServiceContent(10, GsonUtils.toJson(common));
        return serviceContent;
    }

    public void payYearService(int year, ContactWrapper contact) {
        // The empty key and null lunar make buildBaziContent emit one bazi_year entry for the
        // year, paired with one yearProduct.
        pendingContent = buildBaziContent(contact, "", year, null);
        PayParams.Products product_year = yearProduct(year);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        products.add(product_year);
        startPay(contact, products);
    }

    public void payMonthService(int year, ContactWrapper contact, Lunar lunar) {
        // lunar must be non-null. Both the content and the product take their year and month from
        // it.
        pendingContent = buildBaziContent(contact, MONTH_PACKAGE_KEYS[0], -1, lunar);
        PayParams.Products product_month = monthProduct(lunar.getLunarYear(), lunar.getLunarMonth());
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        products.add(product_month);
        startPay(contact, products);
    }

    public void payAllMonths(ContactWrapper contact, Lunar lunar) {
        // Twelve month products for lunar's year, months 1 to 12, matching the twelve bazi_month
        // entries that MONTH_PACKAGE_KEYS[1] selects.
        pendingContent = buildBaziContent(contact, MONTH_PACKAGE_KEYS[1], -1, lunar);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        for (int i = 1; i <= 12; i++) {
            PayParams.Products product = monthProduct(lunar.getLunarYear(), i);
            products.add(product);
        }
        startPay(contact, products);
    }

    public void payYearAndMonth(ContactWrapper contact, Lunar lunar, String y) {
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        for (int i = 1; i <= 12; i++) {
            PayParams.Products product = monthProduct(lunar.getLunarYear(), i);
            products.add(product);
        }
        // y must parse as an integer, or Integer.parseInt throws before any payment starts. The
        // products are the twelve months of lunar's year, the year product for y and the
        // ten-year-luck product; the content lists the twelve months, ten_year_luck and bazi_year
        // for y.
        PayParams.Products product_year = yearProduct(Integer.parseInt(y));
        pendingContent = buildMonthContent(contact, MONTH_PACKAGE_KEYS[1], Integer.parseInt(y), lunar);
        PayParams.Products year_month = new PayParams.Products();
        year_month.setId(PRODUCT_IDS[6][0]);
        JsonObject year_jsonarray = new JsonObject();
        // The ten-year-luck product carries a month parameter built from lunar's current year and
        // month.
        year_jsonarray.addProperty("month", CalendarConverter.formatMonth(lunar.getLunarYear(), lunar.getLunarMonth()));
        year_month.setParameters(year_jsonarray);
        products.add(product_year);
        products.add(year_month);

        startPay(contact, products);
    }

    /**
     * Like buildBaziContent, but it always appends ten_year_luck and a bazi_year entry for year
     * after the month or year entries.
     */
    private MMCPayController.ServiceContent buildMonthContent(ContactWrapper contact, String k, int year, Lunar lunar) {
        // Like the other builders, this overwrites currentService with k.
        currentService = k;
        String contact_name = contact.getName();
        int contact_sex = contact.getGender();
        String contact_birthday = contact.getBirthday();
        String contact_calendar_type = contact.getCalendarType();
        String contact_day_type = contact.getDefaultHour();
        int contact_time_diff = contact.getTimeZone();
        List<PayContentBean.SubjectBean.ContentBean> contents = new ArrayList<>();
        PayContentBean common = new PayContentBean();
        PayContentBean.SubjectBean subject = new PayContentBean.SubjectBean();
        PayContentBean.SubjectBean.ContentBean content = new PayContentBean.SubjectBean.ContentBean();
        content.setName(contact_name);
        content.setGender(contact_sex);
        content.setBirthday(contact_birthday);
        content.setCalendar_type(contact_calendar_type);
        content.setDefault_hour(contact_day_type);
        content.setTime_zone_diff(contact_time_diff);
        List<BaseServiceBean> services = new ArrayList<>();
        // lunar chooses between month entries and a single year entry.
        if (lunar != null) {
            if (MONTH_PACKAGE_KEYS[1].equals(k)) {
                for (int i = 1; i <= 12; i++) {
                    addServiceBean(services, "bazi_month",
                            CalendarConverter.formatMonth(lunar.getLunarYear(), i), "bazi_month");
                }
            } else {
                addServiceBean(services, "bazi_month",
                        CalendarConverter.formatMonth(lunar.getLunarYear(), lunar.getLunarMonth()), "bazi_month");
            }
        } else {
            addServiceBean(services, "bazi_year", String.valueOf(year), "bazi_year");
        }
        // The empty service type makes ten_year_luck a plain named bean.
        addServiceBean(services, SERVICE_NAMES[6][0], "", "");
        addServiceBean(services, "bazi_year", String.valueOf(year), "bazi_year");
        content.setServices(services);
        contents.add(content);
        subject.setContent(contents);
        common.setSubject(subject);
        MMCPayController.ServiceContent serviceContent = new MMCPayController.ServiceContent(10, GsonUtils.toJson(common));
        return serviceContent;
    }

    private MMCPayController.ServiceContent buildBaziContent(ContactWrapper contact, String k, int year, Lunar lunar) {
        // For payYearService, lunar is null and year is used. The month methods pass -1, which is
        // ignored because lunar is set.
        currentService = k;
        String contact_name = contact.getName();
        int contact_sex = contact.getGender();
        String contact_birthday = contact.getBirthday();
        String contact_calendar_type = contact.getCalendarType();
        String contact_day_type = contact.getDefaultHour();
        int contact_time_diff = contact.getTimeZone();
        List<PayContentBean.SubjectBean.ContentBean> contents = new ArrayList<>();
        PayContentBean common = new PayContentBean();
        PayContentBean.SubjectBean subject = new PayContentBean.SubjectBean();
        PayContentBean.SubjectBean.ContentBean content = new PayContentBean.SubjectBean.ContentBean();
        content.setName(contact_name);
        content.setGender(contact_sex);
        content.setBirthday(contact_birthday);
        content.setCalendar_type(contact_calendar_type);
        content.setDefault_hour(contact_day_type);
        content.setTime_zone_diff(contact_time_diff);
        List<BaseServiceBean> services = new ArrayList<>();
        if (lunar != null) {
            // MONTH_PACKAGE_KEYS[1] expands to twelve bazi_month entries. Any other key with a
            // lunar date gives one entry for lunar's own month.
            if (MONTH_PACKAGE_KEYS[1].equals(k)) {
                for (int i = 1; i <= 12; i++) {
                    addServiceBean(services, "bazi_month",
                            CalendarConverter.formatMonth(lunar.getLunarYear(), i), "bazi_month");
                }
            } else {
                addServiceBean(services, "bazi_month",
                        CalendarConverter.formatMonth(lunar.getLunarYear(), lunar.getLunarMonth()), "bazi_month");
            }
        } else {
            addServiceBean(services, "bazi_year", String.valueOf(year), "bazi_year");
        }
        content.setServices(services);
        contents.add(content);
        subject.setContent(contents);
        common.setSubject(subject);
        MMCPayController.ServiceContent serviceContent = new MMCPayController.ServiceContent(10, GsonUtils.toJson(common));
        return serviceContent;
    }

    /**
     * Same shape as SERVICE_KEYS: three values in the first row, five in the second and one in
     * each of the rest.
     */
    private static final float[][] SERVICE_PRICES = {
            {55, 29.9f, 29.9f},
            {55, 15.9f, 15.9f, 15.9f, 15.9f},
            {49.9f},
            {39.9f},
            {9.9f},
            {49.9f},
            {59.9f}};
    /**
     * One price per PACKAGE_KEYS entry, by index.
     */
    private static final float[] PACKAGE_PRICES = {
            279, 159, 99, 109, 279, 109
    };
    /**
     * One price per MONTH_PACKAGE_KEYS entry, by index.
     */
    private static final float[] MONTH_PRICES = {
            19.9f, 199, 69.9f, 69.9f
    };

    /**
     * Read once from BaseApplication.appId during class initialization; later changes to that
     * field do not show up here.
     */
    public static String appId = BaseApplication.appId;
    public static String payAppCode = "10036";

    @Override
    public void release() {
        // After the base cleanup, this unregisters userChangeHelper if set and clears the pending
        // purchase, so a late success callback that brings no content has nothing stored to fall
        // back on.
        super.release();
        if (loginHandler == null) {
            loginHandler = LoginMsgHandler.getInstance();
        }
        if (userChangeHelper != null) {
            userChangeHelper.unregister();
        }
        state = 0;
        pendingContent = null;
        currentService = null;
    }
}
