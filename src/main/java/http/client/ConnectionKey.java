/*
 * Bundles a host, port, scheme and an arbitrary state object as public final fields, each set once
 * by the constructor.
 */
package http.client;

public final class ConnectionKey {

    public final int port;
    public final String host;
    public final Object state;
    public final String scheme;

    public ConnectionKey(String host, int port, String scheme, Object state) {
        this.port = port;
        this.host = host;
        this.state = state;
        this.scheme = scheme;
    }
}
