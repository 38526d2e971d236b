/*
 * Writes, into a shared CodeBlock builder, the Java statements that validate one annotated field's
 * incoming parameter and inject it into the command through its setter, then recurses into the
 * field's children. execute emits the following, in order: a case label when the parent is a
 * select or radio field, not-empty checks, an optional containsKey block holding the remaining
 * rule checks, type checks, injection, and a switch or if wrapping the children. The isFromType
 * helpers match setter parameters to field types.
 */
package com.velverex.commandsdk.generator.java;

import com.velverex.commandsdk.generator.Constants;
import com.velverex.commandsdk.model.AttributeRule;
import com.velverex.commandsdk.model.AttributeType;
import com.velverex.commandsdk.model.Rule;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.hierarchy.IdxAnnotatedField;
import com.velverex.commandsdk.processing.packaging.PkgAnnotatedField;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.WildcardTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.processing.Messager;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

public class CommandFieldGenerator {

	private static ClassName botCommandException = Constants.BOT_COMMAND_EXCEPTION;
	private static ClassName stringClass = ClassName.get(String.class);
	private static ClassName booleanClass = ClassName.get(Boolean.class);
	private static ClassName classCastException = ClassName.get(ClassCastException.class);
	
	/**
	 * The emitted code reads a map named parameters and an object named command, so it compiles
	 * only inside a generated method that declares both. The method returns true on every path; a
	 * missing or non-public setter throws ProcessingException instead.
	 */
	public static boolean execute(final TypeElement classElement, final IdxAnnotatedField field, final CodeBlock.Builder fieldCode, final Messager messager) {
		final PkgAnnotatedField document = field.getDocument();
		final AttributeType type = field.getType();
		final String name = field.getName();

		final List<AttributeRule<?>> rules = new ArrayList<>();

		// Copying the rules into a local list means removing the handled ones below leaves the
		// field's own list untouched.
		if(field.getRules() != null && field.getRules().getRules() != null) {
			rules.addAll(field.getRules().getRules());
		}

		// A select or radio parent emits a switch on its value, so this child's code must sit in a
		// case labelled with its document value.
		boolean	hasControlStatement = field.getParent() != null && 
				(AttributeType.SELECT.equals(field.getParent().getType()) || AttributeType.RADIO.equals(field.getParent().getType()));

		if (hasControlStatement) {
			fieldCode.beginControlFlow("case $S :", document.getDocument().value()); //$NON-NLS-1$
		} 

		final List<AttributeRule<?>> removeRules = new ArrayList<>();
		if(rules.size() > 0) {
			for (final AttributeRule<?> rule : rules) {
				// Not-empty checks are written immediately, outside the containsKey guard, so they
				// apply even when the key is absent.
				if(Rule.NOT_EMPTY.equals(rule.getName())) {
					Rule.NOT_EMPTY.writeJavaValidation(fieldCode, name, null);
					removeRules.add(rule);
				}
				// Rules that write no Java code are also dropped; adding one rule twice to
				// removeRules does no harm to removeAll.
				if(rule.getName().writeJavaCode() == false) {
					removeRules.add(rule);
				}
			}
		}

		// remove the not empty rules and the rules that write no java code
		rules.removeAll(removeRules);

		// This guard stays open until after the children, so the type checks, injection and child
		// code run only for keys that are present. When no rules survive, there is no guard and
		// that code runs unconditionally.
		if(rules.size() > 0) {
			// handle variables: if(parameters.containsKey("name")) {randomcodeToValidate}
			fieldCode.beginControlFlow("if(parameters.containsKey($S))", name); //$NON-NLS-1$
			final CodeBlock.Builder ruleBuilder = CodeBlock.builder();
			for (final AttributeRule<?> rule : rules) {
				if (!Rule.NOT_EMPTY.equals(rule.getName())) {
					rule.getName().writeJavaValidation(ruleBuilder, name, rule.getValue());
				}
			}
			fieldCode.add(ruleBuilder.build()); 
		}

		// The switch below casts a select or radio value to String, so a present value of any
		// other type throws a BotCommandException. The message names the field, the expected type
		// and the class that was received.
		if(AttributeType.SELECT.equals(type) || AttributeType.RADIO.equals(type)) {
			// handle variables: if type is not String throw UnexpectedTypeReceived
			fieldCode.beginControlFlow("if(parameters.get($S) != null && parameters.get($S).get() != null && !(parameters.get($S).get() instanceof $T))", name, name, name, stringClass); //$NON-NLS-1$
			fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"$T\", parameters.get($S).get().getClass().getSimpleName()))", botCommandException, Constants.MESSAGE_FIELD_NAME, name, stringClass, name);
			fieldCode.endControlFlow();
		} 

		// Checkbox values are later cast to Boolean, so a present value of any other type is
		// rejected in the same way.
		if(AttributeType.CHECKBOX.equals(type)) {
			// handle variables: if type is not Boolean throw UnexpectedTypeReceived
			fieldCode.beginControlFlow("if(parameters.get($S) != null && parameters.get($S).get() != null && !(parameters.get($S).get() instanceof $T))", name, name, name, booleanClass); //$NON-NLS-1$
			fieldCode.addStatement("throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"$T\", parameters.get($S).get().getClass().getSimpleName()))", botCommandException, Constants.MESSAGE_FIELD_NAME, name, booleanClass, name);
			fieldCode.endControlFlow();
		}

		// handle inject
		injectField(classElement, field.isInject(), name, field.getAnnotatedVariable(), fieldCode);

		// handle options
		if ((AttributeType.SELECT.equals(type) || AttributeType.RADIO.equals(type)) && field.getChildren().size() > 0) {
			// The null guard, on the entry and its value, comes before the switch because switching
			// on a null String would throw NullPointerException.
			fieldCode.beginControlFlow("if(parameters.get($S) != null && parameters.get($S).get() != null)", name, name); //$NON-NLS-1$
			// Each child adds its own case through the recursive call. The default case written
			// after the loop rejects any value that no child matches.
			fieldCode.beginControlFlow("switch((String)parameters.get($S).get())", name); //$NON-NLS-1$
		} 

		if(AttributeType.CHECKBOX.equals(type)) {
			// A checkbox's children are validated and injected only when its value is present and
			// true.
			fieldCode.beginControlFlow("if(parameters.get($S) != null && parameters.get($S).get() != null && ((Boolean)parameters.get($S).get()) == true)", name, name, name); //$NON-NLS-1$	
		} 
		
		// validate the children
		for (final IdxAnnotatedField child : field.getChildren()) {
			execute(classElement, child, fieldCode, messager);
		}

		// These two closes match the switch and the null guard around it, in reverse order of
		// opening.
		if ((AttributeType.SELECT.equals(type) || AttributeType.RADIO.equals(type)) && field.getChildren().size() > 0) {
			fieldCode.addStatement("default : throw new $T($L.getString(\"generic.InvalidOption\",$S))", botCommandException, Constants.MESSAGE_FIELD_NAME, name); //$NON-NLS-1$	
			fieldCode.endControlFlow();
			fieldCode.endControlFlow();
		} 

		if(AttributeType.CHECKBOX.equals(type)) {
			fieldCode.endControlFlow();
		}
		fieldCode.add("\n"); //$NON-NLS-1$

		if(rules.size() > 0) {
			fieldCode.endControlFlow();
		}

		// Closes the brace opened after the case label and writes break after it, so control does
		// not fall through to the next child's case.
		if (hasControlStatement) {
			fieldCode.endControlFlow("break"); //$NON-NLS-1$
		} 

		return true;
	}

	/**
	 * When inject is set, emits a try/catch that passes the parameter to the command's setter;
	 * otherwise it emits nothing.
	 */
	private static void injectField(final TypeElement classElement, final boolean inject, final String name, final VariableElement annotatedVariable,
			final CodeBlock.Builder fieldCode) {

		if (inject) {
			
			String paramName = annotatedVariable.getSimpleName().toString();
			// The setter name follows the bean convention: variable filePath gives output FilePath
			// and setter setFilePath. The setter is checked before any code is emitted.
			final String output = paramName.substring(0, 1).toUpperCase() + paramName.substring(1);
			final TypeName paramType = TypeName.get(annotatedVariable.asType());
			validateSetterMethod(classElement, annotatedVariable, "set" + output); //$NON-NLS-1$

			fieldCode.beginControlFlow("try"); //$NON-NLS-1$
			
			// A Value-typed field, or one matched as WindowValue, receives the wrapper object
			// itself. Any other type receives the unwrapped get() result, cast to the field type.
			// A missing entry passes null.
			if (isFromType(paramType, Constants.BOT_VALUE)) {	
				fieldCode.addStatement("command.set$L( parameters.get($S) != null ? ($T)parameters.get($S) : ($T) null)", output, name, paramType, name, paramType); //$NON-NLS-1$
			} else {
				fieldCode.addStatement("command.set$L( parameters.get($S) != null ? ($T)parameters.get($S).get() : ($T) null)", output, name, paramType, name, paramType); //$NON-NLS-1$
			}
			
			fieldCode.endControlFlow();
			// A wrong runtime type shows up as a ClassCastException from the cast. It is rethrown
			// as a BotCommandException naming the field and the expected type, plus either the
			// received class or the text null.
			fieldCode.beginControlFlow("catch ($T e)", classCastException); //$NON-NLS-1$
			fieldCode.addStatement("throw new $T($L.getString(\"generic.ClassCastException\",$S, \"$T\", parameters.get($S) != null ? (parameters.get($S).get() != null ? parameters.get($S).get().getClass().toString() : $S) : $S),e)", botCommandException, Constants.MESSAGE_FIELD_NAME, name, paramType, name, name, name, "null", "null"); //$NON-NLS-1$ //$NON-NLS-2$
			fieldCode.endControlFlow();
		}
	}

	/**
	 * Only methods declared in classType itself are searched. The first method with the setter
	 * name, one parameter and a type accepted by isFromType decides the outcome: it returns if the
	 * method is public and throws otherwise. If no method matches, ProcessingException is thrown.
	 */
	public static void validateSetterMethod(final TypeElement classType, final VariableElement annotatedVariable, final String setterName) {
		for (final ExecutableElement method : ElementFilter.methodsIn(classType.getEnclosedElements())) {
			if (setterName.equals(method.getSimpleName().toString())) {
				final List<? extends VariableElement> parameters = method.getParameters();
				if (parameters.size() == 1 && isFromType(parameters.get(0).asType(), annotatedVariable.asType())) {
					if (!method.getModifiers().contains(Modifier.PUBLIC)) {
						throw new ProcessingException(annotatedVariable, "The associated setter needs to be public."); //$NON-NLS-1$
					}
					return;
				}
			}
		}
		throw new ProcessingException(annotatedVariable, "No suitable setter found for the field."); //$NON-NLS-1$
	}

	public static boolean isFromType(final TypeMirror requestType, final TypeMirror expectedType) {
		return isFromType(ClassName.get(requestType), ClassName.get(expectedType));
	}

	/**
	 * Compares types by raw type when one side is parameterized; when both are, the type arguments
	 * must match as well, a wildcard matching any. A WindowValue request always matches.
	 */
	public static boolean isFromType(final TypeName requestType, final TypeName expectedType) {
		// This is checked before any structure, so a WindowValue request matches every expected
		// type.
		if ("com.velverex.botcommand.data.impl.WindowValue".equalsIgnoreCase(requestType.toString())) {
			return true;
		}
		// When exactly one side is parameterized, both are reduced to raw types, so List<String>
		// against List matches.
		if (requestType instanceof ParameterizedTypeName ^ expectedType instanceof ParameterizedTypeName) {
			return isFromNonParameterType(requestType, expectedType);
		} else if (requestType instanceof ParameterizedTypeName) {
			final List<TypeName> requestTypeTypeArgs = ((ParameterizedTypeName) requestType).typeArguments;
			final List<TypeName> expectedTypeTypeArgs = ((ParameterizedTypeName) expectedType).typeArguments;
			if (requestTypeTypeArgs.size() != expectedTypeTypeArgs.size()) {
				return false;
			}
			// For example, Map<String, ?> against Map<String, Integer> passes: String matches
			// String, the wildcard matches anything, and the Map raw types then decide.
			for (int i = 0; i < requestTypeTypeArgs.size(); i++) {
				final TypeName requestTypeTypeArg = requestTypeTypeArgs.get(i);
				final TypeName expectedTypeTypeArg = expectedTypeTypeArgs.get(i);
				if (!(requestTypeTypeArg instanceof WildcardTypeName || expectedTypeTypeArg instanceof WildcardTypeName)
						&& !isFromType(requestTypeTypeArg, expectedTypeTypeArg)) {
					return false;
				}
			}
			// With the arguments matching, the outcome depends on the raw types.
			return ((ParameterizedTypeName) requestType).rawType.equals(((ParameterizedTypeName) expectedType).rawType);
		} else {
			// With neither side parameterized, plain TypeName equality applies, so a subclass does
			// not match its superclass.
			return requestType.equals(expectedType);
		}
	}

	/**
	 * Reduces each wildcard to its first upper bound, or to its first lower bound when there is no
	 * upper bound, and each parameterized type to its raw type. The request side is handled first,
	 * then the expected side, and the results are compared with equals. For example, ? extends
	 * Number against Number reduces to Number and matches.
	 */
	public static boolean isFromNonParameterType(final TypeName requestType, final TypeName expectedType) {
		if (requestType instanceof WildcardTypeName) {
			final WildcardTypeName typeName = (WildcardTypeName) requestType;
			if (typeName.upperBounds.size() > 0) {
				return isFromNonParameterType(typeName.upperBounds.get(0), expectedType);
			} else {
				return isFromNonParameterType(typeName.lowerBounds.get(0), expectedType);
			}
		} else if (requestType instanceof ParameterizedTypeName) {
			return isFromNonParameterType(((ParameterizedTypeName) requestType).rawType, expectedType);
		} else if (expectedType instanceof WildcardTypeName) {
			final WildcardTypeName typeName = (WildcardTypeName) expectedType;
			if (typeName.upperBounds.size() > 0) {
				return isFromNonParameterType(requestType, typeName.upperBounds.get(0));
			} else {
				return isFromNonParameterType(requestType, typeName.lowerBounds.get(0));
			}
		} else if (expectedType instanceof ParameterizedTypeName) {
			return isFromNonParameterType(requestType, ((ParameterizedTypeName) expectedType).rawType);
		} else {
			return requestType.equals(expectedType);
		}
	}
}
