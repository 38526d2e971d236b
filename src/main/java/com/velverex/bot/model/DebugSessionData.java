/*
 * Carries one debug snapshot: variable values as raw bytes keyed by name, a node id and a Type.
 * All three are set only through the constructor, because the class has no setters.
 */
package com.velverex.bot.model;

import java.io.Serializable;
import java.util.Map;

public class DebugSessionData implements Serializable {
    private Map<String, byte[]> variables;
    private String nodeId;
    private Type type;

    /**
     * OperationEventMapper converts these constants to and from StatusType with Enum.valueOf on
     * the name, so every name used must exist in both enums.
     */
    public enum Type {
        BREAKPOINT_CONFIRMATION,
        WATCHER_CONFIRMATION,
        PAUSED,
        DONE
    }

    public DebugSessionData(Map<String, byte[]> variables, String nodeId, Type type) {
        // The map is stored as given, without a copy, so later changes the caller makes to it show
        // through getVariables.
        this.variables = variables;
        this.nodeId = nodeId;
        this.type = type;
    }

    public Map<String, byte[]> getVariables() {
        return variables;
    }

    public String getNodeId() {
        return nodeId;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DebugSessionData{" +
                "variables=" + variables +
                ", nodeId='" + nodeId + '\'' +
                ", type=" + type +
                '}';
    }
}
