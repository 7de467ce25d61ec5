/*
 * Data holder for a Webrella response that carries one error reason string.
 */
package com.zentetor.torteno.model.webrella

data class WebrellaResponse500 (val errorReason: String) {

}
