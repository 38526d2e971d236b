/*
 * Generates public Optional<Value> nextOne(Map<String, Value>, Map<String, Object>) for Iterator
 * commands, calling the command method marked with Next. getExecutableMethod finds that method,
 * and getMethodBuilder writes the signature and an entry trace. addTryCatchReturn turns the call's
 * outcome into an Optional: empty for a void method, otherwise the returned Value wrapped with
 * ofNullable. Exceptions are mapped through the same three catch blocks as the other generated
 * methods.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.Next;
import com.velverex.commandsdk.generator.java.CommandFieldGenerator;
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
import javax.lang.model.type.TypeKind;

public class IteratorNextOneMethodBuilder extends AbstractExecutableMethodGenerator {

  @Override
  public BotCommand.CommandType getCommandType() {
    return BotCommand.CommandType.Iterator;
  }

  @Override
  protected ExecutableElement getExecutableMethod(
      BotCommandAnnotatedClass commandClassHolder) {
    // The first executable with a Next annotation, in list order, is chosen; the result is null
    // when none has it.
    for (ExecutableElement method : commandClassHolder.getExecutables()) {
      if (method.getAnnotation(Next.class) != null) {
        return method;
      }
    }
    return null;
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

    // The generated return type is Optional<Value>, with Optional named by package and simple name
    // through ClassName.get.
    TypeName returnForExecute = ParameterizedTypeName.get(ClassName.get("java.util", "Optional"),
        TypeName.get(Value.class));

    MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("nextOne")
            .returns(returnForExecute)
            .addParameter(parameters).addParameter(sessionMap)
            .addModifiers(Modifier.PUBLIC);

    methodBuilder.addStatement(
            "logger.traceEntry(() -> parameters != null ? parameters.toString() : null)");
    return methodBuilder;
  }

  @Override
  protected CodeBlock.Builder addTryCatchReturn(CodeBlock.Builder parameterClassCheckBuilder,
      CodeBlock.Builder methodCallBuilder, ExecutableElement method) {
    CodeBlock.Builder callTryCatchBuilder = CodeBlock.builder();

    // Parameter checks go ahead of the try, outside the reach of its catch blocks.
    callTryCatchBuilder.add(parameterClassCheckBuilder.build());

    callTryCatchBuilder.beginControlFlow("try");
    // A void command method is called only for its side effect, and nextOne then returns an empty
    // Optional, so callers see no element.
    if (TypeKind.VOID.equals(method.getReturnType().getKind())) {
      callTryCatchBuilder.add(methodCallBuilder.build());
      callTryCatchBuilder.add(";");
      callTryCatchBuilder.addStatement("$T result = $T.empty()", optionalValue, optional);
    } else if (!CommandFieldGenerator
        .isFromType(TypeName.get(method.getReturnType()), valueType)
        && !CommandFieldGenerator
        .isFromType(TypeName.get(method.getReturnType()), ClassName.get(Value.class))) {
      // A non-void return type is allowed only when CommandFieldGenerator.isFromType matches
      // valueType or Value; anything else aborts generation with an error on that method.
      throw new ProcessingException(method,
          "return type can only be Value or void");
    } else {
      // ofNullable keeps a null return from failing: a method returning null yields
      // Optional.empty(), and one returning a Value v yields Optional.of(v).
      callTryCatchBuilder.add("$T result =  $T.ofNullable(", optionalValue, optional);
      callTryCatchBuilder.add(methodCallBuilder.build());
      callTryCatchBuilder.add(");\n");
    }

    callTryCatchBuilder.addStatement("logger.traceExit(result)");
    callTryCatchBuilder.addStatement("return result");
    callTryCatchBuilder.endControlFlow();

    // ClassCastException maps to generic.IllegalParameters with the method name,
    // BotCommandException is logged and rethrown, and any other Throwable is logged and wrapped.
    // The catches go from narrow to wide, and Throwable must stay last for the output to compile.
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
