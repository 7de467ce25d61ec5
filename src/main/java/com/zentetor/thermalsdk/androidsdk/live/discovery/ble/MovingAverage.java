/*
 * Keeps a running sum of the last period values added, so the average of that window is read
 * without summing the queue again.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery.ble;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.Queue;

class MovingAverage {

    private final Queue<BigDecimal> window = new LinkedList<BigDecimal>();
    private final int period;
    private BigDecimal sum = BigDecimal.ZERO;

    public MovingAverage(int period) {
        this.period = period;
    }

    public void add(BigDecimal num) {
        sum = sum.add(num);
        window.add(num);
        //Subtract the oldest number from the prev sum, if needed
        if (window.size() > period) {
            // For example, with period 3, adding 1, 2, 3 and 4 grows the sum to 10, then removes 1
            // to leave 9, so the average is 3.00.
            sum = sum.subtract(window.remove());
        }
    }

    public BigDecimal getAverage() {
        if (window.isEmpty()) return BigDecimal.ZERO; // technically the average is undefined
        BigDecimal divisor = BigDecimal.valueOf(window.size());
        // The result has two decimal places rounded half up, so a sum of 10 over 3 values gives
        // 3.33.
        return sum.divide(divisor, 2, RoundingMode.HALF_UP);
    }
}
