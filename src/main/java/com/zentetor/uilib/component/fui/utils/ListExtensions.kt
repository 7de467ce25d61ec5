/*
 * Copies a List into a new ArrayList that holds the same elements in the same order.
 */
package com.zentetor.uilib.component.fui.utils

fun <E> List<E>.toArrayList() = ArrayList<E>().also { it.addAll(this) }
