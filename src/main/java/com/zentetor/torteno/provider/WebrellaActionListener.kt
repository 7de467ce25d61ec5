/*
 * Callback that UiProvider invokes when the user accepts the agreement.
 */
package com.zentetor.torteno.provider

interface WebrellaActionListener {
    fun userAcceptedAgreement()
}
