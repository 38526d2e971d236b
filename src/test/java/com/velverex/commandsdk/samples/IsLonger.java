/*
 * Sample condition whose Execute method returns a boxed Boolean, which the processor accepts where
 * it refuses String or int. The int length widens to double, so "abcd" against 3.0 gives 4 > 3.0,
 * true, and "abc" gives false.
 */
package com.velverex.commandsdk.samples;

import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.Execute;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.rules.NotEmpty;
import com.velverex.commandsdk.model.AttributeType;

/** A condition: true when the text is longer than the length. */
@BotCommand(commandType = BotCommand.CommandType.Condition)
@CommandPkg(name = "isLonger", label = "Is longer", group_label = "Text")
public class IsLonger {

    @Execute
    public Boolean test(@Idx(index = "1", type = AttributeType.TEXT) @NotEmpty String text,
            @Idx(index = "2", type = AttributeType.NUMBER) @NotEmpty Double length) {
        return text.length() > length;
    }
}
