/*
 * The units a size value can be given in: bytes or megabytes.
 */
package com.zentetor.uilib.component.fui.utils

enum class Size { Bytes, MB }
