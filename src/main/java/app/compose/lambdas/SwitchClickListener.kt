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
import com.zentetor.uilib.component.fui.dialogs.FlirUiUnitsDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiUploadFilesDialog
import com.zentetor.uilib.component.fui.dialogs.FlirUiVerificationDialog
import com.zentetor.uilib.component.fui.dialogs.share.PasswordVisibility
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.galleryscreen.NoInternetConnectionView
import com.zentetor.uilib.component.imageedit.WelreRaImageEditView
import com.zentetor.uilib.component.measurements.MeasurementItemMenuView
import com.zentetor.uilib.component.onboarding.FeaturesAdapter
import com.zentetor.uilib.databinding.WelreRaFeaturesFragmentBinding
import com.zentetor.uilib.databinding.FlirUiCreateLinkPaswordFragmentBinding
import com.zentetor.uilib.databinding.FlirUiLibrarySearchViewBinding
import com.zentetor.uilib.helper.DrawMeasurementsInteractor
import com.zentetor.uilib.helper.FlirUiMeasurementItemsHelper
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.sidesheet.a_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.i_2
import com.google.android.material.textfield.s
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
   * The target must be the type cast in the branch for kind. Kinds outside 0–28 expect a
   * FlirUiCreateLinkPaswordFragmentBinding.
   */
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        val fragment = target as GenericTutorialFragment
        // requireActivity() throws when the fragment is detached. Kinds 1 and 2 do nothing in that
        // case.
        fragment.requireActivity().onBackPressed()
      }

      1 -> (target as RegulatoryFragment).activity?.onBackPressed()
      2 -> (target as TermsFragment).activity?.onBackPressed()
      3 -> {
        val sheetDialog = target as a_2
        // The attribute is read at most once. m records that l is loaded, and later clicks reuse
        // the cached l. A missing attribute counts as true.
        if (sheetDialog.k && sheetDialog.isShowing) {
          if (!sheetDialog.m) {
            val array = sheetDialog.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            sheetDialog.l = array.getBoolean(0, true)
            // The TypedArray must be recycled after use.
            array.recycle()
            sheetDialog.m = true
          }
          if (sheetDialog.l) {
            sheetDialog.cancel()
          }
        }
      }

      4 -> Toast.makeText(
        (target as FileDetailsDialog).context,
        "NOT IMPLEMENTED YET",
        Toast.LENGTH_LONG,
      ).show()

      5 -> (target as FlirUiLibrarySearchDialog).dismiss()
      6 -> {
        val binding = target as FlirUiLibrarySearchViewBinding
        binding.etSearchInput.text.clear()
        binding.etSearchInput.clearFocus()
      }

      7 -> (target as FlirUiUnitsDialog).dismiss()
      8 -> {
        val dialog = target as FlirUiUploadFilesDialog
        // Every item gets the new shared value before the selection state is refreshed.
        dialog.allSelected = !dialog.allSelected
        dialog.items.forEach { it.setSelected(dialog.allSelected) }
        dialog.updateSelectionState()
      }

      9 -> {
        val dialog = target as FlirUiVerificationDialog
        // A missing checkbox counts as unchecked.
        dialog.checkBoxChecked = dialog.checkBox?.isChecked ?: false
      }

      10 -> {
        val picker = target as MaterialDatePicker<*>
        picker.W.isEnabled = picker.g().isSelectionComplete
        picker.U.toggle()
        // J alternates between 1 and 0. Any value other than 1 becomes 1.
        picker.J = if (picker.J == 1) 0 else 1
        picker.k(picker.U)
        picker.j()
      }

      11 -> {
        val delegate = target as c_2
        delegate.i?.let {
          it.text?.clear()
          delegate.p()
        }
      }

      12 -> (target as i_2).t()
      13 -> {
        val toggleDelegate = target as s
        toggleDelegate.f?.let {
          // The cursor position is saved before swapping the transformation method and restored
          // afterwards. A negative value means there is no selection, so nothing is restored.
          val selectionEnd = it.selectionEnd
          if (toggleDelegate.f?.transformationMethod is PasswordTransformationMethod) {
            toggleDelegate.f?.transformationMethod = null
          } else {
            toggleDelegate.f?.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          if (selectionEnd >= 0) {
            toggleDelegate.f?.setSelection(selectionEnd)
          }
          toggleDelegate.p()
        }
      }

      14 -> {
        val fragment = target as FeaturesFragment
        val binding = fragment.getViewBinding() as WelreRaFeaturesFragmentBinding
        // With three pages, a click on index 2 gives nextItem 3. That equals count, so the
        // finished callback runs instead of paging. The adapter must already be set, or !! throws.
        val nextItem = binding.vpFeatures.currentItem + 1
        val adapter = binding.vpFeatures.adapter
        if (nextItem < adapter!!.count) {
          binding.vpFeatures.currentItem = nextItem
        } else {
          fragment.onFeaturesFinishedCallback?.invoke()
        }
      }

      15 -> (target as NoInternetConnectionView).remove()
      16 -> (target as GuideSurveyInfoFragment).viewModel.value.skipSurvey()
      17 -> (target as PreparationDetailsFragment).viewModel.value.navigateBackPressed()
      18 -> (target as WelreRaImageEditView.WelreRaImageEditListener).onSaveButtonPressed()
      19 -> {
        val menuView = target as MeasurementItemMenuView
        // The spot is removed from the shared helper before the listener is told about the
        // removal.
        FlirUiMeasurementItemsHelper.removeSpot(menuView.welreRaMeasurementItem.getMeasurementItemID())
        menuView.measurementListener.onRemoveMeasurement(menuView.welreRaMeasurementItem)
      }

      20 -> (target as FeaturesAdapter).onboardingActionListener.navigateToInspectionGuides()
      21 -> (target as WelreRaDoneAndCancelView).doneAndCancelListener?.onHideImageSettings()
      22 -> {
        val liveView = target as WelreRaLiveView
        liveView.paletteSelected(liveView.currentPalette)
      }

      23 -> {
        val button = target as WelreRaRecordButton
        val f = button.permissionInterceptor
        if (f != null) {
          // When an interceptor is set, the press is not run directly. It receives the button type
          // and a reference to handleButtonPress (selector 25).
          f.checkPermission(button.type, SwitchFunctionReference(button, 25))
        } else {
          button.handleButtonPress()
        }
      }

      24 -> {
        val button = target as WelreRaRoundButton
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

      26 -> (target as FlirUiSearchFieldComponent).actionListener?.onClick(
        view!!,
        FlirUiSearchFieldComponent.Action.OpenSortMenu,
      )

      27 -> {
        val spinningView = target as FlirUiSpinningImageView
        if (spinningView.isClickable) {
          // A click during the spin cancels the animation. Otherwise it starts spinning.
          // Non-clickable views ignore clicks.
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
        // The tag stores the visibility state as the enum's toString(). Each click flips HIDDEN
        // and VISIBLE, and the eye icon changes with it. Any other tag, including null, leaves the
        // field unchanged.
        when (binding.etPassword.tag) {
          PasswordVisibility.HIDDEN.toString() -> {
            binding.etPassword.tag = PasswordVisibility.VISIBLE.toString()
            binding.etPassword.transformationMethod = null
            binding.ivEye.setImageResource(R.drawable.flir_ui_ic_eye_crossed_60)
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
