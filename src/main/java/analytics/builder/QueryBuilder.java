/*
 * Request with a settable event name and setters for three attributes; each setter overwrites an
 * earlier value of the same key.
 */
package analytics.builder;

/**
 * 带数据版本、平台、渠道的事件（支付等）。
 */
public class QueryBuilder {

    public static class QueryRequest extends BaseRequest {

        /**
         * Until this is called, event stays null.
         */
        public void setEvent(String event) {
            this.event = event;
        }

        public void setDataVersion(String dataVersion) {
            set("$data_version", dataVersion);
        }

        public void setPlatform(String platform) {
            set("$platform", platform);
        }

        /**
         * 公共属性里的 $channel 是应用渠道，这里另用一个键。
         */
        public void setChannel(String channel) {
            set("$pay_channel", channel);
        }
    }
}
