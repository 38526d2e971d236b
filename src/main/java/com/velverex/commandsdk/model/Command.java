/*
 * Mutable holder for one command's metadata: names and labels, main class, attribute list, id,
 * branching flags, recording flag and property types, each with a getter and a setter. Instances
 * come from the all-argument constructor or from the nested CommandBuilder, whose chained setters
 * collect values that build passes straight to that constructor. Anything the builder never sets
 * stays null, false or 0. setAttribute appends to the attribute list and creates it on first use,
 * and toString prints every field.
 */
package com.velverex.commandsdk.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Command {

    private String name;
    private String label;
    private String description;
    private String node_label;
    private String main_class;
    /**
     * May be null until setAttributes, setAttribute or a non-null constructor argument provides a
     * list.
     */
    private List<Attribute> attributes;
    /**
     * Primitive, so a command built without calling id holds 0.
     */
    private long id;
    private String group_label;
    private boolean nestable;
    private boolean branchable;
    private String branch_of;
    private boolean branch_end;
    private String ancestor_of;
    private String property_name;
    private String property_description;
    /**
     * The three DataType fields are null when the builder never sets them, and nothing here
     * replaces them with UNDEFINED.
     */
    private DataType property_type;
    private DataType property_return_type;
    private DataType property_return_sub_type;
    private boolean recordable;

    /**
     * Stores each argument exactly as given, without checks. The attribute list is kept by
     * reference, so later changes to the caller's list show up here.
     */
    public Command(String name, String label, String description, String node_label, String main_class,
            List<Attribute> attributes, long id, String group_label, boolean nestable, boolean branchable,
            String branch_of, boolean branch_end, String ancestor_of, String property_name, String property_description,
            DataType property_type, DataType property_return_type, DataType property_return_sub_type,
            boolean recordable) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.node_label = node_label;
        this.main_class = main_class;
        this.attributes = attributes;
        this.id = id;
        this.group_label = group_label;
        this.nestable = nestable;
        this.branchable = branchable;
        this.branch_of = branch_of;
        this.branch_end = branch_end;
        this.ancestor_of = ancestor_of;
        this.property_name = property_name;
        this.property_description = property_description;
        this.property_type = property_type;
        this.property_return_type = property_return_type;
        this.property_return_sub_type = property_return_sub_type;
        this.recordable = recordable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNode_label() {
        return node_label;
    }

    public void setNode_label(String node_label) {
        this.node_label = node_label;
    }

    public String getMain_class() {
        return main_class;
    }

    public void setMain_class(String main_class) {
        this.main_class = main_class;
    }

    /**
     * Returns the held list itself, possibly null, so callers that add to it change this command.
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Replaces the whole list by reference; passing null makes the next setAttribute start a new
     * list.
     */
    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Adds one attribute, creating an ArrayList when none is held, so the first call works on a
     * command built without attributes. When a list was supplied, the attribute goes into that
     * same list, which must therefore accept add.
     */
    public void setAttribute(Attribute attribute) {
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }
        this.attributes.add(attribute);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroup_label() {
        return group_label;
    }

    public void setGroup_label(String group_label) {
        this.group_label = group_label;
    }

    public boolean isNestable() {
        return nestable;
    }

    public void setNestable(boolean nestable) {
        this.nestable = nestable;
    }

    public boolean isBranchable() {
        return branchable;
    }

    public void setBranchable(boolean branchable) {
        this.branchable = branchable;
    }

    public String getBranch_of() {
        return branch_of;
    }

    public void setBranch_of(String branch_of) {
        this.branch_of = branch_of;
    }

    public boolean isBranch_end() {
        return branch_end;
    }

    public void setBranch_end(boolean branch_end) {
        this.branch_end = branch_end;
    }

    public String getAncestor_of() {
        return ancestor_of;
    }

    public void setAncestor_of(String ancestor_of) {
        this.ancestor_of = ancestor_of;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_description() {
        return property_description;
    }

    public void setProperty_description(String property_description) {
        this.property_description = property_description;
    }

    public DataType getProperty_type() {
        return property_type;
    }

    public void setProperty_type(DataType property_type) {
        this.property_type = property_type;
    }

    public DataType getProperty_return_type() {
        return property_return_type;
    }

    public void setProperty_return_type(DataType property_return_type) {
        this.property_return_type = property_return_type;
    }

    public DataType getProperty_return_sub_type() {
        return property_return_sub_type;
    }

    public void setProperty_return_sub_type(DataType property_return_sub_type) {
        this.property_return_sub_type = property_return_sub_type;
    }

    public boolean isRecordable() {
        return recordable;
    }

    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    @Override
    public String toString() {
        // The style leaves out the class name, so only the listed fields appear, wrapped in square
        // brackets.
        return new ToStringBuilder(this, ToStringStyle.NO_CLASS_NAME_STYLE).append("name", name).append("label", label)
                .append("description", description).append("node_label", node_label).append("main_class", main_class)
                .append("attributes", attributes).append("id", id).append("group_label", group_label)
                .append("nestable", nestable).append("branchable", branchable).append("branch_of", branch_of)
                .append("branch_end", branch_end).append("ancestor_of", ancestor_of)
                .append("property_name", property_name).append("property_description", property_description)
                .append("property_type", property_type).append("property_return_type", property_return_type)
                .append("property_return_sub_type", property_return_sub_type).append("recordable", recordable).toString();
    }

    /**
     * The builder's constructor is private, so this is the only way to get one from outside the
     * class.
     */
    public static CommandBuilder builder() {
        return new CommandBuilder();
    }

    /**
     * Mirrors every field of Command with the same defaults. Each setter stores its value and
     * returns this, so calls can be chained in any order before build.
     */
    public static final class CommandBuilder {

        private String name;
        private String label;
        private String description;
        private String node_label;
        private String main_class;
        private List<Attribute> attributes;
        private long id;
        private String group_label;
        private boolean nestable;
        private boolean branchable;
        private String branch_of;
        private boolean branch_end;
        private String ancestor_of;
        private String property_name;
        private String property_description;
        private DataType property_type;
        private DataType property_return_type;
        private DataType property_return_sub_type;
        private boolean recordable;

        /**
         * Private so that builders are created only through Command.builder().
         */
        private CommandBuilder() {
        }

        public CommandBuilder name(String name) {
            this.name = name;
            return this;
        }

        public CommandBuilder label(String label) {
            this.label = label;
            return this;
        }

        public CommandBuilder description(String description) {
            this.description = description;
            return this;
        }

        public CommandBuilder node_label(String node_label) {
            this.node_label = node_label;
            return this;
        }

        public CommandBuilder main_class(String main_class) {
            this.main_class = main_class;
            return this;
        }

        /**
         * Kept by reference and passed unchanged to every Command this builder builds, so repeated
         * builds share one list.
         */
        public CommandBuilder attributes(List<Attribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        public CommandBuilder id(long id) {
            this.id = id;
            return this;
        }

        /**
         * Despite the set prefix, this chains like the other builder methods and touches no
         * Command.
         */
        public CommandBuilder setGroup_label(String group_label) {
            this.group_label = group_label;
            return this;
        }

        public CommandBuilder nestable(boolean nestable) {
            this.nestable = nestable;
            return this;
        }

        /**
         * Also chains and returns the builder, like setGroup_label.
         */
        public CommandBuilder setBranchable(boolean branchable) {
            this.branchable = branchable;
            return this;
        }

        public CommandBuilder branch_of(String branch_of) {
            this.branch_of = branch_of;
            return this;
        }

        public CommandBuilder branch_end(boolean branch_end) {
            this.branch_end = branch_end;
            return this;
        }

        public CommandBuilder ancestor_of(String ancestor_of) {
            this.ancestor_of = ancestor_of;
            return this;
        }

        public CommandBuilder property_name(String property_name) {
            this.property_name = property_name;
            return this;
        }

        public CommandBuilder property_description(String property_description) {
            this.property_description = property_description;
            return this;
        }

        public CommandBuilder property_type(DataType property_type) {
            this.property_type = property_type;
            return this;
        }

        public CommandBuilder property_return_type(DataType property_return_type) {
            this.property_return_type = property_return_type;
            return this;
        }

        public CommandBuilder property_return_sub_type(DataType property_return_sub_type) {
            this.property_return_sub_type = property_return_sub_type;
            return this;
        }

        public CommandBuilder recordable(boolean recordable) {
            this.recordable = recordable;
            return this;
        }

        /**
         * Passes the collected values in the constructor's parameter order. No check is made, so a
         * Command without a name or main class can be built, and each call returns a new instance.
         */
        public Command build() {
            return new Command(name, label, description, node_label, main_class, attributes, id, group_label, nestable,
                    branchable, branch_of, branch_end, ancestor_of, property_name, property_description, property_type,
                    property_return_type, property_return_sub_type, recordable);
        }
    }

}
