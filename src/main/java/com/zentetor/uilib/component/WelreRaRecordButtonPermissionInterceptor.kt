package com.zentetor.uilib.component

/**
 * Listener that enables to intercept normal record button behaviour
 *
 * Allows for interception of user click on the record button so that a permission can be checked
 * before the [clickHandler] is run.
 * */
interface WelreRaRecordButtonPermissionInterceptor {
    /**
     * The implementation decides whether and when clickHandler is invoked.
     */
    fun checkPermission(buttonType: WelreRaRecordButtonType, clickHandler: () -> Unit)
}
