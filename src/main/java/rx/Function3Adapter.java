package rx;

import io.reactivex.functions.Function3;

/**
 * Converts a {@code Kotlin (a, b, c) -> d} function into {@link io.reactivex.functions.Function3} equivalent.
 */
public final class Function3Adapter<T1, T2, T3, R> implements Function3<T1, T2, T3, R> {

    public final kotlin.jvm.functions.Function3<T1, T2, T3, R> function;

    public Function3Adapter(kotlin.jvm.functions.Function3<T1, T2, T3, R> function) {
        this.function = function;
    }

    /**
     * Arguments pass through in order, and any exception from the Kotlin function reaches the
     * RxJava caller unchanged.
     */
    @Override
    public final R apply(T1 t1, T2 t2, T3 t3) {
        return function.invoke(t1, t2, t3);
    }
}
