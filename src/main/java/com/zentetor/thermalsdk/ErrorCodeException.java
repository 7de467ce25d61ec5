/*
 * Unchecked exception that carries the ErrorCode behind it. The public constructor uses a fixed
 * message, and toString reports the code with its native message.
 */
package com.zentetor.thermalsdk;

public class ErrorCodeException extends RuntimeException
{
    public final ErrorCode errorCode;

    public ErrorCodeException(final ErrorCode errorCode)
    {
        super("ErrorCodeException");
        this.errorCode = errorCode;
    }

    private ErrorCodeException(final String message, final ErrorCode errorCode)
    {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString()
    {
        return "ErrorCodeException{" +
                "errorCode=" + errorCode +
                '}';
    }
}
