package com.zentetor.thermalsdk.live.remote;

import com.zentetor.thermalsdk.ErrorCode;

/**
 * A Property subclass used for read-only properties.
 */
abstract class PropertyReadOnly<T> extends Property<T> {

    /**
     * Only set and setSync are blocked. subscribe and unsubscribe are inherited, so with a zero
     * native handle they throw IllegalStateException unless a subclass overrides them.
     */
    public PropertyReadOnly() {
    }

    /**
     * Not supported by read-only properties.
     *
     * @throws UnsupportedOperationException always (which is the whole point!)
     * @see Property#set(T, OnCompletion, OnRemoteError)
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

}
