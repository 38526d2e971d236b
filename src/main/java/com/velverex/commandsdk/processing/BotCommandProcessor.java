package com.velverex.commandsdk.processing;

import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.generator.CommandJavaGenerator;
import com.velverex.commandsdk.generator.PackageJsonGenerator;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * Started by javac for every BotCommand class: writes its wrapper class and the package JSON. A
 * mistake in a class becomes a compile error on the element it names.
 */
@SupportedAnnotationTypes("com.velverex.commandsdk.annotations.BotCommand")
public class BotCommandProcessor extends AbstractProcessor {

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Claims the newest version javac knows, so newer sources compile without a processor
        // version warning.
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(final Set<? extends TypeElement> annotations, final RoundEnvironment roundEnv) {
        final List<BotCommandAnnotatedClass> botCommandAnnotatedClassArr = new ArrayList<>();
        for (final Element element : roundEnv.getElementsAnnotatedWith(BotCommand.class)) {
            // Each class is read on its own: a faulty one is reported and left out while the
            // others are still generated.
            try {
                botCommandAnnotatedClassArr.add(new BotCommandAnnotatedClass((TypeElement) element, processingEnv.getElementUtils()));
            } catch (ProcessingException e) {
                // A rule's own exception names no element: the class is the nearest one.
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.getMessage(),
                        e.getElement() != null ? e.getElement() : element);
            }
        }
        // The generated classes carry no BotCommand, so later rounds find nothing and the JSON
        // files are written once.
        if (botCommandAnnotatedClassArr.isEmpty()) {
            return true;
        }
        try {
            // Java wrappers first, then the JSON; a ProcessingException from either ends the loop,
            // so a failure in the first skips the second.
            for (final TypeGenerator generator : List.of(new CommandJavaGenerator(), new PackageJsonGenerator())) {
                generator.generate(botCommandAnnotatedClassArr, processingEnv.getFiler(), processingEnv.getTypeUtils(),
                        processingEnv.getElementUtils(), processingEnv.getMessager());
            }
        } catch (ProcessingException e) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.getMessage(), e.getElement());
        }
        // True claims BotCommand, so no other processor is asked about it.
        return true;
    }
}
