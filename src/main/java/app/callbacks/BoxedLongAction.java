/*
 * Wraps a one-argument callback and a boxed Long into a no-argument function that, on each invoke,
 * passes the stored value to the callback and returns Unit.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BoxedLongAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final Long value;

    public BoxedLongAction(Function1 callback, Long value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the kind does not change the result, and the boxed
        // value is passed as is, null included.
        switch (kind) {
            case 0: {
                callback.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke(value);
                return Unit.INSTANCE;
            }
        }
    }
}
