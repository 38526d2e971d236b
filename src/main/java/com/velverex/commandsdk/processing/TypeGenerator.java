package com.velverex.commandsdk.processing;

import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;

import java.util.List;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * Writes what one round of processing found, all annotated classes at once.
 */
public interface TypeGenerator {

    /**
     * Called once per round with every class, so a generator can write shared output such as a
     * single package JSON.
     */
    void generate(List<BotCommandAnnotatedClass> botCommandAnnotatedClassArr, Filer filer,
            Types typeUtils, Elements elementUtils, Messager messager);
}
