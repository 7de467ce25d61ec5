/*
 * Gives a depth-first search over Kotlin types the direct supertypes of each type, with the type's
 * own arguments substituted into generic supertypes. A type whose classifier is not a class stops
 * the search with KotlinReflectionInternalError.
 */
package reflect.supertypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;
import kotlin.reflect.full.Java8RepeatableContainerLoader$Cache;
import kotlin.reflect.jvm.internal.KTypeSubstitutor;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

import util.CollectionUtilsKt;

public final class SupertypeNeighbors implements DFS.Neighbors<KType> {

    /**
     * Both instances hold no state and answer the same way.
     */
    public static final SupertypeNeighbors defaultInstance = new SupertypeNeighbors();
    public static final SupertypeNeighbors substitutingInstance = new SupertypeNeighbors();
    public static Java8RepeatableContainerLoader$Cache cache;

    @Override
    public Iterable<KType> getNeighbors(KType kotlinType) {
        KClassifier classifier = kotlinType.getClassifier();
        // A classifier that is a type parameter, or anything else that is not a KClass, yields
        // null here and throws below.
        KClass<?> kClass = (classifier instanceof KClass ? (KClass) classifier :  null);
        if (kClass == null) {
            throw new KotlinReflectionInternalError("Supertype not a class: " + kotlinType);
        }

        List<KType> supertypes = kClass.getSupertypes();
        List<KTypeProjection> arguments = kotlinType.getArguments();

        // generic supertypes are substituted with the type's own arguments
        if (!arguments.isEmpty()) {
            // For example, if the class declares parameter E and the argument is String, a
            // supertype Collection<E> becomes Collection<String>. Supertype order is kept.
            KTypeSubstitutor substitutor = KTypeSubstitutor.Companion.create(kClass, arguments);
            Iterable<KType> iterable = supertypes;
            Collection<KType> collection = new ArrayList<>(CollectionUtilsKt.collectionSizeOrDefault(iterable, 10));
            for (KType kType : iterable) {
                KType substitutedType = substitutor.substitute(kType).getType();
                // A substitution whose result has no type, such as a star projection, throws
                // rather than dropping the supertype.
                if (substitutedType == null) {
                    throw new KotlinReflectionInternalError("Incorrect type substitution: " + kType);
                }
                collection.add(substitutedType);
            }
            return (Iterable) collection;
        }
        // Without type arguments, the class's supertype list is returned directly and
        // unsubstituted.
        return (Iterable) supertypes;
    }
}
