package com.velverex.commandsdk.processing.validation;

import com.velverex.commandsdk.model.AttributeRule;
import com.velverex.commandsdk.model.Rule;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;

/**
 * The validation rules of one attribute: one AttributeRule for each rule annotation it carries.
 */
public class RulesAnnotatedField {

    private final List<AttributeRule<?>> rules = new ArrayList<>();

    /**
     * Each Rule answers only for its own annotation and gives null otherwise, so every constant is
     * tried in turn. A rule annotation with a bad value throws ProcessingException.
     */
    public RulesAnnotatedField(Element element) {
        for (Rule rule : Rule.values()) {
            // A constant without an annotation class cannot be looked up on an element, so it is
            // skipped.
            if (rule.getAnnotationClazz() != null) {
                AttributeRule<?> attributeRule = rule.getAttributeRule(element.getAnnotation(rule.getAnnotationClazz()));
                if (attributeRule != null) {
                    // The list follows the order of the Rule constants, not the order of the
                    // annotations on the element.
                    rules.add(attributeRule);
                }
            }
        }
    }

    /**
     * This is the live list, not a copy.
     */
    public List<AttributeRule<?>> getRules() {
        return rules;
    }
}
