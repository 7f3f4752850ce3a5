/*
 * The event name is fixed at construction, and setType adds one string attribute, so sends differ
 * only by $type.
 */
package analytics.builder;

/**
 * 按类型记的网络事件 $Network（如手机号验证 type=phone）。
 */
public class NetworkEvent {

    public static class NetworkEventBuilder extends BaseRequest {

        public NetworkEventBuilder() {
            this.event = "$Network";
        }

        public void setType(String type) {
            set("$type", type);
        }
    }
}
