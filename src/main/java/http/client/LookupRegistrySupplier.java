/*
 * Produces a value on each get call, chosen by kind: a lookup registry from a server bootstrap, a
 * list view of a header array, a stored entity consumer, or a URI matcher picked by pattern type.
 * source must have the type that kind expects, or the cast throws ClassCastException.
 */
package http.client;

import java.util.Arrays;

import org.apache.hc.core5.function.Supplier;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.impl.bootstrap.AsyncServerBootstrap;
import org.apache.hc.core5.http.impl.bootstrap.ServerBootstrap;
import org.apache.hc.core5.http.nio.AsyncEntityConsumer;
import org.apache.hc.core5.http.protocol.LookupRegistry;
import org.apache.hc.core5.http.protocol.UriPatternMatcher;
import org.apache.hc.core5.http.protocol.UriPatternOrderedMatcher;
import org.apache.hc.core5.http.protocol.UriPatternType;
import org.apache.hc.core5.http.protocol.UriRegexMatcher;

public final class LookupRegistrySupplier<T> implements Supplier<Object> {

    public final int kind;
    public final T source;

    public LookupRegistrySupplier(
            T source,
            int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {

        LookupRegistry it = null;
        UriPatternType type = null;
        Header[] headers = null;
        AsyncEntityConsumer source = null;
        Object target = null;
        switch (kind) {
            case 0: it = ((AsyncServerBootstrap) this.source).e;
                // Kinds 0 and 1 return the bootstrap's e field when it is set, and otherwise a new
                // UriPatternMatcher, so an unset field yields a fresh matcher on every call.
                target = it == null ? new UriPatternMatcher() : it;
                break;
            case 1: it = ((ServerBootstrap) this.source).e;
                target = it == null ? new UriPatternMatcher() : it;
                break;
            // Arrays.asList gives a fixed-size list backed by the array, so later writes to the
            // array show through the list.
            case 2: headers = (Header[]) this.source; target = Arrays.asList(headers);
                break;
            case 3: source = (AsyncEntityConsumer) this.source; target = source;
                break;
            // Any kind above 3 or below 0 reads source as a UriPatternType. REGEX gives a
            // UriRegexMatcher, URI_PATTERN_IN_ORDER gives a UriPatternOrderedMatcher, and null or
            // any other value gives a plain UriPatternMatcher.
            default: type = (UriPatternType) this.source;
                if (type == null) {
                    target = new UriPatternMatcher();
                } else {
                    switch (type) {
                        case REGEX: target = new UriRegexMatcher(); break;
                        case URI_PATTERN_IN_ORDER: target = new UriPatternOrderedMatcher(); break;
                        default: target = new UriPatternMatcher(); break;
                    }
                }
                break;
        }
        return target;
    }
}
