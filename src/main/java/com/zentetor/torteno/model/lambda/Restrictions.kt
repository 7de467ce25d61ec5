/*
 * Bundles a device count, a job flag and nested Jumbo, Storage and Photos objects; capitalized
 * properties share their types' names.
 */
package com.zentetor.torteno.model.lambda

data class Restrictions(
                        var AddDevice: Long,
                        var Jumbo: Jumbo,
                        var StartPrismJob: Boolean,
                        var Storage: Storage,
                        var Photos: Photos)
