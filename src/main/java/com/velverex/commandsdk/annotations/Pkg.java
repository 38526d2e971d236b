package com.velverex.commandsdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The description of an attribute in the package metadata; an option's value is its case label.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface Pkg {
	/** Specify the attribute label */
	String label() default "";
	/** Specify the attribute description */
	String description() default "";
	/** Specify the value an option stands for */
	String value() default "";
}
