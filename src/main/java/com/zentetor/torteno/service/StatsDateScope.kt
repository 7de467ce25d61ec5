/*
 * Lists three date scopes: daily, weekly and total.
 */
package com.zentetor.torteno.service

enum class StatsDateScope {
    DAILY, WEEKLY, TOTAL
}
