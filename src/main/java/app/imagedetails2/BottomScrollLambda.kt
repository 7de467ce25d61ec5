/*
 * Packs two unrelated callbacks into one three-argument function, chosen by kind. Kind 0 builds a
 * vertically scrolling column with the view's header and body for the model, then runs it with the
 * caller's arguments. Any other kind reads the fields as an element, a buffered channel and a
 * select instance, and hands the element to the channel's undelivered-element handler. The
 * file-level suppressions let it reach the internal coroutine members it imports. The casts throw
 * ClassCastException unless the caller passes values that match the kind. Only kind 0 reads p1 to
 * p3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.imagedetails2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zentetor.onelib.compose.ui.imagedetails.ImageDetailsBottomScrollView
import com.zentetor.onelib.compose.ui.imagedetails.models.ImageDetailsModel
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.internal.callUndeliveredElement
import kotlinx.coroutines.selects.SelectInstance

/**
 * The fields are untyped because their meaning depends on kind: for kind 0 they are a view, a
 * model and a body action; otherwise an element, a channel and a select instance.
 */
class BottomScrollLambda(
    val this_ImageDetailsBottomScrollView: Any?,
    val imageDetailsModel: Any?,
    val kind: Int,
    val it: Any?
) : Function3<Any?, Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val view = this_ImageDetailsBottomScrollView as ImageDetailsBottomScrollView
                val model = imageDetailsModel as ImageDetailsModel
                val onBodyAction = it as (Any?) -> Unit
                // The composable ColumnScope lambda is then called as a plain Function3, so p1 to
                // p3 must be exactly what the Compose runtime supplies for such a lambda.
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The header is emitted before the body, so it sits above it, and both
                        // scroll together inside the one verticalScroll column.
                        view.Header(model)
                        view.ShowBody(onBodyAction, model)
                    }
                }
                // Called as bottom sheet content: p1 is the ColumnScope, p2 the Composer, p3 the change flags
                (content as Function3<Any?, Any?, Any?, Unit>).invoke(p1, p2, p3)
            }
            else -> {
                val channel = imageDetailsModel as BufferedChannel<Any?>
                val onSend = it as SelectInstance<*>
                val token = this_ImageDetailsBottomScrollView

                // CHANNEL_CLOSED is a marker rather than an element, so it never reaches the
                // handler.
                if (token !== CHANNEL_CLOSED) {
                    // The !! requires the channel to have an undelivered-element handler. The
                    // select's coroutine context is passed along with the element.
                    channel.onUndeliveredElement!!.callUndeliveredElement(
                        token, onSend.context
                    )
                }
            }
        }
    }
}
