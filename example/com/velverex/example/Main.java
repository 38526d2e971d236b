/*
 * Runs the generated InitialsCommand with a full name and a separator and prints the initials,
 * then runs it with a null full name and prints the message of any BotCommandException.
 */
package com.velverex.example;

import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.toolchain.runtime.BotCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * Does the bot runtime's part: builds the parameters, runs the generated wrapper and prints what
 * it gives back.
 */
public class Main {

    public static void main(String[] args) {
        BotCommand command = new InitialsCommand();
        Map<String, Value> parameters = new HashMap<>();
        parameters.put("fullName", () -> "ada augusta lovelace");
        parameters.put("separator", () -> ".");

        // The first get unwraps what execute returns and the second reads the string the Value
        // holds, here "A.A.L.".
        System.out.println("Initials: " + command.execute(null, parameters, new HashMap<>()).get().get());

        // The same map is reused, so only fullName changes and separator stays ".".
        parameters.put("fullName", () -> null);
        try {
            command.execute(null, parameters, new HashMap<>());
        } catch (BotCommandException e) {
            System.out.println("Refused: " + e.getMessage());
        }
    }
}
