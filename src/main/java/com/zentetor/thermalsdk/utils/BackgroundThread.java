package com.zentetor.thermalsdk.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p><b>Library internal.</b>
 *
 * <p>Support annotation denoting symbols that should be invoked in the background, i.e. not in the UI thread.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface BackgroundThread {
}
