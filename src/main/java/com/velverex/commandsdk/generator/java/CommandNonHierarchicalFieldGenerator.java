/*
 * Emits setter calls that pass the generated execute method's own arguments to fields of the
 * annotated class that are marked as session map, parameter map or global session context. Each
 * field's declared type is compared with an exact JavaPoet TypeName, and then one statement per
 * field is appended to the shared code block.
 */
package com.velverex.commandsdk.generator.java;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;

import java.util.Map;

import javax.annotation.processing.Messager;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

public class CommandNonHierarchicalFieldGenerator {


    public static void addNonHierarchicalFieldsInjector(BotCommandAnnotatedClass commandClassHolder,
                                                        CodeBlock.Builder codeBuilder,
                                                        Messager messager) {
        // The check is TypeName equality, so Map<String,Object> passes, while
        // HashMap<String,Object> or a raw Map throws.
        for (VariableElement sessionsField : commandClassHolder.getSessionFields()) {
            ParameterizedTypeName sessionType = ParameterizedTypeName.get(Map.class, String.class,
                    Object.class);
            if (!sessionType.equals(TypeName.get(sessionsField.asType()))) {
                throw new ProcessingException(sessionsField,
                        "Session Map should be of type Map<String,Object>");
            }
            // The second argument is emitted verbatim as an identifier. It must equal a parameter
            // name of the generated execute method and be in scope wherever this block lands.
            injectNonHierarchicalField(commandClassHolder.getAnnotatedClass(), "sessionMap",
                    sessionsField, codeBuilder);
        }

        for (VariableElement parametersField : commandClassHolder.getParameterFields()) {
            ParameterizedTypeName parametersType = ParameterizedTypeName.get(Map.class, String.class,
                    Value.class);
            if (!parametersType.equals(TypeName.get(parametersField.asType()))) {
                throw new ProcessingException(parametersField,
                        "Parameters Map should be of type Map<String,Value>");
            }
            injectNonHierarchicalField(commandClassHolder.getAnnotatedClass(), "parameters",
                    parametersField, codeBuilder);
        }

        for (VariableElement globalSessionContextField : commandClassHolder.getGlobalSessionContextFields()) {
            TypeName globalSessionContextType = TypeName.get(GlobalSessionContext.class);
            if (!globalSessionContextType.equals(TypeName.get(globalSessionContextField.asType()))) {
                throw new ProcessingException(globalSessionContextField,
                        "GlobalSessionContext should be of type GlobalSessionContext");
            }
            injectNonHierarchicalField(commandClassHolder.getAnnotatedClass(), "globalSessionContext",
                    globalSessionContextField, codeBuilder);
        }
    }


    private static void injectNonHierarchicalField(
            TypeElement classElement,
            String name,
            VariableElement annotatedVariable,
            CodeBlock.Builder fieldCode
    ) {
        String paramName = annotatedVariable.getSimpleName().toString();
        // Only the first character is upper-cased: a field named sessionData yields
        // setSessionData, and the rest of the name is kept as written.
        String output = paramName.substring(0, 1).toUpperCase() + paramName.substring(1);

        CommandFieldGenerator.validateSetterMethod(
                classElement,
                annotatedVariable,
                "set" + output);

        // The statement calls through a variable named command, which the surrounding generated
        // code must declare before this block runs.
        fieldCode.addStatement(
                "command.set$L($L)",
                output,
                name);
    }
}
