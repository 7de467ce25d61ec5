package coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class IndexedNode2 extends LockFreeLinkedListNode {
    /**
     * Fixed at construction. The list links come from the base node class.
     */
    public final int index;

    public IndexedNode2(int index) {
        this.index = index;
    }
}
