/*
 * Function that returns the long fixed at construction, boxed as a Long, on every invoke.
 */
package app.util2;

import coil.util.Time;

import kotlin.jvm.functions.Function0;

public final class ConstantLongSupplier implements Function0<Long> {
    public final long value;

    public ConstantLongSupplier(long value) {
        this.value = value;
    }

    @Override
    public final Long invoke() {
        Time time = Time.INSTANCE;
        return this.value;
    }
}
