/*
 * For commands of type Condition, builds a one-argument public boolean test(Map<String, Value>
 * parameters) for the generated class; for any other type it returns null. The generated body
 * forwards to a three-argument test, with null as the first and third arguments. It therefore
 * compiles only if that overload is in the same class, such as the one
 * ConditionThreeParamTestMethodGenerator builds.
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

import javax.annotation.processing.Messager;
import javax.lang.model.element.Modifier;

public class ConditionTestMethodgenerator implements ExecutableMethodGenerator {

  @Override
  public MethodSpec.Builder addExecutableMethod(BotCommandAnnotatedClass commandClassHolder,
      Messager messager) {

    // A null return, not an empty builder, is the result for every non-Condition type.
    if (!BotCommand.CommandType.Condition.equals(commandClassHolder.getCommandType())) {
      return null;
    }

    ParameterSpec parameters = ParameterSpec
        .builder(ParameterizedTypeName
                .get(ClassName.get(Map.class), TypeName.get(String.class),
                    TypeName.get(Value.class)), "parameters")
        .build();

    MethodSpec.Builder deprecatedExecuteMethod = MethodSpec.methodBuilder("test")
        .returns(boolean.class).addParameter(parameters).addModifiers(Modifier.PUBLIC);

    return deprecatedExecuteMethod.addStatement("return test(null, parameters, null)");
  }
}
