/*
 * Extends AuthenticationResponse with a numeric response id that starts at zero.
 */
package com.zentetor.thermalsdk.live;

class InternalAuthenticationResponse extends AuthenticationResponse {
    long authenticationResponseId = 0;
}
