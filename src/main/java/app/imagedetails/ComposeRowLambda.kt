/*
 * Runs one of several unrelated blocks selected by lambdaIndex, reading receiver, content and the
 * three invoke arguments with a different type in each branch. Branch 0 draws toolbar icons from a
 * ToolbarModel. Branch 1 draws a text field with a placeholder. Branches 2 and 3 release a
 * coroutine mutex. Branch 4 renders a fragment's content, and the default branch hands an element
 * to callUndeliveredElement. Each branch casts its inputs with `as`, so a mismatched type throws
 * ClassCastException instead of falling through.
 */
package app.imagedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.InputFieldContainer
import com.zentetor.onelib.compose.ui.dashboard.guidance.NoInternetConnectionFragment
import com.zentetor.onelib.compose.ui.imagedetails.models.ToolbarModel
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.sync.MutexImpl
import app.sync.MutexOwner
import kotlin.coroutines.CoroutineContext

internal class ComposeRowLambda(
    private val lambdaIndex: Int,
    private val receiver: Any?,
    private val content: Any?
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Fixes lambdaIndex at 5, which no explicit branch matches, so instances built this way always
     * take the else branch with block as content.
     */
    constructor(receiver: Any?, block: Function1<*, *>) : this(5, receiver, block)

    /**
     * The parameter names fit only some branches. In branch 1 rowScope carries the inner text
     * field. In the else branch currentComposer carries a CoroutineContext.
     */
    override fun invoke(rowScope: Any?, composer: Any?, currentComposer: Any?) {
        when (lambdaIndex) {
            0 -> {
                val toolbarModel = receiver as ToolbarModel
                val onEvent = content as Function1<*, *>
                // The edit icon appears only when editButtonVisible is true, so the row holds one
                // or two images.
                if (toolbarModel.editButtonVisible) {
                    Image(
                        painter = painterResource(R.drawable.flir_one_ic_image_details_edit),
                        contentDescription = "Edit button",
                        modifier = Modifier
                            .clickable(
                                onClick = remember(onEvent) { ForwardingAction(6, onEvent) }
                            )
                            .fillMaxHeight()
                            .padding(end = 4.dp),
                        contentScale = ContentScale.Inside
                    )
                }
                // The menu icon is always drawn. Its 16dp end padding, against the edit icon's
                // 4dp, keeps it off the trailing edge.
                Image(
                    painter = painterResource(R.drawable.flir_one_ic_image_details_menu),
                    contentDescription = "More button",
                    modifier = Modifier
                        .clickable(
                            onClick = remember(onEvent) { ForwardingAction(7, onEvent) }
                        )
                        .fillMaxHeight()
                        .padding(start = 4.dp, end = 16.dp),
                    contentScale = ContentScale.Inside
                )
            }
            1 -> {
                val inputState = receiver as InputFieldContainer
                val label = content as String
                // Here the first argument is the inner text field composable supplied by the
                // caller, invoked inside the box below.
                val innerTextField = rowScope as Function2<Composer, Int, Unit>
                Box(
                    modifier = Modifier.background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Placeholder shown while the field is empty
                    if (inputState.inputText.length == 0) {
                        Text(
                            text = label,
                            color = colorResource(R.color.f1_gray_base_80),
                            fontSize = dimensionResource(com.zentetor.uilib.R.dimen.f1_text_16).value.sp,
                            fontFamily = FontFamily(Font(com.zentetor.uilib.R.font.fui_nunito_sans_semi_bold))
                        )
                    }
                    // The field is drawn after the placeholder in the same TopStart box, so typed
                    // text overlays the label at the same corner. The placeholder only exists
                    // while inputText is empty.
                    innerTextField(composer as Composer, (currentComposer as Int) and 0xe)
                }
            }
            2 -> {
                (receiver as MutexImpl).unlock(content)
            }
            3 -> {
                val mutex = receiver as MutexImpl
                val owner = content as MutexOwner
                // Stores owner.owner through MutexImpl.j and then unlocks with that same value, so
                // both steps refer to one owner.
                MutexImpl.j.set(mutex, owner.owner)
                mutex.unlock(owner.owner)
            }
            4 -> {
                val fragment = receiver as NoInternetConnectionFragment
                val refresh = content as Function0<Unit>
                // The refresh callback is forwarded unchanged, and the fragment's Content decides
                // when to call it.
                fragment.Content(refresh)
            }
            else -> {
                val block = content as Function1<Any?, Unit>
                // The element is receiver and the context comes from the third argument. Any other
                // argument types fail the casts.
                block.callUndeliveredElement(receiver, currentComposer as CoroutineContext)
            }
        }
    }
}
