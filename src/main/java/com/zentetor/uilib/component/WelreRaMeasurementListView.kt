/*
 * Declares an empty class with no members or behaviour.
 */
package com.zentetor.uilib.component

class WelreRaMeasurementListView {
}
