/*
 * Callback interface that takes one value of type T and returns nothing.
 */
package com.zentetor.thermalsdk.utils;

public interface Consumer<T> {
    void accept(T data);
}
