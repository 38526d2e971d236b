/*
 * Generates a no-argument public get() for Variable commands. Its declared return type, and the
 * type of the local result, both come from the first executable of the annotated class. The call
 * inside the try is whatever method addTryCatchReturn receives. The body traces entry, creates the
 * command, calls it, then traces and returns the value, mapping exceptions as the other generators
 * do.
 */
package com.velverex.commandsdk.generator.java.execute;

import com.velverex.commandsdk.annotations.BotCommand;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeName;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;

@SuppressWarnings({"unused", "Duplicates"})
public class VariableExecuteMethodgenerator extends AbstractExecutableMethodGenerator {

  @Override
  public BotCommand.CommandType getCommandType() {
    return BotCommand.CommandType.Variable;
  }

  @Override
  protected MethodSpec.Builder getMethodBuilder(String packageName, String mainClassName) {
    // get(0) ties the signature to the first executable, so the generated code compiles only when
    // the called method's return type is assignable to that type.
    TypeName methodTypeName = TypeName
        .get(getBotCommandAnnotatedClass().getExecutables().get(0).getReturnType());
    MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("get").returns(methodTypeName)
            .addModifiers(Modifier.PUBLIC);

    ClassName commandClass = ClassName.get(packageName, mainClassName);
    methodBuilder.addStatement("logger.traceEntry()");
    // Needs a no-argument constructor on the command class named by packageName and mainClassName.
    methodBuilder.addStatement("$T command = new $T()", commandClass, commandClass);
    return methodBuilder;
  }

  @Override
  protected CodeBlock.Builder addTryCatchReturn(CodeBlock.Builder parameterClassCheckBuilder,
      CodeBlock.Builder methodCallBuilder, ExecutableElement method) {
    TypeName methodTypeName = TypeName
        .get(getBotCommandAnnotatedClass().getExecutables().get(0).getReturnType());
    CodeBlock.Builder callTryCatchBuilder = CodeBlock.builder();

    callTryCatchBuilder.add(parameterClassCheckBuilder.build());

    callTryCatchBuilder.beginControlFlow("try");

    // Unlike the Condition and Iterator generators, no return type is checked here; result simply
    // takes the first executable's type.
    callTryCatchBuilder.add("$T result = ", methodTypeName);
    callTryCatchBuilder.add(methodCallBuilder.build());
    callTryCatchBuilder.add(";\n");

    callTryCatchBuilder.addStatement("logger.traceExit(result)");
    callTryCatchBuilder.addStatement("return result");
    callTryCatchBuilder.endControlFlow();

    // Catch order matters: ClassCastException and BotCommandException come before Throwable, which
    // must be last for the generated try to compile.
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
