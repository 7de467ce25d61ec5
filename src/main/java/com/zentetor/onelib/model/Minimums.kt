/*
 * Holds three nullable version strings, for ios, android and firmware. The empty constructor
 * leaves all three null.
 */
package com.zentetor.onelib.model

class Minimums {
    var ios: String? = null
    var android: String? = null
    var firmware: String? = null

    constructor()

    constructor(android: String, firmware: String, ios: String) {
        this.ios = ios
        this.android = android
        this.firmware = firmware
    }
}
