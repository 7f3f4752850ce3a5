/*
 * Builds one user-action log record. The constructor picks the action-specific helper and stores
 * the operation code, and the fluent setters add module fields. fillRequiredKeys pads missing keys
 * with empty strings so every record of a kind has the same fields. Values are held in LogBase's
 * map through putValue and getValues. toJson produces the envelope with app, channel, user and
 * time fields, and the nested enums supply the string codes written into these fields.
 */
package com.velviria.name.core.logpick.base;

import android.content.Context;

import com.velviria.name.core.logpick.action.DeleteLog;
import com.velviria.name.core.logpick.action.EnterAppLog;
import com.velviria.name.core.logpick.action.ExitLog;
import com.velviria.name.core.logpick.action.LeaveAppLog;
import com.velviria.name.core.logpick.action.LoginLog;
import com.velviria.name.core.logpick.action.RegisterLog;
import com.velviria.name.core.logpick.action.ReplyPushLog;
import com.velviria.name.core.logpick.action.ScanLog;
import com.velviria.name.core.logpick.action.ShareLog;
import com.velviria.name.core.logpick.action.SubmitLog;
import com.velviria.name.core.logpick.action.UpdateInfoLog;
import com.velviria.name.core.logpick.pay.PurchaseLog;
import com.velviria.name.core.logpick.info.DeviceInfo;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserClickLog extends LogBase {

    /**
     * Written into every record; fillRequiredKeys adds any missing one to this log's own values.
     */
    private static final String[] commonKeys = {"module_name", "module_type", "operation"};

    public RegisterLog registerLog;
    /**
     * Each of these key arrays lists the fields one ActionPurpose must carry; fillRequiredKeys
     * picks the array by purpose.
     */
    private static final String[] registerKeys = {"phone_num", "register_time"};

    public UpdateInfoLog updateInfoLog;
    private static final String[] updateInfoKeys = {"set_project"};

    public LoginLog loginLog;
    private static final String[] loginKeys = {"login_way", "login_time"};

    public ExitLog exitLog;
    private static final String[] exitKeys = {"logout_time"};

    public ScanLog scanLog;
    private static final String[] scanKeys = {"click_time"};

    public PurchaseLog purchaseLog;
    private static final String[] buyKeys = {"goods_name", "ord_time", "pay_result", "pay_time", "pay_way", "pay_price"};

    public ShareLog shareLog;
    private static final String[] shareKeys = {"share_time", "share_channel", "share_success"};

    public SubmitLog submitLog;
    private static final String[] submitKeys = {"submit_firstname", "submit_name", "submit_gender", "submit_birthday", "submit_time"};

    public LeaveAppLog leaveAppLog;
    private static final String[] leaveAppKeys = {"leave_time", "leave_page"};

    public EnterAppLog enterAppLog;
    private static final String[] enterAppKeys = {"enter_time"};

    public DeleteLog deleteLog;
    private static final String[] deleteKeys = {"delete_time"};

    public ReplyPushLog replyPushLog;
    private static final String[] replyPushKeys = {"req_push_time"};

    /**
     * Only the helper field for the given purpose is set, and each helper receives this log so it
     * can write into it; COLLECTION and ANALYZE reuse ScanLog, so scanLog is the field set for
     * them, and all other helper fields stay null. The operation code is stored last, so BUY
     * stores "6".
     */
    public UserClickLog(ActionPurpose actionPurpose) {
        switch (actionPurpose) {
            case REGISTER:
                registerLog = new RegisterLog(this);
                break;
            case UPDATE_INFO:
                updateInfoLog = new UpdateInfoLog(this);
                break;
            case LOGIN:
                loginLog = new LoginLog(this);
                break;
            case EXIT:
                exitLog = new ExitLog(this);
                break;
            case SCAN:
                scanLog = new ScanLog(this);
                break;
            case BUY:
                purchaseLog = new PurchaseLog(this);
                break;
            case COLLECTION:
                scanLog = new ScanLog(this);
                break;
            case ANALYZE:
                scanLog = new ScanLog(this);
                break;
            case SHARE:
                shareLog = new ShareLog(this);
                break;
            case SUBMIT:
                submitLog = new SubmitLog(this);
                break;
            case LEAVE_APP:
                leaveAppLog = new LeaveAppLog(this);
                break;
            case ENTER_APP:
                enterAppLog = new EnterAppLog(this);
                break;
            case DELETE:
                deleteLog = new DeleteLog(this);
                break;
            case REPLY_PUSH:
                replyPushLog = new ReplyPushLog(this);
                break;
        }

        putValue("operation", actionPurpose.getIndex());
    }

    public UserClickLog setModuleName(String moduleName) {
        putValue("module_name", moduleName);
        return this;
    }

    /**
     * Stores the button's label text rather than the enum constant name.
     */
    public UserClickLog setModuleType(ButtonType moduleType) {
        putValue("module_type", moduleType.getType());
        return this;
    }

    public LinkedHashMap<String, String> getLogMap() {
        return getValues();
    }

    /**
     * Common keys go into this log's own values, but purpose keys go into logMap, so the caller
     * must pass the map that should receive them, such as getLogMap(). Existing values are never
     * overwritten. For LOGIN with logMap holding only login_way, login_time is added with an empty
     * string.
     */
    public void fillRequiredKeys(LinkedHashMap<String, String> logMap, ActionPurpose actionPurpose) {
        LinkedHashMap<String, String> allLogs = getValues();
        for (String key : commonKeys) {
            if (!allLogs.containsKey(key)) {
                putValue(key, "");
            }
        }

        // 收藏和点评类事件不补充专属字段
        if (actionPurpose == ActionPurpose.ANALYZE || actionPurpose == ActionPurpose.COLLECTION) {
            // The switch below has no case for these two purposes either, so returning here gives
            // the same result as falling through with keys left null.
            return;
        }

        String[] keys = null;
        switch (actionPurpose) {
            case REGISTER:
                keys = registerKeys;
                break;
            case UPDATE_INFO:
                keys = updateInfoKeys;
                break;
            case LOGIN:
                keys = loginKeys;
                break;
            case EXIT:
                keys = exitKeys;
                break;
            case SCAN:
                keys = scanKeys;
                break;
            case BUY:
                keys = buyKeys;
                break;
            case SHARE:
                keys = shareKeys;
                break;
            case SUBMIT:
                keys = submitKeys;
                break;
            case LEAVE_APP:
                keys = leaveAppKeys;
                break;
            case ENTER_APP:
                keys = enterAppKeys;
                break;
            case DELETE:
                keys = deleteKeys;
                break;
            case REPLY_PUSH:
                keys = replyPushKeys;
                break;
        }

        if (keys != null && keys.length > 0) {
            int size = keys.length;
            for (int i = 0; i < size; i++) {
                final String key = keys[i];
                if (!logMap.containsKey(key)) {
                    logMap.put(key, "");
                }
            }
        }
    }


    /**
     * Fills the fixed envelope fields; log_time is whole seconds, so 12345678 ms becomes 12345.
     * user_scan and user_info are added as empty objects. A JSONException is only printed, and the
     * object built up to that point is returned.
     */
    public JSONObject toJson(Context context) {
        JSONObject objLog = new JSONObject();
        try {
            objLog.put("app_id", "D11");
            objLog.put("app_version", DeviceInfo.getInstance().getAppVersion(context));
            objLog.put("channel", DeviceInfo.getInstance().getChannel(context));
            objLog.put("log_type", "3");
            objLog.put("log_time", System.currentTimeMillis()/1000);
            objLog.put("user_id", DeviceInfo.getInstance().getUserId());

            objLog.put("user_scan", new JSONObject());
            objLog.put("user_info", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objLog;
    }

    /**
     * getIndex gives the string code stored as operation, "1" to "14" in declaration order.
     */
    public enum ActionPurpose {
        REGISTER("1"),          //注册
        UPDATE_INFO("2"),       //信息变更
        LOGIN("3"),             //登录
        EXIT("4"),              //退出

        SCAN("5"),             //浏览
        BUY("6"),               //订单
        COLLECTION("7"),        //收藏
        ANALYZE("8"),

        SHARE("9"),             //分享
        SUBMIT("10"),            //提交

        LEAVE_APP("11"),  // 离开应用
        ENTER_APP("12"),  // 进入应用
        DELETE("13"),      // 删除
        REPLY_PUSH("14");// 用户对推送应答

        private String index;

        ActionPurpose(String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }
    }

    /**
     * String codes for the login method, from PHONE "0" to QQ "5".
     */
    public enum LoginType {
        PHONE("0"),     //手机登录
        EMAIL("1"),     //邮箱登录
        USERNAME("2"),  //用户名登录
        WEIBO("3"),     //微博登录
        WECHAT("4"),    //微信登录
        QQ("5");        //QQ登录

        private String index;

        LoginType(String index) {
            this.index = index;
        }

        public String getIndex() {
            return index;
        }
    }

    /**
     * HAD_PAY maps to "1" and NON_PAY to "0".
     */
    public enum PayResult {
        HAD_PAY("1"),  //己支付
        NON_PAY("0");  //未支付

        private String payStatus;

        PayResult(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayStatus() {
            return payStatus;
        }
    }

    /**
     * Lower-case code names for the payment channel.
     */
    public enum PayWay {
        WECHAT("wechat"),      //微信支付
        ALIPAY("alipay"),      //支付宝支付
        UNIONPAY("unionpay");  //银联支付

        private String payWay;

        PayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayWay() {
            return payWay;
        }
    }

    /**
     * getType returns the Chinese label that setModuleType stores under module_type.
     */
    public enum ButtonType {
        SWITCHOVER("切换"),
        GOTO("跳转");

        private String type;

        ButtonType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
