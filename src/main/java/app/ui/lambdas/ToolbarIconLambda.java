/*
 * Supplies the content of a toolbar icon button as a composable lambda. invoke either skips when
 * the runtime reports nothing changed, or composes an IconButton whose content is a remembered
 * ToolbarIconContent built from the stored icon. Index 0 hands the stored onClick to IconButton
 * directly. Any other index wraps it in a ClickCallbackLambda remembered in the composition.
 * Unlike the restart lambdas beside it, this one reads the flags it is given.
 */
package app.ui.lambdas;

import androidx.compose.material.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import callbacks.ClickCallbackLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarIconLambda implements Function2 {
    // Selects which toolbar icon button this lambda composes
    public final int $switch;
    public final Function0 $onClick;
    public final ImageVector $icon;

    public ToolbarIconLambda(Function0 onClick, ImageVector icon, int switchIndex) {
        this.$switch = switchIndex;
        this.$onClick = onClick;
        this.$icon = icon;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.$switch) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                // The low two bits decide skipping. For example, flags 2 or 6 give 2, and the
                // group is skipped when the composer allows it, while flags 0, 1 or 3 compose the
                // body.
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Start and end are each guarded by the same isTraceInProgress check, so trace
                    // events are emitted only while tracing is on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(784139384, flags, -1, "com.zentetor.onelib.compose.ui.Toolbar.<anonymous> (Toolbar.kt:30)");
                    }
                    // rememberComposableLambda keeps the content lambda in the composition under
                    // the given key. Recompositions reuse that remembered lambda instead of
                    // creating a new content object each time.
                    ComposableLambda iconContent = ComposableLambdaKt.rememberComposableLambda(454706012, true, new ToolbarIconContent(this.$icon, 0), composer, 54);
                    IconButtonKt.IconButton(this.$onClick, null, false, null, (Function2) iconContent, composer, 24576, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = ((Integer) flagsArg).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-127784319, flags, -1, "com.zentetor.uilib.component.TopToolbar.<anonymous> (TopToolbar.kt:34)");
                    }
                    Function0 onClick = this.$onClick;
                    // Rebuild the remembered click wrapper only when the callback changes
                    boolean changed = composer.changed(onClick);
                    Object rememberedClick = composer.rememberedValue();
                    // rememberedValue returns the Empty marker on first composition, so the
                    // wrapper is built then. It is rebuilt whenever composer.changed reports a
                    // different onClick, and otherwise the stored wrapper is reused.
                    if (changed || rememberedClick == Composer.Companion.getEmpty()) {
                        rememberedClick = new ClickCallbackLambda(17, onClick);
                        composer.updateRememberedValue(rememberedClick);
                    }
                    // The click passed down is the remembered wrapper, not the raw callback, so
                    // IconButton receives the same object for as long as onClick is unchanged.
                    IconButtonKt.IconButton((Function0) rememberedClick, null, false, null,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(1725345309, true, new ToolbarIconContent(this.$icon, 1),
                            composer, 54), composer, 24576, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
