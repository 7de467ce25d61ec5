package com.zentetor.authentication;

/**
 * A signed-in session as the server returns it: the access token, the token that renews it, the
 * token type and the expiration.
 */
public class TokenPair {
    public final String accessToken;
    public final String refreshToken;
    public final String typeAs;
    public final int expiration;

    public TokenPair(String accessToken, String refreshToken, String typeAs, int expiration) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.typeAs = typeAs;
        this.expiration = expiration;
    }
}
