/*
 * Stand-in for the native generic property behind com.zentetor.thermalsdk.live.remote.Property,
 * which the core hands out for some remote values (e.g. Calibration.nucState()); each one reads
 * and writes a RemoteValue of the simulated camera (see NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.remote.OnCompletion;
import com.zentetor.thermalsdk.live.remote.OnReceived;
import com.zentetor.thermalsdk.live.remote.OnRemoteError;
import com.zentetor.thermalsdk.live.remote.Property;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.live.remote.Property", isInAndroidSdk = false)
public class ShadowProperty {

    @RealObject
    private Property<?> realProperty;

    /** A property object of the core that reads and writes the given value. */
    static <T> Property<T> of(RemoteValue<T> value) {
        return NativeCore.construct(Property.class, new Class<?>[]{long.class}, NativeCore.put(value));
    }

    private RemoteValue<Object> value() {
        return NativeCore.get((Long) NativeCore.getField(realProperty, "mNativeInstance"));
    }

    @Implementation
    protected static void nativeDelete(long handle) {
        NativeCore.remove(handle);
    }

    @Implementation
    protected void getNative(OnReceived onReceived, OnRemoteError onError) {
        value().get(onReceived);
    }

    @Implementation
    protected Object getSyncNative() {
        return value().get();
    }

    @Implementation
    protected boolean isAvailableNative() {
        return value() != null;
    }

    @Implementation
    protected void setNative(Object object, OnCompletion onCompletion, OnRemoteError onError) {
        value().set(object, onCompletion);
    }

    @Implementation
    protected ErrorCode setSyncNative(Object object) {
        return value().set(object);
    }

    @Implementation
    protected ErrorCode subscribeNative(OnReceived onReceived) {
        return value().subscribe(onReceived);
    }

    @Implementation
    protected void unsubscribeNative() {
        value().unsubscribe();
    }
}
