/*
 * Checked exception that carries a ChartDataConsumer result. Every constructor ends in the one
 * taking a result and a cause, which uses the result's getMessage() as the exception message and
 * keeps the result for getResult.
 */
package oms.mmc.pay.gmpay;

/**
 * GM库内部抛出的异常，在GM内部导致一些无法处理的问题.
 */
public class IabException extends Exception {
    ChartDataConsumer mResult;

    public IabException(ChartDataConsumer r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new ChartDataConsumer(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new ChartDataConsumer(response, message), cause);
    }

    public IabException(ChartDataConsumer r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public ChartDataConsumer getResult() {
        return mResult;
    }
}
