package com.velverex.bot.model;

/**
 * Kinds of job a JobExecutionResponse reports on.
 */
public enum JobType {
    /**
     * The single constant, so a response that names a type names TASK.
     */
    TASK
}
