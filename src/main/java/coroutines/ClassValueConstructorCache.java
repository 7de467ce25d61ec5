/*
 * A CtorCache that answers each lookup from one shared cache object, keyed by exception class, and
 * returns its value as a function from a throwable to a throwable.
 */
package coroutines;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import kotlinx.coroutines.internal.CtorCache;

public final class ClassValueConstructorCache extends CtorCache {
    public static final ClassValueConstructorCache INSTANCE = new ClassValueConstructorCache();
    public static final ClassValueCtorCache$cache$1 cache = new ClassValueCtorCache$cache$1();

    @Override // kotlinx.coroutines.internal.CtorCache
    public final Function1<Throwable, Throwable> get(Class<? extends Throwable> clazz) {
        return (Function1) cache.get(clazz);
    }
}
