/*
 * Builder for user profile logs. Each setter writes one attribute into attr. send() picks
 * logInfoUpdate or logInfo from the LogType given at construction, bypassing trackEvent. No event
 * name is ever set, so event stays null.
 */
package analytics.log;

import analytics.LogPickManager;
import analytics.builder.BaseRequest;

import com.velviria.lamandys.liba_datapick.enums.LogType;

/**
 * 用户资料上报：INFO 为首次/完整资料，INFOUPDATE 为资料更新。
 */
public class InfoLog {

    public static class InfoRequest extends BaseRequest {
        /**
         * Fixed at construction and read only in send().
         */
        private final LogType logType;

        public InfoRequest(LogType logType) {
            this.logType = logType;
        }

        /**
         * $app_userid 会成为之后日志的 user_id。
         */
        public void setUserId(String userId) {
            set("$app_userid", userId);
        }

        public void setSource(String source) {
            set("$source", source);
        }

        public void setNickname(String nickname) {
            set("$nickname", nickname);
        }

        /**
         * $phone and $token_phone are separate keys; setMobile and setPhoneNumber never fill each
         * other.
         */
        public void setMobile(String mobile) {
            set("$phone", mobile);
        }

        public void setPhoneNumber(String phoneNumber) {
            set("$token_phone", phoneNumber);
        }

        public void setCountry(String country) {
            set("$country", country);
        }

        public void setEmail(String email) {
            set("$email", email);
        }

        public void setLanguage(String language) {
            set("$language", language);
        }

        public void setRegion(String region) {
            set("$region", region);
        }

        /**
         * 公共属性里的 $channel 会覆盖同名键，这里另用一个键。
         */
        public void setChannel(String channel) {
            set("$app_channel", channel);
        }

        public void setDeviceToken(String deviceToken) {
            set("$device_token", deviceToken);
        }

        @Override
        public void send() {
            // isInfo_update decides the route; every other LogType goes to logInfo.
            if (logType.isInfo_update()) {
                LogPickManager.getInstance().logInfoUpdate(attr);
            } else {
                LogPickManager.getInstance().logInfo(attr);
            }
        }
    }
}
