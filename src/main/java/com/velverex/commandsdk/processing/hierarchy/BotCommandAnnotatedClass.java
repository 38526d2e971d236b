/*
 * Gathers, at compile time, what the generators need from one BotCommand class, all of it in the
 * constructor. Fields are sorted by annotation into Idx attributes and the session, parameter and
 * GlobalContext lists; methods marked Execute, HasNext or Next are kept in declaration order, and
 * their Idx parameters join the attributes after the fields. The attributes are then keyed by
 * index and linked into a tree whose roots are held in fields. The getters hand back these same
 * lists, not copies.
 */
package com.velverex.commandsdk.processing.hierarchy;

import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.Execute;
import com.velverex.commandsdk.annotations.GlobalContext;
import com.velverex.commandsdk.annotations.HasNext;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.Next;
import com.velverex.commandsdk.annotations.Parameters;
import com.velverex.commandsdk.annotations.Sessions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;

import org.apache.commons.lang3.StringUtils;

/**
 * What the generators need of one BotCommand class: its type and CommandPkg, its executables in
 * declaration order, its Idx fields and executable parameters as a tree, and the fields that take
 * the session map, the parameters and the GlobalSessionContext.
 */
public class BotCommandAnnotatedClass {

    private final TypeElement annotatedClass;
    private final BotCommand.CommandType commandType;
    private final CommandPkg doc;
    private final String packageName;
    private final String mainClassName;
    private final List<ExecutableElement> executables = new ArrayList<>();
    private final List<IdxAnnotatedField> fields = new ArrayList<>();
    private final List<VariableElement> sessionFields = new ArrayList<>();
    private final List<VariableElement> parameterFields = new ArrayList<>();
    private final List<VariableElement> globalSessionContextFields = new ArrayList<>();

    public BotCommandAnnotatedClass(TypeElement annotatedClass, Elements elementUtils) {
        this.annotatedClass = annotatedClass;
        // The processor builds this only for elements it found by BotCommand, so this lookup is
        // not null there; CommandPkg may be absent, and then doc and getDoc are null.
        this.commandType = annotatedClass.getAnnotation(BotCommand.class).commandType();
        this.doc = annotatedClass.getAnnotation(CommandPkg.class);
        // For the example Initials class this gives packageName "com.velverex.example" and
        // mainClassName "Initials".
        this.packageName = elementUtils.getPackageOf(annotatedClass).getQualifiedName().toString();
        this.mainClassName = annotatedClass.getSimpleName().toString();

        final List<VariableElement> attributes = new ArrayList<>();
        // The checks are independent, so one field carrying several of these annotations is added
        // to each matching list.
        for (VariableElement field : ElementFilter.fieldsIn(annotatedClass.getEnclosedElements())) {
            if (field.getAnnotation(Idx.class) != null) {
                attributes.add(field);
            }
            if (field.getAnnotation(Sessions.class) != null) {
                sessionFields.add(field);
            }
            if (field.getAnnotation(Parameters.class) != null) {
                parameterFields.add(field);
            }
            if (field.getAnnotation(GlobalContext.class) != null) {
                globalSessionContextFields.add(field);
            }
        }
        for (ExecutableElement method : ElementFilter.methodsIn(annotatedClass.getEnclosedElements())) {
            if (method.getAnnotation(Execute.class) != null || method.getAnnotation(HasNext.class) != null
                    || method.getAnnotation(Next.class) != null) {
                executables.add(method);
                // Parameters are read only from the marked methods; parameters of other methods
                // are never attributes, even when they carry Idx.
                for (VariableElement parameter : method.getParameters()) {
                    if (parameter.getAnnotation(Idx.class) != null) {
                        attributes.add(parameter);
                    }
                }
            }
        }

        // One attribute per index; a dotted index nests it under the attribute whose index it
        // extends, e.g. "2.1" under "2", and an index with no such attribute stands at the top.
        final Map<String, IdxAnnotatedField> byIndex = new LinkedHashMap<>();
        for (VariableElement attribute : attributes) {
            // putIfAbsent keeps the first attribute seen for an index, fields ahead of parameters
            // and each in declaration order; a later attribute with the same index is dropped
            // without any error.
            byIndex.putIfAbsent(attribute.getAnnotation(Idx.class).index(), new IdxAnnotatedField(attribute));
        }
        for (IdxAnnotatedField field : byIndex.values()) {
            // substringBeforeLast gives "2.1" for "2.1.1" but returns an index without a dot
            // unchanged, so "1" looks itself up and finds itself.
            final IdxAnnotatedField parent = byIndex.get(StringUtils.substringBeforeLast(field.getIndex(), "."));
            // That self match is why parent != field is needed; without it an undotted attribute
            // would become its own child and never reach fields.
            if (parent != null && parent != field) {
                parent.addChild(field);
            } else {
                fields.add(field);
            }
        }
    }

    public TypeElement getAnnotatedClass() {
        return annotatedClass;
    }

    public BotCommand.CommandType getCommandType() {
        return commandType;
    }

    public CommandPkg getDoc() {
        return doc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMainClassName() {
        return mainClassName;
    }

    public List<ExecutableElement> getExecutables() {
        return executables;
    }

    public List<IdxAnnotatedField> getFields() {
        return fields;
    }

    public List<VariableElement> getSessionFields() {
        return sessionFields;
    }

    public List<VariableElement> getParameterFields() {
        return parameterFields;
    }

    public List<VariableElement> getGlobalSessionContextFields() {
        return globalSessionContextFields;
    }
}
