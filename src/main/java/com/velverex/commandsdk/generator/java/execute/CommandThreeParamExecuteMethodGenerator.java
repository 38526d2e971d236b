/*
 * Generates the execute(GlobalSessionContext, parameters, sessionMap) method for Command classes,
 * returning Optional<Value>. getMethodBuilder writes the signature, the trace-entry logging and a
 * fresh command instance. The base class then appends field injection and the call text, and
 * addTryCatchReturn places the type checks, the call, the result wrapping and the exception
 * translation.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.generator.java.CommandFieldGenerator;
import com.velverex.commandsdk.processing.ProcessingException;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.WildcardTypeName;

import java.util.Map;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.type.TypeKind;

public class CommandThreeParamExecuteMethodGenerator
        extends AbstractExecutableMethodGenerator {

    @Override
    public BotCommand.CommandType getCommandType() {
        return BotCommand.CommandType.Command;
    }

    @Override
    protected MethodSpec.Builder getMethodBuilder(String packageName, String mainClassName) {
        // The injector and the call code reference these three parameter names literally, so they
        // must stay globalSessionContext, parameters and sessionMap.
        ParameterSpec globalSessionContext = ParameterSpec
                .builder(TypeName.get(GlobalSessionContext.class), "globalSessionContext")
                .build();
        ParameterSpec parameters = ParameterSpec
                .builder(
                        ParameterizedTypeName.get(ClassName.get(Map.class), TypeName.get(String.class), TypeName.get(Value.class)),
                        "parameters")
                .build();
        ParameterSpec sessionMap = ParameterSpec
                .builder(
                        ParameterizedTypeName.get(ClassName.get(Map.class), TypeName.get(String.class), TypeName.get(Object.class)),
                        "sessionMap")
                .build();

        TypeName returnForExecute =
            ParameterizedTypeName.get(
                ClassName.get("java.util", "Optional"), TypeName.get(Value.class));
        MethodSpec.Builder builder = MethodSpec
                .methodBuilder("execute")
                .returns(returnForExecute)
                .addParameter(globalSessionContext)
                .addParameter(parameters)
                .addParameter(sessionMap)
                .addModifiers(Modifier.PUBLIC);

        ClassName commandClass =
                ClassName.get(packageName, mainClassName);
        // The lambdas let the logger build the map strings only when trace is enabled, and each
        // one guards against a null map.
        builder.addStatement(
                "logger.traceEntry(() -> parameters != null ? parameters.toString() : null, "
                        + "()-> sessionMap != null ?sessionMap.toString() : null)");
        // A new instance is created on each call, so no state in the annotated class carries over
        // between executions.
        builder.addStatement("$T command = new $T()", commandClass, commandClass);

        return builder;
    }

    @Override
    protected CodeBlock.Builder addTryCatchReturn(
            CodeBlock.Builder parameterClassCheckBuilder,
            CodeBlock.Builder methodCallBuilder,
            ExecutableElement method) {
        CodeBlock.Builder callTryCatchBuilder = CodeBlock.builder();
        // The type checks are placed before the try, so their BotCommandException escapes directly
        // without passing through the catch blocks below.
        callTryCatchBuilder.add(parameterClassCheckBuilder.build());
        callTryCatchBuilder.beginControlFlow("try");
        if (TypeKind.VOID.equals(method.getReturnType().getKind())) {
            // The call text has no terminator, so the semicolon is added here; a void method
            // yields Optional.empty().
            callTryCatchBuilder.add(methodCallBuilder.build());
            callTryCatchBuilder.add(";");
            callTryCatchBuilder.addStatement("$T result = $T.empty()", optionalValue, optional);
        } else {
            ParameterizedTypeName valueType = ParameterizedTypeName
                .get(ClassName.get(Value.class), WildcardTypeName.subtypeOf(Object.class));

            // Rejects a type that counts neither as Value<? extends Object> nor as Value under
            // isFromType, which the Optional<Value> result could not hold.
            if (!CommandFieldGenerator.isFromType(TypeName.get(method.getReturnType()), valueType)
                    && !CommandFieldGenerator.isFromType(TypeName.get(method.getReturnType()), ClassName.get(Value.class))) {
                throw new ProcessingException(method, "return type can only be Value or void");
            }
            // ofNullable turns a null return value into an empty Optional rather than throwing.
            callTryCatchBuilder.add("$T result =  $T.ofNullable(", optionalValue, optional);
            callTryCatchBuilder.add(methodCallBuilder.build());
            callTryCatchBuilder.add(");\n");
        }
        callTryCatchBuilder.addStatement("logger.traceExit(result)");
        callTryCatchBuilder.addStatement("return result");
        callTryCatchBuilder.endControlFlow();

        // ClassCastException and BotCommandException must be caught before Throwable, otherwise
        // the later catches would be unreachable and the generated code would not compile. A
        // ClassCastException from the call becomes an IllegalParameters message that names the
        // annotated method.
        callTryCatchBuilder.beginControlFlow("catch ($T e)", classCastException);
        callTryCatchBuilder.addStatement(
                "throw new $T($L.getString(\"generic.IllegalParameters\",$S))",
                botCommandException,
                "MESSAGES_GENERIC",
                method.getSimpleName().toString());
        callTryCatchBuilder.endControlFlow();
        // A BotCommandException is logged and rethrown unchanged.
        callTryCatchBuilder.beginControlFlow("catch ($T e)", botCommandException);
        callTryCatchBuilder.addStatement("logger.fatal(e.getMessage(),e)");
        callTryCatchBuilder.addStatement("throw e");
        callTryCatchBuilder.endControlFlow();

        // Anything else is logged and wrapped in a BotCommandException whose message carries the
        // original message and whose cause is the original throwable.
        callTryCatchBuilder.beginControlFlow("catch ($T e)", throwable);
        callTryCatchBuilder.addStatement("logger.fatal(e.getMessage(),e)");
        callTryCatchBuilder.addStatement(
                "throw new $T($L.getString(\"generic.NotBotCommandException\",e.getMessage()),e)",
                botCommandException,
                "MESSAGES_GENERIC");
        callTryCatchBuilder.endControlFlow();

        return callTryCatchBuilder;
    }

}
