/*
 * addAttr is another name for put, so both fill the same attribute map; the event name is fixed
 * when the request is made.
 */
package analytics.builder;

/**
 * 自定义事件：new TrackRequest(事件名)，addAttr/put 属性后 build().send()。
 */
public class RequestBuilder {

    public static class TrackRequest extends BaseRequest {

        public TrackRequest(String eventName) {
            this.event = eventName;
        }

        public void addAttr(String key, String value) {
            put(key, value);
        }
    }
}
