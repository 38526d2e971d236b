/*
 * Emits the Java source for each annotated bot command during annotation processing: generate
 * posts a note through the messager, then hands every collected class, in list order, to the Java
 * CommandGenerator along with the messager and filer, which produce the output.
 */
package com.velverex.commandsdk.generator;

import com.velverex.commandsdk.generator.java.CommandGenerator;
import com.velverex.commandsdk.processing.TypeGenerator;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;

import java.util.List;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

public class CommandJavaGenerator implements TypeGenerator {

	@Override
	public void generate(final List<BotCommandAnnotatedClass> botCommandAnnotatedClassArr, final Filer filer,
			final Types typeUtils, final Elements elementUtils, final Messager messager) {
		
		messager.printMessage(Diagnostic.Kind.NOTE, Messages.getString("CommandJavaGenerator.StartGeneration")); //$NON-NLS-1$
		
		for (final BotCommandAnnotatedClass botCommandAnnotatedClass : botCommandAnnotatedClassArr) {
			CommandGenerator.execute(botCommandAnnotatedClass, messager, filer);
		}
	}

}
