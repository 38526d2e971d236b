package com.velverex.bot.service;

/**
 * The environment outside the bot, as the bot runtime hands it in.
 */
public interface ExternalEnvironment {
}
