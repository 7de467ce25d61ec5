/*
 * Acts as the FutureCallback for three connection stages, chosen by the kind fixed in each
 * constructor. Kind 0 receives a pool entry and either completes its future with a lease or
 * requests a new session for the entry. Kind 1 receives a client endpoint and runs the exchange
 * through a ReleasingExchangeHandler. Kind 2 receives a session and asks its pool to validate it,
 * which continues in ConnectRequestChannel. Failure and cancellation go to the stored future or
 * exchange handler.
 */
package http.client;

import java.nio.channels.Channel;

import org.apache.hc.core5.concurrent.ComplexFuture;
import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.impl.bootstrap.HttpAsyncRequester;
import org.apache.hc.core5.http.nio.AsyncClientEndpoint;
import org.apache.hc.core5.http.nio.AsyncClientExchangeHandler;
import org.apache.hc.core5.http.nio.HandlerFactory;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.apache.hc.core5.io.CloseMode;
import org.apache.hc.core5.pool.PoolEntry;
import org.apache.hc.core5.reactor.AbstractIOSessionPool;
import org.apache.hc.core5.reactor.EndpointParameters;
import org.apache.hc.core5.reactor.IOSession;
import org.apache.hc.core5.util.Timeout;

import pool.Route2;

public final class ConnectionTask implements FutureCallback {

    /**
     * The fields are untyped, and their meaning depends on kind. PooledConnectCallback,
     * ReleasingExchangeHandler and ConnectRequestChannel read them back by these names and cast
     * them, so the assignments must stay in step with those readers.
     */
    public final int kind;
    public final Object owner;
    public final Object future;
    public final Object target;
    public final Object timeout;
    public final Object handlerFactory;

    public ConnectionTask(HttpAsyncRequester owner,
                          ComplexFuture future,
                          HttpHost target,
                          Timeout timeout,
                          Object handlerFactory) {
        this.kind = 0;
        this.owner = owner;
        this.future = future;
        this.target = target;
        this.timeout = timeout;
        this.handlerFactory = handlerFactory;
    }

    /**
     * Kind 1 stores the exchange handler in future, the request in target, the entity details in
     * timeout and the HTTP context in owner.
     */
    public ConnectionTask(AsyncClientExchangeHandler future,
                          HttpRequest target,
                          EntityDetails timeout,
                          HandlerFactory handlerFactory,
                          HttpContext owner) {
        this.kind = 1;
        this.future = future;
        this.target = target;
        this.timeout = timeout;
        this.handlerFactory = handlerFactory;
        this.owner = owner;
    }

    /**
     * Kind 2 later passes handlerFactory on as the context for validation and for any follow-up
     * pool call.
     */
    public ConnectionTask(AbstractIOSessionPool owner,
                          ComplexFuture future,
                          Route2 target,
                          Object handlerFactory,
                          Timeout timeout) {
        this.kind = 2;
        this.owner = owner;
        this.future = future;
        this.target = target;
        this.handlerFactory = handlerFactory;
        this.timeout = timeout;
    }

    @Override
    public final void cancelled() {
        switch (kind) {
            case 0: ((ComplexFuture) future).cancel(); break;
            case 1: ((AsyncClientExchangeHandler) future).cancel(); break;
            case 2: ((ComplexFuture) future).cancel(); break;
            default: break;
        }
    }

    @Override
    public final void completed(Object result) {
        PooledConnectCallback it = null;
        AsyncClientEndpoint endpoint = null;
        Object handlerFactory = null;
        HttpAsyncRequester requester = null;
        Timeout timeoutValue = null;
        ComplexFuture future = null;
        AbstractIOSessionPool pool = null;
        Route2 route = null;
        ConnectionLease localLease = null;
        PoolEntry entry = null;
        IOSession session = null;
        HttpHost host = null;
        boolean cond = false;
        Channel channel = null;

        switch (kind) {
            // Kind 0 builds the lease before checking the connection, so the reuse path and
            // PooledConnectCallback share the same lease.
            case 0: entry = (PoolEntry) result; future = (ComplexFuture) this.future;
                localLease = new ConnectionLease(requester = (HttpAsyncRequester) owner, entry);
                channel = (IOSession) entry.getConnection();

                cond = channel != null;

                // a pooled connection that has been closed meanwhile is dropped
                if (cond && !channel.isOpen()) {
                    entry.discardConnection(CloseMode.IMMEDIATE);
                }

                // hasConnection is checked after any discard, so a closed connection leads to the
                // new-session branch instead of being handed out.
                if (entry.hasConnection()) {
                    future.completed(localLease);
                } else {
                    host = (HttpHost) target;
                    it = new PooledConnectCallback(this, entry, localLease);
                    // The session request becomes the future's dependency, so cancelling the
                    // future also cancels the request. handlerFactory travels as the endpoint
                    // attachment, and PooledConnectCallback later assigns the new session to the
                    // entry.
                    future.setDependency(
                            requester.requestSession(
                                    host, (Timeout) timeout, new EndpointParameters(host, this.handlerFactory), it));
                }
                break;
            case 1: endpoint = (AsyncClientEndpoint) result;
                handlerFactory = this.handlerFactory;
                // Kind 1 takes the context from owner, and the wrapper returns the endpoint once
                // the exchange ends.
                endpoint.execute(new ReleasingExchangeHandler(this, endpoint), (HandlerFactory) handlerFactory, (HttpContext) owner);
                break;
            case 2: session = (IOSession) result;
                pool = (AbstractIOSessionPool) owner;
                future = (ComplexFuture) this.future;
                route = (Route2) target;
                timeoutValue = (Timeout) timeout;
                // Kind 2 hands the ConnectRequestChannel to validateSession as its Boolean
                // callback, and the channel's execute then completes the future or asks the pool
                // again.
                pool.validateSession(session,
                        new ConnectRequestChannel(this, future, session, route, this.handlerFactory, timeoutValue));
                break;
            default: break;
        }
    }

    /**
     * Failures go to the future for kinds 0 and 2 and to the exchange handler for kind 1;
     * cancelled follows the same split.
     */
    @Override
    public final void failed(Exception ex) {
        switch (kind) {
            case 0: ((ComplexFuture) future).failed(ex); break;
            case 1: ((AsyncClientExchangeHandler) future).failed(ex); break;
            case 2: ((ComplexFuture) future).failed(ex); break;
            default: break;
        }
    }
}
