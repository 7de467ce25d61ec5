/*
 * Completes a kind 0 ConnectionTask once a new session arrives for an empty pool entry, or reports
 * failure or cancellation to the task's future.
 */
package http.client;

import org.apache.hc.core5.concurrent.ComplexFuture;
import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.pool.PoolEntry;
import org.apache.hc.core5.reactor.IOSession;
import org.apache.hc.core5.util.Timeout;

public final class PooledConnectCallback implements FutureCallback<IOSession> {

    public final ConnectionTask state;
    public final PoolEntry entry;
    public final ConnectionLease lease;

    public PooledConnectCallback(ConnectionTask state,
                                 PoolEntry entry,
                                 ConnectionLease lease) {
        this.state = state;
        this.entry = entry;
        this.lease = lease;
    }

    @Override
    public final void cancelled() {
        ConnectionLease lease = this.lease;

        // The finally block calls releaseAndDiscard on the lease even when notifying the future
        // throws.
        try {
            ((ComplexFuture) state.future).cancel();
        } finally {
            lease.releaseAndDiscard();
        }
    }

    @Override
    public final void completed(IOSession result) {
        ConnectionTask state = this.state;
        // The socket timeout comes from the task's timeout field. The session is assigned to the
        // entry before the future completes, so whoever receives the lease finds the connection
        // already in the entry the lease was built from.
        result.setSocketTimeout((Timeout) state.timeout);
        entry.assignConnection(result);
        ((ComplexFuture) state.future).completed(lease);
    }

    @Override
    public final void failed(Exception ex) {
        ConnectionLease lease = this.lease;

        try {
            ((ComplexFuture) state.future).failed(ex);
        } finally {
            lease.releaseAndDiscard();
        }
    }
}
