/*
 * Template for generators that emit the main execute-style method of a generated command class.
 * addExecutableMethod returns null unless the class matches the subclass's command type. Otherwise
 * it assembles the method in a fixed order: the subclass's header and preamble, field injection
 * for each Idx field, setter calls for session, parameter and global-context fields, then
 * per-parameter type checks and the call to the annotated method. The subclass wraps that last
 * part in its own try, catch and return.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.generator.java.CommandFieldGenerator;
import com.velverex.commandsdk.generator.java.CommandNonHierarchicalFieldGenerator;
import com.velverex.commandsdk.generator.java.ExecutableMethodGenerator;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.velverex.commandsdk.processing.hierarchy.IdxAnnotatedField;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.WildcardTypeName;

import java.util.Optional;

import javax.annotation.processing.Messager;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractExecutableMethodGenerator implements
        ExecutableMethodGenerator {

    /**
     * Shared JavaPoet type names, built once in the static block below, that subclasses use when
     * emitting casts, catches and result declarations.
     */
    protected static ClassName optionalClassName;

    protected static ClassName botCommandException;
    protected static ClassName stringClass;
    protected static ClassName classCastException;
    protected static ClassName throwable;
    protected static TypeName wildcard;
    protected static TypeName valueType;
    protected static ParameterizedTypeName optionalValue;
    protected static ClassName optional;

    /**
     * Set on each matching call to addExecutableMethod and overwritten by the next one, so it
     * reflects the most recently processed class.
     */
    BotCommandAnnotatedClass botCommandAnnotatedClass;


    static {
        optionalClassName = ClassName.get(Optional.class);
        botCommandException = ClassName.get(BotCommandException.class);
        stringClass = ClassName.get(String.class);
        classCastException = ClassName.get(ClassCastException.class);
        throwable = ClassName.get(Throwable.class);
        wildcard = WildcardTypeName.subtypeOf(Object.class);
        valueType = ParameterizedTypeName.get(ClassName.get(Value.class), wildcard);
        optionalValue = ParameterizedTypeName.get(Optional.class, Value.class);
        optional = ClassName.get(Optional.class);
    }

    protected BotCommandAnnotatedClass getBotCommandAnnotatedClass() {
        return botCommandAnnotatedClass;
    }

    protected TypeName returnTypeName;

    /**
     * The type this generator answers for; addExecutableMethod compares it with the class's
     * command type before doing anything else.
     */
    public abstract BotCommand.CommandType getCommandType();

    @Override
    public MethodSpec.Builder addExecutableMethod(BotCommandAnnotatedClass commandClassHolder,
                                                  Messager messager) {
        if (!getCommandType().equals(commandClassHolder.getCommandType())) {
            return null;
        }
        botCommandAnnotatedClass = commandClassHolder;
        TypeElement annotatedClass = commandClassHolder.getAnnotatedClass();
        String mainClassName = commandClassHolder.getMainClassName();
        String packageName = commandClassHolder.getPackageName();

        // The subclass's builder must already declare what the appended code uses, such as the
        // parameters and sessionMap names and the command variable.
        MethodSpec.Builder builder = getMethodBuilder(packageName, mainClassName);

        CodeBlock.Builder codeBuilder = CodeBlock.builder();

        for (IdxAnnotatedField child : commandClassHolder.getFields()) {
            CommandFieldGenerator
                    .execute(annotatedClass, child, codeBuilder, messager);
        }

        // Runs after the Idx field code, so in the generated method the injected setters follow
        // the field assignments, and both precede the annotated method call.
        CommandNonHierarchicalFieldGenerator
                .addNonHierarchicalFieldsInjector(commandClassHolder, codeBuilder, messager);

        builder.addCode(codeBuilder.build());

        builder.addCode(addAnnotatedExecuteMethodCall(commandClassHolder).build());

        return builder;
    }



    protected abstract MethodSpec.Builder getMethodBuilder(String packageName, String mainClassName);

    /**
     * Takes the first executable; a subclass can override this to choose another.
     */
    protected ExecutableElement getExecutableMethod(BotCommandAnnotatedClass commandClassHolder) {
        return commandClassHolder.getExecutables().get(0);
    }

    protected CodeBlock.Builder addAnnotatedExecuteMethodCall(BotCommandAnnotatedClass commandClassHolder) {
        CodeBlock.Builder methodCallBuilder = CodeBlock.builder();
        CodeBlock.Builder parameterClassCheckBuilder = CodeBlock.builder();

        if (commandClassHolder.getExecutables() == null ||
                commandClassHolder.getExecutables().size() == 0) {
            throw new ProcessingException(commandClassHolder.getAnnotatedClass(), "No Execute method found.");
        }

        ExecutableElement method = getExecutableMethod(commandClassHolder);


        if (method == null) {
            throw new ProcessingException(commandClassHolder.getAnnotatedClass(), "No Execute method found.");
        }

        // Builds the call text one argument at a time; a comma is written before every argument
        // except the first.
        methodCallBuilder.add("command.$L(", method.getSimpleName().toString());
        boolean addComma = false;
        for (VariableElement parameter : method.getParameters()) {
            Idx idx = parameter.getAnnotation(Idx.class);
            if (idx == null) {
                throw new ProcessingException(parameter, "Element needs to be annotated with 'Idx' " +
                        "because the method is annotated with 'Execute'");
            }

            // A blank Idx name falls back to the Java parameter name, e.g. String url with an
            // empty name is looked up as parameters.get("url").
            String paramName =
                    StringUtils.isNotBlank(idx.name())
                            ? idx.name()
                            : parameter.getSimpleName().toString();

            TypeName paramType = ClassName.get(parameter.asType());

            addParameterClassCheck(parameterClassCheckBuilder, paramType, paramName);

            if (addComma) {
                methodCallBuilder.add(",");
            }
            // Value-typed parameters receive the map entry itself, and others receive its content
            // unwrapped via get(). For String url this emits parameters.get("url") != null ?
            // (String)parameters.get("url").get() : (String)null, so a missing key becomes null.
            if (CommandFieldGenerator.isFromType(paramType, ClassName.get(Value.class))) {
                methodCallBuilder.add(
                        "parameters.get($S) != null ? ($T)parameters.get($S) : ($T)null ",
                        paramName,
                        paramType,
                        paramName,
                        paramType);
            } else {
                methodCallBuilder.add(
                        "parameters.get($S) != null ? ($T)parameters.get($S).get() : ($T)null ",
                        paramName,
                        paramType,
                        paramName,
                        paramType);
            }
            addComma = true;
        }
        methodCallBuilder.add(")");

        // The check blocks and the call text are passed separately, so the subclass decides where
        // each goes in the method body.
        return addTryCatchReturn(parameterClassCheckBuilder, methodCallBuilder, method);
    }

    protected abstract CodeBlock.Builder addTryCatchReturn(CodeBlock.Builder parameterClassCheckBuilder,
                                                  CodeBlock.Builder methodCallBuilder,
                                                  ExecutableElement method);

    protected CodeBlock.Builder addParameterClassCheck(
            CodeBlock.Builder parameterClassCheckBuilder,
            TypeName paramType,
            String paramName) {

        // instanceof cannot take type arguments, so a parameterized type such as List<String> is
        // checked as a raw List and its elements are not checked.
        TypeName rawParamType = paramType;
        if (paramType instanceof ParameterizedTypeName) {
            rawParamType = ((ParameterizedTypeName) paramType).rawType;
        }
        // For Value parameters the entry itself is tested, and for others its content. A null
        // entry, or a null content in the second branch, skips the check, and the argument becomes
        // null. Example: for Integer count, an entry holding a String fails the check and throws
        // with the declared type and the content's simple name, String.
        if (CommandFieldGenerator.isFromType(rawParamType, ClassName.get(Value.class))) {
            parameterClassCheckBuilder.beginControlFlow(
                "if(parameters.get($S) != null && !(parameters.get($S) instanceof $T))",
                paramName,
                paramName,
                rawParamType);
        } else {
            parameterClassCheckBuilder.beginControlFlow(
                "if(parameters.get($S) != null && parameters.get($S).get() != null && !(parameters.get($S).get() instanceof $T))",
                paramName,
                paramName,
                paramName,
                rawParamType);
        }

        // The message arguments always read parameters.get(name).get(), including in the Value
        // branch. The guard has already ensured the entry is non-null; in the Value branch its
        // content may still be null.
        parameterClassCheckBuilder.addStatement(
                "throw new $T($L.getString(\"generic.UnexpectedTypeReceived\",$S, \"$T\", " +
                        "parameters.get($S).get() != null ? parameters.get($S).get().getClass().getSimpleName() : $S))",
                botCommandException,
                "MESSAGES_GENERIC",
                paramName,
                paramType,
                paramName,
                paramName,
                "null");
        parameterClassCheckBuilder.endControlFlow();

        return parameterClassCheckBuilder;
    }
}
