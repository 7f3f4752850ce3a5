/*
 * Hands out unique view ids: on API 17 and later it delegates to View.generateViewId; on older
 * devices a shared atomic counter is advanced with a compare-and-set retry loop, so concurrent
 * callers each get a distinct value.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这是个View的Id生成器
 * 因为在API 17之前的View没有提供generateViewId给我们进行调用
 * 故这边需要我们自己写个简单的生成器
 */
public class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(1);

    public static int nextId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }

        for (; ; ) {
            final int result = counter.get();
            int newValue = result + 1;
            // Ids stay in 1..0x00FFFFFF, so 0x00FFFFFF is followed by 1.
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }

            if (counter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
