package com.velverex.commandsdk.model;

/**
 * One validation rule of an attribute: the Rule it maps to and the value its annotation carries.
 */
public class AttributeRule<T> {

    private final Rule name;
    /**
     * T is the type of the annotation's value, e.g. String for Equals or boolean for
     * CredentialOnly.
     */
    private final T value;

    public AttributeRule(Rule name, T value) {
        this.name = name;
        this.value = value;
    }

    public Rule getName() {
        return name;
    }

    public T getValue() {
        return value;
    }
}
