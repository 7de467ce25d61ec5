/*
 * Wraps the exchange handler held by a kind 1 ConnectionTask, forwarding each callback to it while
 * returning the endpoint. The endpoint is kept for reuse when the exchange ends normally, at
 * streamEnd or at a response without a body. It is discarded on cancel, on failure and on
 * releaseResources. In each releasing method, the endpoint is released before the wrapped handler
 * is told.
 */
package http.client;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.nio.AsyncClientEndpoint;
import org.apache.hc.core5.http.nio.AsyncClientExchangeHandler;
import org.apache.hc.core5.http.nio.CapacityChannel;
import org.apache.hc.core5.http.nio.DataStreamChannel;
import org.apache.hc.core5.http.nio.RequestChannel;
import org.apache.hc.core5.http.protocol.HttpContext;

/**
 * Delegates to the task's exchange handler and hands the endpoint back once the exchange is over.
 */
public final class ReleasingExchangeHandler implements AsyncClientExchangeHandler {

    /**
     * state.future holds the wrapped exchange handler, while state.target and state.timeout hold
     * the request and its entity details.
     */
    public final ConnectionTask state;
    public final AsyncClientEndpoint endpoint;

    public ReleasingExchangeHandler(ConnectionTask state, AsyncClientEndpoint endpoint) {
        this.state = state;
        this.endpoint = endpoint;
    }

    @Override
    public final int available() {
        // available, consume, produce, updateCapacity and consumeInformation forward unchanged and
        // do nothing with the endpoint.
        return ((AsyncClientExchangeHandler) state.future).available();
    }

    @Override
    public final void cancel() {
        endpoint.releaseAndDiscard();
        ((AsyncClientExchangeHandler) state.future).cancel();
    }

    @Override
    public final void consume(ByteBuffer src) throws IOException {
        ((AsyncClientExchangeHandler) state.future).consume(src);
    }

    @Override
    public final void consumeInformation(HttpResponse response,
                                         HttpContext context) throws IOException, HttpException {
        ((AsyncClientExchangeHandler) state.future).consumeInformation(response, context);
    }

    @Override
    public void consumeResponse(HttpResponse response,
                                EntityDetails it,
                                HttpContext context) throws IOException, HttpException {
        // a response without a body ends the exchange right away
        if (it == null) {
            // When a body follows, reuse waits for streamEnd instead.
            endpoint.releaseAndReuse();
        }

        ((AsyncClientExchangeHandler) state.future).consumeResponse(response, it, context);
    }

    @Override
    public final void failed(Exception cause) {
        endpoint.releaseAndDiscard();
        ((AsyncClientExchangeHandler) state.future).failed(cause);
    }

    @Override
    public final void produce(DataStreamChannel channel) throws IOException {
        ((AsyncClientExchangeHandler) state.future).produce(channel);
    }

    @Override
    public final void produceRequest(RequestChannel channel, HttpContext context) throws IOException, HttpException {
        // The request is not produced by the wrapped handler. The stored request and entity
        // details are sent as given when the task was built, together with the context passed in
        // here.
        channel.sendRequest((HttpRequest) state.target, (EntityDetails) state.timeout, context);
    }

    @Override
    public void releaseResources() {
        // releaseAndDiscard is called on every call, including after streamEnd or a body-less
        // response has already called releaseAndReuse.
        endpoint.releaseAndDiscard();
        ((AsyncClientExchangeHandler) state.future).releaseResources();
    }

    @Override
    public final void streamEnd(List<? extends Header> trailers) throws IOException, HttpException {
        endpoint.releaseAndReuse();
        ((AsyncClientExchangeHandler) state.future).streamEnd(trailers);
    }

    @Override
    public final void updateCapacity(CapacityChannel capacityChannel) throws IOException {
        ((AsyncClientExchangeHandler) state.future).updateCapacity(capacityChannel);
    }
}
