/*
 * Turns a successful result into a different value for the next callback, chosen by kind. Only
 * completed is overridden, so failure and cancellation go through CallbackContribution with the
 * delegate given to super. When next is null, a success is dropped.
 */
package http.client;

import javax.net.ssl.SSLSession;

import org.apache.hc.core5.concurrent.CallbackContribution;
import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.Message;
import org.apache.hc.core5.reactor.ProtocolIOSession;
import org.apache.hc.core5.reactor.ssl.TransportSecurityLayer;

public final class SecurityCallbackContribution<T> extends CallbackContribution<T> {

    public final int kind;
    public final FutureCallback next;
    public final Object value;

    public SecurityCallbackContribution(FutureCallback delegate, FutureCallback next, Object value, int kind) {
        super(delegate);
        this.kind = kind;
        this.next = next;
        this.value = value;
    }

    /**
     * This constructor fixes kind 3, which takes the default branch and so behaves like kind 0.
     */
    public SecurityCallbackContribution(ProtocolIOSession value, FutureCallback delegate, FutureCallback next) {
        super(delegate);
        this.kind = 3;
        this.value = value;
        this.next = next;
    }

    @Override
    public final void completed(T result) {
        FutureCallback target = this.next;
        TransportSecurityLayer layer = null;
        SSLSession session = null;

        // Kind 0 and the default branch cast the result to TransportSecurityLayer or SSLSession,
        // throwing ClassCastException on any other type, but pass on the stored session instead of
        // the result.
        switch (kind) {
            case 0: layer = (TransportSecurityLayer) result;
                if (target != null) {
                    target.completed((ProtocolIOSession) value);
                }
                break;
            // Kinds 1 and 2 pair the stored request or response head with the result as the body
            // of a Message.
            case 1:
                if (target != null) {
                    target.completed(new Message<>((HttpRequest) value, result));
                }
                break;
            case 2:
                if (target != null) {
                    target.completed(new Message<>((HttpResponse) value, result));
                }
                break;
            default: session = (SSLSession) result;
                if (target != null) {
                    target.completed((ProtocolIOSession) value);
                }
                break;
        }
    }
}
