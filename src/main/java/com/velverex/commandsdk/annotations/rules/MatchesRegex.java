package com.velverex.commandsdk.annotations.rules;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The whole value must match the regular expression; see Rule.REGEX_MATCH.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface MatchesRegex {
	// The regular expression; the whole value must match it, not just a part of it.
	String value();

	/** An example of a value that passes, shown in the message */
	String example() default "";
}
