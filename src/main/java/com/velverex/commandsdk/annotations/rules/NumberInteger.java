/*
 * Marks a field or parameter with Rule.NUMBER_INTEGER; it is kept only in source, so none of it is
 * left after compilation.
 */
package com.velverex.commandsdk.annotations.rules;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The value must be a number; see Rule.NUMBER_INTEGER.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface NumberInteger {
	// Writing the annotation without a value gives true.
	boolean value() default true;
}
