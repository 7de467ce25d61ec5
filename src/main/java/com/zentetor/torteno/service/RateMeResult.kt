/*
 * Three possible outcomes of RateMeService.displayRateMe.
 */
package com.zentetor.torteno.service

enum class RateMeResult {
    DISPLAYED,
    DELAYED,
    FINISHED
}
