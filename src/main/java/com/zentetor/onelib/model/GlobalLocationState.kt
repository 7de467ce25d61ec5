/*
 * Wraps one mutable enabled flag; equality compares only that flag.
 */
package com.zentetor.onelib.model

data class GlobalLocationState(
    var isEnabled: Boolean
)
