/*
 * Pairs the trigger action for a short press with the action for a long press, compared and hashed
 * by both values.
 */
package com.zentetor.thermalsdk.live.remote;

import java.util.Objects;

public final class FireCameraDualTriggerBehavior {
    public FireCameraSingleTriggerBehavior shortPress;
    public FireCameraSingleTriggerBehavior longPress;

    public FireCameraDualTriggerBehavior(FireCameraSingleTriggerBehavior shortPress, FireCameraSingleTriggerBehavior longPress) {
        this.shortPress = shortPress;
        this.longPress = longPress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FireCameraDualTriggerBehavior that = (FireCameraDualTriggerBehavior) o;
        // Enum constants are singletons, so == compares them fully, consistent with Objects.hash
        // over the same two fields.
        return shortPress == that.shortPress && longPress == that.longPress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(shortPress, longPress);
    }

    @Override
    public String toString() {
        // name() on a null field throws NullPointerException, though equals and hashCode accept
        // nulls.
        return "FireCameraDualTriggerBehavior{" + "shortPress=" + shortPress.name() +
                ", longPress=" + longPress.name() + '}';
    }
}
