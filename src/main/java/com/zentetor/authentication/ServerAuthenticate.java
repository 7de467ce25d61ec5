/*
 * Defines the account and session operations that LambdaServerAuthenticate implements;
 * SignUpActivity uses userSignUp.
 */
package com.zentetor.authentication;

import java.io.IOException;

/**
 * Operations for signing users in and up and managing their accounts on a remote server.
 */
public interface ServerAuthenticate {

    String userSignUp(String firstName, String lastName, String email, String password) throws Exception;

    /**
     * In LambdaServerAuthenticate, failure throws an Exception carrying the server's reason text.
     */
    TokenPair userSignIn(String userName, String password) throws Exception;

    Boolean requestAccount(String accounttype, String accesstoken) throws IOException;

    String getAccountToken(String accounttype, String accesstoken) throws IOException;

    Boolean resendConfirmationEmail(String email) throws IOException;

    Boolean forgotPassword(String email) throws IOException;

    Boolean changePassword(String oldPassword, String newPassword, String accesstoken) throws IOException;

    /**
     * In LambdaServerAuthenticate, a rejected refresh returns null.
     */
    TokenPair refreshSession(String accesstoken, String refreshtoken) throws IOException;
}
