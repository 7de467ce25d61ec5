/*
 * Builds the content of one cloud account button in Compose, chosen by caseIndex, as a Function2
 * that takes the Composer and its change flags. Case 0 shows the rounded log out button, case 1
 * the delete button, and every other index the rounded button that opens the web page. Each branch
 * remembers a CloudAccountActions click handler in the composition, keyed on the fragment
 * instance, so recompositions reuse one handler object. Case 0 wires the handler to action 5
 * (logout dialog), case 1 to action 0 (delete dialog), and the default to action 1 (open the URL).
 */
package app.cloudaccount;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.zentetor.onelib.compose.ui.cloudaccount.CloudAccountDeleteButtonKt;
import com.zentetor.onelib.compose.ui.cloudaccount.CloudAccountRoundedButtonKt;
import com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CloudAccountButtonContent implements Function2 {
    public final int caseIndex;
    public final CloudAccountFragment fragment;

    public CloudAccountButtonContent(CloudAccountFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        switch (caseIndex) {
            case 0:
                // The body is skipped when the low two bits of changed equal 2 and the composer
                // allows skipping; for example changed = 6 gives 6 & 3 = 2.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing starts only when a trace is running, and it must be closed by
                        // the matching traceEventEnd below.
                        ComposerKt.traceEventStart(651175822, changed, -1,
                                "com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment.onViewCreated.<anonymous> (CloudAccountFragment.kt:160)");
                    }
                    // This check must run before rememberedValue is read, so that a changed
                    // fragment forces a new handler.
                    boolean changedInstance = composer.changedInstance(fragment);
                    Object onClick = composer.rememberedValue();
                    // The slot holds the empty marker on the first composition, so a handler is
                    // created then and whenever the fragment instance changes.
                    if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                        onClick = new CloudAccountActions(fragment, 5);
                        // Storing the handler makes later recompositions return this same object.
                        composer.updateRememberedValue(onClick);
                    }
                    // The remembered value is cast back to Function0, and 0 is passed as the
                    // button's change flags.
                    CloudAccountRoundedButtonKt.CloudAccountRoundedButton((Function0) onClick,
                            com.zentetor.uilib.R.string.f1_log_out, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // Same skip rule as case 0, with a different trace key and handler.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1661445687, changed, -1,
                                "com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment.onViewCreated.<anonymous> (CloudAccountFragment.kt:173)");
                    }
                    boolean changedInstance = composer.changedInstance(fragment);
                    Object onClick = composer.rememberedValue();
                    if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                        // The delete button's handler is action 0, which only opens the delete
                        // confirmation dialog.
                        onClick = new CloudAccountActions(fragment, 0);
                        composer.updateRememberedValue(onClick);
                    }
                    CloudAccountDeleteButtonKt.CloudAccountDeleteButton((Function0) onClick, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1369059862, changed, -1,
                                "com.zentetor.onelib.ui.cloudaccount.CloudAccountFragment.onViewCreated.<anonymous> (CloudAccountFragment.kt:187)");
                    }
                    boolean changedInstance = composer.changedInstance(fragment);
                    Object onClick = composer.rememberedValue();
                    if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                        // The default branch's handler is action 1, which opens the web page in a
                        // browser.
                        onClick = new CloudAccountActions(fragment, 1);
                        composer.updateRememberedValue(onClick);
                    }
                    CloudAccountRoundedButtonKt.CloudAccountRoundedButton((Function0) onClick,
                            com.zentetor.uilib.R.string.f1_open_flir_ignite_in_browser, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
