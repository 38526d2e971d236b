package com.velverex.bot.model;

/**
 * Lifecycle states of a job. Names must stay in step with StatusType for the mapper's name-based
 * conversions.
 */
public enum JobExecutionStatus {
    /**
     * Renaming or adding a constant needs the same change in StatusType.
     */
    PENDING,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    STOPPED
}
