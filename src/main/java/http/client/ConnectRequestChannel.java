/*
 * Has two roles, chosen by constructor, and reuses the same untyped fields for both. Built with a
 * requester and a target host, it is a RequestChannel: sendRequest fills in a missing host and
 * authority, then connects and hands over a kind 1 ConnectionTask that runs the exchange once the
 * endpoint arrives. Built from a kind 2 ConnectionTask, it is the Boolean callback of a session
 * validation: a valid session completes the future, and otherwise a new call goes to the task's
 * owner pool.
 */
package http.client;

import org.apache.hc.core5.concurrent.ComplexFuture;
import org.apache.hc.core5.function.Callback;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.ProtocolException;
import org.apache.hc.core5.http.impl.bootstrap.AsyncRequester;
import org.apache.hc.core5.http.impl.bootstrap.HttpAsyncRequester;
import org.apache.hc.core5.http.nio.AsyncClientExchangeHandler;
import org.apache.hc.core5.http.nio.HandlerFactory;
import org.apache.hc.core5.http.nio.RequestChannel;
import org.apache.hc.core5.http.protocol.HttpContext;
import org.apache.hc.core5.net.URIAuthority;
import org.apache.hc.core5.reactor.AbstractIOSessionPool;
import org.apache.hc.core5.reactor.IOSession;
import org.apache.hc.core5.util.Timeout;

import pool.Route2;

public final class ConnectRequestChannel implements RequestChannel, Callback<Boolean> {

    /**
     * The fields hold different types depending on the constructor: target is the host or the
     * ComplexFuture, connection is the exchange handler or the IOSession, and handlerFactory is
     * the handler factory or the Route2. Each method casts them back, so execute works only on an
     * instance from the second constructor and sendRequest only on one from the first; otherwise a
     * ClassCastException is thrown.
     */
    public final Object target;
    public final Object connection;
    public final Object handlerFactory;
    public final Object context;
    public final Object requester;
    public final Timeout timeout;

    public ConnectRequestChannel(HttpAsyncRequester requester,
                                 HttpHost target,
                                 Timeout timeout,
                                 AsyncClientExchangeHandler connection,
                                 HandlerFactory handlerFactory,
                                 HttpContext context) {
        this.requester = requester;
        this.target = target;
        this.timeout = timeout;
        this.connection = connection;
        this.handlerFactory = handlerFactory;
        this.context = context;
    }

    public ConnectRequestChannel(ConnectionTask requester,
                                 ComplexFuture future,
                                 IOSession connection,
                                 Route2 route,
                                 Object context,
                                 Timeout timeout) {
        this.requester = requester;
        this.target = future;
        this.connection = connection;
        this.handlerFactory = route;
        this.context = context;
        this.timeout = timeout;
    }

    @Override
    public final void execute(Boolean it) {
        ConnectionTask requester = (ConnectionTask) this.requester;
        ComplexFuture future = (ComplexFuture) target;
        IOSession connection = (IOSession) this.connection;
        Route2 route = (Route2) handlerFactory;

        if (it) {
            future.completed(connection);
        } else {
            // On a false result, the task's owner pool is called through a with the route, true,
            // the stored context and the timeout. Its outcome reaches the future through a kind 2
            // ConnectFutureContribution.
            AbstractIOSessionPool pool = (AbstractIOSessionPool) requester.owner;
            ConnectFutureContribution contribution = new ConnectFutureContribution(future, future, 2);
            pool.a(route, true, context, timeout, contribution);
        }
    }

    @Override
    public final void sendRequest(HttpRequest request,
                                  EntityDetails entityDetails,
                                  HttpContext context) throws ProtocolException {
        HttpAsyncRequester requester = (HttpAsyncRequester) this.requester;
        HttpHost host = (HttpHost) target;
        AsyncClientExchangeHandler connection = (AsyncClientExchangeHandler) this.connection;
        HandlerFactory handlerFactory = (HandlerFactory) this.handlerFactory;
        // The context argument is overwritten by the one stored at construction, so the task below
        // always carries the constructor's context.
        context = (HttpContext) this.context;

        Timeout timeout = this.timeout;
        // A null target falls back to AsyncRequester.defaultTarget(request). The authority is
        // built from that host only when the request has none.
        host = host != null ?
                host : AsyncRequester.defaultTarget(request);
        if (request.getAuthority() == null) {
            request.setAuthority(new URIAuthority(host.getHostName(), host.getPort()));
        }
        ConnectionTask task = new ConnectionTask(connection, request, entityDetails, handlerFactory, context);
        requester.connect(host, timeout, null, task);
    }
}
