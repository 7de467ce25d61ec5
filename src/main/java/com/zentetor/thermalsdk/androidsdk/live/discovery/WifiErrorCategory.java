/*
 * Supplies network discovery error codes and texts through a shared category. Each code is
 * numbered by its Errc ordinal, and numbers map back to text through Errc.values().
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

public final class WifiErrorCategory extends ErrorCategory {

    private static WifiErrorCategory singletonInstance;

    // Error Codes:
    public enum Errc {
        OK,
        NO_NETWORK_CONNECTION_AVAILABLE,
        INVALID_NETWORK,
        NETWORK_DISCONNECTED,
        MISSING_PERMISSION
    }

    private WifiErrorCategory(){
        super();
    }

    /**
     * Queries error message
     *
     * @param errc Error code
     * @return error message
     */
    private String getMessage(Errc errc) {
        switch (errc) {
            case OK:
                return "";
            case NO_NETWORK_CONNECTION_AVAILABLE:
                return "No Wifi network connection available.";
            case INVALID_NETWORK:
                return "Cannot perform discovery on this network.";
            case NETWORK_DISCONNECTED:
                return "Discovery interrupted - current network disconnected.";
            case MISSING_PERMISSION:
                return "Missing permission to perform the network request.";
        }
        return "Unknown error.";
    }

    /**
     * Queries error message
     *
     * @param i message index
     * @return error message
     */
    @Override
    public String getMessage(int i) {
        // A value outside 0 to 4 throws ArrayIndexOutOfBoundsException instead of reaching the
        // fallback text.
        return getMessage(Errc.values()[i]);
    }

    public static WifiErrorCategory getInstance() {

        if (singletonInstance == null) {
            singletonInstance = new WifiErrorCategory();
        }
        return singletonInstance;
    }

    /**
     * Creates the category on first use and numbers the code by the constant's position.
     */
    public static ErrorCode createErrorCode(Errc errc) {
        return getInstance().createErrorCode(errc.ordinal());
    }

}
