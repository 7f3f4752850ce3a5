/*
 * Measures time since construction with System.nanoTime and reports it as a fractional count of
 * the chosen unit.
 */
package analytics.util;

import java.util.concurrent.TimeUnit;

/**
 * 事件计时：创建时开始，getElapsed() 返回至今经过的时间（以构造时给的单位计，带小数）。
 */
public class ScanTimer {
    private final TimeUnit unit;
    private final long startNanos;

    public ScanTimer(TimeUnit unit) {
        this.unit = unit;
        this.startNanos = System.nanoTime();
    }

    public Double getElapsed() {
        // Dividing by the nanoseconds in one unit gives fractions: 1.5 s elapsed with SECONDS
        // yields 1.5.
        return (double) (System.nanoTime() - startNanos) / unit.toNanos(1);
    }
}
