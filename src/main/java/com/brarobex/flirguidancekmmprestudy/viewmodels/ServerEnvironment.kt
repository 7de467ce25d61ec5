/*
 * PRODUCTION is declared first: ordinal 0, STAGING 1.
 */
package com.brarobex.flirguidancekmmprestudy.viewmodels

enum class ServerEnvironment {
    PRODUCTION,
    STAGING
}
