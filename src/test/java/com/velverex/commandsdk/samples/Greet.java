/*
 * Sample action command: word is injected from the attribute named greeting, sessions, parameters
 * and the global context are set through their setters, and name arrives as the Execute parameter.
 * greet builds one string from all of them, with two early exits that throw different exception
 * types so the wrapper's passing and wrapping can both be tested.
 */
package com.velverex.commandsdk.samples;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.Execute;
import com.velverex.commandsdk.annotations.GlobalContext;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.Inject;
import com.velverex.commandsdk.annotations.Parameters;
import com.velverex.commandsdk.annotations.Pkg;
import com.velverex.commandsdk.annotations.Sessions;
import com.velverex.commandsdk.annotations.rules.NotEmpty;
import com.velverex.commandsdk.model.AttributeType;
import com.velverex.commandsdk.model.DataType;

import java.util.Map;

/** An action command that takes everything the generated wrapper can hand it. */
@BotCommand
@CommandPkg(name = "greet", label = "Greet", description = "Greets someone", group_label = "Text",
        return_type = DataType.STRING, return_label = "Greeting", default_return_variable_name = "greeting")
public class Greet {

    /**
     * The Idx name makes the parameters key "greeting" rather than the field name word.
     */
    @Idx(index = "2", type = AttributeType.TEXT, name = "greeting")
    @Pkg(label = "Greeting word")
    @Inject
    private String word;

    @Sessions
    private Map<String, Object> sessions;

    @Parameters
    private Map<String, Value> parameters;

    @GlobalContext
    private GlobalSessionContext context;

    public void setWord(String word) {
        this.word = word;
    }

    public void setSessions(Map<String, Object> sessions) {
        this.sessions = sessions;
    }

    public void setParameters(Map<String, Value> parameters) {
        this.parameters = parameters;
    }

    public void setContext(GlobalSessionContext context) {
        this.context = context;
    }

    @Execute
    public Value<String> greet(@Idx(index = "1", type = AttributeType.TEXT) @Pkg(label = "Name") @NotEmpty String name) {
        // The blank check comes first, so " " throws BotCommandException before the "!" check is
        // reached.
        if (name.isBlank()) {
            throw new BotCommandException("nobody to greet");
        }
        // A different exception type, which the wrapper does not pass through as it is.
        if (name.startsWith("!")) {
            throw new IllegalArgumentException("cannot greet " + name);
        }
        // A missing "run" session entry prints as "null" through string concatenation; the count
        // covers every entry in the parameters map.
        String greeting = word + ", " + name + " from " + context.getBotUri() + ", run " + sessions.get("run")
                + " of " + parameters.size() + " parameters";
        return () -> greeting;
    }
}
