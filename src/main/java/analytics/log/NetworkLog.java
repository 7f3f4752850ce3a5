/*
 * Builder whose send() passes attr to logInfoLink instead of trackEvent; setUserId is its only
 * setter, and event is never set.
 */
package analytics.log;

import analytics.LogPickManager;
import analytics.builder.BaseRequest;

/**
 * 登录关联：把用户 ID 与匿名 ID（original_id）关联，发 INFOLINK 日志。
 */
public class NetworkLog {

    public static class NetworkBuilder extends BaseRequest {

        public void setUserId(String userId) {
            set("$app_userid", userId);
        }

        @Override
        public void send() {
            LogPickManager.getInstance().logInfoLink(attr);
        }
    }
}
