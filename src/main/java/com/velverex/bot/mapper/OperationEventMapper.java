/*
 * Converts bot execution and debug data between protobuf messages and the serializable model
 * classes, using only static methods and no shared state. Job status travels both ways:
 * mapBotExecution builds a JobExecutionResponse from a BotExecution, and map(JobExecutionResponse)
 * wraps one back into an OperationEvent. Debug snapshots make the same round trip through
 * map(DebugSessionData) and mapToDebugSessionData. Enums cross by constant name, and the
 * overloaded map methods for Timestamp, ZonedDateTime and Duration convert the time values.
 */
package com.velverex.bot.mapper;

import com.velverex.bot.api.dto.BotDebugExecution;
import com.velverex.bot.api.dto.BotExecution;
import com.velverex.bot.api.dto.EventData;
import com.velverex.bot.api.dto.OperationEvent;
import com.velverex.bot.api.dto.Progress;
import com.velverex.bot.api.dto.StatusType;
import com.velverex.bot.model.DebugSessionData;
import com.velverex.bot.model.JobExecutionResponse;
import com.velverex.bot.model.JobExecutionStatus;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class OperationEventMapper {

    /**
     * Fills a new response under the given Id. Fields the message does not carry, such as
     * deviceName or tenantId, stay null, and jobType keeps its TASK default.
     */
    public static JobExecutionResponse mapBotExecution(String Id, BotExecution botExecution) {
        JobExecutionResponse jobExecutionResponse = new JobExecutionResponse();
        jobExecutionResponse.setId(Id);
        // Proto message getters return a default instance rather than null, so an unset start or
        // end arrives as seconds 0, nanos 0 and becomes the epoch in UTC, not null.
        jobExecutionResponse.setStartDateTime(map(botExecution.getStartDateTime()));
        jobExecutionResponse.setEndDateTime(map(botExecution.getEndDateTime()));
        jobExecutionResponse.setCommand(botExecution.getProgress().getName());
        jobExecutionResponse.setCurrentLine((int) botExecution.getProgress().getCurrent());
        jobExecutionResponse.setTotalLines((int) botExecution.getProgress().getTotal());
        jobExecutionResponse.setProgress(botExecution.getProgress().getPercentage());
        // Status crosses by constant name, so a StatusType name with no JobExecutionStatus
        // constant makes Enum.valueOf throw IllegalArgumentException.
        jobExecutionResponse
                .setJobExecutionStatus(Enum.valueOf(JobExecutionStatus.class, botExecution.getStatusType().name()));
        jobExecutionResponse.setMessage(botExecution.getMessage());
        jobExecutionResponse.setCurrentNodeId(botExecution.getCurrentNodeId());
        jobExecutionResponse.setBotUri(botExecution.getBotUri());
        return jobExecutionResponse;
    }

    /**
     * Generated protobuf setters reject null, so each nullable field is first replaced by an empty
     * string or 0. The id and status get no default, so both must be set or the call throws.
     */
    public static OperationEvent map(JobExecutionResponse jobExecutionResponse) {
        return OperationEvent.newBuilder()
                .setEventData(EventData.newBuilder()
                        .setId(jobExecutionResponse.getId())
                        .setBotExecution(BotExecution.newBuilder()
                                .setStartDateTime(map(jobExecutionResponse.getStartDateTime()))
                                .setEndDateTime(map(jobExecutionResponse.getEndDateTime()))
                                .setProgress(Progress.newBuilder()
                                        .setName(Optional.ofNullable(jobExecutionResponse.getCommand()).orElse(""))
                                        .setCurrent(Optional.ofNullable(jobExecutionResponse.getCurrentLine()).orElse(0))
                                        .setTotal(Optional.ofNullable(jobExecutionResponse.getTotalLines()).orElse(0))
                                        .setPercentage(Optional.ofNullable(jobExecutionResponse.getProgress()).orElse(0)).build())
                                .setStatusType(Enum.valueOf(StatusType.class, jobExecutionResponse.getJobExecutionStatus().name()))
                                .setMessage(Optional.ofNullable(jobExecutionResponse.getMessage()).orElse(""))
                                .setCurrentNodeId(Optional.ofNullable(jobExecutionResponse.getCurrentNodeId()).orElse(""))
                                .setBotUri(Optional.ofNullable(jobExecutionResponse.getBotUri()).orElse("")))
                        .build())
                .build();
    }

    public static OperationEvent map(DebugSessionData debugSessionData) {
        // Each byte array is copied into a ByteString. Collectors.toMap throws on a null value, so
        // every variable must hold an array.
        Map<String, ByteString> variableMap = debugSessionData.getVariables().entrySet().stream()
                .collect(Collectors.toMap(
                        e -> e.getKey(),
                        e -> ByteString.copyFrom(e.getValue())));

        // Only the debug branch of EventData is filled, and no id is set on it.
        return OperationEvent.newBuilder()
                .setEventData(EventData.newBuilder()
                        .setBotDebugExecution(BotDebugExecution.newBuilder()
                                .setNodeId(debugSessionData.getNodeId())
                                .setStatus(Enum.valueOf(StatusType.class, debugSessionData.getType().name()))
                                .putAllVariableState(variableMap)
                                .build())
                        .build())
                .build();
    }

    /**
     * Reverses map(DebugSessionData). toByteArray copies each ByteString into a new array, so the
     * result shares no buffers with the message.
     */
    public static DebugSessionData mapToDebugSessionData(OperationEvent operationEvent) {
        Map<String, byte[]> variableMap = operationEvent.getEventData().getBotDebugExecution().getVariableStateMap()
                .entrySet().stream()
                .collect(Collectors.toMap(
                        e -> e.getKey(),
                        e -> e.getValue().toByteArray()));

        return new DebugSessionData(
                variableMap,
                operationEvent.getEventData().getBotDebugExecution().getNodeId(),
                Enum.valueOf(DebugSessionData.Type.class, operationEvent.getEventData().getBotDebugExecution().getStatus().name()));
    }

    /**
     * Splits the instant into whole epoch seconds and nanoseconds, so 1.25 s after the epoch gives
     * seconds 1 and nanos 250000000.
     */
    public static Timestamp map(ZonedDateTime zonedDateTime) {
        try {
            Instant instant = zonedDateTime.toInstant();
            return Timestamp.newBuilder()
                    .setSeconds(instant.getEpochSecond())
                    .setNanos(instant.getNano()).build();
        } catch (Exception e) {
            // Any failure, such as a null argument, yields an empty Timestamp, which
            // map(Timestamp) reads back as the epoch rather than null.
            return Timestamp.newBuilder().build();
        }
    }

    public static ZonedDateTime map(Timestamp timestamp) {
        try {
            Instant instant = Instant.ofEpochSecond(timestamp.getSeconds(), timestamp.getNanos());
            // The result is always zoned at UTC, so the original zone is lost in a round trip
            // while the instant is kept.
            return ZonedDateTime.ofInstant(instant, ZoneOffset.UTC);
        } catch (Exception e) {
            // Returns null on failure, for example when timestamp is null or its seconds lie
            // outside Instant's range.
            return null;
        }
    }

    /**
     * Adds the nanos to the seconds, so seconds 2 with nanos 500000000 gives PT2.5S. There is no
     * catch here, so a null argument throws.
     */
    public static Duration map(com.google.protobuf.Duration duration) {
        return Duration.ofSeconds(duration.getSeconds())
                        .plusNanos(duration.getNanos());
    }
}
