/*
 * One class serves four roles, and the fields [a], [b] and [c] mean different things in each. It
 * can collect lines for a reader, guard a queue of task listeners that is drained once a task
 * completes, compare type constructors against a pair of callable descriptors, or filter user
 * write records. Callers use the three-argument constructor to fill the fields for the role they
 * need, and each method casts them without checks.
 */
package com.google.firebase.database.core

import com.google.android.gms.tasks.Task
import com.google.common.io.LineReader
import com.google.firebase.database.core.utilities.Predicate
import java.util.ArrayDeque
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import app.tasks2.TaskListener

// Shared holder for several small callbacks; what [a], [b] and [c] hold depends on the caller.
class z0_2 : Predicate<UserWriteRecord>, KotlinTypeChecker.TypeConstructorEquality {
    @JvmField
    var a: Boolean = false

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    constructor(b: Any?, c: Any?, a: Boolean) : super() {
        this.a = a
        this.b = b
        this.c = c
    }

    constructor() : super()

    // Hands the collected line to the reader and starts a new one
    fun a(force: Boolean) {
        val message = (b as StringBuilder).toString()
        (c as LineReader).e.add(message)
        // A new builder is created rather than cleared, so the next line starts empty, and [a] is
        // reset to false at the same time.
        b = StringBuilder()
        a = false
    }

    // Queues a listener; [b] is the lock
    fun b(listener: TaskListener) {
        // [b] must be non-null before any listener is queued. The deque is created on the first
        // add.
        synchronized(b!!) {
            if (c == null) {
                c = ArrayDeque<TaskListener>()
            }
            (c as ArrayDeque<TaskListener>).add(listener)
        }
    }

    // Notifies queued listeners once; [a] marks that a notification pass is running
    fun c(task: Task<Any?>) {
        synchronized(b!!) {
            // Returns early if nothing was ever queued or another thread is already draining the
            // queue, so concurrent completions do not both run the same loop.
            if (c == null || a) {
                return
            }
            a = true
        }
        while (true) {
            // Each poll happens under the lock, but onComplete runs outside it, so a listener can
            // queue more listeners without blocking. The empty check and the clearing of [a]
            // happen together under the lock, so a listener added afterwards is handled by the
            // next call to c.
            val listener = synchronized(b!!) {
                val next = (c as ArrayDeque<TaskListener>).poll()
                if (next == null) {
                    a = false
                    return
                }
                next
            }
            listener.onComplete(task)
        }
    }

    override fun equals(
        c1: TypeConstructor,
        c2: TypeConstructor,
    ): Boolean {
        val allowCopiesFromTheSameDeclaration = a
        val firstDescriptor = b as CallableDescriptor
        val secondDescriptor = c as CallableDescriptor
        // Identical constructors match at once. Otherwise only two type parameters can be
        // equivalent, and the callback passed to the helper returns true only for the exact pair
        // held in [b] and [c], in that order.
        if (c1 == c2) return true

        val typeParameter1 = c1.declarationDescriptor
        val typeParameter2 = c2.declarationDescriptor

        if (typeParameter1 is TypeParameterDescriptor &&
            typeParameter2 is TypeParameterDescriptor
        ) {
            return DescriptorEquivalenceForOverrides.areTypeParametersEquivalent(
                typeParameter1,
                typeParameter2,
                allowCopiesFromTheSameDeclaration,
            ) { first, second -> first == firstDescriptor && second == secondDescriptor }
        }

        return false
    }

    override fun evaluate(writeRecord: UserWriteRecord): Boolean {
        val subtree = c as Path
        // A record passes only if it is visible or [a] is true, its writeId is not in the list
        // [b], and one of its path and subtree [c] contains the other. For example, writes at /a/b
        // and /a both relate to subtree /a, but a write at /c does not.
        return (writeRecord.isVisible || a) &&
            !(b as List<*>).contains(writeRecord.writeId) &&
            (writeRecord.path.contains(subtree) || subtree.contains(writeRecord.path))
    }
}
