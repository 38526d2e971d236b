package com.velverex.botcommand;

import com.velverex.botcommand.data.Value;

import java.util.Map;
import java.util.Optional;

/**
 * An iterator command; the generated iterator class implements it. The bot loops while hasNext
 * is true and takes each item from nextOne.
 */
public interface CommandIterator {

    boolean hasNext(Map<String, Value> parameters, Map<String, Object> sessionMap);

    Optional<Value> nextOne(Map<String, Value> parameters, Map<String, Object> sessionMap);

    /**
     * Deprecated: the loop takes items from nextOne; this older form gives a map of values.
     */
    @Deprecated
    Optional<Map<String, Value>> next(Map<String, Value> parameters, Map<String, Object> sessionMap);
}
