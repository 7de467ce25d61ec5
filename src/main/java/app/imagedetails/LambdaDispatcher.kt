/*
 * Maps an integer kind to one of a fixed set of behaviours behind a single three-argument function
 * type, so one class can serve as many different callbacks. Most kinds forward to a private
 * composable: button and dialog labels built from string, font, colour and dimension resources, or
 * Modifier factories that add shadows or return the receiver unchanged. Those kinds expect p1 to
 * p3 to be the receiver (a RowScope, BoxWithConstraintsScope or Modifier), the current Composer
 * and the change-flag Int, and they must run during composition. The remaining kinds work on plain
 * views and dialogs or compare a float. The kind is fixed at construction and never changes.
 */
package app.imagedetails

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.thermalsdk.live.importing.FileReference
import com.zentetor.thermalsdk.meterlink.model.MeterFileType
import com.zentetor.uilib.R as UiR
import com.zentetor.uilib.component.fui.FlirUiAppBar
import com.zentetor.uilib.component.fui.compose.customButtonShadowLeftClip
import com.zentetor.uilib.component.fui.compose.customButtonShadowRightClip
import com.zentetor.uilib.component.fui.compose.navigationPadShadow
import com.zentetor.uilib.component.fui.utils.remove
import com.zentetor.uilib.component.fui.utils.show
import com.zentetor.uilib.component.theme.flirColors
import textlayout.StateTextCallback

/**
 * Labels built from UiR and labels built from R read two different resource classes, so moving a
 * label from one to the other means checking that its string, font and dimension exist in the
 * other class too.
 */
private val uploadFilesLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_upload_files),
    modifier = Modifier.fillMaxWidth(),
    fontSize = 13.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)),
    textAlign = TextAlign.Center)
}

private val closeLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_close),
    modifier = Modifier.fillMaxWidth(),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_semi_bold)),
    textAlign = TextAlign.Center)
}

/**
 * Unlike every label, this takes a BoxWithConstraintsScope receiver rather than a RowScope, so the
 * caller must pass that scope as p1 for kind 2.
 */
private val connectingProgress: @Composable BoxWithConstraintsScope.() -> Unit = {
  CircularProgressIndicator(
    modifier = Modifier.size(24.dp),
    color = colorResource(R.color.f1_connecting_progressbar),
    strokeWidth = 2.dp)
}

/**
 * dimensionResource yields a Dp; taking .value and reapplying it as sp keeps the number but
 * changes the unit, so a 13dp resource gives 13.sp text that follows the user's font scale.
 */
private val connectLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(R.string.fui_connect).uppercase(),
    fontSize = dimensionResource(R.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
    letterSpacing = 1.sp)
}

private val renameLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(R.string.f1_rename),
    modifier = Modifier.wrapContentHeight(),
    fontSize = dimensionResource(UiR.dimen.f1_text_16).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_bold)),
    textAlign = TextAlign.Center)
}

private val cancelLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(R.string.f1_cancel),
    modifier = Modifier.wrapContentHeight(),
    fontSize = dimensionResource(UiR.dimen.f1_text_16).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_semi_bold)),
    textAlign = TextAlign.Center)
}

/**
 * The font size lives in remembered state that starts at 12.sp, and one remembered
 * StateTextCallback receives every TextLayoutResult. Because Text reads textSizeState.value, any
 * write to that state recomposes the label at the new size, while maxLines = 1 with ellipsis keeps
 * it to one line.
 */
private val updateConfirmLabel: @Composable RowScope.() -> Unit = {
  val textSizeState = remember { mutableStateOf(12.sp) }
  val text = stringResource(R.string.update_confirm_dialog_ok)
  @Suppress("UNCHECKED_CAST")
  val onTextLayout = remember { StateTextCallback(textSizeState, 0) } as (TextLayoutResult) -> Unit

  Text(
    text,
    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
    fontSize = textSizeState.value,
    fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
    textAlign = TextAlign.Center,
    maxLines = 1,
    overflow = TextOverflow.Ellipsis,
    onTextLayout = onTextLayout)
}

/**
 * The colour comes from MaterialTheme.flirColors, so it follows whichever theme wraps the call
 * site, whereas labels that use colorResource always read the same fixed resource.
 */
private val retryLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(R.string.f1_retry).uppercase(),
    modifier = Modifier.padding(horizontal = 35.dp, vertical = 5.dp),
    color = MaterialTheme.flirColors.flirWhite,
    fontSize = 13.sp,
    fontFamily = FontFamily(Font(R.font.fui_industry_bold)))
}

/**
 * Offset moves the text after layout without changing its measured size, so after filling the
 * width the end-aligned text ends 15dp further right than the slot it was measured in.
 */
private val skipLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_skip),
    modifier = Modifier.fillMaxWidth().offset(x = 15.dp),
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_semi_bold)),
    textAlign = TextAlign.End)
}

/**
 * align is only available through the RowScope receiver, which is why these labels need the row
 * passed as p1; it centres the text vertically inside that row.
 */
private val goToStoreLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_go_to_store).uppercase(),
    modifier = Modifier.align(Alignment.CenterVertically),
    color = colorResource(UiR.color.f1_white),
    fontSize = dimensionResource(UiR.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)))
}

private val termsAllowLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_allow).uppercase(),
    modifier = Modifier.align(Alignment.CenterVertically),
    color = MaterialTheme.flirColors.white,
    fontSize = 13.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)))
}

private val startSurveyLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_start_survey).uppercase(),
    fontSize = dimensionResource(UiR.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)))
}

/**
 * This label alone uses the 14 dimension resource and the bold Nunito font, and it has no
 * uppercase call, so it reads differently from the neighbouring action labels.
 */
private val notNowLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_not_now),
    color = MaterialTheme.flirColors.flirBlack,
    fontSize = dimensionResource(UiR.dimen.f1_text_14).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_bold)))
}

private val retryConnectionLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_retry_connection).uppercase(),
    modifier = Modifier.align(Alignment.CenterVertically),
    color = MaterialTheme.flirColors.flirBlack,
    fontSize = dimensionResource(UiR.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)))
}

private val needMoreHelpLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_i_need_more_help).uppercase(),
    modifier = Modifier.align(Alignment.CenterVertically),
    color = MaterialTheme.flirColors.white,
    fontSize = dimensionResource(UiR.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)))
}

private val connectionLostCancelLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.f1_cancel),
    modifier = Modifier.align(Alignment.CenterVertically),
    color = MaterialTheme.flirColors.white,
    fontSize = 16.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_nunito_sans_semi_bold)))
}

private val gotItLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(R.string.f1_got_it).uppercase(),
    modifier = Modifier.padding(8.dp),
    color = MaterialTheme.flirColors.white,
    fontSize = 13.sp,
    fontFamily = FontFamily(Font(R.font.fui_industry_bold)),
    textAlign = TextAlign.Center)
}

/**
 * Reads the theme colours into a local before building Text. Apart from that, it differs from
 * termsAllowLabel only in taking its size from a dimension resource instead of a fixed 13.sp.
 */
private val drawAllowLabel: @Composable RowScope.() -> Unit = {
  val flirColors = MaterialTheme.flirColors
  Text(
    stringResource(UiR.string.f1_allow).uppercase(),
    modifier = Modifier.align(Alignment.CenterVertically),
    fontSize = dimensionResource(UiR.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)),
    color = flirColors.white)
}

private val disconnectLabel: @Composable RowScope.() -> Unit = {
  Text(
    stringResource(UiR.string.fui_disconnect).uppercase(),
    modifier = Modifier.align(Alignment.CenterVertically),
    color = colorResource(UiR.color.f1_black),
    fontSize = dimensionResource(UiR.dimen.f1_text_13).value.sp,
    fontFamily = FontFamily(Font(UiR.font.fui_industry_bold)))
}

/**
 * Both debug factories return their receiver untouched, so kinds 20 and 21 hand the caller's
 * Modifier back as it was.
 */
private val debugBorderFactory: @Composable Modifier.() -> Modifier = { this }

private val defaultDebugBorderFactory: @Composable Modifier.() -> Modifier = { this }

/**
 * The three shadow factories share the same 3dp blur radius, so changing one alone makes the
 * navigation pad and the clipped buttons cast visibly different shadows.
 */
private val navigationPadShadowFactory: @Composable Modifier.() -> Modifier = {
  navigationPadShadow(blurRadius = 3.dp)
}

private val buttonShadowLeftClipFactory: @Composable Modifier.() -> Modifier = {
  customButtonShadowLeftClip(blurRadius = 3.dp)
}

private val buttonShadowRightClipFactory: @Composable Modifier.() -> Modifier = {
  customButtonShadowRightClip(blurRadius = 3.dp)
}

// Calls a composable lambda through its compiled form, which takes the composer and the change flags after the receiver.
@Suppress("UNCHECKED_CAST")
private fun <S, T> invokeComposable(content: @Composable S.() -> T, receiver: Any?, composer: Any?, changed: Any?): T =
  (content as (S, Composer, Int) -> T)(receiver as S, composer as Composer, changed as Int)

/** Runs one of several three-argument lambdas, chosen by [kind]. */
@Suppress("UNUSED")
class LambdaDispatcher(val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

  // Selects kind 19, the branch that switches an app bar's text and image views; the bar passed in
  // is not stored.
  constructor(bar: FlirUiAppBar) : this(19)

  // Dispatches on kind each time it is called, and casts each argument only inside the chosen
  // branch. A mismatched argument therefore throws only when that branch runs, not at
  // construction.
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when (this.kind) {
      // Kinds 0 to 5, 8 to 18, 23 and 27 emit a label and return Unit, while kinds 20, 21 and 24
      // to 26 return the Modifier produced by their factory.
      0 -> invokeComposable(uploadFilesLabel, p1, p2, p3)
      1 -> invokeComposable(closeLabel, p1, p2, p3)
      2 -> invokeComposable(connectingProgress, p1, p2, p3)
      3 -> invokeComposable(connectLabel, p1, p2, p3)
      4 -> invokeComposable(renameLabel, p1, p2, p3)
      5 -> invokeComposable(cancelLabel, p1, p2, p3)
      6 -> {
        p1 as FileReference
        p2 as Long
        p3 as Long

        Unit
      }
      7 -> {
        p1 as MeterFileType?
        p2 as Int
        p3 as Int

        Unit
      }
      8 -> invokeComposable(updateConfirmLabel, p1, p2, p3)
      9 -> invokeComposable(retryLabel, p1, p2, p3)
      10 -> invokeComposable(skipLabel, p1, p2, p3)
      11 -> invokeComposable(goToStoreLabel, p1, p2, p3)
      12 -> invokeComposable(termsAllowLabel, p1, p2, p3)
      13 -> invokeComposable(startSurveyLabel, p1, p2, p3)
      14 -> invokeComposable(notNowLabel, p1, p2, p3)
      15 -> invokeComposable(retryConnectionLabel, p1, p2, p3)
      16 -> invokeComposable(needMoreHelpLabel, p1, p2, p3)
      17 -> invokeComposable(connectionLostCancelLabel, p1, p2, p3)
      18 -> invokeComposable(gotItLabel, p1, p2, p3)
      // Shows at most one of the two views and returns the one left visible, or null for NONE. For
      // example, TEXT_BUTTON removes the image view, passes the text view to showTextButton and
      // returns that TextView.
      19 -> {
        val textView: TextView = p1 as TextView
        val imageView: ImageView = p2 as ImageView
        val buttonType: FlirUiAppBar.ButtonType = p3 as FlirUiAppBar.ButtonType

        // The when lists every ButtonType constant with no else branch, so adding a constant stops
        // this from compiling until a branch is added for it.
        when (buttonType) {
          FlirUiAppBar.ButtonType.NONE -> {
            textView.remove()
            imageView.remove()
            null
          }
          FlirUiAppBar.ButtonType.ICON_BUTTON -> {
            textView.remove()
            imageView.show()
            imageView
          }
          FlirUiAppBar.ButtonType.TEXT_BUTTON -> {
            imageView.remove()
            FlirUiAppBar.showTextButton(textView)
            textView
          }
        }
      }
      20 -> invokeComposable(debugBorderFactory, p1, p2, p3)
      21 -> invokeComposable(defaultDebugBorderFactory, p1, p2, p3)
      22 -> {
        // Acts as a dialog callback that dismisses the dialog. The view and boolean arguments are
        // only type-checked, and a mismatch throws before dismiss is reached.
        val dialog: DialogInterface = p1 as DialogInterface
        p2 as View
        p3 as Boolean

        dialog.dismiss()

        Unit
      }
      23 -> invokeComposable(drawAllowLabel, p1, p2, p3)
      24 -> invokeComposable(navigationPadShadowFactory, p1, p2, p3)
      25 -> invokeComposable(buttonShadowLeftClipFactory, p1, p2, p3)
      26 -> invokeComposable(buttonShadowRightClipFactory, p1, p2, p3)
      27 -> invokeComposable(disconnectLabel, p1, p2, p3)
      else -> {
        // Any kind not matched above, such as 28 or a negative value, lands here and reports
        // whether p1 exceeds 1: 1.5f gives true and 1.0f gives false. A null Offset is accepted in
        // p2, but p1 and p3 must be non-null Floats.
        val float: Float = p1 as Float
        p2 as Offset?
        p3 as Float

        float > 1.0f
      }
    }
  }

}
