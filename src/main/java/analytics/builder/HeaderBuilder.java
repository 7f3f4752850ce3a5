/*
 * Request whose event name is fixed to $AppStart in the constructor.
 */
package analytics.builder;

/**
 * 应用启动事件 $AppStart。
 */
public class HeaderBuilder {

    public static class HeaderRequest extends BaseRequest {

        public HeaderRequest() {
            this.event = "$AppStart";
        }
    }
}
