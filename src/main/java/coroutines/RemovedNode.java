package coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedNode {

    public final LockFreeLinkedListNode node;

    public RemovedNode(LockFreeLinkedListNode lockFreeLinkedListNode) {
        this.node = lockFreeLinkedListNode;
    }

    @Override
    public final String toString() {
        // Shows the wrapped node as Removed[node].
        return "Removed[" + this.node + "]";
    }
}
