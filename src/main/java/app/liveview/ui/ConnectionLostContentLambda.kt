/*
 * Builds the connection-lost page in Compose, chosen by kind. Any kind other than 0 is the
 * fragment's root content and only calls PageContent. Kind 0 is the body of PageContent, going by
 * its trace label. That body emits one scrollable column node and fills it with the image between
 * two weighted spacers, four text blocks, one of two action buttons picked by the retry count, and
 * the cancel button. Both branches follow the Compose skip-and-trace pattern, so each start call
 * must stay paired with its end call.
 */
package app.liveview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.dimensionResource

import com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment
import com.zentetor.uilib.R
import com.zentetor.uilib.component.theme.getFlirColors

import composeupdate.ComposeNodeUpdater
import composefactory.ComposeNodeFactory

// Composable content of ConnectionLostFragment: kind 0 lays out the page column, any other kind renders PageContent.
class ConnectionLostContentLambda(
    @JvmField val fragment: ConnectionLostFragment,
    @JvmField val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The low two bits of changed are 2 when the caller reports no changed input. The
                // body is skipped only in that case and only if the composer allows skipping. For
                // example, changed = 2 with skipping true goes straight to skipToGroupEnd, while
                // changed = 0 always recomposes.
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -47053080,
                            changed,
                            -1,
                            "com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment.PageContent.<anonymous> (ConnectionLostFragment.kt:84)",
                        )
                    }
                    // Modifier order matters here. Scrolling is outermost, so the background and
                    // padding scroll with the content, and the padding from the f1_24dp dimension
                    // lies inside the colored area.
                    val columnModifier = Modifier
                        .verticalScroll(rememberScrollState(0, composer, 0, 1))
                        .background(getFlirColors(MaterialTheme, composer, MaterialTheme.`$stable`).flirBlack)
                        .padding(dimensionResource(R.dimen.f1_24dp, composer, 0))
                    val policy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash: Int = currentCompositeKeyHash(composer, 0)
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materializedModifier = materializeModifier(composer, columnModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    // Node operations need an applier, so invalidApplier is called before any node
                    // is started.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // A new node is created only while inserting, that is on first composition. On
                    // recomposition the existing node is reused, and endNode below closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    val setCompositeKeyHash = ComposeNodeFactory.setBlock(
                        nodeCompanion,
                        composer,
                        policy,
                        composer,
                        compositionLocalMap,
                    )
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so a recomposition with the same hash leaves the node untouched.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        ComposeNodeUpdater.updateKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    // Updater.set writes the modifier only when inserting or when it differs from
                    // the remembered one.
                    updater.set(materializedModifier, nodeCompanion.SetModifier)
                    val columnScope = ColumnScopeInstance
                    // Both spacers carry weight 1, so any free height the column hands out is
                    // split evenly above and below the image.
                    Spacer(
                        with(columnScope) { Modifier.weight(1.0f) },
                        composer,
                        0,
                    )
                    fragment.ConnectionLostImage(
                        columnScope,
                        composer,
                        6,
                    )
                    Spacer(
                        with(columnScope) { Modifier.weight(1.0f) },
                        composer,
                        0,
                    )
                    fragment.ConnectionLostText(
                        composer,
                        0,
                    )
                    fragment.ConnectionLostDescriptionText(
                        composer,
                        0,
                    )
                    fragment.MakeSureText(
                        composer,
                        0,
                    )
                    fragment.MakeSureDescriptionText(
                        composer,
                        0,
                    )
                    // A retry count below 3 shows the retry button, and from 3 on the help button
                    // takes its place. For example, counts 0, 1 and 2 show retry, while 3 or more
                    // show help.
                    if (fragment.retryCountState.value < 3) {
                        // Each button sits in its own replace group, so switching branches
                        // replaces the old slots rather than reusing them. Every startReplaceGroup
                        // must meet its endReplaceGroup on the same path.
                        composer.startReplaceGroup(-452619599)
                        fragment.RetryConnectionButton(
                            composer,
                            0,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-452551213)
                        fragment.INeedMoreHelpButton(
                            composer,
                            0,
                        )
                        composer.endReplaceGroup()
                    }
                    // The cancel button follows whichever action button was picked, so it appears
                    // in both cases.
                    fragment.CancelButton(
                        composer,
                        0,
                    )
                    // Closes the node opened by startReusableNode. Every element emitted since
                    // then becomes a child of this column.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This uses the same skip test as kind 0. Here the only work is calling
                // PageContent.
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1852804638,
                            changed,
                            -1,
                            "com.zentetor.onelib.compose.ui.liveview.ConnectionLostFragment.onCreateView.<anonymous>.<anonymous> (ConnectionLostFragment.kt:74)",
                        )
                    }
                    fragment.PageContent(
                        composer,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
