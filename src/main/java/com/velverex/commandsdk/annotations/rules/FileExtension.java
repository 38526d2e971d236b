package com.velverex.commandsdk.annotations.rules;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The file path must end with one of the comma separated extensions; see Rule.FILE_EXTENSION.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
public @interface FileExtension {
	// Comma separated, e.g. "xlsx,csv"; the path must end with one of these extensions.
	String value();
}
