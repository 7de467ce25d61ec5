/*
 * Extension that wraps any Flow in a CFlow for callback observation.
 */
package com.brarobex.flirguidancekmmprestudy.stateflow

import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.wrap(): CFlow<T> {
    return CFlow(this)
}
