/*
 * Implements a two-argument function object whose behaviour depends on mode, and each branch casts
 * the same five constructor values to different types. In mode 0 it acts as the callback after a
 * directory of a walk is visited: it pops the caller's stack, then either continues the walk or
 * hands the IO failure to FileWalkHelpersKt.handleError. In any other mode it emits the body of a
 * dialog. The body is a bordered column holding a warning image, a title, a message, a horizontal
 * divider, and a row with cancel and rename buttons separated by a vertical divider. Layout nodes
 * are opened and closed on the Composer in strict nesting order, so the row node ends before the
 * column node.
 */
package app.support

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.materialize
import com.zentetor.onelib.R
import com.zentetor.onelib.compose.ui.InputFieldConfirmationDialogKt
import com.zentetor.uilib.R as UilibR
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.io.IOException
import uinodes.ComposeNodeFactory
import keyhash.ComposeNodeUpdater

// Shared lambda body: mode 0 pops the directory stack after a directory of a file walk has been
// visited, any other mode emits the content of the input field confirmation dialog.
class ConfirmationLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Comparable<*>?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val mode: Int,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both branches reinterpret the same fields, so the instance must be built with values
        // that match the mode it carries. A mismatch fails with ClassCastException at these casts.
        when (mode) {
            0 -> {
                // The stack belongs to the walk's caller, which is expected to push one entry for
                // each directory it enters.
                val stack = first as ArrayList<Any?>
                val onError = second as (Any?, Any?, Any?) -> Any?
                val sourceRoot = third as Path
                val targetRoot = fourth as Path
                val target = fifth as Path
                val directory = p1 as Path
                val exception = p2 as IOException?
                stack.removeLast()
                return if (exception == null) {
                    FileVisitResult.CONTINUE
                } else {
                    // Passes both roots, the target, the failing directory and the exception on;
                    // whatever handleError returns becomes this callback's result for the
                    // directory.
                    FileWalkHelpersKt.handleError(onError, sourceRoot, targetRoot, target, directory, exception)
                }
            }
            else -> {
                // In this branch p1 is the Composer and p2 the change marker, so the object works
                // as a composable lambda with no other parameters.
                val painter = first as Painter
                val titleText = second as String
                val contentText = third as String
                val onCancel = fourth as () -> Unit
                val onRename = fifth as () -> Unit
                val composer = p1 as Composer
                val marker = p2 as Int
                // The body is skipped only when the marker's low two bits equal 2 and the composer
                // allows skipping. A marker of 0, for example, always emits the content.
                if ((marker and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        // Tracing is paired: this start is matched by traceEventEnd after both
                        // nodes close.
                        traceEventStart(682769273, marker, -1, "com.zentetor.onelib.compose.ui.InputFieldConfirmationDialog.<anonymous> (InputFieldConfirmationDialog.kt:44)")
                    }
                    val boxModifier = Modifier
                    // The rounded shape is passed only to border; the background below uses its
                    // default shape.
                    val shape = RoundedCornerShape(dimensionResource(UilibR.dimen.f1_5dp, composer, 0))
                    val contentModifier = boxModifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(
                                dimensionResource(UilibR.dimen.f1_1dp, composer, 0),
                                colorResource(UilibR.color.f1_gray_base_90, composer, 0),
                            ),
                            shape,
                        )
                        .background(colorResource(R.color.f1_gray_base_90, composer, 0))
                        .padding(
                            top = dimensionResource(R.dimen.f1_24dp, composer, 0),
                        )
                    // Children of the column are stacked from the top and centred horizontally.
                    val columnMeasurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
                    // Key hash, locals and materialized modifier are read before the node starts,
                    // because they describe the node about to be emitted.
                    val compositeKey = currentCompositeKeyHash(composer, 0)
                    val compositionLocals = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(contentModifier)
                    val applier = composer.applier
                    // A missing applier aborts through invalidApplier before any node is created.
                    if (applier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // On first composition a new UI node is created; on recomposition the existing
                    // node is reused in place.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val node = Updater.constructor_impl(composer)
                    val reconciler = ComposeNodeFactory.setPolicyAndLocals(ComposeUiNode.Companion, node, columnMeasurePolicy, node, compositionLocals)
                    // The key hash is rewritten only for a new node or when the remembered value
                    // differs, which avoids redundant updates on recomposition.
                    if (node.inserting || node.rememberedValue() != compositeKey) {
                        ComposeNodeUpdater.updateCompositeKeyHash(compositeKey, node, compositeKey, reconciler)
                    }
                    // The modifier is set after the policy and locals, on the node that is already
                    // configured.
                    Updater.set_impl_2(node, materializedModifier, ComposeUiNode.SetModifier)
                    val warningIconText = "Warning icon"
                    // Uses the warning text as content description, with a bottom gap before the
                    // title.
                    Image(
                        painter,
                        warningIconText,
                        boxModifier.padding(bottom = dimensionResource(R.dimen.f1_24dp, composer, 0)),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        48,
                        120,
                    )
                    // The resolved dp number of the text dimension is reused as an sp size, so a
                    // dimension of 17 dp gives 17 sp. The title is centred between equal start and
                    // end paddings.
                    Text(
                        titleText,
                        boxModifier.padding(
                            start = dimensionResource(R.dimen.f1_16dp, composer, 0),
                            end = dimensionResource(R.dimen.f1_16dp, composer, 0),
                        ),
                        colorResource(UilibR.color.f1_black, composer, 0),
                        dimensionResource(UilibR.dimen.f1_text_17, composer, 0).value.sp,
                        null,
                        null,
                        FontFamily(Font(UilibR.font.fui_industry_medium)),
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        130480,
                    )
                    // The message adds top and bottom padding, which leaves space between the
                    // title and the divider below.
                    Text(
                        contentText,
                        boxModifier.padding(
                            start = dimensionResource(R.dimen.f1_16dp, composer, 0),
                            top = dimensionResource(R.dimen.f1_8dp, composer, 0),
                            end = dimensionResource(R.dimen.f1_16dp, composer, 0),
                            bottom = dimensionResource(R.dimen.f1_24dp, composer, 0),
                        ),
                        colorResource(UilibR.color.f1_black, composer, 0),
                        dimensionResource(UilibR.dimen.f1_text_14, composer, 0).value.sp,
                        null,
                        null,
                        FontFamily(Font(UilibR.font.fui_nunito_sans_semi_bold)),
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        130480,
                    )
                    // Horizontal divider above the buttons
                    Box(
                        boxModifier
                            .background(colorResource(R.color.f1_gray_base_80, composer, 0))
                            .height(dimensionResource(R.dimen.f1_1dp, composer, 0))
                            .fillMaxWidth(),
                        composer,
                        0,
                    )
                    // The button row is a second node, started while the column node is still
                    // open, so it becomes a child of the column.
                    val buttonRowMeasurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val buttonRowCompositeKey = currentCompositeKeyHash(composer, 0)
                    val buttonRowCompositionLocals = composer.currentCompositionLocalMap
                    // The row spans the dialog width at the fixed height read from
                    // R.dimen.f1_48dp.
                    val buttonRowModifier = composer.materialize(
                        boxModifier
                            .fillMaxWidth()
                            .height(dimensionResource(R.dimen.f1_48dp, composer, 0)),
                    )
                    val buttonRowApplier = composer.applier
                    if (buttonRowApplier == null) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    val buttonRowNode = Updater.constructor_impl(composer)
                    // Builds the node reconciler the same way as for the column, passing the row's
                    // own measure policy and locals.
                    val buttonRowReconciler = ComposeNodeFactory.setPolicyAndLocals(
                        ComposeUiNode.Companion,
                        buttonRowNode,
                        buttonRowMeasurePolicy,
                        buttonRowNode,
                        buttonRowCompositionLocals,
                    )
                    if (buttonRowNode.inserting || buttonRowNode.rememberedValue() != buttonRowCompositeKey) {
                        ComposeNodeUpdater.updateCompositeKeyHash(buttonRowCompositeKey, buttonRowNode, buttonRowCompositeKey, buttonRowReconciler)
                    }
                    Updater.set_impl_2(buttonRowNode, buttonRowModifier, ComposeUiNode.SetModifier)
                    // Children of the row are placed start to end: cancel, vertical divider,
                    // rename.
                    InputFieldConfirmationDialogKt.CancelButton(onCancel, composer, 0)
                    // Vertical divider between the buttons
                    Box(
                        boxModifier
                            .background(colorResource(R.color.f1_gray_base_80, composer, 0))
                            .width(dimensionResource(R.dimen.f1_1dp, composer, 0))
                            .fillMaxHeight(),
                        composer,
                        0,
                    )
                    InputFieldConfirmationDialogKt.RenameButton(onRename, composer, 0)
                    // The first endNode closes the button row and the second closes the column.
                    // Dropping or reordering one would leave the composer's node nesting
                    // unbalanced.
                    composer.endNode()
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When nothing changed, the whole group is skipped and the nodes emitted
                    // earlier are kept.
                    composer.skipToGroupEnd()
                }
                // Returns Unit in this mode; only mode 0 yields a FileVisitResult or the error
                // handler's result.
                return Unit
            }
        }
    }
}
