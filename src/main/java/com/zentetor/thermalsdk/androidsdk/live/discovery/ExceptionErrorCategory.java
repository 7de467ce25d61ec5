/*
 * Maps free-text error messages to small integer codes in one shared category object.
 * createErrorCode stores each distinct message once and builds an ErrorCode from its one-based
 * position in the list, and getMessage turns such a position back into the text.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import com.zentetor.thermalsdk.ErrorCategory;
import com.zentetor.thermalsdk.ErrorCode;

import java.util.ArrayList;

final class ExceptionErrorCategory extends ErrorCategory {

    private static ExceptionErrorCategory singletonInstance;
    private ArrayList<String> errorMessages = new ArrayList<>();

    private ExceptionErrorCategory() {
        super();
    }

    public static ExceptionErrorCategory getInstance() {

        if (singletonInstance == null) {
            singletonInstance = new ExceptionErrorCategory();
        }
        return singletonInstance;
    }

    /**
     * Returns the one-based position of msg, appending it first if it is absent. For example, the
     * first message gets 1, a repeat of it also gets 1, and a second distinct message gets 2.
     * Position 0 is never produced.
     */
    private int insertMessage(String msg) {
        int index = errorMessages.indexOf(msg);
        if (index == -1) {
            errorMessages.add(msg);
            index = errorMessages.size();
        } else
            index++;
        return index;
    }

    public ErrorCode createErrorCode(String msg) {
        return createErrorCode(insertMessage(msg));
    }

    /**
     * Queries error message
     *
     * @param i message index
     * @return error message
     */
    @Override
    public String getMessage(int i) {
        // Subtracts one to undo the one-based numbering of insertMessage. An index of 0, or one
        // past the list size, throws IndexOutOfBoundsException.
        return errorMessages.get(i - 1);
    }

}
