/*
 * Reports an import's state: success, none, in progress, or error.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class ImportStatus {
    SUCCESS,
    NONE,
    PROGRESS,
    ERROR
}
