/*
 * Turns a countdown into an RxJava Flowable that emits the remaining seconds once per period,
 * logging the current time at setup and on each tick.
 */
package com.telderex.phonelive.utils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 按周期发出剩余的秒数
 */
public class CountdownTimer {
    public static Flowable<Long> countdown(long start, final long countDownTime, long initialDelay, long period) {

        LogUtils.log("当前时间" + CommonUtils.getCurrentDateTime());

        // Emits the values start through countDownTime; the count countDownTime - start + 1 is
        // clamped at 0, so a start past the end completes at once. With start 0 and countDownTime
        // 5 there are six ticks, mapped to 5, 4, 3, 2, 1, 0. The delay and period are both in
        // seconds.
        return Flowable.intervalRange(start, Math.max(0L, countDownTime - start + 1), initialDelay,
                period, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long next) throws Exception {
                        long remainingSeconds = Long.valueOf(countDownTime - next);
                        LogUtils.log("当前时间" + CommonUtils.getCurrentDateTime() + "-apply-" + next + "--" + remainingSeconds);
                        return remainingSeconds;
                    }
                });

    }
}
