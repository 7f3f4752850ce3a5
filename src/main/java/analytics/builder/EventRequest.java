/*
 * The event name stays null until setEventName is called; send() uses whatever name is set at that
 * moment.
 */
package analytics.builder;

/**
 * 模块事件：setEventName 后 put 属性。
 */
public class EventRequest {

    public static class EventBuilder extends BaseRequest {

        public void setEventName(String eventName) {
            this.event = eventName;
        }
    }
}
