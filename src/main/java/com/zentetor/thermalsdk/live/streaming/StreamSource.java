/*
 * Empty interface, declaring no methods, that Stream implements here.
 */
package com.zentetor.thermalsdk.live.streaming;

public interface StreamSource {

}
