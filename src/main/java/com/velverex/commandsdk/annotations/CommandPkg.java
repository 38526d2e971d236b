package com.velverex.commandsdk.annotations;

import com.velverex.commandsdk.model.DataType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read only at compile time. The processor copies these values into the generated package
 * metadata; only name and label have no default.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE })
public @interface CommandPkg {
	/** Specify the BOT identifier */
	String name();
	/** Specify the BOT label */
	String label();
	/** Specify the BOT description */
	String description() default "";
	/** Specify the BOT node label */
	String node_label() default "";
	/** Specify the BOT ID */
	long id() default 0;
	/** Specify the BOT group label */
	String group_label() default "";
	/** Specify if the command has nested Action/Condition(if/else if/else etc) commands */
	boolean nestable() default false;
	/** Specify if the command is branchable to other commands */
	boolean branchable() default false;
	/** Specify if the command is parent of branch child command */
	String branch_of() default "";
	/** Specify if the command is branch end(End If/End While) */
	boolean branch_end() default false;
	/** Specify if the command is parent of ancestor */
	String ancestor_of() default "";

	/** Parent Field related metadata */
	String property_name() default "";
	// These describe the parent field and stay UNDEFINED unless the command declares one.
	String property_description() default "";
	DataType property_type() default DataType.UNDEFINED;
	DataType property_return_type() default DataType.UNDEFINED;
	DataType property_return_sub_type() default DataType.UNDEFINED;

	/** Specify if the command is not recordable/recordable in FX recorder */
	boolean recordable() default false;

	/** Specify the BOT icon ID */
	String icon() default "";

	/** Return type/SubType and label */
	DataType return_type() default DataType.UNDEFINED;
	// The return settings apply when the command yields a value; an empty return label or variable
	// name means none was given.
	DataType return_sub_type() default DataType.UNDEFINED;
	DataType variable_return_type() default DataType.UNDEFINED;
	String return_label() default "";
	String return_description() default "";
	boolean return_required() default false;
	String default_return_variable_name() default "";
	String default_return_package() default "";
}
