/*
 * Holds the flow and concentration values of one gas quantification; the constructor is private,
 * so only this class can call it.
 */
package com.zentetor.thermalsdk.image.quantification;

public class GasQuantificationResult {

    public final double flow;

    public final double concentration;

    private GasQuantificationResult(double flow, double concentration) {
        this.flow = flow;
        this.concentration = concentration;
    }

    @Override
    public String toString() {
        return "GasQuantificationResult{" +
                "flow=" + flow +
                ", concentration=" + concentration +
                '}';
    }
}
