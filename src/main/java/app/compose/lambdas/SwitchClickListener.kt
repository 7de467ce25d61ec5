/*
 * Routes each click to one of 30 branches, chosen by the integer kind fixed at construction, and
 * casts target to the type that branch expects. The listener keeps no state of its own: each
 * branch reads or changes state on its target (dialog flags, bindings, text fields, pager
 * position) or forwards to a listener the target holds. A kind paired with a target of the wrong
 * type throws ClassCastException on the first click. Any kind outside 0 to 28 falls to the
 * password-visibility toggle of FlirUiCreateLinkPaswordFragmentBinding.
 */
package app.compose.lambdas

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.airbnb.paris.extensions.style
import com.zentetor.onelib.ui.helpsection.GenericTutorialFragment
import com.zentetor.onelib.ui.infosection.RegulatoryFragment
import com.zentetor.onelib.ui.infosection.TermsFragment
import com.zentetor.onelib.ui.onboarding.FeaturesFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.WelreRaDoneAndCancelView
import com.zentetor.uilib.component.WelreRaLiveView
import com.zentetor.uilib.component.WelreRaRecordButton
import com.zentetor.uilib.component.WelreRaRoundButton
import com.zentetor.uilib.component.WelreRaSquareButton
import com.zentetor.uilib.component.fui.FlirUiSearchFieldComponent
import com.zentetor.uilib.component.fui.FlirUiSpinningImageView
import com.zentetor.uilib.component.fui.dialogs.FileDetailsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiLibrarySearchDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiConflictSolverDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiUnitsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiUploadFilesDialog
import com.zentetor.uilib.component.fui.dialogs.share.PasswordVisibility
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.galleryscreen.NoInternetConnectionView
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView
import com.zentetor.uilib.component.measurements.MeasurementItemMenuView
import com.zentetor.uilib.component.onboarding.FeaturesAdapter
import com.zentetor.uilib.databinding.FlirUiCreateLinkPaswordFragmentBinding
import com.zentetor.uilib.databinding.FlirUiLibrarySearchViewBinding
import com.zentetor.uilib.helper.DrawMeasurementsInteractor
import com.zentetor.uilib.helper.FlirUiMeasurementItemsHelper
import android.widget.AutoCompleteTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.brarobex.flirguidancekmmprestudy.guidefragments.GuideSurveyInfoFragment
import com.brarobex.flirguidancekmmprestudy.guidefragments.PreparationDetailsFragment

/**
 * Click listener that dispatches on [kind] to the action for [target].
 */
class SwitchClickListener(
  val target: Any,
  val kind: Int,
) : View.OnClickListener {

  /**
   * The view argument is only read by kinds 24, 25 and 26, and each uses view!!, so a null view
   * throws only there.
   */
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        // requireActivity throws when the fragment is not attached, while kinds 1 and 2 go through
        // the nullable activity and do nothing when detached.
        val fragment = target as GenericTutorialFragment
        fragment.requireActivity().onBackPressed()
      }

      1 -> (target as RegulatoryFragment).activity?.onBackPressed()
      2 -> (target as TermsFragment).activity?.onBackPressed()
      3 -> {
        val sheetDialog = target as BottomSheetDialog
        // A tap outside the sheet: Material's own touch-outside view cancels the dialog when it is
        // cancelable, showing, and its window closes on outside touches.
        sheetDialog.findViewById<View>(com.google.android.material.R.id.touch_outside)?.performClick()
      }

      4 -> Toast.makeText(
        (target as FileDetailsDialog).context,
        "NOT IMPLEMENTED YET",
        Toast.LENGTH_LONG,
      ).show()

      5 -> (target as FlirUiLibrarySearchDialog).dismiss()
      6 -> {
        val binding = target as FlirUiLibrarySearchViewBinding
        // Empties the query before dropping focus from the search field, leaving the search view
        // in its empty, unfocused state.
        binding.etSearchInput.text.clear()
        binding.etSearchInput.clearFocus()
      }

      7 -> (target as FlirUiUnitsDialog).dismiss()
      8 -> {
        val dialog = target as FlirUiUploadFilesDialog
        // The flag is flipped first and its new value copied to every item, so a click with
        // allSelected false selects all items. updateSelectionState runs last so it sees the
        // updated items.
        dialog.allSelected = !dialog.allSelected
        dialog.items.forEach { it.isSelected = dialog.allSelected }
        dialog.updateSelectionState()
      }

      9 -> {
        val dialog = target as FlirUiConflictSolverDialog
        // A null checkbox counts as unchecked, so applyToAllChecked becomes false.
        dialog.applyToAllChecked = dialog.applyToAllCheckbox?.isChecked ?: false
      }

      10 -> {
        val picker = target as MaterialDatePicker<*>
        // The picker's header toggle switches between calendar and text input; Material's own
        // toggle listener enables confirm for a complete selection and shows the other input.
        picker.view?.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)?.performClick()
      }

      11 -> {
        val layout = target as TextInputLayout
        // The clear-text end icon: empties the field and refreshes the icon.
        layout.editText?.let {
          it.text?.clear()
          layout.refreshEndIconDrawableState()
        }
      }

      12 -> {
        val layout = target as TextInputLayout
        // The dropdown end icon: shows the menu, or hides it when it is showing.
        (layout.editText as? AutoCompleteTextView)?.let {
          if (it.isPopupShowing) {
            it.dismissDropDown()
          } else {
            it.requestFocus()
            it.showDropDown()
          }
          layout.refreshEndIconDrawableState()
        }
      }

      13 -> {
        val layout = target as TextInputLayout
        layout.editText?.let {
          // The cursor position is read before the transformation method changes and set again
          // afterwards. A value of -1 means there is no selection, so the restore is skipped.
          val selectionEnd = it.selectionEnd
          // Only a PasswordTransformationMethod counts as masked. Any other method, including null
          // or a custom one, is replaced by the masking method.
          if (it.transformationMethod is PasswordTransformationMethod) {
            it.transformationMethod = null
          } else {
            it.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          if (selectionEnd >= 0) {
            it.setSelection(selectionEnd)
          }
          layout.refreshEndIconDrawableState()
        }
      }

      14 -> {
        val fragment = target as FeaturesFragment
        val binding = fragment.viewBinding
        // With 4 pages and the pager on page 2, nextItem is 3, which is below 4, so the pager
        // moves to the last page. On page 3, nextItem is 4, which is not below 4, so the finished
        // callback runs instead. adapter!! throws if the pager has no adapter.
        val nextItem = binding.vpFeatures.currentItem + 1
        val adapter = binding.vpFeatures.adapter
        if (nextItem < adapter!!.count) {
          binding.vpFeatures.currentItem = nextItem
        } else {
          fragment.onFeaturesFinishedCallback?.invoke()
        }
      }

      15 -> (target as NoInternetConnectionView).remove()
      16 -> (target as GuideSurveyInfoFragment).viewModel.skipSurvey()
      17 -> (target as PreparationDetailsFragment).viewModel.navigateBackPressed()
      18 -> (target as WelreRaImageEditView.WelreRaImageEditListener).onSaveButtonPressed()
      19 -> {
        val menuView = target as MeasurementItemMenuView
        // The spot is removed from the helper by its ID first, then the listener is told with the
        // item view itself.
        FlirUiMeasurementItemsHelper.removeSpot(menuView.measurementItemView.measurementItemID)
        menuView.spotMeasurementListener.onRemoveMeasurement(menuView.measurementItemView)
      }

      20 -> (target as FeaturesAdapter).actionListener?.navigateToInspectionGuides()
      21 -> (target as WelreRaDoneAndCancelView).doneAndCancelListener?.onCancel()
      22 -> {
        val liveView = target as WelreRaLiveView
        // Passes the index that is already selected, so the current palette is applied again.
        liveView.paletteSelected(liveView.selectedPaletteIndex)
      }

      23 -> {
        val button = target as WelreRaRecordButton
        val interceptor = button.permissionInterceptor
        if (interceptor != null) {
          // When an interceptor is set, the press is not run directly. It receives the button type
          // and a reference to handleButtonPress.
          interceptor.checkPermission(button.type, button::handleButtonPress)
        } else {
          button.handleButtonPress()
        }
      }

      24 -> {
        val button = target as WelreRaRoundButton
        // A disabled button ignores the click. Kind 25 has no such check.
        if (button.isEnabled) {
          button.actionListener?.let { listener ->
            val parent = view!!.parent as View
            listener.onClick(parent)
          }
        }
      }

      25 -> (target as WelreRaSquareButton).actionListener?.let { listener ->
        val parent = view!!.parent as View
        listener.onClick(parent)
      }

      // This click always reports the OpenSortMenu action, with the clicked view.
      26 -> (target as FlirUiSearchFieldComponent).actionListener?.onClick(
        view!!,
        FlirUiSearchFieldComponent.Action.OpenSortMenu,
      )

      27 -> {
        val spinningView = target as FlirUiSpinningImageView
        // A click on a non-clickable view does nothing. Otherwise a click while animating cancels
        // the animation, and a click while idle starts the spin.
        if (spinningView.isClickable) {
          if (spinningView.animating) {
            spinningView.animate().cancel()
          } else {
            spinningView.startSpinning()
          }
        }
      }

      28 -> (target as DrawMeasurementsInteractor).onUnselect?.invoke()
      else -> {
        val binding = target as FlirUiCreateLinkPaswordFragmentBinding
        // The field's tag holds the visibility as the enum's toString. With HIDDEN, the text is
        // shown (no transformation) and the crossed-eye icon is set; with VISIBLE, it is masked
        // again. Any other tag, null included, matches neither branch and nothing changes.
        when (binding.etPassword.tag) {
          PasswordVisibility.HIDDEN.toString() -> {
            binding.etPassword.tag = PasswordVisibility.VISIBLE.toString()
            binding.etPassword.transformationMethod = null
            binding.ivEye.setImageResource(R.drawable.flir_ui_ic_eye_crossed_60)
            // The style is applied again after each image change, in both branches.
            binding.ivEye.style(R.style.FlirUiLightDarkDefaultTheme_CreateLinkFragment_Icon)
          }

          PasswordVisibility.VISIBLE.toString() -> {
            binding.etPassword.tag = PasswordVisibility.HIDDEN.toString()
            binding.etPassword.transformationMethod = PasswordTransformationMethod()
            binding.ivEye.setImageResource(R.drawable.flir_ui_ic_eye_60)
            binding.ivEye.style(R.style.FlirUiLightDarkDefaultTheme_CreateLinkFragment_Icon)
          }
        }
      }
    }
  }
}
