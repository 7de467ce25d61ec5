/*
 * Stand-in for the native message lookup of com.zentetor.thermalsdk.ErrorCode: asks the error
 * category the code belongs to; codes of the core itself (category 0) read "Error <code>" (see
 * NativeCore).
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.zentetor.thermalsdk.ErrorCode", isInAndroidSdk = false)
public class ShadowErrorCode {

    @RealObject
    private ErrorCode realErrorCode;

    @Implementation
    protected String nativeGetMessage() {
        long category = (Long) NativeCore.getField(realErrorCode, "nativeCategory");
        ErrorCategory errorCategory = NativeCore.get(category);
        if (errorCategory != null) {
            return errorCategory.getMessage(realErrorCode.getCode());
        }
        return realErrorCode.isError() ? "Error " + realErrorCode.getCode() : "OK";
    }
}
