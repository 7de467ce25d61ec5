/*
 * Function object with two modes, chosen by the constructor used. The index-group mode adds a d_2
 * covering the given indices to one group. The fragment mode logs a permission-denied event
 * selected by p1, then launches FragmentSuspendLambda in the passed scope.
 */
package androidx.room

import com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import onboarding.FragmentSuspendLambda

class b private constructor(
    private val arity: Int,
    private val p1: Int,
    private val p2: Any
) : (Any?) -> Unit {
    constructor(p1: Int, fragment: WelreRaOnboardingFragment) : this(1, p1, fragment)

    constructor(indexGroups: ArrayList<MutableList<d_2>>, p1: Int) : this(0, p1, indexGroups)

    override fun invoke(indices: Any?) {
        when (arity) {
            0 -> {
                val IndexGroups = p2 as ArrayList<MutableList<d_2>>
                val intIndices = indices as List<Int>

                // min and max throw NoSuchElementException on an empty list, so indices must be
                // non-empty; for example, [4, 2, 7] gives 2..7.
                val start = intIndices.min()
                val end = intIndices.max()
                IndexGroups[p1].add(d_2(intIndices, start..end))
            }

            else -> {
                val thisInstance = p2 as WelreRaOnboardingFragment
                val psHandler = indices as CoroutineScope
                // A p1 other than 0 or 1 logs nothing but still launches.
                when (p1) {
                    0 -> thisInstance.onboardingViewModel.analyticsEventStoragePermissionDenied()
                    1 -> thisInstance.onboardingViewModel.analyticsEventLocationPermissionDenied()
                }
                psHandler.launch(block = FragmentSuspendLambda(3, thisInstance, null))
            }
        }
    }
}
