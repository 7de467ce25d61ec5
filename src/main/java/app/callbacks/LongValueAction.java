/*
 * Holds a primitive long and a one-argument callback and, on each invoke as a no-argument
 * function, passes the value to the callback, autoboxed to a Long because Function1 takes an
 * Object, then returns Unit.
 */
package app.callbacks;

import com.zentetor.uilib.helper.DrawMeasurementsInteractor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongValueAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final long value;

    public LongValueAction(long value, int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Object result = null;
        // Every kind reaches the same callback call; kinds other than 0 and 1 first read the
        // DrawMeasurementsInteractor companion, which forces that class to be initialized before
        // the callback runs.
        switch (kind) {
            case 0: {
                callback.invoke(value);
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                callback.invoke(value);
                result = Unit.INSTANCE;
                break;
            }
            default: {
                DrawMeasurementsInteractor.Companion companion = DrawMeasurementsInteractor.Companion;
                callback.invoke(value);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
