/*
 * Wraps the generated binding's static inflate as a singleton function value, so code that takes a
 * (LayoutInflater, ViewGroup?, Boolean) factory can be handed this object.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiOnboardingSlideCardViewBinding

object OnboardingSlideCardBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiOnboardingSlideCardViewBinding {

    /**
     * Arguments pass through unchanged as inflater, parent and attachToParent.
     */
    override operator fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FlirUiOnboardingSlideCardViewBinding {
        return FlirUiOnboardingSlideCardViewBinding.inflate(inflater, container, attachToParent)
    }
}
