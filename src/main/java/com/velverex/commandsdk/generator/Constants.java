/*
 * Shared constants for the annotation processor: name suffixes for generated commands, conditions,
 * iterators and variables, read from the Messages bundle, and JavaPoet class names for the runtime
 * types that generated code refers to. The class names are built from a package and a simple name,
 * so those classes need not be loadable by the processor.
 */
package com.velverex.commandsdk.generator;

import com.squareup.javapoet.ClassName;

public interface Constants {
	/**
	 * Interface fields are implicitly public static final, so each bundle lookup runs once, when
	 * the interface is first initialised.
	 */
	String GENERATED_COMMAND_NAME_SUFFIX = Messages.getString("Constants.GENERATED_COMMAND_NAME_SUFFIX"); //$NON-NLS-1$
	String GENERATED_CONDITION_NAME_SUFFIX = Messages.getString("Constants.GENERATED_CONDITION_NAME_SUFFIX"); //$NON-NLS-1$
	String GENERATED_ITERATOR_NAME_SUFFIX = Messages.getString("Constants.GENERATED_ITERATOR_NAME_SUFFIX"); //$NON-NLS-1$
	String GENERATED_VARIABLE_NAME_SUFFIX = Messages.getString("Constants.GENERATED_VARIABLE_NAME_SUFFIX"); //$NON-NLS-1$

	/**
	 * Passing these to JavaPoet as $T arguments makes it emit the matching imports in the
	 * generated file.
	 */
	ClassName COMMAND_INTERFACE = ClassName.get("com.velverex.toolchain.runtime", "BotCommand"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName CONDITION_INTERFACE = ClassName.get("com.velverex.botcommand", "Condition"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName ITERATOR_INTERFACE = ClassName.get("com.velverex.botcommand", "CommandIterator"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName VARIABLE_INTERFACE = ClassName.get("com.velverex.toolchain.runtime.variable", "SystemVariable"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName BOT_COMMAND_EXCEPTION = ClassName.get("com.velverex.botcommand.exception", "BotCommandException"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName BOT_VALUE = ClassName.get("com.velverex.botcommand.data", "Value"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName MESSAGES_CLASS = ClassName.get("com.velverex.commandsdk.i18n", "Messages"); //$NON-NLS-1$ //$NON-NLS-2$
	ClassName MESSAGES_FACTORY = ClassName.get("com.velverex.commandsdk.i18n", "MessagesFactory"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Emitted through $L as a bare identifier, so every generated class that uses these messages
	 * must declare a field with exactly this name.
	 */
	String MESSAGE_FIELD_NAME = "MESSAGES_GENERIC"; //$NON-NLS-1$
	String MESSAGES_BASE_PACKAGE = "com.velverex.commandsdk.generic.messages"; //$NON-NLS-1$
}
