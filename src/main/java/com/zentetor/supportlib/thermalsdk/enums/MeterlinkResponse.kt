/*
 * Base type that each response payload class here extends, so one field can hold any of them.
 */
package com.zentetor.supportlib.thermalsdk.enums

abstract class MeterlinkResponse
