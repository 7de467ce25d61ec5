/*
 * An RxJava Action that hides the provider's busy state when it runs. Every caseIndex leads to the
 * same single call, so the index has no effect on behavior.
 */
package app.torteno.callbacks;

import com.zentetor.torteno.provider.WebrellaProvider;

import io.reactivex.functions.Action;

public final class HideBusyStateAction implements Action {
    public final int caseIndex;
    public final WebrellaProvider provider;

    public HideBusyStateAction(WebrellaProvider provider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.provider = provider;
    }

    @Override
    public final void run() {
        // All six branches are identical, and each calls hideBusyState once.
        switch (caseIndex) {
            case 0:
                provider.hideBusyState();
                return;
            case 1:
                provider.hideBusyState();
                return;
            case 2:
                provider.hideBusyState();
                return;
            case 3:
                provider.hideBusyState();
                return;
            case 4:
                provider.hideBusyState();
                return;
            default:
                provider.hideBusyState();
                return;
        }
    }
}
