/*
 * Supplies two composable bodies for the camera help page. Kind 0 renders the fragment's
 * PageContent, and any other kind renders a Material Scaffold whose content is a
 * HelpScaffoldContentLambda of kind 1 over the same fragment. Both bodies skip to the end of their
 * group when the changed flags and the composer's skipping state allow it, and otherwise compose.
 * Trace calls run only while a trace is in progress and always in start and end pairs.
 */
package app.compose.lambdas;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class WelreRaHelpContentLambda implements Function2 {
    public final int kind;
    public final WelreRaHelpCameraFragment fragment;

    public WelreRaHelpContentLambda(WelreRaHelpCameraFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Read here rather than ignored, because it decides whether the body may be skipped.
        int changed = (Integer) obj2;
        switch (kind) {
            // 0: view content that hosts the page; otherwise the page's scaffold
            case 0:
                // Composes unless the low two bits of changed equal 2 and the composer is
                // skipping. For example, changed 2 while skipping goes to skipToGroupEnd, while
                // changed 1 composes.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1884442425, changed, -1, "com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment.onCreateView.<anonymous>.<anonymous> (WelreRaHelpCameraFragment.kt:94)");
                    }
                    // PageContent gets 0 as its changed flags instead of this call's flags.
                    this.fragment.PageContent(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-650489539, changed, -1, "com.zentetor.onelib.ui.helpsection.WelreRaHelpCameraFragment.PageContent.<anonymous> (WelreRaHelpCameraFragment.kt:106)");
                    }
                    // Only the content slot is filled; every other Scaffold argument is null, 0 or
                    // false. Kind 1 of HelpScaffoldContentLambda is used here, where the Connect
                    // page uses kind 0.
                    ScaffoldKt.Scaffold_27mzLpw(null, null, null, null, null, null, 0, false, null, false, null,
                            0.0F, 0L, 0L, 0L, 0L, 0L,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(847459963, true, new HelpScaffoldContentLambda(this.fragment, 1),
                            composer, 54), composer, 0, 12582912, 131071);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
