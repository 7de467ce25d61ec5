/*
 * Maps an integer kind to one camera-choice callback on the fragment's listener, so a single class
 * can serve as several click handlers.
 */
package app.onboarding

import com.zentetor.uilib.component.onboarding.ChooseCameraTypeFragment

class CameraTypeChoiceAction(
    private val fragment: ChooseCameraTypeFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.chooseCameraTypeListener.goToLiveView(true)
            }
            1 -> {
                fragment.chooseCameraTypeListener.openGoToStore()
            }
            2 -> {
                fragment.chooseCameraTypeListener.goToLiveView(false)
            }
            else -> {
                // Any kind other than 0, 1 or 2, including negatives, lands here and is the only
                // branch that passes the second flag.
                fragment.chooseCameraTypeListener.goToLiveView(true, true)
            }
        }
    }
}
