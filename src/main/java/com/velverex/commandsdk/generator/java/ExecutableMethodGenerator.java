/*
 * Contract for contributors of one method to a generated command class; returning null means the
 * generator adds nothing for that class.
 */
package com.velverex.commandsdk.generator.java;

import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.squareup.javapoet.MethodSpec;

import javax.annotation.processing.Messager;

public interface ExecutableMethodGenerator {

    MethodSpec.Builder addExecutableMethod(BotCommandAnnotatedClass commandClassHolder,
                                           Messager messager);
}
