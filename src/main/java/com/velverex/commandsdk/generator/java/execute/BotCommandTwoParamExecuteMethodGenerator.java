/*
 * For Command classes only, adds a deprecated two-argument execute taking the parameter and
 * session maps, which forwards to the three-argument execute with a null global session context.
 * This class implements the interface directly, so it emits no field injection, type checks or
 * try-catch of its own; those happen in the method it calls.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.botcommand.data.Value;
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

public class BotCommandTwoParamExecuteMethodGenerator implements
    ExecutableMethodGenerator {

  @Override
  public MethodSpec.Builder addExecutableMethod(BotCommandAnnotatedClass commandClassHolder,
                                                Messager messager) {
    if (!BotCommand.CommandType.Command.equals(commandClassHolder.getCommandType())) {
      return null;
    }

    ParameterSpec parameters = ParameterSpec
        .builder(
            ParameterizedTypeName.get(ClassName.get(Map.class), TypeName.get(String.class),
                TypeName.get(Value.class)),
            "parameters")
        .build();
    ParameterSpec sessionMap = ParameterSpec
        .builder(
            ParameterizedTypeName.get(ClassName.get(Map.class), TypeName.get(String.class),
                TypeName.get(Object.class)),
            "sessionMap")
        .build();

    TypeName returnForExecute =
        ParameterizedTypeName.get(ClassName.get(Optional.class), TypeName.get(Value.class));
    MethodSpec.Builder deprecatedExecuteMethod = MethodSpec.methodBuilder("execute")
        .returns(returnForExecute)
        .addParameter(parameters)
        .addParameter(sessionMap)
        .addModifiers(Modifier.PUBLIC)
        .addAnnotation(Deprecated.class);

    // The first argument is null, so any field injected from globalSessionContext receives null on
    // this path. The call resolves only if a three-argument execute is generated into the same
    // class.
    return deprecatedExecuteMethod.addStatement("return execute(null, parameters, sessionMap)");
  }
}
