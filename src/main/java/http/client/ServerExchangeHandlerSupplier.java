/*
 * Supplies server exchange handlers that all wrap the same request handler.
 */
package http.client;

import org.apache.hc.core5.function.Supplier;
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler;
import org.apache.hc.core5.http.nio.AsyncServerRequestHandler;
import org.apache.hc.core5.http.nio.support.BasicServerExchangeHandler;

public final class ServerExchangeHandlerSupplier<T> implements Supplier<AsyncServerExchangeHandler> {

    public final int mode;
    public final AsyncServerRequestHandler<T> handler;

    public ServerExchangeHandlerSupplier(
            AsyncServerRequestHandler<T> handler,
            int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final AsyncServerExchangeHandler get() {
        // Every get builds a new BasicServerExchangeHandler, so concurrent exchanges share the one
        // request handler but each gets its own wrapper.
        return new BasicServerExchangeHandler<>(handler);
    }
}
