/*
 * Hands out view ids: View.generateViewId on API 17 and above, and a lock-free shared counter
 * below that.
 */
package com.drarimex.mev.android.ovp.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    /**
     * Shared by all callers; the first id handed out is 1, and the value never drops to 0.
     */
    private static final AtomicInteger lastId = new AtomicInteger(1);

    // Below API 17 there is no View.generateViewId(), so a local counter is used.
    public static int generateViewId() {
        if (android.os.Build.VERSION.SDK_INT < 17) {
            for (; ; ) {
                final int result = lastId.get();
                int newValue = result + 1;

                // Past 0x00FFFFFF the counter returns to 1, so ids repeat once that many have been
                // issued.
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
                // compareAndSet fails if another thread changed lastId after the get, and the loop
                // then retries with the fresh value. Two callers therefore never take the same
                // value. Example: lastId 5 returns 5 and stores 6.
                if (lastId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
