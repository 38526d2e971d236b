package com.velverex.commandsdk.annotations.rules;

import com.velverex.commandsdk.model.DataType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The variable must be of the given sub-type; see Rule.VARIABLE_SUBTYPE.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface VariableSubType {
	// A DataType constant; by default Jackson writes an enum as its constant name.
	DataType value();
}
