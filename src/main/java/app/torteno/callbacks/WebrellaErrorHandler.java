/*
 * Reports an error from a provider request to the provider's event listener, with caseIndex
 * choosing the message. Case 0 sends the provider's login error message and leaves the busy state
 * as is. Every other index sends the throwable's own message and then hides the busy state.
 */
package app.torteno.callbacks;

import com.zentetor.torteno.provider.WebrellaProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Error callback that passes a failure on to provider.eventListener.
 */
public final class WebrellaErrorHandler implements Function1 {
    public final int caseIndex;
    public final WebrellaProvider provider;

    public WebrellaErrorHandler(WebrellaProvider provider, int caseIndex) {
        this.caseIndex = caseIndex;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object errorObject) {
        // errorObject must be a Throwable, or the cast throws before the switch. A null errorObject
        // fails later, on getMessage, in every case except 0.
        Throwable error = (Throwable) errorObject;
        switch (caseIndex) {
            case 0:
                // The passed error is ignored here, and hideBusyState is not called, unlike the
                // other branches.
                provider.eventListener.onErrorWebrellaResponse(provider.getLoginErrorMessage());
                return Unit.INSTANCE;
            case 1:
                // getMessage can be null for a throwable without a message, and it is passed on
                // unchanged.
                provider.eventListener.onErrorWebrellaResponse(error.getMessage());
                // The busy state is hidden only after the listener has received the error; cases 1
                // to 5 and the default are identical.
                provider.hideBusyState();
                return Unit.INSTANCE;
            case 2:
                provider.eventListener.onErrorWebrellaResponse(error.getMessage());
                provider.hideBusyState();
                return Unit.INSTANCE;
            case 3:
                provider.eventListener.onErrorWebrellaResponse(error.getMessage());
                provider.hideBusyState();
                return Unit.INSTANCE;
            case 4:
                provider.eventListener.onErrorWebrellaResponse(error.getMessage());
                provider.hideBusyState();
                return Unit.INSTANCE;
            case 5:
                provider.eventListener.onErrorWebrellaResponse(error.getMessage());
                provider.hideBusyState();
                return Unit.INSTANCE;
            default:
                provider.eventListener.onErrorWebrellaResponse(error.getMessage());
                provider.hideBusyState();
                return Unit.INSTANCE;
        }
    }
}
