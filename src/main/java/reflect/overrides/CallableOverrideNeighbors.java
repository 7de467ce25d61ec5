/*
 * Gives a depth-first search over callable descriptors the overridden descriptors of each node,
 * optionally starting from the descriptor's original.
 */
package reflect.overrides;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class CallableOverrideNeighbors implements DFS.Neighbors {

    public final boolean useOriginal;

    public CallableOverrideNeighbors(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

    @Override
    public Iterable getNeighbors(Object current) {
        CallableMemberDescriptor descriptor = (CallableMemberDescriptor) current;

        CallableMemberDescriptor node;
        // Resolves the node: the descriptor's getOriginal() when useOriginal is set, and the
        // descriptor itself otherwise. A null descriptor yields null either way.
        resolve: {
            if (this.useOriginal) {
                if (descriptor != null) {
                    node = descriptor.getOriginal();
                    break resolve;
                }
            } else if (descriptor != null) {
                node = descriptor;
                break resolve;
            }
            node = null;
        }

        // A null node or a null overridden collection gives an empty list, so the search treats
        // the node as a leaf instead of failing.
        if (node != null) {
            Collection overridden = node.getOverriddenDescriptors();
            if (overridden != null) {
                return overridden;
            }
        }

        return CollectionsKt.emptyList();
    }
}
