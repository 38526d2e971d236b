/*
 * Read-only accessors of a protobuf Node message. It carries five string fields (uid, package id
 * and name, command id and name), each also readable as raw ByteString. It has three repeated
 * fields, attributes, children and branches, each readable as a list, by index, by count or as
 * OrBuilder views. There is also an optional returnTo Value and a disabled flag.
 */
package com.velverex.botcore.api.dto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface NodeOrBuilder extends
        MessageOrBuilder {

    String getUid();

    ByteString
    getUidBytes();

    String getPackageId();

    ByteString
    getPackageIdBytes();

    String getPackageName();

    ByteString
    getPackageNameBytes();

    String getCommandId();

    ByteString
    getCommandIdBytes();

    String getCommandName();

    ByteString
    getCommandNameBytes();

    List<Attribute>
    getAttributesList();

    Attribute getAttributes(int index);

    int getAttributesCount();

    List<? extends AttributeOrBuilder>
    getAttributesOrBuilderList();

    AttributeOrBuilder getAttributesOrBuilder(
            int index);

    /**
     * Children and branches are both repeated Node fields, so a Node can nest other Nodes to form
     * a tree.
     */
    List<Node>
    getChildrenList();

    Node getChildren(int index);

    int getChildrenCount();

    List<? extends NodeOrBuilder>
    getChildrenOrBuilderList();

    NodeOrBuilder getChildrenOrBuilder(
            int index);

    List<Node>
    getBranchesList();

    Node getBranches(int index);

    int getBranchesCount();

    List<? extends NodeOrBuilder>
    getBranchesOrBuilderList();

    NodeOrBuilder getBranchesOrBuilder(
            int index);

    /**
     * Presence check for the message field returnTo, separate from getReturnTo.
     */
    boolean hasReturnTo();

    Value getReturnTo();

    ValueOrBuilder getReturnToOrBuilder();

    boolean getDisabled();
}
