/*
 * Marks a lock-free list node as removed by wrapping it; toString gives Removed[node].
 */
package coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedNode {

    public final LockFreeLinkedListNode node;

    public RemovedNode(LockFreeLinkedListNode node) {
        this.node = node;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.node + "]";
    }
}
