package com.zentetor.thermalsdk.live.discovery;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

/**
 * Errors that a discovery scan reports through {@link DiscoveryEventListener#onDiscoveryError}.
 */
public enum DiscoveryErrorCode
{
    INTERFACE_NOT_SUPPORTED("The communication interface is not supported on this device"),
    ALREADY_SCANNING("Interface is already actively scanning"),
    INTERNAL_ERROR("Internal discovery error");

    private final String mMessage;

    DiscoveryErrorCode(final String message)
    {
        mMessage = message;
    }

    /**
     * @return this error as an {@link ErrorCode}; codes start at 1, so each one is an error.
     */
    public ErrorCode toErrorCode()
    {
        return Category.getInstance().createErrorCode(ordinal() + 1);
    }

    private static final class Category extends ErrorCategory
    {
        private static Category singletonInstance;

        static synchronized Category getInstance()
        {
            if (singletonInstance == null)
            {
                singletonInstance = new Category();
            }
            return singletonInstance;
        }

        @Override
        public String getMessage(int code)
        {
            return values()[code - 1].mMessage;
        }
    }
}
