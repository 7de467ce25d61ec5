/*
 * Implements ConnectionInitiator by forwarding every connect call unchanged to whichever initiator
 * the subclass returns from delegate().
 */
package http.client;

import java.net.SocketAddress;
import java.util.concurrent.Future;

import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ConnectionInitiator;
import org.apache.hc.core5.reactor.IOSession;
import org.apache.hc.core5.util.Timeout;

public abstract class DelegatingConnectionInitiator implements ConnectionInitiator {

    @Override
    public final Future<IOSession> connect(
            NamedEndpoint remoteEndpoint,
            SocketAddress remoteAddress,
            SocketAddress localAddress,
            Timeout connectTimeout,
            Object attachment,
            FutureCallback<IOSession> callback) {
        // delegate() is asked again on each call, so a subclass can switch the target initiator
        // between connections. A null return throws NullPointerException here.
        return delegate().connect(remoteEndpoint, remoteAddress, localAddress, connectTimeout, attachment, callback);
    }

    public abstract ConnectionInitiator delegate();
}
