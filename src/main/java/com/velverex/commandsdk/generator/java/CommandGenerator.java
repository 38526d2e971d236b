/*
 * Builds and writes one Java source file for each annotated command class during annotation
 * processing. execute picks an interface and a name suffix from the command type. It then creates
 * a public final class named after the main class plus that suffix, with a logger and a shared
 * messages field. Iterator and Variable types also get a command field that holds one instance of
 * the annotated class. Every ExecutableMethodGenerator found by the ServiceLoader is asked for a
 * method and each non-null result is added, so the generated class's methods come from those
 * generators. The file is finally written through the Filer into the annotated class's package.
 */
package com.velverex.commandsdk.generator.java;

import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.generator.Constants;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ServiceLoader;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.lang.model.element.Modifier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandGenerator {

    /**
     * Providers are looked up through this class's class loader, and the loader is static. Every
     * call to execute therefore iterates the same loader, which hands back its cached generator
     * instances across command classes.
     */
    private static ServiceLoader<ExecutableMethodGenerator> methodGeneratorLoader =
            ServiceLoader.load(ExecutableMethodGenerator.class, CommandGenerator.class.getClassLoader());

    public static boolean execute(
            BotCommandAnnotatedClass commandClassHolder,
            Messager messager,
            Filer filer
    ) {
        String suffix;
        ClassName botCommand;
        // The default branch throws, which also lets the compiler treat botCommand and suffix as
        // definitely assigned after the switch.
        switch (commandClassHolder.getCommandType()) {
            case Command:
                botCommand = Constants.COMMAND_INTERFACE;
                suffix = Constants.GENERATED_COMMAND_NAME_SUFFIX;
                break;
            case Condition:
                botCommand = Constants.CONDITION_INTERFACE;
                suffix = Constants.GENERATED_CONDITION_NAME_SUFFIX;
                break;
            case Iterator:
                botCommand = Constants.ITERATOR_INTERFACE;
                suffix = Constants.GENERATED_ITERATOR_NAME_SUFFIX;
                break;
            case Variable:
                botCommand = Constants.VARIABLE_INTERFACE;
                suffix = Constants.GENERATED_VARIABLE_NAME_SUFFIX;
                break;
            default:
                throw new ProcessingException(commandClassHolder.getAnnotatedClass(),
                        "Unknown Command Type");
        }

        // The initializer text joins the main class name and the suffix, so the logger is named
        // after the generated class itself, the same name built for the type below.
        ClassName logManagerClass = ClassName.get(LogManager.class);
        FieldSpec loggerField = FieldSpec
                .builder(Logger.class, "logger")
                .addModifiers(Modifier.PRIVATE, Modifier.STATIC, Modifier.FINAL)
                .initializer("$T.getLogger($L$L.class)",
                        logManagerClass, commandClassHolder.getMainClassName(), suffix)
                .build();

        // Emitted code refers to this field by the literal name MESSAGES_GENERIC, so renaming it
        // here breaks the generated throw statements.
        FieldSpec messagesField =
                FieldSpec
                        .builder(Constants.MESSAGES_CLASS, "MESSAGES_GENERIC")
                        .addModifiers(Modifier.PRIVATE, Modifier.STATIC, Modifier.FINAL)
                        .initializer(
                                "$T.getMessages($S)",
                                Constants.MESSAGES_FACTORY,
                                "com.velverex.commandsdk.generic.messages")
                        .build();

        TypeSpec.Builder builder;

        // Iterator and Variable classes keep one annotated-class instance for the lifetime of the
        // generated object; the Command and Condition branch adds no such field.
        if (BotCommand.CommandType.Iterator.equals(commandClassHolder.getCommandType())) {
            ClassName commandClass =
                    ClassName.get(commandClassHolder.getPackageName(), commandClassHolder.getMainClassName());
            FieldSpec commandField = FieldSpec
                    .builder(commandClass, "command")
                    .addModifiers(Modifier.PRIVATE, Modifier.FINAL)
                    .initializer("new $T()", commandClass)
                    .build();
            builder = TypeSpec.classBuilder(String.format("%s%s",
                    commandClassHolder.getMainClassName(), suffix))
                    .addSuperinterface(botCommand)
                    .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                    .addField(loggerField)
                    .addField(messagesField)
                    .addField(commandField);
        } else if (BotCommand.CommandType.Variable.equals(commandClassHolder.getCommandType())) {
            ClassName commandClass = ClassName.get(
                    commandClassHolder.getPackageName(),
                    commandClassHolder.getMainClassName());
            FieldSpec commandField = FieldSpec
                    .builder(commandClass, "command")
                    .addModifiers(Modifier.PRIVATE, Modifier.FINAL)
                    .initializer("new $T()", commandClass)
                    .build();
            // Variable implements the interface parameterized by the first executable's return
            // type, e.g. a method returning Value<String> gives the interface type argument
            // Value<String>. At least one executable must be present at this point.
            TypeName methodTypeName = TypeName.get(
                    commandClassHolder.getExecutables().get(0).getReturnType());
            builder = TypeSpec.classBuilder(String.format("%s%s",
                        commandClassHolder.getMainClassName(), suffix))
                    .addSuperinterface(ParameterizedTypeName.get(botCommand, methodTypeName))
                    .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                    .addField(loggerField)
                    .addField(messagesField)
                    .addField(commandField);
        } else {
            builder = TypeSpec.classBuilder(String.format("%s%s",
                    commandClassHolder.getMainClassName(), suffix))
                    .addSuperinterface(botCommand)
                    .addModifiers(Modifier.PUBLIC, Modifier.FINAL)
                    .addField(loggerField)
                    .addField(messagesField);
        }

        // A generator returns null when the command type is not its own, so for one class only the
        // matching generators contribute methods, in the loader's iteration order.
        for (ExecutableMethodGenerator generator : methodGeneratorLoader) {
            MethodSpec.Builder executeMethod = generator.addExecutableMethod(
                commandClassHolder, messager);
            if (executeMethod != null) {
                builder.addMethod(executeMethod.build());
            }
        }

        JavaFile javaFile =
                JavaFile.builder(commandClassHolder.getPackageName(), builder.build()).build();

        // The IOException is wrapped so that the failure is reported against the annotated class
        // element; when no exception occurs the method returns true.
        try {
            javaFile.writeTo(filer);
        } catch (IOException e) {
            throw new ProcessingException(commandClassHolder.getAnnotatedClass(),
                    "Error writing to java file", e);
        }
        return true;
    }
}
