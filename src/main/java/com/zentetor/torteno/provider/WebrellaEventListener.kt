package com.zentetor.torteno.provider

interface WebrellaEventListener {

    /**
     * Receives each WebrellaResponseEvent; errors arrive through onErrorWebrellaResponse.
     */
    fun onWebrellaEvent(responseEvent: WebrellaResponseEvent)

    /**
     * Invoked if something went wrong; [errorMessage] describes the error.
     */
    fun onErrorWebrellaResponse(errorMessage: String)
}
