/*
 * Marker annotation kept at runtime that can be placed only on classes.
 */
package com.zentetor.util

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AllOpen
