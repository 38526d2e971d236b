package com.velverex.bot.service;

/**
 * Supplies the watched values at a breakpoint, as the bot runtime hands it in.
 */
public interface WatcherSupplier {
}
