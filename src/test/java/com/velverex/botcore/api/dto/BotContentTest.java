/*
 * Serialisation tests for the protobuf messages Node, Variable and RectangleImageCapture: each is
 * built, written to bytes, parsed back and read through its OrBuilder view. Fields that were set
 * must come back, and fields never set must read as protobuf defaults: false booleans, zero
 * counts, empty strings and hasX false for absent sub-messages.
 */
package com.velverex.botcore.api.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.jupiter.api.Test;

class BotContentTest {

    @Test
    void aNodeSurvivesSerialisingAndReadsThroughItsView() throws InvalidProtocolBufferException {
        // A child is added as a builder, and returnTo is set to an empty message so its presence
        // can be told apart from absence.
        Node node = Node.newBuilder().setUid("n1").setPackageName("Files").setCommandName("open")
                .addAttributes(Attribute.getDefaultInstance())
                .addChildren(Node.newBuilder().setUid("n2").setDisabled(true))
                .setReturnTo(Value.getDefaultInstance())
                .build();

        // Reading through the NodeOrBuilder interface checks the view methods rather than the
        // concrete class.
        NodeOrBuilder view = Node.parseFrom(node.toByteArray());

        assertEquals("n1", view.getUid());
        assertEquals("Files", view.getPackageName());
        assertEquals("open", view.getCommandName());
        assertEquals(1, view.getAttributesCount());
        assertEquals("n2", view.getChildrenOrBuilder(0).getUid());
        assertTrue(view.getChildren(0).getDisabled());
        // Branches were never added, so the repeated field comes back with zero entries.
        assertEquals(0, view.getBranchesCount());
        // An empty default message that was set still counts as present, while the child that
        // never set returnTo reports it absent.
        assertTrue(view.hasReturnTo());
        assertFalse(view.getChildren(0).hasReturnTo());
    }

    @Test
    void aVariableAndAnImageCaptureSurviveSerialisingAndReadThroughTheirViews() throws InvalidProtocolBufferException {
        VariableOrBuilder variable = Variable.parseFrom(Variable.newBuilder().setKey("k").setName("count")
                .setType(Variable.VariableType.LIST).setSubtype(Variable.VariableType.NUMBER).setOutput(true)
                .build().toByteArray());
        RectangleImageCaptureOrBuilder capture = RectangleImageCapture.parseFrom(RectangleImageCapture.newBuilder()
                .setThumbnailMetadataPath("thumb.png").setScreenshotRectangle(Rectangle.getDefaultInstance())
                .build().toByteArray());

        assertEquals("count", variable.getName());
        assertEquals(Variable.VariableType.LIST, variable.getType());
        assertEquals(Variable.VariableType.NUMBER, variable.getSubtype());
        assertTrue(variable.getOutput());
        // Input was never set, so it reads as false.
        assertFalse(variable.getInput());
        assertFalse(variable.hasDefaultValue());
        assertEquals("thumb.png", capture.getThumbnailMetadataPath());
        // The screenshot path was never set and reads as protobuf's empty string default.
        assertEquals("", capture.getScreenshotMetadataPath());
        assertTrue(capture.hasScreenshotRectangle());
    }
}
