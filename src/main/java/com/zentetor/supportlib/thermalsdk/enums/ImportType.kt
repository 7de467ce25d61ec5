/*
 * Chooses which files an import takes: all, by names, specific, last, or none.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class ImportType {
    ALL,
    NAMES,
    SPECIFIC,
    LAST,
    NONE
}
