/*
 * Gives a depth-first search over value parameters the originals of each parameter's overridden
 * parameters, through one shared instance that holds no state.
 */
package reflect.overrides;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import kotlin.collections.CollectionsKt;

public final class ParameterOverrideNeighbors implements DFS.Neighbors<ValueParameterDescriptor> {

    public static final ParameterOverrideNeighbors instance = new ParameterOverrideNeighbors();

    @Override
    public final Iterable<ValueParameterDescriptor> getNeighbors(ValueParameterDescriptor valueParameterDescriptor) {
        Iterable<ValueParameterDescriptor> iterable = (Iterable) valueParameterDescriptor.getOverriddenDescriptors();
        // collectionSizeOrDefault sizes the list to the source's size when it is a Collection and
        // to 10 otherwise. The result keeps the order of the overridden descriptors.
        Collection<ValueParameterDescriptor> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ValueParameterDescriptor descriptor : iterable) {
            collection.add(descriptor.getOriginal());
        }
        return collection;
    }
}
