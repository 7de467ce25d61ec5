/*
 * Wraps the view-binding inflate call in a function object, so the terms-and-conditions binding
 * can be created wherever a three-argument inflater function is expected.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiTermsAndConditionBinding

object TermsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiTermsAndConditionBinding {

    override operator fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FlirUiTermsAndConditionBinding {
        return FlirUiTermsAndConditionBinding.inflate(inflater, container, attachToParent)
    }
}
