/*
 * Wraps one Idx annotated variable element for the annotation processor, reading its Idx, Pkg,
 * Inject and rule annotations once in the constructor and keeping the results in final fields.
 * Index and type are read from the Idx annotation on each call. Instances form a tree: addChild
 * links both ways, so a parent link exists only once some other instance has taken this one as its
 * child.
 */
package com.velverex.commandsdk.processing.hierarchy;

import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.Inject;
import com.velverex.commandsdk.annotations.Pkg;
import com.velverex.commandsdk.model.AttributeType;
import com.velverex.commandsdk.processing.packaging.PkgAnnotatedField;
import com.velverex.commandsdk.processing.validation.RulesAnnotatedField;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.VariableElement;

import org.apache.commons.lang3.StringUtils;

/**
 * One Idx annotated field or parameter, with its rules, its Pkg document (null without one) and
 * the attributes nested under it.
 */
public class IdxAnnotatedField {

    private final VariableElement annotatedVariable;
    private final Idx idx;
    private final String name;
    private final PkgAnnotatedField document;
    private final RulesAnnotatedField rules;
    private final boolean inject;
    /**
     * Not final because addChild on the parent sets it after construction; it stays null for an
     * attribute that nobody takes as a child.
     */
    private IdxAnnotatedField parent;
    /**
     * Holds children in the order addChild was called; getChildren hands out this live list, so
     * changes made through it show here.
     */
    private final List<IdxAnnotatedField> children = new ArrayList<>();

    public IdxAnnotatedField(VariableElement annotatedVariable) {
        this.annotatedVariable = annotatedVariable;
        // The constructor requires the element to carry Idx, since idx is dereferenced on the next
        // line; an element without it fails with NullPointerException.
        this.idx = annotatedVariable.getAnnotation(Idx.class);
        // A non-blank Idx name is the key into the parameters map, else the Java name is.
        this.name = StringUtils.isNotBlank(idx.name()) ? idx.name() : annotatedVariable.getSimpleName().toString();
        final Pkg pkg = annotatedVariable.getAnnotation(Pkg.class);
        this.document = pkg != null ? new PkgAnnotatedField(pkg) : null;
        this.rules = new RulesAnnotatedField(annotatedVariable);
        // True only when the element carries Inject; its other annotations play no part here.
        this.inject = annotatedVariable.getAnnotation(Inject.class) != null;
    }

    /**
     * Adding one child to two parents leaves both lists holding it, while its parent is the last
     * caller.
     */
    void addChild(IdxAnnotatedField child) {
        child.parent = this;
        children.add(child);
    }

    public VariableElement getAnnotatedVariable() {
        return annotatedVariable;
    }

    public String getIndex() {
        return idx.index();
    }

    public AttributeType getType() {
        return idx.type();
    }

    public String getName() {
        return name;
    }

    public PkgAnnotatedField getDocument() {
        return document;
    }

    public RulesAnnotatedField getRules() {
        return rules;
    }

    public boolean isInject() {
        return inject;
    }

    public IdxAnnotatedField getParent() {
        return parent;
    }

    public List<IdxAnnotatedField> getChildren() {
        return children;
    }
}
