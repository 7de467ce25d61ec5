/*
 * Two marker kinds, cold spot and hot spot, visible only within this package.
 */
package com.zentetor.thermalsdk.live.remote;

enum MarkerType {
    COLD_SPOT,
    HOT_SPOT
}
