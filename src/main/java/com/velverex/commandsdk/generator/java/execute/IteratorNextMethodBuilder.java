/*
 * For Iterator commands, emits a deprecated public next(Map<String, Value>, Map<String, Object>)
 * returning Optional<Map<String, Value>>; other command types get null. Its body only throws a
 * BotCommandException built from the generic.DepricatedNextMethod message. Unlike the other
 * generators here, it implements ExecutableMethodGenerator directly, calls no command method and
 * ignores its Messager argument.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.generator.java.ExecutableMethodGenerator;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;

import java.util.Map;
import java.util.Optional;

import javax.annotation.processing.Messager;
import javax.lang.model.element.Modifier;

public class IteratorNextMethodBuilder implements ExecutableMethodGenerator {

  /**
   * Used as the $T argument, so the emitted throw names BotCommandException and JavaPoet adds its
   * import to the generated file.
   */
  protected static ClassName botCommandException = ClassName.get(BotCommandException.class);

  @Override
  public MethodSpec.Builder addExecutableMethod(BotCommandAnnotatedClass commandClassHolder,
      Messager messager) {

    if (!BotCommand.CommandType.Iterator.equals(commandClassHolder.getCommandType())) {
      return null;
    }

    ParameterSpec parameters = ParameterSpec.builder(
        ParameterizedTypeName
            .get(ClassName.get(Map.class), TypeName.get(String.class), TypeName.get(Value.class)),
        "parameters").build();
    ParameterSpec sessionMap = ParameterSpec
        .builder(ParameterizedTypeName
                .get(ClassName.get(Map.class), TypeName.get(String.class),
                    TypeName.get(Object.class)), "sessionMap")
        .build();
    TypeName returnForMap = ParameterizedTypeName
        .get(ClassName.get(Map.class), TypeName.get(String.class), TypeName.get(Value.class));
    TypeName returnForExecute = ParameterizedTypeName
        .get(ClassName.get(Optional.class), returnForMap);

    MethodSpec.Builder deprecatedExecuteMethod = MethodSpec.methodBuilder("next")
            .returns(returnForExecute)
            .addParameter(parameters).addParameter(sessionMap)
            .addModifiers(Modifier.PUBLIC).addAnnotation(Deprecated.class);

    // The generated body never returns: every call throws, reading its text from MESSAGES_GENERIC
    // in the generated class. The declared Optional return type only shapes the signature.
    return deprecatedExecuteMethod.addStatement(
            "throw new $T($L.getString(\"generic.DepricatedNextMethod\"))",
            botCommandException, "MESSAGES_GENERIC");
  }
}
