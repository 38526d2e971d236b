package com.velverex.bot.service;

import java.util.function.Supplier;

/**
 * A child bot under its resource URI; the supplier may be replaced once the bot is resolved.
 */
public class BotHolder {
    /**
     * The URI is fixed for the holder's life; only the supplier changes, through setBotSupplier.
     */
    private final ResourceURI resourceURI;
    private Supplier<Bot> botSupplier;

    public BotHolder(ResourceURI resourceURI, Supplier<Bot> botSupplier) {
        this.resourceURI = resourceURI;
        this.botSupplier = botSupplier;
    }

    public ResourceURI getResourceURI() {
        return resourceURI;
    }

    public Supplier<Bot> getBotSupplier() {
        return botSupplier;
    }

    public void setBotSupplier(Supplier<Bot> botSupplier) {
        this.botSupplier = botSupplier;
    }
}
