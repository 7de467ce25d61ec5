/*
 * Holds a coroutine context and two parallel arrays, elements and values, each of length countAll;
 * count starts at zero and any caller can change it.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ThreadContextElement;

public final class ThreadContextSnapshot {
    public int count;
    public final CoroutineContext context;
    public final ThreadContextElement[] elements;
    public final Object[] values;

    public ThreadContextSnapshot(CoroutineContext context, int countAll) {
        this.context = context;
        this.values = new Object[countAll];
        this.elements = new ThreadContextElement[countAll];
    }
}
