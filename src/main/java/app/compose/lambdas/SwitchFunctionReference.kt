/*
 * Acts as a zero-argument Kotlin function for many bound method references. invoke picks the
 * receiver's method by the integer selector fixed at construction and returns that method's
 * result. The first constructor takes the reflective metadata (owner class, name and JVM
 * signature) as arguments. The second derives it from the selector through the private helpers at
 * the end of the file. A receiver of the wrong type for its selector throws ClassCastException
 * when invoked, and any selector outside 0 to 28 calls invalidateOwnerFocusState on a
 * FocusOwnerImpl.
 */
package app.compose.lambdas

import android.view.View
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.getContentCaptureSessionCompat
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import com.zentetor.welrera.ui.OnboardingActivity
import com.zentetor.welrera.ui.live.LiveActivity
import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment
import com.zentetor.onelib.ui.helpsection.HowToUseFragment
import com.zentetor.uilib.component.WelreRaRecordButton
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that dispatches on [selector] to one of several receiver methods.
 */
class SwitchFunctionReference : FunctionReferenceImpl, () -> Any? {
  /**
   * Set once in either constructor and read only by invoke.
   */
  val selector: Int

  constructor(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    selector: Int,
  ) : super(arity, receiver, owner, name, signature, flags) {
    // Arity and flags are passed to FunctionReferenceImpl unchanged. Only the selector decides
    // what invoke runs.
    this.selector = selector
  }

  /**
   * Owner, name and signature all come from the selector. Selectors without their own entry in
   * selectOwner and selectName report the WelreRaHelpCameraFragment / "connectFragment" metadata.
   */
  constructor(
    receiver: Any?,
    selector: Int,
  ) : super(0, receiver, selectOwner(selector), selectName(selector), signature(selector), 0) {
    // Arity 0 matches invoke, which takes no arguments.
    this.selector = selector
  }

  override fun invoke(): Any? {
    // The chosen method's result is returned as Any?.
    return when (selector) {
      0 -> (receiver as WelreRaHelpCameraFragment).connectFragment()
      1 -> (receiver as WelreRaHelpCameraFragment).measurementsFragment()
      2 -> (receiver as WelreRaHelpCameraFragment).irScaleFragment()
      3 -> (receiver as WelreRaHelpCameraFragment).imageModeFragment()
      4 -> (receiver as WelreRaHelpCameraFragment).temperatureRangeFragment()
      5 -> (receiver as WelreRaHelpCameraFragment).calibrationFragment()
      6 -> (receiver as WelreRaHelpCameraFragment).flirIgniteCloudStorageFragment()
      7 -> (receiver as WelreRaHelpCameraFragment).performanceFragment()
      8 -> (receiver as HowToUseFragment).openWelreRaWirelessPro()
      9 -> (receiver as HowToUseFragment).openWelreRaWireless()
      10 -> (receiver as HowToUseFragment).openWelreRaPro()
      11 -> (receiver as HowToUseFragment).openWelreRaProLt()
      12 -> (receiver as HowToUseFragment).openWelreRaConsumer()
      // Selector 13 calls an extension function, so the receiver is only required to be a View.
      13 -> (receiver as View).getContentCaptureSessionCompat()
      14 -> (receiver as AndroidComposeView).onClearFocusForOwner()
      15 -> (receiver as AndroidComposeView).i()
      16 -> (receiver as InvalidationTracker).onAutoCloseCallback()
      17 -> (receiver as RoomDatabase).onClosed()
      18 -> (receiver as OnBackPressedDispatcher).e()
      19 -> (receiver as OnBackPressedDispatcher).e()
      20 -> (receiver as OnboardingActivity).onFeaturesFinished()
      21 -> (receiver as OnboardingActivity).onInspectionGuidesClicked()
      22 -> (receiver as LiveActivity).onStartSurveyClicked()
      23 -> (receiver as LiveActivity).onNotNowClicked()
      24 -> (receiver as SecureTextFieldController).scheduleHide()
      25 -> (receiver as WelreRaRecordButton).handleButtonPress()
      26 -> (receiver as SelectionManager).toolbarCopy()
      27 -> (receiver as SelectionManager).selectAll()
      28 -> (receiver as FocusInvalidationManager).invalidateNodes()
      else -> (receiver as FocusOwnerImpl).invalidateOwnerFocusState()
    }
  }
}

/**
 * Groups selectors by the class declaring their method. For example, selectors 8 through 12 map to
 * HowToUseFragment.
 */
private fun selectOwner(selector: Int): Class<*> {
  return when (selector) {
    8, 9, 10, 11, 12 -> HowToUseFragment::class.java
    22, 23 -> LiveActivity::class.java
    25 -> WelreRaRecordButton::class.java
    // Selector 0 and every unlisted selector also land on WelreRaHelpCameraFragment through the
    // else branch.
    1, 2, 3, 4, 5, 6, 7 -> WelreRaHelpCameraFragment::class.java
    else -> WelreRaHelpCameraFragment::class.java
  }
}

/**
 * The listed names match the methods invoke calls for those selectors; for example, selector 9
 * gives "openWelreRaWireless". Every other selector gets "connectFragment", the name for selector
 * 0.
 */
private fun selectName(selector: Int): String {
  return when (selector) {
    1 -> "measurementsFragment"
    2 -> "irScaleFragment"
    3 -> "imageModeFragment"
    4 -> "temperatureRangeFragment"
    5 -> "calibrationFragment"
    6 -> "flirIgniteCloudStorageFragment"
    7 -> "performanceFragment"
    8 -> "openWelreRaWirelessPro"
    9 -> "openWelreRaWireless"
    10 -> "openWelreRaPro"
    11 -> "openWelreRaProLt"
    12 -> "openWelreRaConsumer"
    22 -> "onStartSurveyClicked"
    23 -> "onNotNowClicked"
    25 -> "handleButtonPress"
    else -> "connectFragment"
  }
}

/**
 * Builds a JVM descriptor for a method with no parameters and a void return; for example, selector
 * 25 gives "handleButtonPress()V".
 */
private fun signature(selector: Int): String = "${selectName(selector)}()V"
