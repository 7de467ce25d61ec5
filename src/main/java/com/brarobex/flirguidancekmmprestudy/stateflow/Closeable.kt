package com.brarobex.flirguidancekmmprestudy.stateflow

/**
 * Handle returned by CFlow observers; close() stops the observation.
 */
interface Closeable {
    /**
     * Cancels the observation; the returned handle is the only way to stop it.
     */
    fun close()
}
