package com.velverex.botcommand.data;

/**
 * A value handed to or returned by a command; get gives the raw value it holds.
 */
public interface Value<T> {
    /**
     * The only method, so a lambda such as () -> "text" can be a Value.
     */
    T get();
}
