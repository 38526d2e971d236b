/*
 * Builds JSON descriptors for the processed commands and writes them as resources to the source
 * output. generate first turns each annotated class into an ObjectNode through the JSON
 * CommandGenerator and sorts the successful ones into four arrays by command type. Only after the
 * whole list is processed does it create one file for each non-empty array and write that array's
 * text through writeCommandsJsonFile.
 */
package com.velverex.commandsdk.generator;

import com.velverex.commandsdk.generator.json.CommandGenerator;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.TypeGenerator;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.FileObject;
import javax.tools.StandardLocation;

/**
 * Create the JSON configuration files for commands, conditions, iterators and
 * variables and write them to the source output
 * 
 * The JSON files contain the commands with their attributes as defined in
 * the source code
 */
public class PackageJsonGenerator implements TypeGenerator {

	@Override
	public void generate(final List<BotCommandAnnotatedClass> botCommandAnnotatedClassArr, final Filer filer,
			final Types typeUtils, final Elements elementUtils, final Messager messager) {

		final ObjectMapper objectMapper = new ObjectMapper();

		messager.printMessage(Diagnostic.Kind.NOTE, Messages.getString("PackageJsonGenerator.StartGeneration")); //$NON-NLS-1$

		// There is one bucket per command type, and each bucket becomes its own file; an empty
		// bucket produces no file.
		final ArrayNode commandArray = objectMapper.createArrayNode();
		final ArrayNode conditionArray = objectMapper.createArrayNode();
		final ArrayNode iteratorArray = objectMapper.createArrayNode();
		final ArrayNode variableArray = objectMapper.createArrayNode();

		for (final BotCommandAnnotatedClass botCommandAnnotatedClass : botCommandAnnotatedClassArr) {
			final ObjectNode node = objectMapper.createObjectNode();
			// On a false result the node is discarded here and the class appears in no array; any
			// report is left to the generator, which receives the messager.
			final boolean success = CommandGenerator.generate(botCommandAnnotatedClass, objectMapper, node, messager);
			if (success) {
				switch (botCommandAnnotatedClass.getCommandType()) {
				case Command:
					commandArray.add(node);
					break;
				case Condition:
					conditionArray.add(node);
					break;
				case Iterator:
					iteratorArray.add(node);
					break;
				case Variable:
					variableArray.add(node);
					break;
				// Reached only for a command type with no case above. Because writing happens
				// after the loop, throwing here means this call writes no file.
				default:
					throw new ProcessingException(botCommandAnnotatedClass.getAnnotatedClass(), "Unknown Command Type");
				}
			}
		}
		
		try {

			// For example, three Command classes and one Iterator give a commands file with a
			// three-element array and an iterators file with one element; no conditions or
			// variables file is created.
			if (commandArray.size() > 0) {
				final FileObject commandFile = filer.createResource(StandardLocation.SOURCE_OUTPUT,
						Messages.getString("PackageJsonGenerator.EMPTY"), Messages.getString("PackageJsonGenerator.CommandsJsonLocation")); //$NON-NLS-1$ //$NON-NLS-2$
				writeCommandsJsonFile(commandArray.toString(), commandFile.openOutputStream());
			}

			if (conditionArray.size() > 0) {
				final FileObject conditionFile = filer.createResource(StandardLocation.SOURCE_OUTPUT,
						Messages.getString("PackageJsonGenerator.EMPTY"), Messages.getString("PackageJsonGenerator.ConditionsJsonLocation")); //$NON-NLS-1$ //$NON-NLS-2$
				writeCommandsJsonFile(conditionArray.toString(), conditionFile.openOutputStream());
			}
			
			if (iteratorArray.size() > 0) {
				final FileObject iteratorFile = filer.createResource(StandardLocation.SOURCE_OUTPUT,
						Messages.getString("PackageJsonGenerator.EMPTY"), Messages.getString("PackageJsonGenerator.IteratorsJsonLocation")); //$NON-NLS-1$ //$NON-NLS-2$
				writeCommandsJsonFile(iteratorArray.toString(), iteratorFile.openOutputStream());
			}
			
			if (variableArray.size() > 0) {
				final FileObject variableFile = filer.createResource(StandardLocation.SOURCE_OUTPUT,
						Messages.getString("PackageJsonGenerator.EMPTY"), Messages.getString("PackageJsonGenerator.VariableJsonLocation")); //$NON-NLS-1$ //$NON-NLS-2$
				writeCommandsJsonFile(variableArray.toString(), variableFile.openOutputStream());
			}

		} catch (IOException e) {
			// An IOException from creating or writing any file skips the remaining writes, while
			// files already written by this call stay in place. Its message is appended to the
			// bundle text and rethrown unchecked.
			throw new ProcessingException(Messages.getString("PackageJsonGenerator.ErrorWritingFile") + e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * Encodes the text as UTF-8. Closing the writer also closes the stream the caller opened, so
	 * each call needs a fresh stream.
	 */
	private void writeCommandsJsonFile(final String json, final OutputStream outputStream) throws IOException {
		try (final BufferedWriter printWriter = new BufferedWriter(
				new OutputStreamWriter(outputStream, StandardCharsets.UTF_8))) {
			printWriter.write(json);
			printWriter.flush();
		}
	}
}
