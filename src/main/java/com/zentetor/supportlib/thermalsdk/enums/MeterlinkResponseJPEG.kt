/*
 * Response payload that holds raw JPEG bytes in a nullable array.
 */
package com.zentetor.supportlib.thermalsdk.enums

class MeterlinkResponseJPEG(val byteArray: ByteArray?) :
    MeterlinkResponse()
