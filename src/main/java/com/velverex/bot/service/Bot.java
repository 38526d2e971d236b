package com.velverex.bot.service;

/**
 * A bot as the bot runtime hands it in; a class that implements it may read the shutdown hooks of
 * a GlobalSessionContext.
 */
public interface Bot {
}
