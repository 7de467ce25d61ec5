package com.zentetor.onelib.service

/**
 * Will be notified, if Lambda login was successful.
 */
interface LambdaLoginListener {
    /**
     * Called after a successful Lambda login; this interface has no failure callback.
     */
    fun onLambdaLoginSuccessful()
}
