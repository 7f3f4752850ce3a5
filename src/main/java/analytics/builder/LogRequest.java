/*
 * Adds $status and $is_success to a QueryRequest; $is_success is stored as a JSON boolean, not as
 * text.
 */
package analytics.builder;

/**
 * QueryRequest 再加状态与是否成功（支付结果等）。
 */
public class LogRequest {

    public static class LogBuilder extends QueryBuilder.QueryRequest {

        public void setStatus(String status) {
            set("$status", status);
        }

        public void setSuccessful(boolean successful) {
            set("$is_success", successful);
        }
    }
}
