/*
 * Tests GlobalSessionContext built through its Builder with one parent bot URI and one child bot.
 * A child bot must come with a context of its own holding the child's URI as bot URI and the
 * parent's as parent URI; an unknown or unparsable child URI must throw IllegalArgumentException;
 * the shutdown hooks map must be readable from a Bot implementation but throw
 * UnsupportedOperationException when read from the test class.
 */
package com.velverex.bot.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URISyntaxException;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GlobalSessionContextTest {

    /**
     * One shared instance, so assertSame can check that the holder's supplier gives this exact bot
     * back.
     */
    private static final Bot CHILD = new Bot() {
    };

    /** A bot runtime: it implements Bot, so it may read the hooks. */
    static class BotRuntime implements Bot {
        Map<Class<?>, BotShutdownHook> hooks(GlobalSessionContext context) {
            return context.getBotShutdownHooks();
        }
    }

    private static GlobalSessionContext context() throws URISyntaxException {
        ResourceURI uri = new ResourceURI("repository:///bots/child");
        return new GlobalSessionContext.Builder(() -> "token", "http://cr", null)
                .withBotUri("repository:///bots/parent")
                .withChildBots(Map.of(uri, new BotHolder(uri, () -> CHILD)))
                .build();
    }

    @Test
    void aChildBotComesWithItsOwnContext() throws URISyntaxException {
        // The child is looked up by the same URI string the holder was registered under.
        GlobalSessionContext.ChildBot child = context().getChildBotWithGlobalSessionContext("repository:///bots/child");

        assertSame(CHILD, child.getBot());
        assertEquals("repository:///bots/child", child.getGlobalSessionContext().getBotUri());
        assertEquals("repository:///bots/parent", child.getGlobalSessionContext().getParentBotUri());
    }

    @Test
    void anUnknownOrUnparsableChildBotUriIsRefused() throws URISyntaxException {
        GlobalSessionContext context = context();

        assertThrows(IllegalArgumentException.class, () -> context.getChildBot("repository:///bots/other"));
        assertThrows(IllegalArgumentException.class, () -> context.getChildBot("not a uri"));
    }

    @Test
    void onlyABotReadsTheShutdownHooks() throws URISyntaxException {
        GlobalSessionContext context = context();
        BotShutdownHook hook = new BotShutdownHook() {
        };
        context.addBotShutdownHook(hook);

        // The key is the test class, not the hook's own anonymous class, so the hook is filed
        // under the class that added it.
        assertEquals(Map.of(GlobalSessionContextTest.class, hook), new BotRuntime().hooks(context));
        // The same call made from a class that is not a Bot is refused.
        assertThrows(UnsupportedOperationException.class, context::getBotShutdownHooks);
    }
}
