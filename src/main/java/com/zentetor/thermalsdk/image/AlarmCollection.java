/*
 * Empty type with only a public no-argument constructor.
 */
package com.zentetor.thermalsdk.image;

class AlarmCollection {

    public AlarmCollection() {
    }

}
