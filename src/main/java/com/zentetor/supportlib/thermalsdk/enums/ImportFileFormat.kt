/*
 * Selects which file types an import covers: JPG images, MOV videos, or all.
 */
package com.zentetor.supportlib.thermalsdk.enums

enum class ImportFileFormat {
    JPG,
    MOV,
    ALL
}
