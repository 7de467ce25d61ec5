/*
 * Stand-in for the native side of com.zentetor.thermalsdk.ErrorCategory: the core keeps each
 * Java error category under a handle, so that an ErrorCode's message can be looked up (see
 * NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCategory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.ErrorCategory", isInAndroidSdk = false)
public class ShadowErrorCategory {

    @RealObject
    private ErrorCategory realCategory;

    @Implementation
    protected long createNativeCategory() {
        return NativeCore.put(realCategory);
    }

    @Implementation
    protected static void deleteNativeCategory(long nativeCategory) {
        NativeCore.remove(nativeCategory);
    }
}
