/*
 * Stores one receiver or first argument, one second argument, a Compose changed bitmask and a
 * numeric kind, then replays a single composable call from those values each time Compose invokes
 * it with a Composer. invoke switches on kind to choose the call, casts target and argument to
 * that call's parameter types, and passes p1 as the Composer. All twenty-three kinds are fixed by
 * the code, so the constructor's kind and the runtime types of target and argument must agree, or
 * a cast fails. The object holds no mutable state; the same captured values are reused on every
 * invocation.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.FirmwareUpgradeButtonBox
import com.zentetor.onelib.compose.ui.dashboard.cameraconnection.FirmwareUpgradeTextColumn
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudConnectedCard
import com.zentetor.onelib.compose.ui.dashboard.cloudaccount.CloudConnectedCardTitleAndSubtitle
import com.zentetor.onelib.compose.ui.domain.state.CloudConnectUiState
import com.zentetor.onelib.compose.ui.imagedetails.FileDetailsView
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import com.zentetor.onelib.ui.ZoomImageFragment
import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment
import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment
import com.zentetor.onelib.ui.helpsection.HowToUseFragment
import com.zentetor.onelib.ui.imagedetails.WelreRaUploadPathView
import com.zentetor.uilib.component.compose.ui.SurveyNotificationComposable
import com.zentetor.uilib.component.fui.compose.ConnectToCameraView
import com.zentetor.uilib.component.fui.compose.domain.state.DeviceDetailsUiState
import com.zentetor.uilib.component.onboarding.TermsWebView
import com.google.accompanist.pager.PagerState
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.a
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Restart lambda that re-invokes the composable selected by [kind] with the captured arguments. */
class ComposeContentLambda(
    val target: Any?,
    val argument: Any?,
    val changed: Int,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Puts modifier into target and text into argument with kind 5, which is the order branch 5
     * reads them back: it casts argument to String and target to Modifier before calling
     * FirmwareUpgradeTextColumn(text, modifier, ...).
     */
    constructor(text: String, modifier: Modifier, changed: Int) : this(modifier, text, changed, 5)

    /**
     * p1 must be the Composer and the result is always Unit; a kind paired with a target or
     * argument of another type throws ClassCastException at the first failing cast.
     */
    @Suppress("CyclomaticComplexMethod", "UNCHECKED_CAST", "LongMethod")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 through 22 each select one branch; any other value, including negative ones,
        // reaches the else branch.
        when (kind) {
            0 -> {
                val param1 = target as ConnectYourWelreRaFragment
                val param2 = argument as String
                val composer = p1 as Composer
                // changed or 1 sets the lowest bit before updateChangedFlags adjusts the mask,
                // following Compose's restart convention that the replayed call must run rather
                // than skip, e.g. changed = 6 (binary 110) becomes 7 (binary 111) before the
                // adjustment.
                param1.ToolbarRow(param2, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                val param1 = target as WelreRaHelpCameraFragment
                val param2 = argument as String
                val composer = p1 as Composer
                param1.ToolbarRow(param2, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                val param1 = target as HowToUseFragment
                val param2 = argument as String
                val composer = p1 as Composer
                param1.ToolbarRow(param2, composer, updateChangedFlags(changed or 1))
            }
            // Kinds 3 and 4 share the WelreRaUploadPathView receiver type but call different
            // members, so the argument type decides nothing here and only kind picks the member.
            3 -> {
                val param1 = target as WelreRaUploadPathView
                val param2 = argument as Function0<Unit>
                val composer = p1 as Composer
                param1.UploadFileButton(param2, composer, updateChangedFlags(changed or 1))
            }
            4 -> {
                val param1 = target as WelreRaUploadPathView
                val param2 = argument as RowScope
                val composer = p1 as Composer
                param1.CloudUploadFolderImage(param2, composer, updateChangedFlags(changed or 1))
            }
            // Unlike the neighbouring branches, this one takes its first parameter from argument
            // and its second from target, matching the secondary constructor's swap.
            5 -> {
                val param1 = argument as String
                val param2 = target as Modifier
                val composer = p1 as Composer
                FirmwareUpgradeTextColumn(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            6 -> {
                // Here target carries the callback rather than a receiver, so kind 6 expects a
                // Function0 in target and a Modifier in argument.
                val param1 = target as Function0<Unit>
                val param2 = argument as Modifier
                val composer = p1 as Composer
                FirmwareUpgradeButtonBox(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            7 -> {
                val param1 = target as CloudConnectUiState
                val param2 = argument as Modifier
                val composer = p1 as Composer
                CloudConnectedCardTitleAndSubtitle(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            8 -> {
                val param1 = target as CloudConnectUiState
                val param2 = argument as Function0<Unit>
                val composer = p1 as Composer
                CloudConnectedCard(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            9 -> {
                val param1 = target as com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment
                val param2 = argument as Painter
                val composer = p1 as Composer
                param1.image(param2, composer, updateChangedFlags(changed or 1))
            }
            10 -> {
                // The ColumnScope receiver is passed as the first parameter of the top-level
                // TermsWebView rather than used as a receiver.
                val param1 = target as ColumnScope
                val param2 = argument as String
                val composer = p1 as Composer
                TermsWebView(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            11 -> {
                val param1 = target as FileDetailsView
                val param2 = argument as ImageDetailsModel
                val composer = p1 as Composer
                param1.ShowFileDetailsView(param2, composer, updateChangedFlags(changed or 1))
            }
            12 -> {
                val param1 = target as ImageDetailsBottomScrollView
                // The cast checks only that argument is a Map; key and value types are not checked
                // here and are left to InspectionTags.
                val param2 = argument as Map<*, *>
                val composer = p1 as Composer
                param1.InspectionTags(param2, composer, updateChangedFlags(changed or 1))
            }
            13 -> {
                val param1 = target as ImageDetailsBottomScrollView
                val param2 = argument as BoxScope
                val composer = p1 as Composer
                param1.FlirLogoImage(param2, composer, updateChangedFlags(changed or 1))
            }
            14 -> {
                val param1 = target as ImageDetailsBottomScrollView
                val param2 = argument as ImageDetailsModel
                val composer = p1 as Composer
                param1.Header(param2, composer, updateChangedFlags(changed or 1))
            }
            // Both captured values are callbacks; their order fixes which becomes the first and
            // which the second parameter of SurveyNotificationComposable.
            15 -> {
                val param1 = target as Function0<Unit>
                val param2 = argument as Function0<Unit>
                val composer = p1 as Composer
                SurveyNotificationComposable(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            16 -> {
                val param1 = target as com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment
                val param2 = argument as ColumnScope
                val composer = p1 as Composer
                param1.ConnectionLostImage(param2, composer, updateChangedFlags(changed or 1))
            }
            17 -> {
                val param1 = target as com.zentetor.onelib.compose.ui.liveview.SignalStrengthWarningView
                val param2 = argument as Function0<Unit>
                val composer = p1 as Composer
                param1.GotItButton(param2, composer, updateChangedFlags(changed or 1))
            }
            18 -> {
                val param1 = target as com.zentetor.onelib.compose.ui.onboarding.WelreRaOnboardingFragment
                val param2 = argument as PagerState
                val composer = p1 as Composer
                param1.TrackTermsAndConditionsPageEvent(param2, composer, updateChangedFlags(changed or 1))
            }
            19 -> {
                val param1 = target as DeviceDetailsUiState
                // Only the Function1 interface is checked at the cast, so a lambda with a narrower
                // parameter type passes it and can fail later when called.
                val param2 = argument as Function1<Any?, Unit>
                val composer = p1 as Composer
                ConnectToCameraView(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            20 -> {
                // target must be a MutablePropertyReference0Impl, passed unchanged as the first
                // parameter of a together with the Function0 callback.
                val param1 = target as MutablePropertyReference0Impl
                val param2 = argument as Function0<Unit>
                val composer = p1 as Composer
                a(param1, param2, composer, updateChangedFlags(changed or 1))
            }
            21 -> {
                // target must be an Array<Any?>; an array of a primitive type fails this cast.
                val param1 = target as Array<Any?>
                val param2 = argument as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Unit>
                val composer = p1 as Composer
                // The spread passes a copy of the captured keys.
                MapEffect(
                    *param1,
                    block = param2,
                    `$composer` = composer,
                    `$changed` = updateChangedFlags(changed or 1),
                )
            }
            22 -> {
                // In this single-key form target is passed uncast as Any?, so any value, null
                // included, is accepted as the key.
                val param1 = argument as kotlin.jvm.functions.Function3<Any?, Any?, Any?, Unit>
                val composer = p1 as Composer
                MapEffect(target, param1, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                val param1 = target as ZoomImageFragment
                val param2 = argument as android.graphics.Bitmap
                val composer = p1 as Composer
                param1.ImageContent(param2, composer, updateChangedFlags(changed or 1))
            }
        }
        // Returned after every branch because Function2 requires a value and the composable calls
        // themselves return nothing.
        return Unit
    }
}
