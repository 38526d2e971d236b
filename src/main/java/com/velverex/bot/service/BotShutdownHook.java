package com.velverex.bot.service;

/**
 * A hook a command registers on the GlobalSessionContext; the bot runtime runs it when the bot
 * shuts down.
 */
public interface BotShutdownHook {
}
