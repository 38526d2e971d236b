/*
 * Generates the public boolean hasNext(Map<String, Value>, Map<String, Object>) method for
 * Iterator commands. getExecutableMethod picks the command method to call by its HasNext
 * annotation, and getMethodBuilder writes the signature and an entry trace. addTryCatchReturn
 * wraps the call so its boolean is traced and returned, with the same three-way exception mapping
 * the Condition test uses. Only parameters is traced on entry; sessionMap is accepted but not
 * logged.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.HasNext;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;

import java.util.Map;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;

@SuppressWarnings("unchecked")
public class IteratorHasNextMethodgenerator extends AbstractExecutableMethodGenerator {

  @Override
  public BotCommand.CommandType getCommandType() {
    return BotCommand.CommandType.Iterator;
  }

  @Override
  protected MethodSpec.Builder getMethodBuilder(String packageName, String mainClassName) {

    ParameterSpec parameters = ParameterSpec.builder(
        ParameterizedTypeName
            .get(ClassName.get(Map.class), TypeName.get(String.class), TypeName.get(Value.class)),
        "parameters").build();
    ParameterSpec sessionMap = ParameterSpec
        .builder(ParameterizedTypeName
                .get(ClassName.get(Map.class), TypeName.get(String.class),
                    TypeName.get(Object.class)), "sessionMap")
        .build();

    MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("hasNext")
        .returns(TypeName.BOOLEAN)
        .addParameter(parameters).addParameter(sessionMap).addModifiers(Modifier.PUBLIC);

    methodBuilder.addStatement(
            "logger.traceEntry(() -> parameters != null ? parameters.toString() : null)");
    return methodBuilder;
  }

  @Override
  protected ExecutableElement getExecutableMethod(BotCommandAnnotatedClass commandClassHolder) {
    // Scans executables in list order and returns the first one carrying HasNext, so with two
    // annotated methods the earlier one wins; with none the result is null.
    for (ExecutableElement method : commandClassHolder.getExecutables()) {
      if (method.getAnnotation(HasNext.class) != null) {
        return method;
      }
    }
    return null;
  }

  @Override
  protected CodeBlock.Builder addTryCatchReturn(CodeBlock.Builder parameterClassCheckBuilder,
      CodeBlock.Builder methodCallBuilder, ExecutableElement method) {
    CodeBlock.Builder callTryCatchBuilder = CodeBlock.builder();

    // The parameter checks are placed before the try, so anything they throw is not mapped by the
    // catch blocks below.
    callTryCatchBuilder.add(parameterClassCheckBuilder.build());

    callTryCatchBuilder.beginControlFlow("try");

    // Accepts boolean or Boolean only. A Boolean method returning null makes the generated
    // assignment throw NullPointerException, which the Throwable catch turns into a
    // BotCommandException.
    if (TypeName.get(Boolean.class).equals(TypeName.get(method.getReturnType())) || TypeName.BOOLEAN
        .equals(TypeName.get(method.getReturnType()))) {
      callTryCatchBuilder.add("boolean result = ");
      callTryCatchBuilder.add(methodCallBuilder.build());
      callTryCatchBuilder.add(";\n");
    } else {
      // Generation fails for any other return type, and the error is reported against that method.
      throw new ProcessingException(method,
          "Return type must be boolean for HasNext.");
    }

    callTryCatchBuilder.addStatement("logger.traceExit(result)");
    callTryCatchBuilder.addStatement("return result");
    callTryCatchBuilder.endControlFlow();

    // A ClassCastException from the call is reported with the generic.IllegalParameters message
    // and the method's simple name; a method named hasMore, for example, passes "hasMore" as the
    // message argument.
    callTryCatchBuilder.beginControlFlow("catch ($T e)", classCastException);
    callTryCatchBuilder.addStatement(
        "throw new $T($L.getString(\"generic.IllegalParameters\",$S))",
        botCommandException, "MESSAGES_GENERIC", method.getSimpleName().toString());
    callTryCatchBuilder.endControlFlow();

    // BotCommandException is caught before Throwable so it passes through unwrapped after logging,
    // and Throwable must remain the last catch for the generated code to compile.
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
