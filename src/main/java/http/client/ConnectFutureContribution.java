/*
 * Passes a successful result from a contribution to the super future on into a second BasicFuture,
 * and leaves failure and cancellation to FutureContribution with the super future.
 */
package http.client;

import org.apache.hc.core5.concurrent.BasicFuture;
import org.apache.hc.core5.concurrent.ComplexFuture;
import org.apache.hc.core5.concurrent.FutureContribution;
import org.apache.hc.core5.reactor.IOSession;

public final class ConnectFutureContribution extends FutureContribution {

    public final int kind;
    public final BasicFuture future;

    public ConnectFutureContribution(BasicFuture superFuture, BasicFuture future, int kind) {
        super(superFuture);
        this.kind = kind;
        this.future = future;
    }

    @Override
    public final void completed(Object result) {
        switch (kind) {
            case 0: future.completed(result); break;
            case 1: future.completed(result); break;
            // Kinds 0 and 1 pass the result unchanged, while any other kind casts the result to
            // IOSession. ConnectRequestChannel uses kind 2 and gives the same ComplexFuture as
            // both futures.
            default: ((ComplexFuture) future).completed((IOSession) result); break;
        }
    }
}
