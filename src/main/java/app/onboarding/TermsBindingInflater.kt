package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zentetor.uilib.databinding.FlirUiTermsAndConditionBinding

object TermsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FlirUiTermsAndConditionBinding {

    /**
     * Arguments pass through unchanged as inflater, parent and attachToParent.
     */
    override operator fun invoke(inflater: LayoutInflater, group: ViewGroup?, booleanValue: Boolean): FlirUiTermsAndConditionBinding {
        return FlirUiTermsAndConditionBinding.inflate(inflater, group, booleanValue)
    }
}
