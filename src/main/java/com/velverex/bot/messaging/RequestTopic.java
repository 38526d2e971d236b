/*
 * Fixed set of eight request topic constants, with no fields or behavior.
 */
package com.velverex.bot.messaging;

public enum RequestTopic {
    DEPLOYMENT_START,
    DEPLOYMENT_STOP,
    DEPLOYMENT_PAUSE,
    DEPLOYMENT_RESUME,
    DEPLOYMENT_DEBUG,
    DEPLOYMENT_SHUTDOWN,
    TRIGGER_LISTENER_START,
    TRIGGER_LISTENER_SHUTDOWN
}
