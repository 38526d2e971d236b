/*
 * Checks Command's builder: each builder method receives a distinct value and each getter must
 * return exactly that value, so two fields swapped in the builder or getters would fail. Builder
 * names mix plain forms with set prefixed ones such as setGroup_label and setBranchable, and
 * boolean getters use the is prefix.
 */
package com.velverex.commandsdk.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void theBuilderPutsEveryValueInItsOwnField() {
        List<Attribute> attributes = List.of(new Attribute());
        // Booleans alternate true and false and the three property types get STRING, NUMBER and
        // LIST, so no two neighbouring fields can share a value by chance.
        Command command = Command.builder().name("name").label("label").description("description")
                .node_label("node").main_class("main").attributes(attributes).id(7).setGroup_label("group")
                .nestable(true).setBranchable(false).branch_of("branchOf").branch_end(true).ancestor_of("ancestor")
                .property_name("property").property_description("propertyDescription")
                .property_type(DataType.STRING).property_return_type(DataType.NUMBER)
                .property_return_sub_type(DataType.LIST).recordable(true)
                .build();

        assertEquals("name", command.getName());
        assertEquals("label", command.getLabel());
        assertEquals("description", command.getDescription());
        assertEquals("node", command.getNode_label());
        assertEquals("main", command.getMain_class());
        // The test requires the very list passed in, not an equal copy.
        assertSame(attributes, command.getAttributes());
        assertEquals(7, command.getId());
        assertEquals("group", command.getGroup_label());
        assertTrue(command.isNestable());
        assertFalse(command.isBranchable());
        assertEquals("branchOf", command.getBranch_of());
        assertTrue(command.isBranch_end());
        assertEquals("ancestor", command.getAncestor_of());
        assertEquals("property", command.getProperty_name());
        assertEquals("propertyDescription", command.getProperty_description());
        assertEquals(DataType.STRING, command.getProperty_type());
        assertEquals(DataType.NUMBER, command.getProperty_return_type());
        assertEquals(DataType.LIST, command.getProperty_return_sub_type());
        assertTrue(command.isRecordable());
    }
}
