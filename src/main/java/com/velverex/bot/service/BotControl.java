/*
 * Callbacks through which a running bot reports its job execution responses, plus an optional
 * per-node breakpoint check.
 */
package com.velverex.bot.service;

import com.velverex.bot.model.JobExecutionResponse;

public interface BotControl {
    boolean checkpoint(final JobExecutionResponse response);

    void updateBotStatus(JobExecutionResponse response);

    /**
     * By default no node reports a breakpoint, and the supplier is ignored.
     */
    default boolean breakpoint(String nodeId, WatcherSupplier watcherSupplier) {
        return false;
    }
}
