/*
 * A lock-free linked list node carrying an int index fixed at construction.
 */
package coroutines;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class IndexedListNode extends LockFreeLinkedListNode {
    public final int index;

    public IndexedListNode(int index) {
        this.index = index;
    }
}
