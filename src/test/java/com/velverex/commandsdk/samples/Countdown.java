/*
 * Keeps the count in left, seeded only from the first start value injected; later injections are
 * ignored, so repeated calls carry on the countdown instead of restarting it.
 */
package com.velverex.commandsdk.samples;

import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.HasNext;
import com.velverex.commandsdk.annotations.Idx;
import com.velverex.commandsdk.annotations.Inject;
import com.velverex.commandsdk.annotations.Next;
import com.velverex.commandsdk.annotations.rules.NotEmpty;
import com.velverex.commandsdk.model.AttributeType;

/** An iterator counting down from a number to 1; the wrapper injects the start on every call. */
@BotCommand(commandType = BotCommand.CommandType.Iterator)
@CommandPkg(name = "countdown", label = "Countdown")
public class Countdown {

    @Idx(index = "1", type = AttributeType.NUMBER)
    @NotEmpty
    @Inject
    private Double from;

    private Integer left;

    public void setFrom(Double from) {
        // intValue truncates, so a start of 3.7 counts from 3.
        if (left == null) {
            left = from.intValue();
        }
    }

    @HasNext
    public boolean hasNext() {
        // setFrom must have run first, since left starts null.
        return left > 0;
    }

    @Next
    public Value<Integer> next() {
        // Post-decrement hands out the value before lowering it: from 3 this yields 3, 2, 1, and
        // hasNext turns false at 0.
        int current = left--;
        return () -> current;
    }
}
