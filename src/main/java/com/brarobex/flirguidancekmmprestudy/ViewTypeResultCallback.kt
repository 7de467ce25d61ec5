/*
 * Receives a screen's outcome: a typed result on completion, or a back or exit press.
 */
package com.brarobex.flirguidancekmmprestudy

interface ViewTypeResultCallback<T : ViewTypeResult> {
    fun onCompleted(result: T)
    fun onBackPressed()
    fun onExitPressed()
}
