package com.velverex.botcommand.exception;

/**
 * Unchecked failure of a command; its message is meant for the bot's user.
 */
public class BotCommandException extends RuntimeException {

    public BotCommandException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause for the stack trace while the message stays user-facing.
     */
    public BotCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
