/*
 * Kind tags for remote shapes; package-private, so only this package can name the type.
 */
package com.zentetor.thermalsdk.live.remote;

enum RemoteMeasurementType
{
    SPOT,
    RECTANGLE,
    CIRCLE,
    LINE;
}
