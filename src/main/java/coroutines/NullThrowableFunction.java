/*
 * One shared function instance that maps any throwable, including null, to null.
 */
package coroutines;

import kotlin.jvm.functions.Function1;

public final class NullThrowableFunction implements Function1<Throwable, Throwable> {
    public static final NullThrowableFunction INSTANCE = new NullThrowableFunction();

    @Override
    public final Throwable invoke(Throwable value) {
        return null;
    }
}
