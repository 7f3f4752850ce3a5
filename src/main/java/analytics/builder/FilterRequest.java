/*
 * The event name is set by setEvent; otherwise the request is BaseRequest unchanged.
 */
package analytics.builder;

/**
 * 只有事件名的事件。
 */
public class FilterRequest {

    public static class FilterBuilder extends BaseRequest {

        public void setEvent(String event) {
            this.event = event;
        }
    }
}
