/*
 * Parameters go in as a map from attribute name to Value and sessions as a second map, and each
 * result is read back through Value. The tests cover injection and rule checks, exception passing
 * and wrapping, both test overloads of a condition, the hasNext and nextOne loop of an iterator,
 * and a system variable's value.
 */
package com.velverex.commandsdk.samples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.CommandIterator;
import com.velverex.botcommand.Condition;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.toolchain.runtime.BotCommand;
import com.velverex.toolchain.runtime.variable.SystemVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The wrappers the processor wrote for the samples at test-compile, run as a bot runtime runs them. */
class GeneratedWrapperTest {

    /**
     * Wraps a raw object in a Value whose get always returns it.
     */
    static Value<Object> value(Object raw) {
        return () -> raw;
    }

    @Test
    void anActionCommandInjectsValidatesCallsAndReturns() {
        BotCommand command = new GreetCommand();
        GlobalSessionContext context = new GlobalSessionContext.Builder(() -> "token", "http://cr", null)
                .withBotUri("repository:///bots/main").build();

        // "name" is keyed by the Java parameter name and "greeting" by the Idx name given on the
        // word field; execute's result is unwrapped with get to reach the Value.
        Value<?> result = command.execute(context, Map.of("name", value("Ada"), "greeting", value("Hi")),
                Map.of("run", 3)).get();

        // Word "Hi" was injected, name "Ada" passed in, the bot URI came from the context, run 3
        // from sessions and 2 is the parameter count.
        assertEquals("Hi, Ada from repository:///bots/main, run 3 of 2 parameters", result.get());
        // With name missing, the NotEmpty rule stops the call before greet runs.
        assertEquals("name cannot be empty", assertThrows(BotCommandException.class,
                () -> command.execute(context, Map.of("greeting", value("Hi")), Map.of())).getMessage());
    }

    @Test
    void aCommandsOwnExceptionPassesAndAnyOtherIsWrapped() {
        BotCommand command = new GreetCommand();
        // No bot URI is set here; greet throws before it reads the context.
        GlobalSessionContext context = new GlobalSessionContext.Builder(() -> "token", "http://cr", null).build();

        // A blank name passes NotEmpty, reaches greet, and its BotCommandException comes through
        // unchanged.
        assertEquals("nobody to greet", assertThrows(BotCommandException.class,
                () -> command.execute(context, Map.of("name", value(" ")), Map.of())).getMessage());
        BotCommandException wrapped = assertThrows(BotCommandException.class,
                () -> command.execute(context, Map.of("name", value("!x")), Map.of()));
        // The IllegalArgumentException is wrapped with a prefixed message and kept as the cause.
        assertEquals("The command failed: cannot greet !x", wrapped.getMessage());
        assertTrue(wrapped.getCause() instanceof IllegalArgumentException);
    }

    @Test
    void aConditionReturnsTheMethodsBoolean() {
        Condition condition = new IsLongerCondition();

        // With null as the context, "abcd" has length 4 and 4 > 3.0 is true; the next line uses
        // the overload taking only parameters, where 3 > 3.0 is false.
        assertTrue(condition.test(null, Map.of("text", value("abcd"), "length", value(3.0)), Map.of()));
        assertFalse(condition.test(Map.of("text", value("abc"), "length", value(3.0))));
    }

    @Test
    void anIteratorLoopsThroughHasNextAndNextOne() {
        CommandIterator iterator = new CountdownIterator();
        Map<String, Value> parameters = Map.of("from", value(3.0));
        List<Object> items = new ArrayList<>();

        // The same map is injected on every call, but Countdown keeps only the first start, so the
        // loop stops after 3, 2, 1.
        while (iterator.hasNext(parameters, Map.of())) {
            items.add(iterator.nextOne(parameters, Map.of()).get().get());
        }

        assertEquals(List.of(3, 2, 1), items);
        // Only nextOne steps the iterator; the deprecated next throws.
        assertEquals("next is deprecated, call nextOne", assertThrows(BotCommandException.class,
                () -> iterator.next(parameters, Map.of())).getMessage());
    }

    @Test
    void aSystemVariableGivesItsValue() {
        SystemVariable<Value<Double>> variable = new AnswerVariable();

        assertEquals(42.0, variable.get().get());
    }
}
