package com.zentetor.torteno.service

/**
 * A command for the camera's remote hardware control: command() is the text written to the
 * connection as it is.
 */
interface RemoteHardwareCommand {
    fun command(): String
}
