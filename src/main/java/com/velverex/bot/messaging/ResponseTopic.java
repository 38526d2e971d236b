/*
 * Fixed set of five response topic constants, with no behavior.
 */
package com.velverex.bot.messaging;

public enum ResponseTopic {
    DEPLOYMENT_RESPONSE,
    DEPLOYMENT_STATUS,
    DEBUG_STATUS,
    TRIGGER_LISTENER_EVENT,
    TRIGGER_LISTENER_STATUS
}
