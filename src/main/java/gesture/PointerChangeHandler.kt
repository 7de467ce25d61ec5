/*
 * Supplies a one-argument callback type whose call does nothing, plus 28 shared instances told
 * apart by kind, 0 to 27. Twenty-four take a single PointerInputChange, and four (kinds 4, 6, 9
 * and 12) take a List of them. These are the two callback shapes the tap launchers accept.
 */
package gesture

import androidx.compose.ui.input.pointer.PointerInputChange

// No-op callback; `kind` tells the shared instances apart.
class PointerChangeHandler<T> constructor(val kind: Int): (T) -> Unit {
    /**
     * Ignores both the argument and kind, so calling any instance has the same effect.
     */
    override fun invoke(argument: T) {

    }

    /**
     * This is not a data class, so two handlers with the same kind still compare unequal. Reusing
     * these shared instances keeps each callback the same by reference.
     */
    companion object {
        val pointerHandler0 = PointerChangeHandler<PointerInputChange>(0)
        val pointerHandler1 = PointerChangeHandler<PointerInputChange>(1)
        val pointerHandler2 = PointerChangeHandler<PointerInputChange>(2)
        val pointerHandler3 = PointerChangeHandler<PointerInputChange>(3)
        /**
         * Typed for a List of changes, as the onPress of tapGestureLauncherWithChanges expects;
         * kinds 6, 9 and 12 follow the same pattern.
         */
        val pointerHandler4 = PointerChangeHandler<List<PointerInputChange>>(4)
        val pointerHandler5 = PointerChangeHandler<PointerInputChange>(5)
        val pointerHandler6 = PointerChangeHandler<List<PointerInputChange>>(6)
        val pointerHandler7 = PointerChangeHandler<PointerInputChange>(7)
        val pointerHandler8 = PointerChangeHandler<PointerInputChange>(8)
        val pointerHandler9 = PointerChangeHandler<List<PointerInputChange>>(9)
        val pointerHandler10 = PointerChangeHandler<PointerInputChange>(10)
        val pointerHandler11 = PointerChangeHandler<PointerInputChange>(11)
        val pointerHandler12 = PointerChangeHandler<List<PointerInputChange>>(12)
        val pointerHandler13 = PointerChangeHandler<PointerInputChange>(13)
        val pointerHandler14 = PointerChangeHandler<PointerInputChange>(14)
        val pointerHandler15 = PointerChangeHandler<PointerInputChange>(15)
        val pointerHandler16 = PointerChangeHandler<PointerInputChange>(16)
        val pointerHandler17 = PointerChangeHandler<PointerInputChange>(17)
        val pointerHandler18 = PointerChangeHandler<PointerInputChange>(18)
        val pointerHandler19 = PointerChangeHandler<PointerInputChange>(19)
        val pointerHandler20 = PointerChangeHandler<PointerInputChange>(20)
        val pointerHandler21 = PointerChangeHandler<PointerInputChange>(21)
        val pointerHandler22 = PointerChangeHandler<PointerInputChange>(22)
        val pointerHandler23 = PointerChangeHandler<PointerInputChange>(23)
        val pointerHandler24 = PointerChangeHandler<PointerInputChange>(24)
        val pointerHandler25 = PointerChangeHandler<PointerInputChange>(25)
        val pointerHandler26 = PointerChangeHandler<PointerInputChange>(26)
        val pointerHandler27 = PointerChangeHandler<PointerInputChange>(27)
    }
}
