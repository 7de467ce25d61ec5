/*
 * Runs one of fourteen actions on click, chosen by kind: 0 through 12, plus a fallback for every
 * other value. Each branch casts p0 and p1 to the types it expects. Those casts run only when a
 * click arrives, so a wrong pairing of kind and objects fails then, not when the listener is
 * built. Some branches forward to a view model, item callback or listener held by those objects.
 * Others change views, dismiss dialogs or switch fragments.
 */
package com.zentetor.uilib.component.fui.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zentetor.onelib.databinding.LiveViewFragmentBinding
import com.zentetor.onelib.ui.WelreRaMainFragment
import com.zentetor.onelib.ui.firmwareupgrade.UpdateFirmwareFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.fui.FlirUiButtonActionListener
import com.zentetor.uilib.component.fui.alerts.FlirUiOfflineNotification
import com.zentetor.uilib.component.fui.fragments.tutorial.FlirUiGoToSettingsFragment
import com.zentetor.uilib.component.fui.utils.TutorialActions
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.switchFragment
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView
import com.google.android.material.snackbar.Snackbar
import com.brarobex.flirguidancekmmprestudy.databinding.FragmentGuideSurveyQuestionBinding
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionAdapter
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesAdapter
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuidesQuestionFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.PhotoComparisonAdapter
import com.brarobex.flirguidancekmmprestudy.models.Photo
import com.brarobex.flirguidancekmmprestudy.models.SurveyAnswer
import com.brarobex.flirguidancekmmprestudy.surveys.SurveysInfoViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuideListItem
import com.brarobex.flirguidancekmmprestudy.viewmodels.Question

/**
 * Click handler shared by several dialogs, fragments and list items; [kind] selects the
 * action and [p0]/[p1] carry the objects it works on.
 */
class DialogActionClickListener(
    private val kind: Int,
    private val p0: Any?,
    private val p1: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The action gets the dialog, the clicked view and the dialog's state as read at
                // click time, and its return value is discarded.
                val action = p0 as (FlirUiVerificationDialog, View, Any?) -> Any
                val dialog = p1 as FlirUiVerificationDialog
                action(dialog, v, dialog.state)
            }
            1 -> {
                val snackbar = p0 as Snackbar
                val action = p1 as View.OnClickListener

                // The action runs with the same clicked view before the snackbar is dismissed with
                // event code 1.
                action.onClick(v)
                snackbar.dispatchDismiss(1)
            }
            2 -> {
                val state = p0 as SurveysInfoViewModel.State
                val fragment = p1 as GuideSurveyInfoFragment

                // isEndPage comes from the state captured when this listener was built, so a later
                // state is not seen here.
                when {
                    state.isEndPage -> fragment.viewModel.value.endSurvey()
                    else            -> fragment.viewModel.value.startSurvey()
                }
            }
            3 -> {
                val holder = p0 as GuideSurveyQuestionAdapter.SurveyAnswerViewHolder
                val item = p1 as SurveyAnswer
                // The answer is fixed when this listener is built, so a holder bound to a new item
                // needs a new listener; kinds 5 and 7 work the same way for guides and photos.
                holder.onClickItem.invoke(item)
            }
            4 -> {
                val fragment = p0 as GuideSurveyQuestionFragment
                val binding = p1 as FragmentGuideSurveyQuestionBinding
                // The answer text is read before the field is cleared; swapping these two steps
                // would submit an empty string.
                fragment.viewModel.value.nextPressed(binding.questionAnswer.text.toString())
                binding.questionAnswer.setText("")
            }
            5 -> {
                val holder = p0 as GuidesAdapter.GuideDetailsViewHolder
                val item = p1 as GuideListItem
                holder.onClickItem.invoke(item)
            }
            6 -> {
                val fragment = p0 as GuidesQuestionFragment
                val question = p1 as Question
                // Only the question's nextStepId reaches the view model.
                fragment.viewModel.questionAnswered(question.nextStepId)
            }
            7 -> {
                val holder = p0 as PhotoComparisonAdapter.GuidePhotoComparisonViewHolder
                val photo = p1 as Photo
                holder.onClickItem.invoke(photo)
            }
            8 -> {
                val view = p0 as WelreRaImageEditView
                val listener = p1 as WelreRaImageEditView.WelreRaImageEditListener
                // Only GONE counts as closed: a panel that is VISIBLE or INVISIBLE takes the
                // closing branch, which restores alpha 1.0 and reports false.
                val binding = view.screenBinding

                // Toggles the measurements panel and dims the info row while it is open.
                if (binding.f1MeasurementsView.visibility == View.GONE) {
                    binding.f1MeasurementsView.visibility = View.VISIBLE
                    binding.ivMeasurements.setImageResource(R.drawable.flir_one_measurements_active)
                    binding.llMeasurementsInfo.alpha = 0.23f
                    listener.onEditMeasurementList(true)
                } else {
                    binding.f1MeasurementsView.visibility = View.GONE
                    binding.ivMeasurements.setImageResource(R.drawable.flir_one_measurements)
                    binding.llMeasurementsInfo.alpha = 1.0f
                    listener.onEditMeasurementList(false)
                }
            }
            9 -> {
                val listener = p0 as FlirUiButtonActionListener
                val button = p1 as ImageView
                // The listener gets the ImageView passed in at construction, not the clicked view,
                // with the close-offline-mode action.
                listener.onClick(button, FlirUiOfflineNotification.CloseOfflineModeView)
            }
            10 -> {
                val dialog = p0 as AlertDialog
                val action = p1 as () -> Unit

                // The dialog is dismissed before the action runs.
                dialog.dismiss()
                action.invoke()
            }
            11 -> {
                val context = p0 as Context
                val dialog = p1 as AlertDialog

                // The URL comes from this library's string resource; dismiss runs after
                // startActivity, so if starting the activity throws, the dialog stays open.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.f1_manage_ignite_space_url))
                )
                ContextCompat.startActivity(context, intent, null)
                dialog.dismiss()
            }
            12 -> {
                val binding = p0 as LiveViewFragmentBinding
                val fragment = p1 as WelreRaMainFragment

                // The firmware notification is removed from the layout before the upgrade fragment
                // is switched into the listener's container, with the string "notification" passed
                // to newInstance.
                binding.firmwareUpgradeNotification.root.remove()
                fragment.parentFragmentManager.switchFragment(
                    fragmentId = fragment.liveActivityListener.fragmentContainerId,
                    fragment = UpdateFirmwareFragment.newInstance("notification"),
                    overrideBackAnimation = true
                )
            }
            else -> {
                // Every kind above 12 and every negative kind lands here, forwarding the clicked
                // view and a next-page action to the fragment's callback.
                val fragment = p0 as FlirUiGoToSettingsFragment
                val action = p1 as TutorialActions.GoToNextPage
                fragment.callback.onClick(v, action)
            }
        }
    }
}
