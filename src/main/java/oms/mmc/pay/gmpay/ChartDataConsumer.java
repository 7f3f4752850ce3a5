/*
 * Pairs a Google Play billing response code with its message; the fields are package-private, so
 * other classes in gmpay can also change them.
 */
package oms.mmc.pay.gmpay;

/**
 * Google Play 结算操作的结果：响应码（0 为成功）与说明。
 */
public class ChartDataConsumer {

    int response;
    String message;

    public ChartDataConsumer(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
