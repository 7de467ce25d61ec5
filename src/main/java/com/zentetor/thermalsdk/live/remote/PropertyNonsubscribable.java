package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * A Property subclass used for properties that does not support "subscribe" and "unsubscribe"
 * methods.
 */
abstract class PropertyNonsubscribable<T> extends Property<T> {

    /**
     * Leaves the native handle at 0, so subclasses must override get, getSync, isAvailable, set
     * and setSync. Only subscribe and unsubscribe are handled here.
     */
    public PropertyNonsubscribable() {
    }

    /**
     * Not supported by a non-subscribable property.
     *
     * @throws UnsupportedOperationException always (which is the whole point!)
     * @see Property#subscribe(OnReceived)
     */
    @Override
    public ErrorCode subscribe(OnReceived<T> received) {
        throw new UnsupportedOperationException("Property.subscribe() is not supported (specified property is not subscribable).");
    }

    /**
     * Not supported by a non-subscribable property.
     *
     * @throws UnsupportedOperationException always (which is the whole point!)
     * @see Property#unsubscribe()
     */
    @Override
    public void unsubscribe() {
        throw new UnsupportedOperationException("Property.unsubscribe() is not supported (specified property is not subscribable).");
    }

}
