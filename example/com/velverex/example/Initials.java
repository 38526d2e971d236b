/*
 * Turns a full name into its initials: the name is trimmed and split on runs of whitespace, the
 * first character of each word is followed by the separator, and the whole text is upper-cased and
 * handed back as a Value.
 */
package com.velverex.example;

import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.Execute;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.Pkg;
import com.velverex.commandsdk.annotations.rules.NotEmpty;
import com.velverex.commandsdk.model.AttributeType;
import com.velverex.commandsdk.model.DataType;

/**
 * An action command: the processor turns it into InitialsCommand and commands.json.
 */
@BotCommand
@CommandPkg(name = "initials", label = "Initials", description = "Gives the initials of a full name",
        return_type = DataType.STRING, return_label = "Initials")
public class Initials {

    @Execute
    public Value<String> initials(
            @Idx(index = "1", type = AttributeType.TEXT) @Pkg(label = "Full name") @NotEmpty String fullName,
            @Idx(index = "2", type = AttributeType.TEXT) @Pkg(label = "Separator") String separator) {
        StringBuilder initials = new StringBuilder();
        for (String part : fullName.trim().split("\\s+")) {
            // With separator ".", "ada augusta lovelace" builds "a.a.l."; the separator follows
            // every initial, the last one too, and a null separator adds nothing.
            initials.append(part.charAt(0)).append(separator == null ? "" : separator);
        }
        // Upper-casing the whole builder also upper-cases any letters in the separator.
        String result = initials.toString().toUpperCase();
        return () -> result;
    }
}
