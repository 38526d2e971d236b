/*
 * Checks that a BotCommand overriding only the two-map execute can still be called through the
 * three-argument execute with a null first argument: the name Ada and the session value 1 give
 * Ada@1.
 */
package com.velverex.toolchain.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velverex.botcommand.data.Value;

import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class BotCommandTest {

    @Test
    void theContextAwareExecuteFallsBackToTheTwoMapOne() {
        BotCommand command = new BotCommand() {
            @Override
            public Optional<Value> execute(Map<String, Value> parameters, Map<String, Object> sessionMap) {
                Object greeting = parameters.get("name").get() + "@" + sessionMap.get("session");
                return Optional.of(() -> greeting);
            }
        };

        Optional<Value> result = command.execute(null, Map.of("name", () -> "Ada"), Map.of("session", 1));

        assertEquals("Ada@1", result.get().get());
    }
}
