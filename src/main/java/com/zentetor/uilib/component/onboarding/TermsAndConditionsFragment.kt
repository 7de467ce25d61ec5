/*
 * Shows a Compose terms screen inside a fragment, reading the file path, date text and acceptance
 * flag from its arguments. newInstance packs these into a Bundle and sets the acceptance callback
 * directly on the instance. Instances should come from newInstance, since onViewCreated uses
 * requireArguments and throws when no arguments were set.
 */
package com.zentetor.uilib.component.onboarding

import android.os.Bundle
import android.view.View
import com.zentetor.uilib.component.fui.fragments.FlirUiBaseFragment
import com.zentetor.uilib.databinding.FlirUiTermsAndConditionBinding

class TermsAndConditionsFragment :
    FlirUiBaseFragment<FlirUiTermsAndConditionBinding>(FlirUiTermsAndConditionBinding::inflate) {
    /**
     * Empty default, so accepting before a callback is assigned does nothing.
     */
    var onTermsAccepted: () -> Unit = {}

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The accept button inside the screen runs the acceptance callback.
        viewBinding.composeTermsAndConditionView.setContent {
            // Missing strings become empty, and a missing flag means acceptance is required.
            TermsAndConditionsScreen(
                termsAndConditionsHtmlPath = requireArguments().getString(TERMS_FILE_PATH_ARG).orEmpty(),
                formattedDate = requireArguments().getString(FORMATTED_DATE_ARG).orEmpty(),
                acceptRequired = requireArguments().getBoolean(SHOW_ACCEPTANCE_ARG, true),
                acceptButtonCallback = { onTermsAccepted.invoke() },
            )
        }
    }

    companion object {
        /**
         * The class simple name, usable as a navigation or back-stack tag; its type is nullable
         * because simpleName can be null.
         */
        val ROUTE_ID = TermsAndConditionsFragment::class.simpleName

        private const val TERMS_FILE_PATH_ARG = "TERMS_FILE_PATH_ARG"
        private const val FORMATTED_DATE_ARG = "FORMATTED_DATE_ARG"
        private const val SHOW_ACCEPTANCE_ARG = "SHOW_ACCEPTANCE_ARG"

        fun newInstance(
            termsFilePath: String,
            formattedDate: String,
            showAcceptanceButton: Boolean = true,
            onTermsAcceptedAction: () -> Unit,
        ): TermsAndConditionsFragment {
            val args =
                Bundle().apply {
                    putString(TERMS_FILE_PATH_ARG, termsFilePath)
                    putString(FORMATTED_DATE_ARG, formattedDate)
                    putBoolean(SHOW_ACCEPTANCE_ARG, showAcceptanceButton)
                }
            val fragment = TermsAndConditionsFragment()
            fragment.arguments = args
            fragment.onTermsAccepted = onTermsAcceptedAction
            return fragment
        }
    }
}
