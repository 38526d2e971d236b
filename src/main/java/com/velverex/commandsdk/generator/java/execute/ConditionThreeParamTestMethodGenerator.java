/*
 * Generates, for Condition commands, the three-argument public boolean test(GlobalSessionContext,
 * Map<String, Value>, Map<String, Object>) method. getMethodBuilder writes the signature, an entry
 * trace and a fresh command instance. addTryCatchReturn adds the parameter checks and a try block
 * that stores the call's boolean in result, traces it and returns it. Three catch blocks map
 * failures to BotCommandException. The emitted text names logger and MESSAGES_GENERIC, so the
 * generated class must declare both.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.processing.ProcessingException;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;

import java.util.Map;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;

@SuppressWarnings({"unused"})
public class ConditionThreeParamTestMethodGenerator extends AbstractExecutableMethodGenerator {

  @Override
  public BotCommand.CommandType getCommandType() {
    return BotCommand.CommandType.Condition;
  }

  @Override
  protected MethodSpec.Builder getMethodBuilder(String packageName, String mainClassName) {
    ParameterSpec globalSessionContext = ParameterSpec
        .builder(TypeName.get(GlobalSessionContext.class), "globalSessionContext").build();
    ParameterSpec parameters = ParameterSpec
        .builder(ParameterizedTypeName
                .get(ClassName.get(Map.class), TypeName.get(String.class),
                    TypeName.get(Value.class)), "parameters")
        .build();

    ParameterSpec sessionMap = ParameterSpec
        .builder(ParameterizedTypeName
                .get(ClassName.get(Map.class), TypeName.get(String.class),
                    TypeName.get(Object.class)), "sessionMap")
        .build();

    MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("test")
        .returns(boolean.class)
        .addParameter(globalSessionContext)
        .addParameter(parameters)
        .addParameter(sessionMap)
        .addModifiers(Modifier.PUBLIC);

    ClassName commandClass = ClassName.get(packageName, mainClassName);
    // Each argument is rendered through a null-guarded lambda. A null parameters or sessionMap
    // therefore traces as null instead of throwing; the one-argument test always passes null for
    // sessionMap.
    methodBuilder.addStatement(
        "logger.traceEntry(() -> parameters != null ? parameters.toString() : null, ()-> sessionMap != null ?sessionMap.toString() : null)");
    // The command class is rebuilt from packageName and mainClassName, and it must have a
    // no-argument constructor for this generated line to compile.
    methodBuilder.addStatement("$T command = new $T()", commandClass, commandClass);
    return methodBuilder;
  }

  @Override
  protected CodeBlock.Builder addTryCatchReturn(CodeBlock.Builder parameterClassCheckBuilder,
      CodeBlock.Builder methodCallBuilder, ExecutableElement method) {
    CodeBlock.Builder callTryCatchBuilder = CodeBlock.builder();

    callTryCatchBuilder.add(parameterClassCheckBuilder.build());

    callTryCatchBuilder.beginControlFlow("try");

    // Both boolean and Boolean pass. If a Boolean method returns null, the unboxing assignment
    // throws NullPointerException at run time, which lands in the Throwable catch below and is
    // wrapped.
    if (TypeName.get(Boolean.class).equals(TypeName.get(method.getReturnType())) || TypeName.BOOLEAN
        .equals(TypeName.get(method.getReturnType()))) {
      callTryCatchBuilder.add("boolean result = ");
      callTryCatchBuilder.add(methodCallBuilder.build());
      callTryCatchBuilder.add(";\n");
    } else {
      // Any other return type stops generation with an error tied to the annotated method.
      throw new ProcessingException(method,
          "Return type must be boolean for ConditionTest.");
    }

    callTryCatchBuilder.addStatement("logger.traceExit(result)");
    callTryCatchBuilder.addStatement("return result");
    callTryCatchBuilder.endControlFlow();

    // Catch order runs from narrow to wide. ClassCastException becomes an IllegalParameters error
    // naming the method, BotCommandException is logged and rethrown unchanged, and Throwable is
    // logged and wrapped. Throwable must stay last or the generated code fails to compile.
    callTryCatchBuilder.beginControlFlow("catch ($T e)", classCastException);
    callTryCatchBuilder.addStatement(
        "throw new $T($L.getString(\"generic.IllegalParameters\",$S))",
        botCommandException, "MESSAGES_GENERIC", method.getSimpleName().toString());
    callTryCatchBuilder.endControlFlow();

    callTryCatchBuilder.beginControlFlow("catch ($T e)", botCommandException);
    callTryCatchBuilder.addStatement("logger.fatal(e.getMessage(),e)");
    callTryCatchBuilder.addStatement("throw e");
    callTryCatchBuilder.endControlFlow();

    callTryCatchBuilder.beginControlFlow("catch ($T e)", throwable);
    callTryCatchBuilder.addStatement("logger.fatal(e.getMessage(),e)");
    callTryCatchBuilder.addStatement(
        "throw new $T($L.getString(\"generic.NotBotCommandException\",e.getMessage()),e)",
        botCommandException, "MESSAGES_GENERIC");
    callTryCatchBuilder.endControlFlow();

    return callTryCatchBuilder;
  }
}
