/*
 * Sample system variable command whose Execute method gives 42.0 as a Double, matching the NUMBER
 * return type it declares; GeneratedWrapperTest reads it through AnswerVariable.
 */
package com.velverex.commandsdk.samples;

import com.velverex.botcommand.data.Value;
import com.velverex.commandsdk.annotations.BotCommand;
import com.velverex.commandsdk.annotations.CommandPkg;
import com.velverex.commandsdk.annotations.Execute;
import com.velverex.commandsdk.model.DataType;

/** A system variable. */
@BotCommand(commandType = BotCommand.CommandType.Variable)
@CommandPkg(name = "answer", label = "Answer", variable_return_type = DataType.NUMBER)
public class Answer {

    @Execute
    public Value<Double> get() {
        return () -> 42.0;
    }
}
