// Stand-in for the maker SDK's com.velviria.base.http.error.HttpError (not served): the failure
// MMCHttpClient reports, with the server's message ("msg" of its JSON answer) or the transport
// error.
package com.velviria.base.http.error;

public class HttpError extends Exception {

    /** Message used when a request came back without the data its caller needs. */
    public static final String NO_DATA = "数据异常，请稍后重试";

    private String errorMsg;

    public HttpError() {
        super();
    }

    public HttpError(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public HttpError(Throwable cause) {
        super(cause);
        this.errorMsg = "网络异常，请检查网络";
    }

    /** Fills an error that has no message yet with the no-data message. */
    public static HttpError fill(HttpError error) {
        if (error.errorMsg == null) {
            error.errorMsg = NO_DATA;
        }
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String getMessage() {
        return errorMsg;
    }
}
