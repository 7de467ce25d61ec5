/*
 * Supplies two composable bodies for the Connect help page. Kind 0 renders the fragment's
 * PageContent, and any other kind renders a Material Scaffold whose content is a
 * HelpScaffoldContentLambda of kind 0 over the same fragment. Each body first checks the changed
 * flags and the composer's skipping state, and skips to the end of its group when both allow it.
 * Trace start and end calls wrap the work only while a trace is in progress, so the two stay
 * paired.
 */
package app.compose.lambdas;

import androidx.compose.material.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ConnectYourWelreRaContentLambda implements Function2 {
    public final int kind;
    public final ConnectYourWelreRaFragment fragment;

    public ConnectYourWelreRaContentLambda(ConnectYourWelreRaFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unlike the pass-through lambdas, this integer is actually read and decides whether the
        // body may be skipped.
        int changed = (Integer) obj2;
        switch (kind) {
            // 0: view content that hosts the page; otherwise the page's scaffold
            case 0:
                // Composes unless the low two bits of changed equal 2 and the composer allows
                // skipping. With changed 2 while skipping, control goes to skipToGroupEnd; with
                // changed 0 or 3 the body always runs.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-361794417, changed, -1, "com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment.onCreateView.<anonymous>.<anonymous> (ConnectYourWelreRaFragment.kt:43)");
                    }
                    // Passes 0 as PageContent's changed flags rather than forwarding this call's
                    // flags.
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
                        ComposerKt.traceEventStart(55955333, changed, -1, "com.zentetor.onelib.ui.helpsection.ConnectYourWelreRaFragment.PageContent.<anonymous> (ConnectYourWelreRaFragment.kt:55)");
                    }
                    // Every Scaffold slot except the content is left at null, 0 or false. The
                    // content is wrapped by rememberComposableLambda under a fixed key, and kind 0
                    // selects the Connect page's body.
                    ScaffoldKt.Scaffold_27mzLpw(null, null, null, null, null, null, 0, false, null, false, null,
                            0.0F, 0L, 0L, 0L, 0L, 0L,
                            (Function3) ComposableLambdaKt.rememberComposableLambda(771382595, true, new HelpScaffoldContentLambda(this.fragment, 0),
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
