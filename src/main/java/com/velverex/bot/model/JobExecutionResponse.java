/*
 * Mutable, serializable bean that holds one job execution's identity, ownership, queue, timing,
 * progress and status fields behind plain getters and setters. OperationEventMapper fills only the
 * id, times, command, line counters, progress, status, message, node id and bot URI, and converts
 * those back into an OperationEvent. All other fields are read and written only through their own
 * accessors. Boxed fields start as null, while the boolean flags start as false.
 */
package com.velverex.bot.model;

import java.io.Serializable;
import java.time.ZonedDateTime;

public class JobExecutionResponse implements Serializable {
    private String deviceName;
    private String automationName;
    private String jobName;
    private String jobFilePath;
    /**
     * Starts as TASK instead of null, so a response built by the mapper always reports a job type
     * unless a caller replaces it.
     */
    private JobType jobType = JobType.TASK;
    private ZonedDateTime startDateTime;
    private ZonedDateTime endDateTime;
    private String command;
    /**
     * Its constant name must match a StatusType constant, and it must be non-null before
     * OperationEventMapper.map is called, because that method calls name() on it.
     */
    private JobExecutionStatus jobExecutionStatus;
    /**
     * Stays null until setProgress is called. The mapper then sends 0 in its place.
     */
    private Integer progress;
    private Long scheduleId;
    private Long userId;
    private Long deviceId;
    /**
     * The mapper sets this without a null fallback, so it must be non-null before conversion back
     * to a protobuf event.
     */
    private String id;
    private Integer currentLine;
    private Integer totalLines;
    private Long jobId;
    private Long tenantId;
    private Long modifiedBy;
    private Long createdBy;
    private ZonedDateTime modifiedOn;
    private String deploymentId;
    private String queueName;
    private Long queueId;
    /**
     * Primitive flags that default to false and are never null.
     */
    private boolean rdpEnabled;
    private String message;
    private boolean canManage;

    private String username;

    private String source;

    private String currentNodeId;
    private String botUri;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobFilePath() {
        return jobFilePath;
    }

    public void setJobFilePath(String jobFilePath) {
        this.jobFilePath = jobFilePath;
    }

    public JobType getJobType() {
        return jobType;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    /**
     * A null start is turned into an empty Timestamp on the way out. It then comes back as the
     * epoch in UTC, not as null.
     */
    public ZonedDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(ZonedDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    /**
     * Travels as the progress name in the protobuf message, and becomes an empty string there when
     * null.
     */
    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public JobExecutionStatus getJobExecutionStatus() {
        return jobExecutionStatus;
    }

    public void setJobExecutionStatus(JobExecutionStatus jobExecutionStatus) {
        this.jobExecutionStatus = jobExecutionStatus;
    }

    public Integer getProgress() {
        return progress;
    }

    /**
     * Takes a primitive int even though the field and getter are Integer, so a boxed null passed
     * here throws on unboxing.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null is sent as 0 in the progress total. When read back, the value comes from a long cast to
     * int.
     */
    public Integer getTotalLines() {
        return totalLines;
    }

    public void setTotalLines(Integer totalLines) {
        this.totalLines = totalLines;
    }

    public String getAutomationName() {
        return automationName;
    }

    public void setAutomationName(String automationName) {
        this.automationName = automationName;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Same null-to-0 rule as totalLines, but for the current position.
     */
    public Integer getCurrentLine() {
        return currentLine;
    }

    public void setCurrentLine(Integer currentLine) {
        this.currentLine = currentLine;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Long getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Long modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public ZonedDateTime getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(ZonedDateTime modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    /**
     * Mapped like startDateTime, so an unset end in a protobuf message arrives here as the epoch
     * rather than null.
     */
    public ZonedDateTime getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(ZonedDateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public Long getQueueId() {
        return queueId;
    }

    public void setQueueId(Long queueId) {
        this.queueId = queueId;
    }

    public boolean isRdpEnabled() {
        return rdpEnabled;
    }

    public void setRdpEnabled(boolean rdpEnabled) {
        this.rdpEnabled = rdpEnabled;
    }

    /**
     * Null is sent as an empty string. The mapper copies the protobuf value back as received.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Uses a get prefix instead of is, unlike isRdpEnabled, so code that looks up boolean
     * accessors by name must expect both forms.
     */
    public boolean getCanManage() {
        return this.canManage;
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSource() {
        return source;
    }

    public String getUsername() {
        return username;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Null is sent as an empty string, and the protobuf value is copied back unchanged, so an
     * empty string here can mean the field was never set.
     */
    public String getCurrentNodeId() {
        return currentNodeId;
    }

    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getBotUri() {
        return botUri;
    }

    /**
     * Gets the same empty-string default as currentNodeId when mapped to a protobuf event.
     */
    public void setBotUri(String botUri) {
        this.botUri = botUri;
    }

    /**
     * Wraps string fields in single quotes, prints nulls as the word null, and prints the boolean
     * flags as true or false.
     */
    @Override
    public String toString() {
        return "JobExecutionResponse{" +
                "deviceName='" + deviceName + '\'' +
                ", automationName='" + automationName + '\'' +
                ", jobName='" + jobName + '\'' +
                ", jobFilePath='" + jobFilePath + '\'' +
                ", jobType=" + jobType +
                ", startDateTime=" + startDateTime +
                ", endDateTime=" + endDateTime +
                ", command='" + command + '\'' +
                ", jobExecutionStatus=" + jobExecutionStatus +
                ", progress=" + progress +
                ", scheduleId=" + scheduleId +
                ", userId=" + userId +
                ", deviceId=" + deviceId +
                ", id='" + id + '\'' +
                ", currentLine=" + currentLine +
                ", totalLines=" + totalLines +
                ", jobId=" + jobId +
                ", tenantId=" + tenantId +
                ", modifiedBy=" + modifiedBy +
                ", createdBy=" + createdBy +
                ", modifiedOn=" + modifiedOn +
                ", deploymentId='" + deploymentId + '\'' +
                ", queueName='" + queueName + '\'' +
                ", queueId=" + queueId +
                ", rdpEnabled=" + rdpEnabled +
                ", message='" + message + '\'' +
                ", canManage=" + canManage +
                ", username='" + username + '\'' +
                ", source='" + source + '\'' +
                ", currentNodeId='" + currentNodeId + '\'' +
                '}';
    }

}
