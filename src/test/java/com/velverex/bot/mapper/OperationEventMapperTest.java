/*
 * Round-trip tests for OperationEventMapper: a domain object is mapped into an operation event,
 * mapped back, and compared with the start. A job execution response goes out through map and
 * comes back through mapBotExecution from the event's bot execution data; debug session data goes
 * through map and back through mapToDebugSessionData.
 */
package com.velverex.bot.mapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.Timestamp;
import com.velverex.bot.model.DebugSessionData;
import com.velverex.bot.model.JobExecutionResponse;
import com.velverex.bot.model.JobExecutionStatus;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;

class OperationEventMapperTest {

    @Test
    void jobExecutionResponseComesBackThroughAnOperationEvent() {
        JobExecutionResponse response = new JobExecutionResponse();
        response.setId("run-7");
        // The start time has a 600 nanosecond part while the end time has none, so both kinds of
        // time make the trip.
        response.setStartDateTime(ZonedDateTime.of(2026, 1, 2, 3, 4, 5, 600, ZoneOffset.UTC));
        response.setEndDateTime(ZonedDateTime.of(2026, 1, 2, 3, 9, 0, 0, ZoneOffset.UTC));
        response.setCommand("Open file");
        response.setCurrentLine(4);
        response.setTotalLines(9);
        response.setProgress(44);
        response.setJobExecutionStatus(JobExecutionStatus.FAILED);
        response.setMessage("file missing");
        response.setCurrentNodeId("node-4");
        response.setBotUri("repository:///bots/main");

        // mapBotExecution takes the id as its own argument beside the bot execution data.
        JobExecutionResponse back = OperationEventMapper.mapBotExecution("run-7",
                OperationEventMapper.map(response).getEventData().getBotExecution());

        // Appending the bot URI to both sides checks it in the same assertion as everything
        // toString prints.
        assertEquals(response.toString() + response.getBotUri(), back.toString() + back.getBotUri());
    }

    @Test
    void debugSessionDataComesBackThroughAnOperationEvent() {
        DebugSessionData data = new DebugSessionData(
                Map.of("count", new byte[]{1, 2}, "name", new byte[]{3}), "node-2", DebugSessionData.Type.PAUSED);

        DebugSessionData back = OperationEventMapper.mapToDebugSessionData(OperationEventMapper.map(data));

        assertEquals("node-2", back.getNodeId());
        assertEquals(DebugSessionData.Type.PAUSED, back.getType());
        // Byte arrays are compared with assertArrayEquals because array equals is identity, so two
        // equal copies would fail assertEquals.
        assertEquals(data.getVariables().keySet(), back.getVariables().keySet());
        assertArrayEquals(new byte[]{1, 2}, back.getVariables().get("count"));
        assertArrayEquals(new byte[]{3}, back.getVariables().get("name"));
    }

    @Test
    void aMissingTimeBecomesTheDefaultTimestamp() {
        // The cast picks the ZonedDateTime overload of map, since a bare null would match more
        // than one.
        assertEquals(Timestamp.getDefaultInstance(), OperationEventMapper.map((ZonedDateTime) null));
    }
}
