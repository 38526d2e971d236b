package com.velverex.commandsdk.generator.json;

import com.velverex.commandsdk.annotations.Pkg;
import com.velverex.commandsdk.model.AttributeRule;
import com.velverex.commandsdk.processing.hierarchy.IdxAnnotatedField;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.annotation.processing.Messager;

/**
 * Fills a Jackson ObjectNode with the JSON description of one attribute: its name and type, its
 * Pkg texts, its rules and the attributes nested under it. Blank texts and empty lists are left
 * out.
 */
public class CommandFieldGenerator {

    /**
     * Always returns true; a child is written inside its parent's "children" array.
     */
    public static boolean generate(
        final IdxAnnotatedField field,
        final ObjectMapper mapper,
        final ObjectNode attribute,
        Messager messager
    ) {
        attribute.put("name", field.getName());
        attribute.put("type", field.getType().toString());

        // Without a Pkg the attribute gets no label, description or value keys.
        if (field.getDocument() != null) {
            final Pkg document = field.getDocument().getDocument();
            CommandGenerator.addIfNotEmpty(attribute, "label", document.label());
            CommandGenerator.addIfNotEmpty(attribute, "description", document.description());
            CommandGenerator.addIfNotEmpty(attribute, "value", document.value());
        }

        if (!field.getRules().getRules().isEmpty()) {
            ArrayNode rules = attribute.putArray("rules");
            for (AttributeRule<?> rule : field.getRules().getRules()) {
                ObjectNode ruleNode = rules.addObject();
                ruleNode.put("name", rule.getName().toString());
                // valueToTree keeps the value's JSON kind, so a Boolean value is written as true,
                // not "true".
                ruleNode.set("value", mapper.valueToTree(rule.getValue()));
            }
        }

        if (!field.getChildren().isEmpty()) {
            ArrayNode children = attribute.putArray("children");
            for (IdxAnnotatedField child : field.getChildren()) {
                // Each child is filled on its own node before it is added; recursion follows the
                // index nesting, so "2.1.1" sits three levels deep.
                ObjectNode childNode = mapper.createObjectNode();
                if (generate(child, mapper, childNode, messager)) {
                    children.add(childNode);
                }
            }
        }

        return true;
    }
}
