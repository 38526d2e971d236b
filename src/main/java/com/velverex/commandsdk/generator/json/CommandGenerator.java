/*
 * Builds the JSON description of one annotated command class into a Jackson ObjectNode, using the
 * CommandPkg annotation and the metadata held by a BotCommandAnnotatedClass. generate first checks
 * the annotation and writes the name, the labels and a main-class name whose suffix depends on the
 * command type. For every type except Condition it then adds the flow, return and property keys.
 * Each field is passed to CommandFieldGenerator with a fresh node, and only the nodes it accepts
 * go into the "attributes" array. Optional strings and flags go through two helpers that skip
 * blank strings and false values, so a setting that is absent leaves no key.
 */
package com.velverex.commandsdk.generator.json;

import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.generator.Constants;
import com.velverex.commandsdk.model.DataType;
import com.velverex.commandsdk.processing.ProcessingException;
import com.velverex.commandsdk.processing.hierarchy.BotCommandAnnotatedClass;
import com.velverex.commandsdk.processing.hierarchy.IdxAnnotatedField;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import javax.annotation.processing.Messager;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

import org.apache.commons.lang3.StringUtils;

public class CommandGenerator {

    /**
     * Returns false without writing anything when the class has no CommandPkg, and returns true in
     * every other case, even when no attribute is accepted. A ProcessingException is thrown for a
     * blank name or an unknown command type; in the second case name and label keys are already in
     * the node.
     */
    public static boolean generate(
        final BotCommandAnnotatedClass commandClassHolder,
        final ObjectMapper mapper,
        final ObjectNode command,
        Messager messager
    ) {

        final TypeElement annotatedClass = commandClassHolder.getAnnotatedClass();
        final CommandPkg doc = commandClassHolder.getDoc();
        final String mainClassName = commandClassHolder.getMainClassName();
        final String packageName = commandClassHolder.getPackageName();
        final List<IdxAnnotatedField> fields = commandClassHolder.getFields();

        if (doc == null) return false;

        messager.printMessage(Diagnostic.Kind.NOTE,"Generating command json for " + commandClassHolder.getMainClassName());

        // The name is the only annotation value that is required. It is checked after the note is
        // printed, so the note also appears for a class that then fails.
        if (StringUtils.isBlank(doc.name())) {
            throw new ProcessingException(annotatedClass, "'name' must be non-blank");
        }

        command.put("name", doc.name());
        addIfNotEmpty(command, "label", doc.label());
        addIfNotEmpty(command, "description", doc.description());
        addIfNotEmpty(command, "nodeLabel", doc.node_label());
        // The main class is the package, a dot, the class name and a suffix for the type; package
        // "a.b" and class "Foo" give "a.b.Foo" followed by the Command, Condition, Iterator or
        // Variable suffix.
        switch (commandClassHolder.getCommandType()) {
        case Command:
            addIfNotEmpty(
                command, "mainClass", String.format("%s.%s%s", packageName, mainClassName,
                    Constants.GENERATED_COMMAND_NAME_SUFFIX)
            );
            break;
        case Condition:
            addIfNotEmpty(
                command, "mainClass", String.format("%s.%s%s", packageName, mainClassName,
                    Constants.GENERATED_CONDITION_NAME_SUFFIX)
            );
            break;
        case Iterator:
            addIfNotEmpty(
                command, "mainClass", String.format("%s.%s%s", packageName, mainClassName,
                    Constants.GENERATED_ITERATOR_NAME_SUFFIX)
            );
            break;
        case Variable:
            addIfNotEmpty(
                command, "mainClass", String.format("%s.%s%s", packageName, mainClassName,
                    Constants.GENERATED_VARIABLE_NAME_SUFFIX)
            );
            // Only Variable commands get a "type" key, and only when their variable return type is
            // set to something other than UNDEFINED.
            if (doc.variable_return_type() != DataType.UNDEFINED) {
                command.put("type", doc.variable_return_type().toString());
            }
            break;
        default:
            throw new ProcessingException(annotatedClass, "Unknown Command Type");
        }

        // Condition commands skip this whole block, so they never carry group, branching,
        // recording, icon, return or property keys.
        if(!BotCommand.CommandType.Condition.equals(commandClassHolder.getCommandType())) {
            addIfNotEmpty(command, "groupLabel", doc.group_label());
            addIfNotFalse(command, "nestable", doc.nestable());
            addIfNotFalse(command, "branchable", doc.branchable());
            addIfNotEmpty(command, "branchOf", doc.branch_of());
            addIfNotFalse(command, "branchEnd", doc.branch_end());
            addIfNotEmpty(command, "ancestorOf", doc.ancestor_of());
            addIfNotFalse(command, "recordable", doc.recordable());
            addIfNotEmpty(command, "icon", doc.icon());

            // Once a return type is set, subtype, label and the required flag are always written,
            // even when blank or false, unlike the optional keys around them.
            if (doc.return_type() != DataType.UNDEFINED) {
                command.put("returnType", doc.return_type().toString());
                command.put("returnSubtype", doc.return_sub_type().toString());
                command.put("returnLabel", doc.return_label());
                command.put("returnRequired", doc.return_required());
                addIfNotEmpty(command, "returnDescription", doc.return_description());
                // The nested default-return object always has type VARIABLE. Its package key is
                // left out when blank.
                if(StringUtils.isNotBlank(doc.default_return_variable_name())) {
                    ObjectNode returnToDefault = mapper.createObjectNode();
                    addIfNotEmpty(returnToDefault, "type", "VARIABLE");
                    addIfNotEmpty(returnToDefault, "variableName", doc.default_return_variable_name());
                    addIfNotEmpty(returnToDefault, "packageName", doc.default_return_package());
                    command.put("returnToDefault", returnToDefault);
                }
            }

            // A non-blank property name brings in all four property keys, and the description is
            // written even when it is blank.
            if(StringUtils.isNotBlank(doc.property_name())) {
                command.put("propertyName", doc.property_name());
                command.put("propertyDescription", doc.property_description());
                command.put("propertyType", doc.property_type().toString());
                command.put("propertyReturnType", doc.property_return_type().toString());
            }
        }

        // With no fields the node gets no "attributes" key at all.
        if (fields == null || fields.size() == 0) {
            return true;
        }

        // The array is attached before any field is processed, so if every field is rejected the
        // key holds an empty array.
        ArrayNode attributes = command.putArray("attributes");

        for (IdxAnnotatedField field : fields) {
            ObjectNode attribute = mapper.createObjectNode();
            if(CommandFieldGenerator.generate(field, mapper, attribute, messager)) {
                attributes.add(attribute);
            }
        }

        return true;
    }

    /**
     * isNotBlank rejects null, "" and whitespace-only text such as "  ", so none of these ever
     * becomes a key.
     */
    static void addIfNotEmpty(ObjectNode command, String name, String value) {
        if (StringUtils.isNotBlank(value)) {
            command.put(name, value);
        }
    }

    /**
     * Only a true value is written, so a false flag never appears in the JSON.
     */
    private static void addIfNotFalse(ObjectNode command, String name, boolean value) {
        if (value) {
            command.put(name, value);
        }
    }
}
