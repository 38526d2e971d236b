package com.velverex.commandsdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means this annotation is visible only to the annotation processor and is gone
 * from the compiled class.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE })
public @interface BotCommand {

	/** Specify the package name of the command */
	String packageName() default "";

	/** Specify if the command is a Command, Iterator, Condition or Variable */
	CommandType commandType() default CommandType.Command;

	// Each constant routes a class into its own generated JSON file and its own wrapper suffix and
	// interface in Constants.
	public enum CommandType{
		Command,
		Iterator,
		Condition,
		Variable
	}
}
