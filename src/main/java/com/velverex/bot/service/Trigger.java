/*
 * Contract for event listeners that are started under a caller-chosen id, with a Callable and
 * parameters, and stopped singly or all together.
 */
package com.velverex.bot.service;

import com.velverex.botcore.api.dto.Value;

import java.util.Map;
import java.util.concurrent.Callable;

public interface Trigger {
    void startListen(String listenerID, Callable executor, Map<String, Value> params);

    void stopListen(String listenerID);

    void stopAllTriggers();
}
