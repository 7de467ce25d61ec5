package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * A Property subclass used for read-only properties that does not support "subscribe" and "unsubscribe"
 * methods.
 */
abstract class PropertyNonsubscribableAndReadOnly<T> extends Property<T> {

    /**
     * Extends Property directly rather than PropertyNonsubscribable or PropertyReadOnly, because a
     * class can have only one superclass, so it repeats both sets of throwing overrides.
     * Subclasses supply only get, getSync and isAvailable.
     */
    public PropertyNonsubscribableAndReadOnly() {
    }

    /**
     * Not supported by read-only properties.
     *
     * @throws UnsupportedOperationException always (which is the whole point!)
     * @see Property#set(T, OnCompletion, OnRemoteError )
     */
    @Override
    public void set(T value, OnCompletion onCompletion, OnRemoteError onError) {
        throw new UnsupportedOperationException("Property.set() command is not supported (read-only property).");
    }

    /**
     * Not supported by read-only properties.
     *
     * @throws UnsupportedOperationException always (which is the whole point!)
     * @see Property#setSync(T)
     */
    @Override
    public ErrorCode setSync(T value) {
        throw new UnsupportedOperationException("Property.setSync() command is not supported (read-only property).");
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
