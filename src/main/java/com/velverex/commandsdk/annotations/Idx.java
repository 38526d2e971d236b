package com.velverex.commandsdk.annotations;

import com.velverex.commandsdk.model.AttributeType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An attribute of the command. A dotted index nests it under another: an option ("2.1") under a
 * SELECT or RADIO ("2"), or an attribute ("2.1.1") under an option or a CHECKBOX.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface Idx {
	/** Specify the attribute's place, e.g. "2" or "2.1" under "2" */
	String index();

	/** Specify the kind of attribute */
	AttributeType type();

	/** Specify the parameter name; blank means the field or parameter name */
	String name() default "";
}
